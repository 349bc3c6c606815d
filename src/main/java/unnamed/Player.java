package unnamed;

public abstract class Player {
    public GameScene world;
    public ObjectList<Cell> children;
    public RgbaColor position;
    public Stats owner;
    public PlayerKind type;

    public Player(RgbaColor position, Stats owner, PlayerKind type) {
        this.position = position;
        this.owner = owner;
        this.type = type;
    }

    public void setWorld(GameScene world) {
        this.world = world;
    }

    /**
     * True when any OwnedBody in world.sprites is owned by this player. setWorld must have been
     * called first.
     */
    protected boolean isHosted() {
        ObjectList<Attack> bodies = world.sprites;
        int n = bodies.size();

        for (int i = 0; i < n; i++) {
            Attack body = bodies.get(i);

            if (body instanceof Attack) {
                if (((Attack) body).owner == this) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean canAct() {
        // A player with no children, or one that owns a body in the world, cannot act.
        return children.isNotEmpty() && !isHosted();
    }

    /**
     * Out of the battle: no cells left and no attack of its own under way.
     */
    public boolean isFinished() {
        return !canAct() && !isHosted();
    }
}
