/*
 * A moving unit that is bound to one Attack and reused from one attack to the next. attachTo
 * rebinds it and resets its motion, placeInSource puts it inside the source cell facing the
 * target, and subclasses call steerTo at each step to turn and move it. The nearby list, the
 * avoidance list and the two timers carry over between steerTo calls, so avoidance made in one
 * step affects the next. angle is in radians and heading in degrees.
 */
package unnamed;

public abstract class Unit implements Updatable {
    /**
     * Cells found by the last scan, refreshed at most once a second by steerTo.
     */
    private ObjectList<Cell> nearby;
    private Vector stepVector;
    private Vector toCell;
    private ObjectList<Cell> avoidList;
    /**
     * Both times are System.currentTimeMillis values; 0 after attachTo makes the next steerTo scan
     * and check at once.
     */
    private long lastAvoidTime;
    private long lastScanTime;
    private boolean avoiding;
    private Vector push;
    protected Cell[] allCells;
    protected Cell currentTarget;
    public Attack attack;
    public UnitKind type;
    public Point position;
    public Dimension size;
    public float angle;
    public float heading;
    public float speed;
    protected Dimension nominalSize;
    protected int payload;
    protected int frameTime;
    /**
     * steerTo turns by at most turnSpeed * 0.07 radians per call.
     */
    protected float turnSpeed;

    public Unit(UnitKind type) {
        this.push = new Vector();
        this.type = type;
        this.position = new Point();
        this.size = new Dimension();
        this.nearby = new ObjectList(20);
        this.stepVector = new Vector();
        this.toCell = new Vector();
        this.avoidList = new ObjectList(5);
    }

    /**
     * Rebinds the unit for reuse with a new attack, resetting motion and timers and restoring size
     * from nominalSize. allCells is fetched from the level only on the first attach.
     */
    public void attachTo(Attack attack, int payload) {
        this.attack = attack;
        this.payload = payload;
        this.angle = 0.0F;
        this.speed = 0.0F;
        this.lastAvoidTime = 0L;
        this.lastScanTime = 0L;
        this.avoiding = false;
        this.currentTarget = attack.target;
        this.size.assign(this.nominalSize);
        // A reused unit keeps the cell array of the level it was first attached in.
        if (this.allCells == null) {
            this.allCells = attack.scene.setup.getCells();
        }

    }

    public int getPayload() {
        return this.payload;
    }

    protected void placeInSource() {
        this.position.set(this.attack.source.position);
        // The offset is computed from the source width less the unit width.
        this.position.add(GeometryUtils.randomOffsetPoint(this.attack.source.size.width - this.size.width));
        this.angle = this.position.angleTo(this.currentTarget.position);
        // 57.295776 is 180 / pi, so an angle of pi / 2 gives a heading of 90.
        this.heading = this.angle * 57.295776F;
    }

    protected float interpolate(float min, float max, Upgrade upgrade) {
        float level = this.attack.owner.upgrades.getStat(upgrade);
        float maxLevel = this.attack.scene.setup.getMaxStats().getStat(upgrade);
        // Linear map from the owner's upgrade level onto min..max; for example, level 1 of a
        // maximum of 4 with min 2 and max 6 gives 1 / 4 * 4 + 2 = 3.
        return level / maxLevel * (max - min) + min;
    }

    // collects the cells within 320 units, apart from the target and the source
    private void scanNearby() {
        Cell[] cells = this.allCells;
        ObjectList<Cell> nearby = this.nearby;
        Cell target = this.currentTarget;
        Cell source = this.attack.source;
        Point pos = this.position;
        nearby.clear();
        int length = cells.length;

        for(int i = 0; i < length; ++i) {
            Cell cell = cells[i];
            // 102400 is 320 squared, so squared distances avoid a square root.
            if (cell != target && cell != source && pos.distanceSquared(cell.position) <= 102400.0F) {
                nearby.add(cell);
            }
        }

    }

    protected void steerTo(Point target, float speed, float offset) {
        this.steerTo(target, speed, offset, true);
    }

