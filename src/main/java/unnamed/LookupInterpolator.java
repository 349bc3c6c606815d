/*
 * Linear interpolation over a table of evenly spaced samples; inputs at or below 0 return 0, and
 * inputs at or above 1 return 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/* package */abstract class LookupInterpolator implements Interpolator {

    private final float[] values;
    private final float stepSize;

    public LookupInterpolator(float[] spline) {
        this.values = spline;
        // Five samples give a step of 0.25; t=0.6 lands in interval 2 and blends values[2] and
        // values[3] at 0.4.
        this.stepSize = 1f / (this.values.length - 1);
    }

    @Override
    public float getInterpolation(float t) {
        // If out of bounds
        if (t >= 1f) return 1f;
        if (t <= 0f) return 0f;

        // Find interval
        int interval = Math.min((int) (t * (this.values.length - 1)), this.values.length - 2);

        // Interpolate
        t = (t - interval * this.stepSize) / this.stepSize;
        float h1 = this.values[interval];
        float h2 = this.values[interval + 1];
        return h1 + t * (h2 - h1);
    }
}
