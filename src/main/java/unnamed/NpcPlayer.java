package unnamed;

/**
 * Always created with PlayerKind.NPC.
 */
public class NpcPlayer extends Player {

	public NpcPlayer(RgbaColor color, Stats stats) {
		super(color, stats, PlayerKind.NPC);
	}
}
