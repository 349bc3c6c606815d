/*
 * Four bot levels, declared in order from DUMMY to LEGIT.
 */
package unnamed;

public enum BotLevel {
    DUMMY, EASY, MEDIUM, LEGIT
}
