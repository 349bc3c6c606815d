package unnamed;

// Velum
public class Velum extends Unit {

    /**
     * Per-frame scratch vector reused for steering targets, so update does not allocate.
     */
    private Point steering = new Point();
    private Point heading2;
    private float attackRange;

    private boolean engaged;
    private int turnDirection;
    private Point origin;

    private ParasiteUnit target;
    private PositionedObject movementConfig;
    private ObjectList<ParasiteUnit> candidates = new ObjectList<>();

    public Velum() {
        super(UnitKind.VELUM);
        // Speeds are scaled by timeDelta / sensorIndex, so a 30 ms frame gives a factor of 1 and a
        // 60 ms frame gives 2.
        this.sensorIndex = 30;
        this.clock = GameConstants.velumUnitSize;
        // Each unit gets its own sense range between 700 and 1000, so units of one wave do not all
        // react alike.
        int enemySenseRange = RandomUtils.randomInt(700, 1000);
        this.movementConfig = new Oscillator(0.35f, enemySenseRange, 400, 0.7f, 1.0f);
        this.movementConfig.update();
    }

    /**
     * Prepares the approach for a new destination. Every field set here is reset, so a reused unit
     * starts over.
     */
    @Override
    public void attachTo(Projectile destination, int slotIndex) {
        super.attachTo(destination, slotIndex);

        updateTargetPosition();

        // random offset inside the cell, subtracted from the origin to get the approach point
        this.heading2 = GeometryUtils
                .randomOffsetPoint(currentTarget.size.width - size.width);

        // center of the target cell
        this.origin = this.currentTarget.position;

        // turnSpeed runs from 1 to 2 with the unit speed upgrade.
        this.turnSpeed = interpolate(1, 2, Upgrade.VELUM_UNIT_SPEED);

        this.movementConfig.update();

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
        this.movementConfig.update(timeDelta);
        // Width is divided and height multiplied by the same factor, so the area stays constant. A
        // 40x40 unit at factor 1.25 becomes 32x50.
        this.size.width = this.clock.width / this.movementConfig.x;
        this.size.height = this.clock.height * this.movementConfig.x;

        // Once engaged, a target is kept across frames. It is dropped only when its health is at
        // or below 1e-6, and is then rescanned. With no target the unit orbits the cell.
        if (this.engaged) {
            if (this.target != null
                    && this.target.health <= 1e-06f) {
                this.target = null;
            }
            if (this.target == null) {
                this.target = scanNearby();
            }
            if (this.target != null) {
                attackTarget(timeDelta);
            } else {
                wander(timeDelta);
            }
        } else {
            // While approaching, the target is used for one frame only and then cleared, so the
            // unit rescans each frame.
            this.target = scanNearby();
            if (this.target != null) {
                attackTarget(timeDelta);
                this.target = null;
            } else {
                steerTo(
                        this.steering.set(this.origin).subtract(this.heading2),
                        this.turnSpeed * this.movementConfig.z
                                * ((float) timeDelta / this.sensorIndex),
                        this.movementConfig.y);
            }

            // Squared distances avoid a square root. engaged is only set back to false in
            // attachTo.
            if (this.position.distanceSquared(this.origin) <= this.attackRange
                    * this.attackRange) {
                this.engaged = true;
            }
        }
    }

    /**
     * Returns an organism within reach or null. A parasite's target found in the second loop wins
     * over a unit picked from the cell.
     */
    private ParasiteUnit scanNearby() {
        ParasiteUnit found = null;
        // Half the unit's own width plus 15. Reach is half the candidate's smaller side plus this,
        // so a 32-wide unit reaches a 20x30 target at 41.
        float siegeRange = (this.size.width / 2) + 15;

        if (this.engaged) {

            // The list is cleared before filling, so the isEmpty check below reflects this call
            // only.
            collectOtherUnits(this.currentTarget, attack.owner,
                    this.candidates);
            for (int i = 0, l = this.candidates.size(); i < l; i++) {
                ParasiteUnit candidate = this.candidates.get(i);
                float radius = Math
                        .min(candidate.size.width, candidate.size.height)
                        / 2 + siegeRange;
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
            ObjectList<Projectile> sprites = attack.game.attacks;
            for (int i = 0, l = sprites.size(); i < l; i++) {
                Projectile DNA = sprites.get(i);
                if (DNA instanceof Parasite) {
                    Parasite parasite = (Parasite) DNA;
                    if (!parasite.isLinkedTo(attack)) {
                        ParasiteUnit target = parasite.target;
                        if (target.health > 0) {
                            float radius = Math.min(target.size.width,
                                    target.size.height)
                                    / 2 + siegeRange;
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
     * Strikes the target when in contact, otherwise closes in on it.
     */
    private void attackTarget(int deltaTime) {
        float distance = (this.size.width + Math.min(this.target.size.width,
                this.target.size.height)) / 2;
        float sqrDistance = this.target.position.distanceSquared(this.position);

        // The 5 is added to the squared contact distance, not to the distance itself.
        if (sqrDistance <= distance * distance + 5) {
            // Spends one point of index per hit until index runs out or takeDamage returns true.
            while (this.index > 0) {
                this.index--;
                if (this.target.takeDamage(1)) {
                    this.target = null;
                    break;
                }
            }
            // The unit is removed only when index is used up. If the target fell first, the unit
            // keeps its remaining points.
            if (this.index <= 0) {
                this.index = 0;
                attack.remove(this);
            }
        } else {
            float maxSpeed = this.movementConfig.z * turnSpeed
                    * ((float) deltaTime / this.sensorIndex);
            // Speed is capped at the remaining gap, so a 3 gap with a 10 cap moves 3 and does not
            // overshoot.
            float targetSpeed = (float) Math.min(Math.sqrt(sqrDistance) - distance,
                    maxSpeed);

            steerTo(this.target.position, targetSpeed,
                    this.movementConfig.y, false);
        }
    }

    /**
     * Circles the cell center at attackRange, in the direction chosen in attachTo.
     */
    private void wander(int deltaTime) {
        float rotation = this.movementConfig.z * turnSpeed
                * ((float) deltaTime / this.sensorIndex);
        // Dividing the travel distance by the radius turns it into an angle step for the orbit.
        float newRotation = this.origin.angleTo(this.position) + rotation
                / this.attackRange * this.turnDirection;
        this.steering.setPolar(newRotation, this.attackRange).add(this.origin);

        this.steerTo(this.steering, rotation, this.movementConfig.y,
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
