package unnamed;

public class MoveAnimation implements Updatable {

	private Dimension target;
	
	private float deltaX;
	private float deltaY;
	
	private int elapsed;
	private int duration;
	private boolean running = false; 
	
	public MoveAnimation(Cell entity) {
		this.target = entity.size;
	}

	public void start(float deltaX, float deltaY, int duration)  {
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.duration = duration;
		this.elapsed = 0;				
		running = true;
	}
	
	@Override
	public void update(int milis)  {	
		// Adds the fraction of the delta for this step. The last step is clamped, so totals equal
		// the delta exactly.
		if (running) {
			float m;
			if (elapsed + milis <= duration) {
				elapsed += milis;
				m = milis;
			} else {
				// Example: duration 100, deltaX 50, steps of 60 and 60 add 30 then 20.
				m = duration - elapsed;
				running = false;
			}
			float d = duration == 0 ? 1 : m / duration;

			target.width += deltaX * d;
			target.height += deltaY * d;
		}
	}
	
}
