package unnamed;

/**
 * A full-surface picture drawn under everything else, sized in the units it is drawn in.
 */
public abstract class GlLayer {
    protected Dimension size;

    public abstract void update(int elapsedMillis);

    /**
     * Clears the surface and draws the layer.
     */
    public abstract void draw(RenderContext context);

    /**
     * Makes the layer's GL resources for a new surface.
     */
    public abstract void createTextures(RenderContext context);

    public abstract void release();
}
