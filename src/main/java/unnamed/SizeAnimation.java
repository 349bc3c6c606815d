/*
 * Grows a cell's size by a width and height delta spread over a duration, adding each update's
 * share of the delta.
 */
package unnamed;

public class SizeAnimation implements Updatable {

	private Dimension size;
	
	private float deltaWidth;
	private float deltaHeight;
	
	private int elapsed;
	private int duration;
	private boolean running = false; 
	
	public SizeAnimation(Cell cell) {
		this.size = cell.size;
	}

	public void start(float deltaWidth, float deltaHeight, int duration)  {
		this.deltaWidth = deltaWidth;
		this.deltaHeight = deltaHeight;
		this.duration = duration;
		this.elapsed = 0;				
		running = true;
	}
	
	@Override
	public void update(int milis)  {	
		if (running) {
			float m;
			if (elapsed + milis <= duration) {
				elapsed += milis;
				m = milis;
			} else {
				// Example: duration 100, deltaWidth 50, steps of 60 and 60 add 30 then 20.
				m = duration - elapsed;
				running = false;
			}
			// A zero duration applies the whole delta in one step instead of dividing by zero.
			float d = duration == 0 ? 1 : m / duration;

			size.width += deltaWidth * d;
			size.height += deltaHeight * d;
		}
	}
	
}
