package unnamed;

public class HumanPlayer extends Player {

	/**
	 * Always created as PlayerType.HUMAN. Team and stats pass through unchanged.
	 */
	public HumanPlayer(RgbaColor team, Stats globalStats) {
		super(team, globalStats, PlayerKind.HUMAN);
	}
}
