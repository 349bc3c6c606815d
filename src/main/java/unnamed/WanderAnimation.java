/*
 * Translates a view toward a random target inside plus or minus bounds on each axis, and picks a
 * new target once the position comes within 0.1 of the current one. The step size depends on how
 * much interpolated time has passed since the previous frame and on the duration. Position is
 * clamped to the box each frame, and the result goes into the transformation matrix as a pure
 * translation.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * WanderAnimation  - animates a View to smoothly move within the boundaries provided
 */
public class WanderAnimation extends Animation{

    private Point target, position;
    private Point bounds;
    private float scale;
    private float lastProgress;

    public WanderAnimation(long duration, Point bounds){
        this.bounds = bounds;
        target = new Point(0,0);
        position = new Point(0, 0);
        // For example, a duration of 2000 gives scale 500, so each frame moves the fraction of
        // time elapsed times 2500.
        scale = duration/4f;
        lastProgress = 0f;
        setDuration(duration);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        float angle;

        float distance = position.distance(target);

        // target reached: pick a new random one inside the bounds
        if (distance <= 0.1){
            // Math.random in [0,1) maps to [-bounds.x, bounds.x).
            target.x = (float) (Math.random() * bounds.x * 2 - bounds.x);
            target.y = (float) (Math.random() * bounds.y * 2 - bounds.y);
        }

        // Scales the change in interpolated time since the previous call, so the distance moved
        // follows the time that passed between frames.
        float delta = (interpolatedTime - lastProgress) * scale * 5;
        // never step past the target
        float step = delta < distance ? delta : distance;

        angle = position.angleTo(target);
        position.moveAlongAngle(angle, step);

        lastProgress = interpolatedTime;

        // Clamps the position to the box in case a step leaves it.
        if (position.x > bounds.x) position.x = bounds.x;
        else if (position.x < -bounds.x) position.x = -bounds.x;

        if (position.y > bounds.y) position.y = bounds.y;
        else if (position.y < -bounds.y) position.y = -bounds.y;

        Matrix m = t.getMatrix();
        // Reset first so that only this translation applies, with nothing left from earlier
        // content in the matrix.
        m.reset();
        m.postTranslate(position.x, position.y);


    }


}
