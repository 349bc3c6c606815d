package unnamed;

public abstract class Player {
    public World world;
    public GameList<Entity> children;
    public GameColor position;
    public PlayerProfile owner;
    public PlayerKind type;

    public Player(GameColor position, PlayerProfile owner, PlayerKind type) {
        this.position = position;
        this.owner = owner;
        this.type = type;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    /**
     * True when any OwnedBody in world.sprites is owned by this player. setWorld must have been
     * called first.
     */
    protected boolean isHosted() {
        GameList<Body> bodies = world.sprites;
        int n = bodies.size();

        for (int i = 0; i < n; i++) {
            Body body = bodies.get(i);

            if (body instanceof OwnedBody) {
                if (((OwnedBody) body).owner == this) {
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
}
