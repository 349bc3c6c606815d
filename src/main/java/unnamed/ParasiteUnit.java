package unnamed;

public class ParasiteUnit extends Unit {

    public float health;
    private boolean attached;
    private Vector2 randomOffset;
    private float anchorX;
    private Vector2 target;
    private Vector2 tmp = new Vector2();
    private UnitMotion wave;

    public ParasiteUnit() {
        super(UnitKind.PARASITE);
        frameTime = 30;
        nominalSize = GameConstants.bannerSize.copy();
        int duration = frameTime * (21 + RandomUtils.nextInt(4));
        wave = new PingPongValue(0.7f, 1.35f, duration, 0);
        wave.reset();
    }

    @Override public void attachTo(Attack body, int sideIndex) {
        super.attachTo(body, sideIndex);
        // Health starts at the payload passed in.
        health = sideIndex;
        attached = false;
        placeInSource();
        randomOffset = GeometryUtils.randomOffsetPoint(currentTarget.stats.width - size.width);
        target = currentTarget.rangeBonus;
        anchorX = currentTarget.stats.width;
        turnSpeed = interpolate(1, 2, Upgrade.PARASITE_UNIT_SPEED);
        wave.reset();
    }

    @Override public void update(int delta) {
        tmp.set(target).subtract(randomOffset);
        // Half of how far the host's extent.x has grown past the radius captured at attach. The
        // target point is pushed away from the host centre by that amount.
        float speed = (currentTarget.stats.width - anchorX) / 2;

        if (speed > 0.01) {
            tmp.moveAlongAngle(tmp.angleTo(target), -speed);
        }

        if (attached) {
            position.set(tmp);
        } else {
            wave.update(delta);
            // Width is scaled by wave.stretch and height divided by it, so the area stays that of
            // nominalSize.
            size.width = nominalSize.width * wave.stretch;
            size.height = nominalSize.height / wave.stretch;
            float turnAngle = turnSpeed * wave.speedFactor * ((float) delta / frameTime);
            steerTo(tmp, turnAngle, 0);

            // Within sqrt(10), about 3.16 units, the unit latches on, registers with the host and
            // returns to its nominal size.
            if (position.distanceSquared(tmp) < 10) {
                attached = true;
                currentTarget.actions.add(this);
                size.assign(nominalSize);
            }
        }
    }

    /**
     * Returns true once health reaches zero or below, after leaving both lists.
     */
    public boolean takeDamage(float damage) {
        health -= damage;

        if (health <= 0) {
            currentTarget.actions.remove(this);
            attack.remove(this);
            return true;
        } else {
            return false;
        }
    }
}
