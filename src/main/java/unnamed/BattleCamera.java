package unnamed;

/**
 * Shows the battle area on the surface: sets the projection each frame, draws the background
 * layer under the cells, zooms on a pinch and moves with a drag.
 */
public class BattleCamera implements RenderListener, Updatable {
    public Dimension bounds;
    private final GlLayer background;
    private Camera camera;
    private float fitZoom;
    private float offsetX, offsetY;
    private int viewWidth, viewHeight;

    public BattleCamera(Dimension bounds) {
        this(new ClearLayer(bounds));
    }

    public BattleCamera(GlLayer background) {
        this.background = background;
        this.bounds = background.size;
    }

    @Override
    public void onSurfaceReady(RenderContext context) {
        // At the start the whole area fits the surface.
        viewWidth = context.width;
        viewHeight = context.height;
        camera = new Camera(context, new Dimension(viewWidth, viewHeight), bounds);
        fitZoom = Math.max(bounds.width / viewWidth, bounds.height / viewHeight);
        camera.zoom = fitZoom;
        offsetX = offsetY = 0;
        background.createTextures(context);
    }

    @Override
    public void onDraw(RenderContext context) {
        camera.applyProjection();
        background.draw(context);
    }

    @Override
    public void onRelease() {
        background.release();
    }

    @Override
    public void update(int timestep) {
        background.update(timestep);
    }

    /**
     * Zooms in by the factor, down to half the fitting zoom, and out no further than the whole area.
     */
    public void onScale(float factor) {
        camera.zoom = Math.max(fitZoom / 2, Math.min(fitZoom, camera.zoom / factor));
        moveBy(0, 0);
    }

    /**
     * Moves the view by a drag of dx, dy surface pixels, keeping it inside the area.
     */
    public void moveBy(float dx, float dy) {
        float freeX = Math.max(0, bounds.width / 2 - camera.zoom * viewWidth / 2);
        float freeY = Math.max(0, bounds.height / 2 - camera.zoom * viewHeight / 2);
        offsetX = Math.max(-freeX, Math.min(freeX, offsetX - dx * camera.zoom));
        offsetY = Math.max(-freeY, Math.min(freeY, offsetY - dy * camera.zoom));
        camera.setPosition(offsetX, offsetY);
    }

    /**
     * Turns a point on the surface into a point of the battle area.
     */
    public void transformPoint(Point point) {
        camera.transformPoint(point);
    }
}
