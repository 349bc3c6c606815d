package unnamed;

// Velum
public class Velum extends Unit {

    /**
     * Per-frame scratch vector reused for steering targets, so update does not allocate.
     */
    private Point steering = new Point();
    private Point targetOffset;
    private float attackRange;

    private boolean engaged;
    private int turnDirection;
    private Point targetCenter;

    private ParasiteUnit prey;
    private UnitMotion motion;
    private ObjectList<ParasiteUnit> candidates = new ObjectList<>();

    public Velum() {
        super(UnitKind.VELUM);
        // Speeds are scaled by timeDelta / frameTime, so a 30 ms frame gives a factor of 1 and a
        // 60 ms frame gives 2.
        this.frameTime = 30;
        this.nominalSize = GameConstants.velumUnitSize;
        // Each unit gets its own motion cycle between 700 and 1000 ms, so units of one wave do not
        // all move alike.
        int cycle = RandomUtils.randomInt(700, 1000);
        this.motion = new Oscillator(0.35f, cycle, 400, 0.7f, 1.0f);
        this.motion.reset();
    }

    /**
     * Prepares the approach for a new destination. Every field set here is reset, so a reused unit
     * starts over.
     */
    @Override
    public void attachTo(Attack attack, int payload) {
        super.attachTo(attack, payload);

        placeInSource();

        // random offset inside the cell, subtracted from targetCenter to get the approach point
        this.targetOffset = GeometryUtils
                .randomOffsetPoint(currentTarget.size.width - size.width);

        // center of the target cell
        this.targetCenter = this.currentTarget.position;

        // turnSpeed runs from 1 to 2 with the unit speed upgrade.
        this.turnSpeed = interpolate(1, 2, Upgrade.VELUM_UNIT_SPEED);

        this.motion.reset();

        // Initial direction of movement of the unit is randomly selected
        this.turnDirection = RandomUtils.chance(0.5f) ? -1 : 1;

        // Forces the approach phase again, even if the unit was engaged before.
        this.engaged = false;
    }

    @Override
    public void update(int timeDelta) {
        // Half the cell width plus 5. For example, a cell 200 wide gives 105. This is the engage
        // radius and the orbit radius.
        this.attackRange = this.currentTarget.size.width / 2 + 5;
        this.motion.update(timeDelta);
        // Width is divided and height multiplied by the same factor, so the area stays constant. A
        // 40x40 unit at factor 1.25 becomes 32x50.
        this.size.width = this.nominalSize.width / this.motion.stretch;
        this.size.height = this.nominalSize.height * this.motion.stretch;

        // Once engaged, a prey is kept across frames. It is dropped only when its health is at
        // or below 1e-6, and is then rescanned. With no prey the unit orbits the cell.
        if (this.engaged) {
            if (this.prey != null
                    && this.prey.health <= 1e-06f) {
                this.prey = null;
            }
            if (this.prey == null) {
                this.prey = findPrey();
            }
            if (this.prey != null) {
                attackPrey(timeDelta);
            } else {
                orbit(timeDelta);
            }
        } else {
            // While approaching, the prey is used for one frame only and then cleared, so the
            // unit rescans each frame.
            this.prey = findPrey();
            if (this.prey != null) {
                attackPrey(timeDelta);
                this.prey = null;
            } else {
                steerTo(
                        this.steering.set(this.targetCenter).subtract(this.targetOffset),
                        this.turnSpeed * this.motion.speedFactor
                                * ((float) timeDelta / this.frameTime),
                        this.motion.angleOffset);
            }

            // Squared distances avoid a square root. engaged is only set back to false in
            // attachTo.
            if (this.position.distanceSquared(this.targetCenter) <= this.attackRange
                    * this.attackRange) {
                this.engaged = true;
            }
        }
    }

