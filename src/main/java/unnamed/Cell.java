package unnamed;

public abstract class Cell implements Updatable, RenderListener {

    public boolean targeted = false;
    public boolean selected = false;
    public Species type;
    public int maxHealth;
    public float health;
    public Dimension size;
    public int minSize;
    public Point position;
    public PhysicsBody body;
    public GameScene scene;
    public EntityRenderer renderer;
    public Player owner;
    public float rotation;
    public ObjectList<ParasiteUnit> parasites;
    public ObjectList<Attack> incomingAttacks;
    protected ObjectList<Updatable> updaters;
    public long lastHitTime;
    private ColorAnimation colorAnimation;
    private SizeAnimation sizeAnimation;

    public Cell(Species type) {
        this.type = type;
        size = new Dimension();
        parasites = new ObjectList<>();
        incomingAttacks = new ObjectList<>();
        updaters = new ObjectList<>(5);
        lastHitTime = 0;
    }

    public void init() {
        // For example, maxHealth 300 gives 160 and maxHealth 150 gives 80.
        minSize = maxHealth * 160 / 300;
        size.width = size.height = getTargetSize();
        rotation = RandomUtils.nextInt(360);

        // Each call adds another HealthDecay, so init must run only once or the cell updates twice
        // per tick.
        updaters.add(new HealthDecay(this));
        renderer = new EntityRenderer(this);
    }

    public void attachBody(CollisionSolver physics) {
        body = physics.addBody(this);
    }

    public void setScene(GameScene scene) {
        this.scene = scene;
    }

    public int getTargetSize() {
        // For example, health 150 gives 80; the result never goes below minSize.
        int size = (int) (160f * health / 300f);
        return  minSize > size ? minSize : size;
    }

    @Override
    public void update(int delta) {
        // Updaters run in insertion order; the count is read once, so updaters added during the
        // loop first run on the next update.
        ObjectList<Updatable> updaters = this.updaters;
        int count = updaters.size();
        for (int i = 0; i < count; i++)
            updaters.get(i).update(delta);
    }

    @Override
    public void onDraw(RenderContext context) {
        renderer.onDraw(context);
    }

    @Override
    public void onSurfaceReady(RenderContext context) {
        renderer.onSurfaceReady(context);
    }

    @Override
    public void onRelease() {
        renderer.onRelease();
    }

    public float getMass() {
        // Returns the larger of health and maxHealth.
        return health < maxHealth ? maxHealth : health;
    }

    public abstract Attack createAttack(Cell target);

    public abstract UnitKind getUnitKind();

    public boolean applyHit(Hit hit) {
        lastHitTime = System.currentTimeMillis();
        float oldHealth = health;
        boolean ownerChanged = false;
        // A hit from the current owner heals the cell, capped at 300.
        if (owner == hit.attacker) {
            // increase health if cell's owner is same
            health += hit.power;
            health = health > 300f ? 300f : health;
        } else {
            // decrease health for another owner
            health -= hit.power;
            // switch owner
            if (health < 0) {
                // This runs before owner is reassigned because it reads the old owner's
                // color.
                animateColor(owner.color.toRgba(), hit.attacker.color.toRgba(), 150);
                // The overshoot becomes the new owner's health: health 10 hit by power 25 goes to
                // -15, then 15.
                health = -health;
                // The cell moves from the old owner's cells to the new owner's.
                owner.cells.remove(this);
                owner = hit.attacker;
                owner.cells.add(this);
                ownerChanged = true;
            }
        }
        if (health > maxHealth) {
            float delta = getTargetSize() - size.width;
            animateSize(delta, delta, 200);
        }
        if (hit.isPushEnabled) {
            // The push scales with the room left below 300 before the hit: oldHealth 150 and power
            // 20 give 10.
            float repulsion = hit.power * (1 - oldHealth / 300f);
            body.velocity.addPolar(hit.angle, repulsion);
            body.angularVelocity += hit.angularForce * repulsion;
        }
        return ownerChanged;
    }

    public void attackCell(int amount, Cell target) {
        health -= amount;
        // The cell shrinks only if its health was above maxHealth before the attack.
        if (health + amount > maxHealth) {
            float delta = size.width - getTargetSize();
            animateSize(-delta, -delta, 300);
        }
        float angle = position.angleTo(target.position);
        // Unlike applyHit, the push here uses health after the damage.
        float repulsion = amount * (1 - health / 300f);
        body.velocity.addPolar(angle, repulsion);
        scene.sounds.play(EventTrigger.CELL_ON_ATTACK);
    }

    public void animateColor(int start, int end, int duration) {
        // Each animator is created lazily and registered in updaters once; later calls only restart
        // it.
        if (colorAnimation == null) {
            colorAnimation = new ColorAnimation(this);
            updaters.add(colorAnimation);
        }
        colorAnimation.start(start, end, duration);
    }

    public void animateSize(float deltaWidth, float deltaHeight, int duration) {
        if (sizeAnimation == null) {
            sizeAnimation = new SizeAnimation(this);
            updaters.add(sizeAnimation);
        }
        sizeAnimation.start(deltaWidth, deltaHeight, duration);
    }

    public int getAttackAmount() {
        int value = (int) health;
        // For example, health 5 or less gives 0, 7 gives 2, 9 gives 4, 10 gives 5 and 12 gives 6.
        return value > 5 ? value < 10 ? value - 5 : value >> 1 : 0;
    }
}
