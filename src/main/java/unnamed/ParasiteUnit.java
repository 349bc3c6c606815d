package unnamed;

public class ParasiteUnit extends Unit {

    public float health;
    private boolean attached;
    private Point randomOffset;
    private float anchorX;
    private Point target;
    private Point tmp = new Point();
    private PositionedObject wave;

    public ParasiteUnit() {
        super(UnitKind.PARASITE);
        sensorIndex = 30;
        clock = GameConstants.parasiteUnitSize.copy();
        int duration = sensorIndex * (21 + RandomUtils.nextInt(4));
        wave = new PingPongValue(0.7f, 1.35f, duration, 0);
        wave.update();
    }

    @Override public void attachTo(Projectile body, int sideIndex) {
        super.attachTo(body, sideIndex);
        // Health starts at the side index passed in.
        health = sideIndex;
        attached = false;
        updateTargetPosition();
        randomOffset = GeometryUtils.randomOffsetPoint(currentTarget.size.width - size.width);
        target = currentTarget.position;
        anchorX = currentTarget.size.width;
        turnSpeed = interpolate(1, 2, Upgrade.PARASITE_UNIT_SPEED);
        wave.update();
    }

    @Override public void update(int delta) {
        tmp.set(target).subtract(randomOffset);
        // Half of how far the host's extent.x has grown past the radius captured at attach. The
        // target point is pushed away from the host centre by that amount.
        float speed = (currentTarget.size.width - anchorX) / 2;

        if (speed > 0.01) {
            tmp.moveAlongAngle(tmp.angleTo(target), -speed);
        }

        if (attached) {
            position.set(tmp);
        } else {
            wave.update(delta);
            // Width is scaled by wave.x and height divided by it, so the area stays that of clock.
            size.width = clock.width * wave.x;
            size.height = clock.height / wave.x;
            float turnAngle = turnSpeed * wave.z * ((float) delta / sensorIndex);
            steerTo(tmp, turnAngle, 0);

            // Within sqrt(10), about 3.16 units, the unit latches on, registers with the host and
            // returns to its nominal size.
            if (position.distanceSquared(tmp) < 10) {
                attached = true;
                currentTarget.parasites.add(this);
                size.assign(clock);
            }
        }
    }

    /**
     * Returns true once health reaches zero or below, after leaving both lists.
     */
    public boolean takeDamage(float damage) {
        health -= damage;

        if (health <= 0) {
            currentTarget.parasites.remove(this);
            attack.remove(this);
            return true;
        } else {
            return false;
        }
    }
}
