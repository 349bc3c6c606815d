package unnamed;

/**
 * An attack from one cell on another: the pooled units sent in one launch, moving until they
 * arrive or are spent. While any unit lives, the attack is registered with the scene and listed
 * in the target's incoming attacks.
 */
public abstract class Attack implements Updatable, RenderListener {
    public GameScene scene;
    public Cell source;
    public Cell target;
    public Player owner;
    public UnitKind unitType;
    public ObjectList<Unit> units;
    private final Hit hit = new Hit();
    private Texture texture;
    private SpriteBatch batch;

    public Attack(GameScene scene, Cell source, Cell target, UnitKind unitType) {
        this.scene = scene;
        this.source = source;
        this.target = target;
        this.owner = source.owner;
        this.unitType = unitType;
        this.units = new ObjectList<>(getMaxUnits());
    }

    /**
     * The most units one launch is split into.
     */
    protected abstract int getMaxUnits();

    /**
     * Sends the source's level as units: the amount is taken from the source and shared among at
     * most getMaxUnits() units, each carrying its share as its payload.
     */
    public void launch() {
        int amount = source.getAttackAmount();
        if (amount <= 0) return;
        source.attackCell(amount, target);
        int count = Math.min(amount, getMaxUnits());
        for (int i = 0; i < count; i++) {
            Unit unit = scene.unitPool.obtain(unitType);
            unit.attachTo(this, amount / count + (i < amount % count ? 1 : 0));
            units.add(unit);
        }
        refresh();
        target.incomingAttacks.add(this);
        scene.register(this);
    }

    /**
     * Called once the launch has filled the units.
     */
    public void refresh() {
    }

    /**
     * What the units still carry.
     */
    public int getStrength() {
        int strength = 0;
        for (int i = 0, n = units.size(); i < n; i++) strength += units.get(i).getPayload();
        return strength;
    }

    /**
     * True when a unit is within the given share of the source-target distance from the target.
     */
    public boolean isWithin(float range) {
        float reach = range * source.position.distance(target.position);
        for (int i = 0, n = units.size(); i < n; i++) {
            if (units.get(i).position.distanceSquared(target.position) <= reach * reach) return true;
        }
        return false;
    }

    public boolean hasSameOwner(Attack other) {
        return owner == other.owner;
    }

    /**
     * A unit reached the target: it hits the cell with what it carries and is spent.
     */
    public void onArrival(Unit unit) {
        Hit hit = this.hit;
        hit.attacker = owner;
        hit.power = unit.getPayload();
        hit.angle = unit.angle;
        hit.angularForce = RandomUtils.randomFloat(-1, 1);
        hit.isPushEnabled = true;
        target.applyHit(hit);
        unit.playHitSound();
        remove(unit);
    }

    /**
     * The unit leaves the attack and goes back to the pool. The last one takes the attack out of
     * the scene and the target's incoming attacks.
     */
    public void remove(Unit unit) {
        if (!units.remove(unit)) return;
        scene.unitPool.free(unit);
        if (units.isEmpty()) {
            target.incomingAttacks.remove(this);
            scene.unregister(this);
        }
    }

    @Override
    public void update(int timestep) {
        for (int i = units.size() - 1; i >= 0; i--) {
            if (i < units.size()) units.get(i).update(timestep);
        }
    }

    @Override
    public void onSurfaceReady(RenderContext context) {
        texture = scene.textureCache.getTexture(unitType.getUnitName());
        batch = scene.spriteBatch;
    }

    @Override
    public void onDraw(RenderContext context) {
        for (int i = 0, n = units.size(); i < n; i++) {
            Unit unit = units.get(i);
            batch.drawRotatedQuad(texture, unit.position.x, unit.position.y, unit.size.width, unit.size.height,
                    unit.heading * 0.017453292f, owner.color);
        }
    }

    @Override
    public void onRelease() {
    }
}
