package unnamed;

/**
 * Projectile of type VELUM with a fixed life of 30.
 */
public class Missile extends Projectile {

	public Missile(GameScene world, Unit from, Unit to) {
		super(world, from, to, UnitType.VELUM);
	}

	@Override
	protected int getMaxLife() {
		return 30;
	}

	/**
	 * Hitting an agent has no effect for this projectile.
	 */
	@Override
	public void onHit(Agent agent) {

	}
}
