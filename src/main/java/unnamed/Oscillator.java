package unnamed;

/**
 * Eases angleOffset between -amplitude and +amplitude and stretch between minValue and maxValue
 * over a cycle, and sets speedFactor after riseTime.
 */
public class Oscillator extends UnitMotion {

    private int state;
    private int elapsed = 0;
    private final float amplitude;
    private final int cycle;
    private final int riseTime;
    private float minValue;
    private float maxValue;
    private float fallTime;
    private float range;
    private int direction;

    public Oscillator(float amplitude, int cycle, int riseTime, float minValue, float maxValue) {
        this.amplitude = amplitude;
        this.cycle = cycle;
        this.riseTime = riseTime;
        this.minValue = minValue;
        this.maxValue = maxValue;
        fallTime = cycle - riseTime;
        range = maxValue - minValue;
        direction = 1;
        angleOffset = -amplitude;
        stretch = minValue;
    }

    @Override public void reset() {
        restart();
        elapsed = 0;
    }

    private void restart() {
        direction = RandomUtils.chance(0.5f) ? 1 : -1;
        angleOffset = -1 * amplitude * direction;
        state = 1;
        stretch = minValue;
    }

    @Override public void update(int delta) {
        // angleOffset moves 2 * amplitude per riseTime, so it crosses the full range in riseTime.
        // With delta 16, riseTime 400 and amplitude 1, it moves 0.08 per call.
        angleOffset += (float) delta / riseTime * 2 * amplitude * direction;

        if (angleOffset > amplitude || angleOffset < -amplitude) {
            // On overshoot angleOffset is pinned to the end it is moving toward.
            angleOffset = amplitude * direction;
        }

        elapsed += delta;

        if (elapsed >= cycle) {
            elapsed = 0;
            direction *= -1;
            state = 1;
        }

        if (state > 0 && elapsed >= riseTime) {
            state *= -1;
        }

        if (state > 0) {
            stretch += (float) delta / riseTime * range;
            stretch = stretch > maxValue ? maxValue : stretch;
        } else {
            // The falling phase spans the rest of the cycle, which is the same value as fallTime.
            stretch -= (float) delta / (cycle - riseTime) * range;
            stretch = stretch < minValue ? minValue : stretch;
        }

        float offset = elapsed - riseTime;
        if (offset > 0) {
            // speedFactor drops from 1.3 just after riseTime toward 0.7 at the end of the cycle.
            speedFactor = 0.7f + 0.6f * (1 - (offset / fallTime));
        } else {
            speedFactor = 0.7f;
        }
    }
}
