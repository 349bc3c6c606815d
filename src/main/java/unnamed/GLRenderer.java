package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @see GLSurfaceView.Renderer
 */
public class GLRenderer extends BaseRenderer implements GLSurfaceView.Renderer {
    protected boolean dirty;
    public RenderContext renderState;

    /**
     * The view may not be laid out yet, so this size can be 0; onSurfaceChanged overwrites it with
     * the real surface size.
     */
    public GLRenderer(GLSurfaceView view) {
        this.renderState = new RenderContext(view.getWidth(), view.getHeight());
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // While inactive, lastFrameTime is not updated, so the first frame after reactivation
        // passes the whole inactive gap to the ticker.
        if (active) {
            synchronized (lock) {
                long now = System.currentTimeMillis();

                if (ticker != null) {
                    ticker.update((int) (now - lastFrameTime));
                }

                lastFrameTime = now;

                // The GL handle is refreshed before any scene callback reads renderState.
                renderState.gl = unused;

                // A newly set scene gets onSurfaceReady once on the GL thread before its first
                // onDraw; the flag is cleared first.
                if (dirty) {
                    dirty = false;
                    if (scene != null) scene.onSurfaceReady(renderState);
                }

                if (scene != null) scene.onDraw(renderState);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        renderState.width = width;
        renderState.height = height;

        renderState.gl = unused;

        if (scene != null) scene.onSurfaceReady(renderState);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        unused.glEnable(GL10.GL_TEXTURE_2D);
        unused.glShadeModel(GL10.GL_SMOOTH);
        unused.glClearDepthf(1.0f);
        unused.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        unused.glDisable(GL10.GL_DEPTH_TEST);
        unused.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        unused.glEnable(GL10.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so colors must
        // already be multiplied by alpha.
        unused.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderState.gl = unused;

        if (scene != null) {
            scene.onSurfaceReady(renderState);
        }
    }

    @Override
    public void setScene(RenderListener state) {
        super.setScene(state);

        // set dirty only when new scene is set
        if (state != null) dirty = true;
    }
}