    /**
     * Turns toward pos, limited by turnSpeed, optionally bending around nearby cells, then moves
     * speed along the result. Nearby cells are rescanned at most once a second. While avoiding,
     * the check runs on every call; otherwise it waits 150 ms after the last avoidance.
     */
    protected void steerTo(Point pos, float speed, float offset, boolean avoid) {
        int i;
        int count;
        Cell cell;
        float direction = this.position.angleTo(pos);
        boolean hit = false;
        float halfWidth = 0.0F;
        float margin = 0.0F;
        float reach = 0.0F;
        float distance = 0.0F;
        if (avoid) {
            long now = System.currentTimeMillis();
            if (now > this.lastScanTime + 1000L) {
                this.lastScanTime = now;
                this.scanNearby();
            }

            // hit first means "check avoidance this step" and is cleared at once, to mean "a cell
            // was avoided".
            if (this.avoiding || now > this.lastAvoidTime + 150L) {
                hit = true;
            }

            if (hit) {
                hit = false;
                this.stepVector.setPolar(direction, speed);
                halfWidth = this.size.width / 2.0F;
                margin = Math.max(halfWidth, 15.0F);
                // For a unit 20 wide: halfWidth 10, margin max(10, 15) = 15, reach 25 + speed.
                reach = halfWidth + margin + speed;
                this.avoidList.clear();
                count = this.nearby.size();

                for(i = 0; i < count; ++i) {
                    cell = this.nearby.get(i);
                    this.toCell.set(cell.position.x - this.position.x, cell.position.y - this.position.y);
                    distance = this.toCell.getLength();
                    float radius = cell.size.width / 2.0F;
                    // A cell counts only when it is within reach and its distance to the
                    // path from position to pos is within radius plus margin.
                    if (!(distance > radius + reach) && !(GeometryUtils.distanceToSegment(pos, this.position, cell.position) > radius + margin)) {
                        // turn away from the cell on the side it lies on
                        float side = this.stepVector.cross(this.toCell);
                        // The turn grows as the cell gets closer; radius 40, halfWidth 10, margin
                        // 15 at distance 130 gives 65 / 130 = 0.5 radians. Each blocking cell adds
                        // its own turn.
                        direction += (side >= 0.0F ? -1.0F : 1.0F) * ((radius + halfWidth + margin) / distance);
                        if (direction < 0.0F) {
                            direction += 6.2831855F;
                        }

                        hit = true;
                        this.lastAvoidTime = now;
                        this.avoidList.add(cell);
                    }
                }

                this.avoiding = hit;
                // Cells are pushed only when two or more block the path together.
                if (hit && this.avoidList.size() > 1) {
                    this.pushCellsAside();
                }
            }
        }

        byte turn = (byte)(direction > this.angle ? 1 : -1);
        float diff = Math.abs(direction - this.angle);
        // Takes the shorter way round; with angle 0.2 and direction 6.1, diff 5.9 exceeds pi, so
        // the unit turns negative by 6.283 - 5.9 = 0.383.
        if (diff > 3.1415927F) {
            turn = (byte)(this.angle > direction ? 1 : -1);
            diff = 6.2831855F - diff;
        }

        // limit the turn per step
        float maxTurn = this.turnSpeed * 0.07F;
        // Within maxTurn the unit snaps straight to the wanted direction.
        if (diff > maxTurn) {
            direction = this.angle + maxTurn * turn;
            if (direction < 0.0F) {
                direction += 6.2831855F;
            }
        }

        this.angle = direction;
        this.speed = speed;
        if (!hit) {
            // The offset bends only this step's movement and heading; angle stays unbent, and no
            // offset applies while avoiding.
            direction += offset;
        }

        this.position.moveAlongAngle(direction, speed);
        this.heading = direction * 57.295776F;
    }

    // pushes the cells that overlap the unit out of its way
    private void pushCellsAside() {
        float halfHeight = this.size.height / 2.0F;
        Vector vector = this.push;
        int count = this.avoidList.size();

        for(int i = 0; i < count; ++i) {
            Cell cell = this.avoidList.get(i);
            float radius = cell.size.width / 2.0F;
            float minDistance = halfHeight + radius;
            vector.set(cell.position.x - this.position.x, cell.position.y - this.position.y);
            float distance = vector.getLength();
            if (distance <= minDistance) {
                // The push has length (minDistance - distance) / distance; minDistance 50 at
                // distance 40 adds 0.25 to the cell's velocity.
                vector.normalize().scale((minDistance - distance) / distance);
                cell.body.velocity.add(vector);
            }
        }

    }

    public void playHitSound() {
        // Plays on about half of the hits.
        if (RandomUtils.chance(0.5F)) {
            this.attack.scene.sounds.play(EventTrigger.UNIT_VIRUS_ON_PENETRATION);
        }

    }

    public boolean isNearTarget() {
        int diameter = (int)this.currentTarget.size.width;
        // Near means within one full diameter of the target centre, truncated to int: width 60.8
        // counts up to 60 units.
        return this.position.distanceSquared(this.currentTarget.position) <= diameter * diameter;
    }
}
