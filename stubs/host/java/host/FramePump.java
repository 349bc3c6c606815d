package host;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the GL thread of GLSurfaceView and the GL driver, which do not run under
 * Robolectric (GLSurfaceView never calls its renderer there). The pump calls a renderer the way
 * the GL thread does: onSurfaceCreated and onSurfaceChanged once, then onDrawFrame per frame. Its
 * GL10 draws nothing: it records the name of each call, and glGenTextures fills its array with new
 * texture names.
 */
public class FramePump {
    public final List<String> calls = new ArrayList<>();
    public final GL10 gl;
    private final GLSurfaceView.Renderer renderer;
    private int textures;

    public FramePump(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) names[(Integer) args[2] + i] = ++textures;
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
                });
    }

    /** The surface comes up with the given size. */
    public void surface(int width, int height) {
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, width, height);
    }

    public void frame() {
        renderer.onDrawFrame(gl);
    }

    /** Draws a frame about every 16 ms until done holds; false if it does not within maxFrames. */
    public boolean runUntil(BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            frame();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
