package unnamed;

public class HumanPlayer extends Player {

	/**
	 * Always created as PlayerKind.HUMAN. Color and stats pass through unchanged.
	 */
	public HumanPlayer(RgbaColor color, Stats stats) {
		super(color, stats, PlayerKind.HUMAN);
	}
}
