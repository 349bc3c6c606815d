package unnamed;

public class HumanPlayer extends Player {

	/**
	 * Always created as PlayerType.HUMAN. Team and stats pass through unchanged.
	 */
	public HumanPlayer(Team team, GlobalStats globalStats) {
		super(team, globalStats, PlayerType.HUMAN);
	}
}
