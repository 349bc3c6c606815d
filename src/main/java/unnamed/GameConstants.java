package unnamed;

/**
 * Interface fields are implicitly public static final. The Extent objects are shared.
 */
public interface GameConstants {
        Dimension boardSize = new Dimension(25, 19);
        Dimension pieceSize = new Dimension(10, 10);
        Dimension cellSize = new Dimension(10, 10);
        Dimension bannerSize = new Dimension(31, 13);
        RgbaColor defaultStage = RgbaColor.WHITE;
}
