package unnamed;

/**
 * Interface fields are implicitly public static final. The Extent objects are shared.
 */
public interface GameConstants {
        MICRO_Dimension boardSize = new MICRO_Dimension(25, 19);
        MICRO_Dimension pieceSize = new MICRO_Dimension(10, 10);
        MICRO_Dimension cellSize = new MICRO_Dimension(10, 10);
        MICRO_Dimension bannerSize = new MICRO_Dimension(31, 13);
        RgbaColor defaultStage = RgbaColor.WHITE;
}
