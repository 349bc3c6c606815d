package unnamed;

public class HealthRegenerator implements Updatable {

    private static final PlayerKind NEUTRAL = PlayerKind.NPC;
    private Cell cell;
    private Upgrade upgrade;
    private final float baseDelay;
    private float rateFactor;
    private float delay;
    private Player lastOwner;

    public HealthRegenerator(Cell cell, Upgrade upgrade) {
        this.cell = cell;
        this.upgrade = upgrade;
        // A larger maxHealth gives a shorter delay and faster healing: maxHealth 300 gives 1200,
        // and 150 gives 1300.
        baseDelay = 1400 - 200 * (cell.maxHealth / 300f);
        if (cell.owner != null) {
            // Each upgrade level of the owner takes rateFactor off the delay.
            rateFactor = 450 / cell.scene.setup.getMaxStats().getStat(upgrade);
            lastOwner = cell.owner;
            refreshDelay();
        }
    }

    /**
     * Without an upgrade, refreshDelay does nothing and the delay stays at baseDelay.
     */
    public HealthRegenerator(Cell cell) {
        this.cell = cell;
        baseDelay = 1400 - 200 * (cell.maxHealth / 300f);
        delay = baseDelay;
    }

    @Override
    public void update(int delta) {
        Cell cell = this.cell;
        // Nothing happens while the owner is neutral (an NPC) or the cell is at full health.
        if (cell.owner == null || cell.owner.type == NEUTRAL || cell.health >= cell.maxHealth)
            return;
        // The delay depends on the owner's upgrade level, so it is recomputed when the owner
        // changes.
        if (lastOwner != cell.owner) {
            refreshDelay();
            lastOwner = cell.owner;
        }
        // For example, delta 16 with delay 1200 gives about 0.013 per update.
        float progress = delta / delay;
        // A parasite of another player absorbs the amount instead of the cell's health.
        ParasiteUnit parasite = findForeignParasite(cell);
        if (parasite != null)
            parasite.takeDamage(progress);
        else {
            cell.health += progress;
            if (cell.health > cell.maxHealth)
                cell.health = cell.maxHealth;
        }
    }

    private void refreshDelay() {
        if (upgrade != null)
            delay = baseDelay - rateFactor * cell.owner.upgrades.getStat(upgrade);
    }

    public ParasiteUnit findForeignParasite(Cell cell) {
        ObjectList<ParasiteUnit> parasites = cell.parasites;
        Player owner = cell.owner;
        int count = parasites.size();
        for (int i = 0; i < count; i++) {
            ParasiteUnit parasite = parasites.get(i);
            if (owner != parasite.attack.owner)
                return parasite;
        }
        return null;
    }
}
