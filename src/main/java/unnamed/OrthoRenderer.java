package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that sets up a 2D orthographic projection matching the surface size.
 */
public class OrthoRenderer extends GLRenderer {

  public OrthoRenderer(GLSurfaceView view) {
    super(view);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    super.onSurfaceChanged(gl, width, height);

    gl.glViewport(0, 0, width, height);

    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();

    // Bottom and top are swapped so (0,0) is the top-left corner and y grows downward, matching
    // view pixel coordinates; e.g. on 1080x1920, (1080,1920) is bottom-right.
    gl.glOrthof(0, width, height, 0, -1, 1);

    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
  }
}
