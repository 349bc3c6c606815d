package unnamed;

/**
 * Scene that only clears the buffers; postRender, onTick and reset do nothing.
 */
public class MICRO_ClearScene extends MICRO_Scene {
    public MICRO_ClearScene(MICRO_Size size) {
        this.size = size;
    }

    @Override
    public void render(MICRO_RenderContext context) {
        // clears the color and depth buffers
        context.gl.glClear(16640);
    }

    @Override
    public void postRender(MICRO_RenderContext context) {
    }

    @Override
    public void onTick(int tick) {
    }

    @Override
    public void reset() {
    }
}
