package unnamed;

public class ParasiteUnit extends Unit {

    public float health;
    private boolean attached;
    private Point targetOffset;
    private float startWidth;
    private Point targetCenter;
    private Point aim = new Point();
    private UnitMotion motion;

    public ParasiteUnit() {
        super(UnitKind.PARASITE);
        frameTime = 30;
        nominalSize = GameConstants.parasiteUnitSize.copy();
        int period = frameTime * (21 + RandomUtils.nextInt(4));
        motion = new PingPongValue(0.7f, 1.35f, period, 0);
        motion.reset();
    }

    @Override public void attachTo(Attack attack, int payload) {
        super.attachTo(attack, payload);
        // Health starts at the payload passed in.
        health = payload;
        attached = false;
        placeInSource();
        targetOffset = GeometryUtils.randomOffsetPoint(currentTarget.size.width - size.width);
        targetCenter = currentTarget.position;
        startWidth = currentTarget.size.width;
        turnSpeed = interpolate(1, 2, Upgrade.PARASITE_UNIT_SPEED);
        motion.reset();
    }

    @Override public void update(int delta) {
        aim.set(targetCenter).subtract(targetOffset);
        // Half of how far the host's width has grown past startWidth, its width at attach. The
        // target point is pushed away from the host centre by that amount.
        float growth = (currentTarget.size.width - startWidth) / 2;

        if (growth > 0.01) {
            aim.moveAlongAngle(aim.angleTo(targetCenter), -growth);
        }

        if (attached) {
            position.set(aim);
        } else {
            motion.update(delta);
            // Width is scaled by motion.stretch and height divided by it, so the area stays that of
            // nominalSize.
            size.width = nominalSize.width * motion.stretch;
            size.height = nominalSize.height / motion.stretch;
            float step = turnSpeed * motion.speedFactor * ((float) delta / frameTime);
            steerTo(aim, step, 0);

            // Within sqrt(10), about 3.16 units, the unit latches on, registers with the host and
            // returns to its nominal size.
            if (position.distanceSquared(aim) < 10) {
                attached = true;
                currentTarget.parasites.add(this);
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
            currentTarget.parasites.remove(this);
            attack.remove(this);
            return true;
        } else {
            return false;
        }
    }
}
