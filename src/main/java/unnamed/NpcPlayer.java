package unnamed;

/**
 * Always created with PlayerType.NPC.
 */
public class NpcPlayer extends Player {

	public NpcPlayer(Color color, Stats stats) {
		super(color, stats, PlayerType.NPC);
	}
}
