/*
 * Owns one GL texture name. upload frees any earlier texture, makes a new one, sets clamping and
 * filtering, copies level 0 of the bitmap and records its size; release deletes the name, and bind
 * makes it current. Every GL call goes through glContext.gl at the moment of the call, so that
 * field must be set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class represents a GLES 2D texture.
 */
public class Texture {

  private final RenderContext	glContext;
  /**
   * Holds one element because the GL name calls take an array and an offset.
   */
  private final int[]		textureIds;
  private boolean			loaded;

  /**
   * Width.
   */
  public int width;
  /**
   * Height.
   */
  public int height;

  public Texture(RenderContext glContext) {
    this.glContext = glContext;
    textureIds = new int[1];
    textureIds[0] = 0;
    height = 0;
    width = 0;
    loaded = false;
  }

  public void upload(Bitmap bitmap) {
    // Releasing first keeps a second upload from holding on to the earlier texture name.
    release();
    GL10 gl = glContext.gl;

    gl.glGenTextures(1, textureIds, 0);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
    gl.glTexParameterf(
        GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_WRAP_S,
        GL10.GL_CLAMP_TO_EDGE
    );
    gl.glTexParameterf(
        GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_WRAP_T,
        GL10.GL_CLAMP_TO_EDGE
    );
    // Only level 0 is uploaded, so the minifying filter must not use mipmaps, or the texture would
    // be incomplete in GL.
    gl.glTexParameterf(
        GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_MIN_FILTER,
        GL10.GL_NEAREST
    );
    gl.glTexParameterf(
        GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_MAG_FILTER,
        GL10.GL_LINEAR
    );
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

    width = bitmap.getWidth();
    height = bitmap.getHeight();
    loaded = true;
  }

  public void release() {
    if (loaded) {
      GL10 gl = glContext.gl;

      gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
      gl.glDeleteTextures(1, textureIds, 0);

      // textureIds keeps the deleted name, and width and height keep their last values.
      loaded = false;
    }
  }

  public void bind() {
    // Before the first upload the name is 0, so this binds the default texture.
    glContext.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Texture) {
      Texture texture = (Texture) obj;
      // Textures are equal when they hold the same GL name; two that were never uploaded both hold
      // 0.
      return texture.textureIds[0] == textureIds[0];
    } else {
      return false;
    }
  }
}
