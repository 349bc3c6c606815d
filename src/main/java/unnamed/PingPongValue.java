package unnamed;

public class PingPongValue extends UnitMotion {

    private final float min,
            max;

    private final int period;
    private final float span;

    private int direction;


    public PingPongValue(float min, float max, int period, float speed) {
        this.min = min;
        this.max = max;
        this.period = period;
        this.span = max - min;

    }

    @Override
    public void reset() {
        setDirection(1);
    }

    /**
     * A positive direction restarts the value at min; zero or negative restarts it at max.
     */
    public void setDirection(int direction) {
        this.direction = direction;

        stretch = (direction > 0) ? min : max;
    }

    /**
     * Each call moves span * delta / period in the current direction, clamping and reversing at
     * either end. With min 0, max 10 and period 5, delta=1 moves by 2.
     */
    @Override
    public void update(int delta) {
        float increase = ((float)delta / period) * span;

        stretch += increase * direction;

        if (stretch >= max) {
            stretch = max;
            direction = -1;
        }
        else if (stretch <= min) {
            stretch = min;
            direction = 1;
        }

        speedFactor = stretch;
    }
}
