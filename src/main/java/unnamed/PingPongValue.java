package unnamed;

public class PingPongValue extends PositionedObject {

    private final float min,
            max;

    private final int steps;
    private final float span;

    private int direction;


    public PingPongValue(float min, float max, int steps, float speed) {
        this.min = min;
        this.max = max;
        this.steps = steps;
        this.span = max - min;

    }

    @Override
    public void update() {
        setDirection(1);
    }

    /**
     * A positive direction restarts the value at min; zero or negative restarts it at max.
     */
    public void setDirection(int direction) {
        this.direction = direction;

        x = (direction > 0) ? min : max;
    }

    /**
     * Each call moves span * s / steps in the current direction, clamping and reversing at either
     * end. With min 0, max 10 and steps 5, s=1 moves by 2.
     */
    @Override
    public void update(int s) {
        float increase = ((float)s / steps) * span;

        x += increase * direction;

        if (x >= max) {
            x = max;
            direction = -1;
        }
        else if (x <= min) {
            x = min;
            direction = 1;
        }

        z = x;
    }
}
