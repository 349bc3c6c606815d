package unnamed;

/**
 * Interface fields are implicitly public static final. The Dimension objects are shared.
 */
public interface GameConstants {
        Dimension virusUnitSize = new Dimension(25, 19);
        Dimension velumUnitSize = new Dimension(10, 10);
        Dimension cellSize = new Dimension(10, 10);
        Dimension parasiteUnitSize = new Dimension(31, 13);
        RgbaColor npcColor = RgbaColor.WHITE;
}
