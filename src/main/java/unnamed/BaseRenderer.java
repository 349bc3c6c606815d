package unnamed;

/**
 * Holds what a GL renderer feeds each frame: the scene it draws and the ticker it advances. The
 * GL thread works under lock while active; start and stop switch it on and off.
 */
public abstract class BaseRenderer {
    public final Object lock = new Object();
    protected volatile boolean active;
    protected Updatable ticker;
    protected RenderListener scene;
    protected long lastFrameTime;

    public void setScene(RenderListener scene) {
        synchronized (lock) {
            this.scene = scene;
        }
    }

    public void addCellListener(RenderListener listener) {
        setScene(listener);
    }

    public void setTicker(Updatable ticker) {
        synchronized (lock) {
            this.ticker = ticker;
        }
    }

    /**
     * The first frame after a start advances by the time since the start, not since the last stop.
     */
    public void start() {
        synchronized (lock) {
            lastFrameTime = System.currentTimeMillis();
            active = true;
        }
    }

    public void stop() {
        active = false;
    }
}
