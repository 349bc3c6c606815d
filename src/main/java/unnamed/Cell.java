package unnamed;

public abstract class Cell implements Updatable, CellListener {

    public boolean dead = false;
    public boolean locked = false;
    public Species type;
    public int maxHealth;
    public float health;
    public Dimension stats;
    public int minSize;
    public Vector2 rangeBonus;
    public PhysicsBody renderer;
    public GameScene owner;
    public EntityRenderer behavior;
    public Player parasiteOwner;
    public float scale;
    public ObjectList<ParasiteUnit> actions;
    public ObjectList<Attack> effects;
    protected ObjectList<Updatable> timers;
    public long lastUpdate;
    private ColorAnimation attackAnimation;
    private MoveAnimation growAnimation;

    public Cell(Species type) {
        this.type = type;
        stats = new Dimension();
        actions = new ObjectList<>();
        effects = new ObjectList<>();
        timers = new ObjectList<>(5);
        lastUpdate = 0;
    }

    public void init() {
        // For example, maxHealth 300 gives 160 and maxHealth 150 gives 80.
        minSize = maxHealth * 160 / 300;
        stats.width = stats.height = getMinSize();
        scale = RandomUtils.nextInt(360);

        // Each call adds another CellUpdater, so init must run only once or the cell updates twice
        // per tick.
        timers.add(new Wobbler(this));
        behavior = new EntityRenderer(this);
    }

    public void attachRenderer(CollisionSolver physics) {
        renderer = physics.addBody(this);
    }

    public void setOwner(GameScene participant) {
        owner = participant;
    }

    public int getMinSize() {
        // For example, health 150 gives 80; the result never goes below minSize.
        int size = (int) (160f * health / 300f);
        return  minSize > size ? minSize : size;
    }

    @Override
    public void update(int delta) {
        // Timers run in insertion order; the count is read once, so timers added during the loop
        // first run on the next update.
        ObjectList<Updatable> timers = this.timers;
        int count = timers.size();
        for (int i = 0; i < count; i++)
            timers.get(i).update(delta);
    }

    @Override
    public void onCellAdded(RenderContext cell) {
        behavior.onCellAdded(cell);
    }

    @Override
    public void onCellRemoved(RenderContext cell) {
        behavior.onCellRemoved(cell);
    }

    @Override
    public void onClear() {
        behavior.onClear();
    }

    public float getRoundedHealth() {
        // Returns the larger of health and maxHealth.
        return health < maxHealth ? maxHealth : health;
    }

    public abstract Attack createEffect(Cell cell);

    public abstract UnitKind createGroup();

    public boolean applyHit(Hit hit) {
        lastUpdate = System.currentTimeMillis();
        float oldHealth = health;
        boolean ownerChanged = false;
        // A hit from the current owner heals the cell, capped at 300.
        if (parasiteOwner == hit.attacker) {
            // increase health if cell's owner is same
            health += hit.power;
            health = health > 300f ? 300f : health;
        } else {
            // decrease health for another owner
            health -= hit.power;
            // switch owner
            if (health < 0) {
                // This runs before parasiteOwner is reassigned because it reads the old owner's
                // position.
                animateAt(parasiteOwner.position.toRgba(), hit.attacker.position.toRgba(), 150);
                // The overshoot becomes the new owner's health: health 10 hit by power 25 goes to
                // -15, then 15.
                health = -health;
                // The cell moves from the old owner's children to the new owner's.
                parasiteOwner.children.remove(this);
                parasiteOwner = hit.attacker;
                parasiteOwner.children.add(this);
                ownerChanged = true;
            }
        }
        if (health > maxHealth) {
            float delta = getMinSize() - stats.width;
            animateMove(delta, delta, 200);
        }
        if (hit.isPushEnabled) {
            // The push scales with the room left below 300 before the hit: oldHealth 150 and power
            // 20 give 10.
            float repulsion = hit.power * (1 - oldHealth / 300f);
            renderer.velocity.addPolar(hit.angle, repulsion);
            renderer.angularVelocity += hit.angularForce * repulsion;
        }
        return ownerChanged;
    }

    public void attackCell(int value, Cell cell) {
        health -= value;
        // The cell shrinks only if its health was above maxHealth before the attack.
        if (health + value > maxHealth) {
            float delta = stats.width - getMinSize();
            animateMove(-delta, -delta, 300);
        }
        float angle = rangeBonus.angleTo(cell.rangeBonus);
        // Unlike applyHit, the push here uses health after the damage.
        float repulsion = value * (1 - health / 300f);
        renderer.velocity.addPolar(angle, repulsion);
        owner.sceneManager.play(EventTrigger.CELL_ON_ATTACK);
    }

    public void animateAt(int start, int end, int duration) {
        // Each animator is created lazily and registered in timers once; later calls only restart
        // it.
        if (attackAnimation == null) {
            attackAnimation = new ColorAnimation(this);
            timers.add(attackAnimation);
        }
        attackAnimation.start(start, end, duration);
    }

    public void animateMove(float start, float end, int duration) {
        if (growAnimation == null) {
            growAnimation = new MoveAnimation(this);
            timers.add(growAnimation);
        }
        growAnimation.start(start, end, duration);
    }

    public int getLevel() {
        int value = (int) health;
        // For example, health 5 or less gives 0, 7 gives 2, 9 gives 4, 10 gives 5 and 12 gives 6.
        return value > 5 ? value < 10 ? value - 5 : value >> 1 : 0;
    }
}
