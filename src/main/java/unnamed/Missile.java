package unnamed;

/**
 * Attack of type VELUM of at most 30 units.
 */
public class Missile extends Attack {

	public Missile(GameScene world, Cell from, Cell to) {
		super(world, from, to, UnitKind.VELUM);
	}

	@Override
	protected int getSlotCount() {
		return 30;
	}

	/**
	 * Hitting an agent has no effect for this projectile.
	 */
	@Override
	public void onArrival(Unit agent) {

	}
}
