package unnamed;

/**
 * What an upgrade improves; Upgrade pairs each with a species.
 */
public enum Attribute {
    CELL_STRAINGTH, CELL_GROWTH, UNIT_STRAINGTH, UNIT_SPEED
}
