package unnamed;

/**
 * Eases y between -amplitude and +amplitude and x between minValue and maxValue over a cycle, and
 * sets z after the midpoint.
 */
public class Oscillator extends PositionedObject {

    private int state;
    private int step = 0;
    private final float amplitude;
    private final int cycle;
    private final int halfCycle;
    private float minValue;
    private float maxValue;
    private float span;
    private float range;
    private int direction;

    public Oscillator(float amplitude, int cycle, int halfCycle, float minValue, float maxValue) {
        this.amplitude = amplitude;
        this.cycle = cycle;
        this.halfCycle = halfCycle;
        this.minValue = minValue;
        this.maxValue = maxValue;
        span = cycle - halfCycle;
        range = maxValue - minValue;
        direction = 1;
        y = -amplitude;
        x = minValue;
    }

    @Override public void update() {
        restart();
        step = 0;
    }

    private void restart() {
        direction = RandomUtils.chance(0.5f) ? 1 : -1;
        y = -1 * amplitude * direction;
        state = 1;
        x = minValue;
    }

    @Override public void update(int delta) {
        // y moves 2 * amplitude per halfCycle, so it crosses the full range in one half cycle.
        // With delta 16, halfCycle 400 and amplitude 1, it moves 0.08 per call.
        y += (float) delta / halfCycle * 2 * amplitude * direction;

        if (y > amplitude || y < -amplitude) {
            // On overshoot y is pinned to the end it is moving toward.
            y = amplitude * direction;
        }

        step += delta;

        if (step >= cycle) {
            step = 0;
            direction *= -1;
            state = 1;
        }

        if (state > 0 && step >= halfCycle) {
            state *= -1;
        }

        if (state > 0) {
            x += (float) delta / halfCycle * range;
            x = x > maxValue ? maxValue : x;
        } else {
            // The falling phase spans the rest of the cycle, which is the same value as span.
            x -= (float) delta / (cycle - halfCycle) * range;
            x = x < minValue ? minValue : x;
        }

        float offset = step - halfCycle;
        if (offset > 0) {
            // z drops from 1.3 just after halfCycle toward 0.7 at the end of the cycle.
            z = 0.7f + 0.6f * (1 - (offset / span));
        } else {
            z = 0.7f;
        }
    }
}
