/*
 * Moves a cell on each update by its velocity and bounces it off the rectangle of its scene's
 * bounds. Linear and angular velocity are both decayed by one shared friction factor. The bounds
 * are read once, in the constructor, so later changes to the scene's bounds are not seen. velocity
 * and angularVelocity are public for other code to set, and update writes cell.position and
 * cell.rotation directly.
 */
package unnamed;

public class PhysicsBody implements Updatable {

    public Vector velocity = new Vector();
    public float angularVelocity = 0;
    private float friction;
    private Cell cell;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    public PhysicsBody(Cell cell, float friction) {
        this.friction = friction;
        this.cell = cell;
        // Without a scene, all four limits stay 0.
        if (cell.scene != null) {
            final Box bounds = cell.scene.bounds;
            // The bounds are cast to int. For example, position x 10.7 with width 100 gives minX
            // 10 and maxX 110.
            minX = (int) bounds.position.x;
            minY = (int) bounds.position.y;
            maxX = (int) bounds.size.width + minX;
            maxY = (int) bounds.size.height + minY;
        }
    }

    @Override
    public void update(int dt) {
        final Vector speed = velocity;
        final Point position = cell.position;
        // The cell is treated as a circle of half its width on both axes, so its height plays no
        // part in the bounce.
        final float radius = cell.size.width / 2;
        // The clamp runs before the move, so a cell that crosses an edge during this update is
        // pushed back and its velocity component negated on the next one.
        if (position.x + radius > maxX) {
            position.x = maxX - radius;
            speed.x *= -1;
        } else if (position.x - radius < minX) {
            position.x = minX + radius;
            speed.x *= -1;
        }
        if (position.y + radius > maxY) {
            position.y = maxY - radius;
            speed.y *= -1;
        } else if (position.y - radius < minY) {
            position.y = minY + radius;
            speed.y *= -1;
        }
        if (speed.x != 0 || speed.y != 0) {
            float length = speed.getLength();
            // The step is dt times 0.001 times the speed. For example, dt 16 and length 50 move
            // the cell 0.8 units along the velocity's angle.
            position.moveAlongAngle(speed.getAngle(), dt * 0.001f * length);
            float newLength = friction * length;
            // Length is above 0 here, so the divide below is fine. It keeps the direction and
            // rescales to friction times length. For example, friction 0.9 and length 0.1 give
            // 0.09, which stops the cell.
            if (newLength < 0.1f) {
                speed.y = speed.x = 0;
            } else {
                speed.divide(length).scale(newLength);
            }
        }
        if (angularVelocity != 0) {
            // Angular velocity changes rotation. It uses the same friction, and magnitudes below
            // 0.001 are set to 0.
            cell.rotation += dt * 0.001f * angularVelocity;
            angularVelocity *= friction;
            if (angularVelocity < 0.001f && angularVelocity > 0 ||
                    angularVelocity > -0.001f && angularVelocity < 0) angularVelocity = 0;
        }
    }
}
