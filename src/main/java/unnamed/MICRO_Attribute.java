package unnamed;

/**
 * What an upgrade improves; MICRO_Upgrade pairs each with a species.
 */
public enum MICRO_Attribute {
    CELL_STRAINGTH, CELL_GROWTH, UNIT_STRAINGTH, UNIT_SPEED
}
