package unnamed;

public class Wobbler implements Updatable {

	private Cell target;
	
	private final int minSpeed;
	
	public Wobbler(Cell target) {
		this.target = target;
		minSpeed = target.maxHealth;
	}

	@Override
	public void update(int timestep) {
		// Does nothing while health is at or below minSpeed.
		if (target.health <= minSpeed) {
			return;
		}
		// Acts only once at least 150 ms have passed since the target's lastUpdate.
		if (System.currentTimeMillis() - target.lastHitTime >= 150) {

			// For example, a 16 ms step gives 0.08. The step is clamped so health never falls
			// below minSpeed.
			float wobble = timestep / 200f;
			if (target.health - wobble < minSpeed) {
				wobble = target.health - minSpeed;
				target.health = minSpeed;
			}
			else {
				target.health -= wobble;
			}

			if (wobble > 0) {
				float shrink = (target.size.width - target.getTargetSize());
				// The animation lasts wobble * 200 ms, which equals the timestep unless clamped.
				target.animateSize(- shrink, - shrink, (int) (wobble * 200));
			}
		}
	}
}
