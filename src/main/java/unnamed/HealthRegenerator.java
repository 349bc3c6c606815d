package unnamed;

public class HealthRegenerator implements Updatable {

    private static final PlayerKind IDLE_STATE = PlayerKind.NPC;
    private Cell cell;
    private Upgrade ability;
    private final float baseDelay;
    private float rateFactor;
    private float delay;
    private Player lastTarget;

    public HealthRegenerator(Cell cell, Upgrade ability) {
        this.cell = cell;
        this.ability = ability;
        // A larger maxHealth gives a shorter delay and faster healing: maxHealth 300 gives 1200,
        // and 150 gives 1300.
        baseDelay = 1400 - 200 * (cell.maxHealth / 300f);
        if (cell.owner != null) {
            // Each ability level of the owner takes rateFactor off the delay.
            rateFactor = 450 / cell.scene.setup.getMaxStats().getStat(ability);
            lastTarget = cell.owner;
            refreshDelay();
        }
    }

    /**
     * Without an ability, refreshDelay does nothing and the delay stays at baseDelay.
     */
    public HealthRegenerator(Cell cell) {
        this.cell = cell;
        baseDelay = 1400 - 200 * (cell.maxHealth / 300f);
        delay = baseDelay;
    }

    @Override
    public void update(int delta) {
        Cell cell = this.cell;
        // Nothing happens while the owner is of the idle type or the cell is at full health.
        if (cell.owner == null || cell.owner.type == IDLE_STATE || cell.health >= cell.maxHealth)
            return;
        // The delay depends on the owner's ability level, so it is recomputed when the owner
        // changes.
        if (lastTarget != cell.owner) {
            refreshDelay();
            lastTarget = cell.owner;
        }
        // For example, delta 16 with delay 1200 gives about 0.013 per update.
        float progress = delta / delay;
        // An attachment from another player absorbs the amount instead of the cell's health.
        ParasiteUnit sensor = findTarget(cell);
        if (sensor != null)
            sensor.takeDamage(progress);
        else {
            cell.health += progress;
            if (cell.health > cell.maxHealth)
                cell.health = cell.maxHealth;
        }
    }

    private void refreshDelay() {
        if (ability != null)
            delay = baseDelay - rateFactor * cell.owner.upgrades.getStat(ability);
    }

    public ParasiteUnit findTarget(Cell cell) {
        ObjectList<ParasiteUnit> sensors = cell.parasites;
        Player owner = cell.owner;
        int count = sensors.size();
        for (int i = 0; i < count; i++) {
            ParasiteUnit sensor = sensors.get(i);
            if (owner != sensor.attack.owner)
                return sensor;
        }
        return null;
    }
}
