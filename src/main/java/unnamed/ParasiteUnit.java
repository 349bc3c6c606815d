package unnamed;

public class ParasiteUnit extends GameUnit {

    public float health;
    private boolean attached;
    private Vec2 randomOffset;
    private float anchorX;
    private Vec2 target;
    private Vec2 tmp = new Vec2();
    private Motion wave;

    public ParasiteUnit() {
        super(UnitType.PARASITE);
        sensorIndex = 30;
        clock = GameConstants.bannerSize.copy();
        int duration = sensorIndex * (21 + RandomUtils.nextInt(4));
        wave = new PulseMotion(0.7f, 1.35f, duration, 0);
        wave.update();
    }

    @Override public void attachTo(Body body, int sideIndex) {
        super.attachTo(body, sideIndex);
        // Health starts at the side index passed in.
        health = sideIndex;
        attached = false;
        updateTargetPosition();
        randomOffset = RandomPoints.randomOffsetPoint(host.radius - size.x);
        target = host.center;
        anchorX = host.radius;
        turnSpeed = interpolate(1, 2, Balance.PARASITE_UNIT_SPEED);
        wave.update();
    }

    @Override public void update(int delta) {
        tmp.set(target).subtract(randomOffset);
        // Half of how far the host's extent.x has grown past the radius captured at attach. The
        // target point is pushed away from the host centre by that amount.
        float speed = (host.extent.x - anchorX) / 2;

        if (speed > 0.01) {
            tmp.moveAlongAngle(tmp.angleTo(target), -speed);
        }

        if (attached) {
            position.set(tmp);
        } else {
            wave.update(delta);
            // Width is scaled by wave.x and height divided by it, so the area stays that of clock.
            size.x = clock.x * wave.x;
            size.y = clock.y / wave.x;
            float turnAngle = turnSpeed * wave.z * ((float) delta / sensorIndex);
            steerTo(tmp, turnAngle, 0);

            // Within sqrt(10), about 3.16 units, the unit latches on, registers with the host and
            // returns to its nominal size.
            if (position.distanceSquared(tmp) < 10) {
                attached = true;
                host.parasites.add(this);
                size.set(clock);
            }
        }
    }

    /**
     * Returns true once health reaches zero or below, after leaving both lists.
     */
    public boolean takeDamage(float damage) {
        health -= damage;

        if (health <= 0) {
            host.parasites.remove(this);
            attack.remove(this);
            return true;
        } else {
            return false;
        }
    }
}
