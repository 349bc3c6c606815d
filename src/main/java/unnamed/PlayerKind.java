/*
 * Marks which kind of participant a player is.
 */
package unnamed;

public enum PlayerKind {
    HUMAN, BOT, NPC;
}
