/*
 * Three difficulty levels; declaration order gives EASY ordinal 0 and HARD ordinal 2.
 */
package unnamed;

public enum Difficulty {
	EASY,
	MEDIUM,
	HARD;
}
