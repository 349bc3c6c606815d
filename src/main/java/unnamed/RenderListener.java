package unnamed;

/**
 * Notified when the GL surface is ready (to load textures), on each frame (to draw), and when its
 * GL resources are to be released.
 */
public interface RenderListener {
	void onRelease();

	void onDraw(RenderContext context);

	void onSurfaceReady(RenderContext context);
}