    /**
     * Returns a parasite unit within reach or null. A parasite in flight found in the second loop
     * wins over a unit picked from the cell.
     */
    private ParasiteUnit findPrey() {
        ParasiteUnit found = null;
        // Half the unit's own width plus 15. Reach is half the candidate's smaller side plus this,
        // so a 32-wide unit reaches a 20x30 target at 41.
        float reach = (this.size.width / 2) + 15;

        if (this.engaged) {

            // The list is cleared before filling, so the isEmpty check below reflects this call
            // only.
            collectOtherUnits(this.currentTarget, attack.owner,
                    this.candidates);
            for (int i = 0, l = this.candidates.size(); i < l; i++) {
                ParasiteUnit candidate = this.candidates.get(i);
                float radius = Math
                        .min(candidate.size.width, candidate.size.height)
                        / 2 + reach;
                // Each later match replaces the current pick with a 50% chance.
                if (candidate.health > 0
                        && this.position.distanceSquared(candidate.position) <= radius
                        * radius
                        && (found == null || RandomUtils.chance(0.5f))) {
                    found = candidate;
                }
            }
        }
        // When not engaged, the short circuit skips the isEmpty check, so what the list held
        // before has no effect.
        if (!this.engaged || candidates.isEmpty()) {
            ObjectList<Attack> sprites = attack.scene.attacks;
            for (int i = 0, l = sprites.size(); i < l; i++) {
                Attack other = sprites.get(i);
                if (other instanceof ParasiteAttack) {
                    ParasiteAttack parasite = (ParasiteAttack) other;
                    if (!parasite.hasSameOwner(attack)) {
                        ParasiteUnit target = parasite.unit;
                        if (target.health > 0) {
                            float radius = Math.min(target.size.width,
                                    target.size.height)
                                    / 2 + reach;
                            if (this.position.distanceSquared(target.position) <= radius
                                    * radius) {
                                return target;
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * Strikes the prey when in contact, otherwise closes in on it.
     */
    private void attackPrey(int deltaTime) {
        float distance = (this.size.width + Math.min(this.prey.size.width,
                this.prey.size.height)) / 2;
        float sqrDistance = this.prey.position.distanceSquared(this.position);

        // The 5 is added to the squared contact distance, not to the distance itself.
        if (sqrDistance <= distance * distance + 5) {
            // Spends one point of payload per hit until payload runs out or takeDamage returns true.
            while (this.payload > 0) {
                this.payload--;
                if (this.prey.takeDamage(1)) {
                    this.prey = null;
                    break;
                }
            }
            // The unit is removed only when payload is used up. If the prey fell first, the unit
            // keeps its remaining points.
            if (this.payload <= 0) {
                this.payload = 0;
                attack.remove(this);
            }
        } else {
            float maxSpeed = this.motion.speedFactor * turnSpeed
                    * ((float) deltaTime / this.frameTime);
            // Speed is capped at the remaining gap, so a 3 gap with a 10 cap moves 3 and does not
            // overshoot.
            float targetSpeed = (float) Math.min(Math.sqrt(sqrDistance) - distance,
                    maxSpeed);

            steerTo(this.prey.position, targetSpeed,
                    this.motion.angleOffset, false);
        }
    }

    /**
     * Circles the cell center at attackRange, in the direction chosen in attachTo.
     */
    private void orbit(int deltaTime) {
        float step = this.motion.speedFactor * turnSpeed
                * ((float) deltaTime / this.frameTime);
        // Dividing the travel distance by the radius turns it into an angle step for the orbit.
        float orbitAngle = this.targetCenter.angleTo(this.position) + step
                / this.attackRange * this.turnDirection;
        this.steering.setPolar(orbitAngle, this.attackRange).add(this.targetCenter);

        this.steerTo(this.steering, step, this.motion.angleOffset,
                false);
    }

    /**
     * Fills the given collection with the cell's units that the given owner does not own.
     */
    public void collectOtherUnits(Cell cell, Player owner,
                                  ObjectList<ParasiteUnit> result) {
        ObjectList<ParasiteUnit> units = cell.parasites;
        // Cleared first, so repeated calls do not accumulate.
        result.clear();
        for (int i = 0, l = units.size(); i < l; i++) {
            ParasiteUnit current = units.get(i);
            // Compares owners by reference.
            if(owner != current.attack.owner) {
                result.add(current);
            }
        }
    }
}
