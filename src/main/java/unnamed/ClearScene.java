package unnamed;

/**
 * Scene that only clears the buffers; postRender, onTick and reset do nothing.
 */
public class ClearScene extends GlLayer {
    public ClearScene(Dimension size) {
        this.size = size;
    }

    @Override
    public void draw(RenderContext context) {
        // clears the color and depth buffers
        context.gl.glClear(16640);
    }

    @Override
    public void createTextures(RenderContext context) {
    }

    @Override
    public void update(int tick) {
    }

    @Override
    public void release() {
    }
}
