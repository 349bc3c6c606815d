package unnamed;

/**
 * Attack of type VELUM of at most 30 units.
 */
public class VelumAttack extends Attack {

	public VelumAttack(GameScene scene, Cell source, Cell target) {
		super(scene, source, target, UnitKind.VELUM);
	}

	@Override
	protected int getMaxUnits() {
		return 30;
	}

	/**
	 * A unit reaching the target has no effect for this attack.
	 */
	@Override
	public void onArrival(Unit unit) {

	}
}
