package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * Layer that only clears the buffers; createTextures, update and release do nothing.
 */
public class ClearLayer extends GlLayer {
    public ClearLayer(Dimension size) {
        this.size = size;
    }

    @Override
    public void draw(RenderContext context) {
        // clears the color and depth buffers
        context.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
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
