/*
 * Two flags for a running scene; it starts active and unpaused, pause leaves active alone, and
 * resume sets both back at once.
 */
package unnamed;

public class RunState {
    public boolean active;
    public boolean paused;

    public RunState() {
        this.active = true;
        this.paused = false;
    }

    public void pause() {
        this.paused = true;
    }

    public void enable() {
        this.active = true;
    }

    public void disable() {
        this.active = false;
    }

    public void resume() {
        this.active = true;
        this.paused = false;
    }
}
