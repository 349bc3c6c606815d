package unnamed;

public abstract class Player {
    public GameScene scene;
    public ObjectList<Cell> cells;
    public RgbaColor color;
    public Stats upgrades;
    public PlayerKind type;

    public Player(RgbaColor color, Stats upgrades, PlayerKind type) {
        this.color = color;
        this.upgrades = upgrades;
        this.type = type;
    }

    public void setScene(GameScene scene) {
        this.scene = scene;
    }

    /**
     * True when any attack in scene.attacks is owned by this player. setScene must have been
     * called first.
     */
    protected boolean hasAttacksInFlight() {
        ObjectList<Attack> attacks = scene.attacks;
        int n = attacks.size();

        for (int i = 0; i < n; i++) {
            Attack attack = attacks.get(i);

            if (attack instanceof Attack) {
                if (attack.owner == this) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean canAct() {
        // A player with no cells, or one that owns an attack in the scene, cannot act.
        return cells.isNotEmpty() && !hasAttacksInFlight();
    }

    /**
     * Out of the battle: no cells left and no attack of its own under way.
     */
    public boolean isFinished() {
        return !canAct() && !hasAttacksInFlight();
    }
}
