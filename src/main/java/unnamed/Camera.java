package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
    private final RenderContext context;
    private final float viewWidth;
    private final float viewHeight;
    private final float halfWidth;
    private final float halfHeight;
    
    public Point position;
    public float zoom;
    
    public Camera(RenderContext context, Dimension viewSize, Dimension worldSize) {
        this.context = context;
        viewWidth = viewSize.width;
        viewHeight = viewSize.height;
        zoom = 1;
        halfWidth = worldSize.width / 2f;
        halfHeight = worldSize.height / 2f;
        // Starts centred on the world.
        position = new Point(halfWidth, halfHeight);
    }

    /**
     * Reload 2D projection.
     */
    public void applyProjection() {
        // The visible world area is the view size times zoom, centred on position. For example,
        // zoom 2 on an 800x480 view shows 1600x960 world units.
        float zoomedX = viewWidth * zoom;
        float zoomedY = viewHeight * zoom;
        
        float tRight = position.x + (zoomedX / 2);
        float tLeft = position.x - (zoomedX / 2);
        float tTop = position.y + (zoomedY / 2);
        float tBottom = position.y - (zoomedY / 2);

        GL10 gl = context.gl;
        
        gl.glLoadIdentity();
        gl.glViewport(0, 0, context.width, context.height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Top and bottom are passed swapped so that world y grows downward, as screen y does.
        gl.glOrthof(tLeft, tRight, tTop, tBottom, -1f, 1f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Sets camera to position specified relatively center of render space.
     * @param x X
     * @param y Y.
     */
    public void setPosition(float x, float y) {
        position.x = halfWidth + x;
        position.y = halfHeight + y;
    }

	/**
	 * Transforms point from screen space to world space coordinates.
	 * Point must contain screen space coordinates, which will be converted to world space coordinates.
	 * @param point The point which coordinates will be replaced.
	 */
    public void transformPoint(Point point) {
        point.x *= zoom;
        point.y *= zoom;
        
        // This is the inverse of the projection. With view width 800, zoom 2 and position.x 400,
        // screen x 100 maps to 200 - 400 = -200.
        point.x += position.x - (viewWidth * zoom / 2);
        point.y += position.y - (viewHeight * zoom / 2);
    }
}
