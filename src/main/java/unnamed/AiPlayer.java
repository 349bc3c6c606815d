/*
 * Base for computer players. execute builds per-level caches: the cell array, the species in play,
 * and per-species lists for this player's and other owners' cells. On each tick, update asks every
 * behavior whether it needs fresh data. If any does, update rebuilds the ownership lists and cell
 * scores once, then lets every behavior update unless the player has finished. Subclasses add
 * their behaviors in spawnBehaviors and read the shared public lists, maps and scores.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class AiPlayer extends BotPlayer {
    /**
     * Share of the source-to-target distance handed to Attack.isWithin. Only virus attacks with a
     * unit that close to the target affect a cell's score.
     */
    private final float range;
    protected final ObjectList<Behavior> behaviors;
    public Cell[] allCells;
    public Species[] types;
    public ObjectList<Cell> otherCells;
    public Map<Species, ObjectList<Cell>> otherCellsByType;
    public Map<Species, ObjectList<Cell>> ownCellsByType;
    public Map<Cell, Float> cellScores;

    public AiPlayer(RgbaColor color, Stats stats, Map<String, Object> params, float range) {
        super(color, stats, params);
        this.behaviors = new ObjectList(5);
        this.range = range;
    }

    /**
     * Must run before update, because refreshCells and computeScores read the arrays, lists and
     * maps built here.
     */
    @Override
    public void execute() {
        this.allCells = this.scene.setup.getCells();
        this.types = this.scene.setup.getCellTypes();
        Species[] allTypes = Species.values();
        this.otherCells = new ObjectList(this.allCells.length);
        this.otherCellsByType = new HashMap(allTypes.length);
        this.ownCellsByType = new HashMap(allTypes.length);
        int count = allTypes.length;

        int i;
        Species type;
        for(i = 0; i < count; ++i) {
            type = allTypes[i];
            // only the cell types present in the level get room for the cells
            int n = ArrayUtils.contains(this.types, type) ? this.allCells.length : 0;
            // Every Species gets an entry, with zero capacity when it is absent from the level.
            // This means a lookup by any species finds a list.
            this.otherCellsByType.put(type, new ObjectList(n));
            this.ownCellsByType.put(type, new ObjectList(n));
        }

        this.cellScores = new HashMap(this.allCells.length);
        this.spawnBehaviors();
    }

    @Override
    public void update(int tick) {
        ObjectList<Behavior> behaviors = this.behaviors;
        int i = 0;

        int count;
        // The loop stops at the first behavior asking for a refresh. Cells and scores are
        // therefore rebuilt at most once per tick, however many behaviors ask.
        for(count = behaviors.size(); i < count; ++i) {
            if (behaviors.get(i).needsRefresh(tick)) {
                this.refreshCells();
                this.computeScores();
                break;
            }
        }

        // Once finished, the scene is told and no behavior updates this tick.
        if (this.isFinished()) {
            this.scene.onPlayerFinished(this);
        } else {
            count = behaviors.size();

            for(i = 0; i < count; ++i) {
                behaviors.get(i).update(tick);
            }

        }
    }

    /**
     * Splits the level's cells by owner. Other owners' cells go to otherCells and otherCellsByType,
     * and this player's cells go only to ownCellsByType. Lists are cleared and reused, not
     * reallocated.
     */
    private void refreshCells() {
        Species[] types = this.types;
        int length = types.length;
        Cell[] allCells = this.allCells;
        ObjectList<Cell> otherCells = this.otherCells;
        Map<Species, ObjectList<Cell>> otherCellsByType = this.otherCellsByType;
        Map<Species, ObjectList<Cell>> ownCellsByType = this.ownCellsByType;
        otherCells.clear();

        for(int i = 0; i < length; ++i) {
            Species type = types[i];
            otherCellsByType.get(type).clear();
            ownCellsByType.get(type).clear();
        }

        length = allCells.length;

        for(int i = 0; i < length; ++i) {
            Cell cell = allCells[i];
            if (this != cell.owner) {
                otherCells.add(cell);
                otherCellsByType.get(cell.type).add(cell);
            } else {
                ownCellsByType.get(cell.type).add(cell);
            }
        }

    }

    private void computeScores() {
        Cell[] allCells = this.allCells;
        int length = allCells.length;
        UnitKind virus = UnitKind.VIRUS;

        for(int j = 0; j < length; ++j) {
            Cell cell = allCells[j];
            ObjectList<Attack> effects = cell.incomingAttacks;
            // Score starts at the cell's health. For example, health 10 with an in-range virus
            // attack of strength 4 from the owner and one of strength 6 from someone else gives 10
            // + 4 - 6 = 8.
            float score = cell.health;
            int i = 0;

            for(int s = effects.size(); i < s; ++i) {
                Attack e = effects.get(i);
                if (e.unitType == virus && e.isWithin(this.range)) {
                    // virus attacks by the cell's owner add to its score, others subtract
                    int strength = e.getStrength();
                    score += cell.owner == e.owner ? strength : -strength;
                }
            }

            // Keys are the same cell objects on every pass, so each call replaces the previous
            // score instead of growing the map.
            this.cellScores.put(cell, score);
        }

    }

    protected abstract void spawnBehaviors();
}
