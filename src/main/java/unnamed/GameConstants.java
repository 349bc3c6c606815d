package unnamed;

/**
 * Interface fields are implicitly public static final. The Extent objects are shared.
 */
public interface GameConstants {
        Extent boardSize = new Extent(25, 19);
        Extent pieceSize = new Extent(10, 10);
        Extent cellSize = new Extent(10, 10);
        Extent bannerSize = new Extent(31, 13);
        Team defaultStage = Team.WHITE;
}
