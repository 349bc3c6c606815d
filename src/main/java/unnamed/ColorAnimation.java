/*
 * Fades a cell renderer's color from one packed RGBA value to another by linear interpolation over
 * a duration, one update step at a time. start splits both colors into channel arrays, and update
 * blends them by elapsed/duration until the end is reached.
 */
package unnamed;

public class ColorAnimation implements Updatable {

	private EntityRenderer renderer;
	
	private float elapsed;
	private int duration;
	private boolean running = false; 
	private int finalColor;
	
	private int[] toChannels = new int[4];
	private int[] fromChannels = new int[4];
	
	public ColorAnimation(Cell cell) {
		this.renderer = cell.renderer;
	}

	public void start(int fromColor, int toColor, int duration) 
	{
		this.finalColor = toColor;
		this.duration = duration;
		this.elapsed = 0f;
		running = true;
		fromChannels[0] = RgbaColor.getRedComponent(fromColor);
		fromChannels[1] = RgbaColor.getGreenComponent(fromColor);
		fromChannels[2] = RgbaColor.getBlueComponent(fromColor);
		fromChannels[3] = RgbaColor.getAlphaComponent(fromColor);

		toChannels[0] = RgbaColor.getRedComponent(toColor);
		toChannels[1] = RgbaColor.getGreenComponent(toColor);
		toChannels[2] = RgbaColor.getBlueComponent(toColor);
		toChannels[3] = RgbaColor.getAlphaComponent(toColor);	
	}
	
	@Override
	public void update(int milis)
	{		
		// update does nothing until start has been called, and again after the end.
		if (running) {
			elapsed += milis;
			// The final step sets toColor exactly, so float rounding never leaves the color short
			// of its target.
			if (elapsed >= duration) {
				running = false;
				renderer.setColor(finalColor);
			} else {			
				// Example: red channel 200 to 100, 250 of 1000 ms elapsed, factor 0.25 gives
				// 100*0.25 + 200*0.75 = 175.
				float factor = elapsed / duration;	
				float invFactor = 1f - factor;
				int r = (int)((toChannels[0] * factor) + (fromChannels[0] * invFactor)) & 255;	
				int g = (int)((toChannels[1] * factor) + (fromChannels[1] * invFactor)) & 255;
				int b = (int)((toChannels[2] * factor) + (fromChannels[2] * invFactor)) & 255;	
				int a = (int)((toChannels[3] * factor) + (fromChannels[3] * invFactor)) & 255;	
				// packRgba takes alpha first, then red, green and blue.
				int color = RgbaColor.packRgba(a, r, g, b);
				renderer.setColor(color);
			}
		}
	}	
}
