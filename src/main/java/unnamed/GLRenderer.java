/*
 * Drives a scene through GLSurfaceView's renderer callbacks. Surface creation sets fixed GL state
 * (2D textures, premultiplied-alpha blending, no depth test) and hands the scene a RenderContext
 * holding the current GL handle and size. Each frame advances the ticker by the elapsed
 * milliseconds and then draws under the shared lock. setScene marks the renderer dirty so that the
 * new scene is readied before it draws.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @see GLSurfaceView.Renderer
 */
public class GLRenderer extends BaseRenderer implements GLSurfaceView.Renderer {
    protected boolean dirty;
    public RenderContext renderContext;

    /**
     * The initial size is the view's size at construction; onSurfaceChanged overwrites it.
     */
    public GLRenderer(GLSurfaceView view) {
        this.renderContext = new RenderContext(view.getWidth(), view.getHeight());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (active) {
            synchronized (lock) {
                long now = System.currentTimeMillis();

                if (ticker != null) {
                    // The ticker gets the milliseconds since the previous frame before the scene
                    // draws, e.g. frames at 1000 and 1016 give 16.
                    ticker.update((int) (now - lastFrameTime));
                }

                lastFrameTime = now;

                // The GL handle is refreshed before any scene callback reads renderContext.
                renderContext.gl = gl;

                // A newly set scene gets onSurfaceReady once on the GL thread before its first
                // onDraw; the flag is cleared first.
                if (dirty) {
                    dirty = false;
                    if (scene != null) scene.onSurfaceReady(renderContext);
                }

                if (scene != null) scene.onDraw(renderContext);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderContext.width = width;
        renderContext.height = height;

        renderContext.gl = gl;

        // A size change readies the current scene again with the new width and height.
        if (scene != null) scene.onSurfaceReady(renderContext);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearDepthf(1.0f);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderContext.gl = gl;

        if (scene != null) {
            scene.onSurfaceReady(renderContext);
        }
    }

    @Override
    public void setScene(RenderListener scene) {
        super.setScene(scene);

        // set dirty only when new scene is set
        if (scene != null) dirty = true;
    }
}
