package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the GL thread hands to everything that draws: the GL handle and the surface size.
 */
public class RenderContext {
    public GL10 gl;
    public int width;
    public int height;

    public RenderContext(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
