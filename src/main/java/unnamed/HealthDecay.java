package unnamed;

public class HealthDecay implements Updatable {

	private Cell cell;
	
	private final int maxHealth;
	
	public HealthDecay(Cell cell) {
		this.cell = cell;
		maxHealth = cell.maxHealth;
	}

	@Override
	public void update(int timestep) {
		// Does nothing while health is at or below maxHealth.
		if (cell.health <= maxHealth) {
			return;
		}
		// Acts only once at least 150 ms have passed since the cell's lastHitTime.
		if (System.currentTimeMillis() - cell.lastHitTime >= 150) {

			// For example, a 16 ms step gives 0.08. The step is clamped so health never falls
			// below maxHealth.
			float decay = timestep / 200f;
			if (cell.health - decay < maxHealth) {
				decay = cell.health - maxHealth;
				cell.health = maxHealth;
			}
			else {
				cell.health -= decay;
			}

			if (decay > 0) {
				float shrink = (cell.size.width - cell.getTargetSize());
				// The animation lasts decay * 200 ms, which equals the timestep unless clamped.
				cell.animateSize(- shrink, - shrink, (int) (decay * 200));
			}
		}
	}
}
