package unnamed;

/**
 * Attack of type VELUM of at most 30 units.
 */
public class VelumAttack extends Attack {

	public VelumAttack(GameScene world, Cell from, Cell to) {
		super(world, from, to, UnitKind.VELUM);
	}

	@Override
	protected int getSlotCount() {
		return 30;
	}

	/**
	 * A unit reaching the target has no effect for this attack.
	 */
	@Override
	public void onArrival(Unit agent) {

	}
}
