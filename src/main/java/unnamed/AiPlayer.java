package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for computer players. Each update it rebuilds the per-type cell lists and scores when
 * any behavior asks, then updates every behavior. Subclasses add their behaviors in
 * spawnBehaviors.
 */
public abstract class AiPlayer extends BotPlayer {
    private final float range;
    protected final ObjectList<Behavior> behaviors;
    public Cell[] units;
    public Species[] types;
    public ObjectList<Cell> allUnits;
    public Map<Species, ObjectList<Cell>> unitsByType;
    public Map<Species, ObjectList<Cell>> ownUnitsByType;
    public Map<Cell, Float> unitScores;

    /**
     * The range is used only when scoring, as the limit passed to isWithin for virus attacks.
     */
    public AiPlayer(RgbaColor color, Stats scores, Map<String, Object> params, float range) {
        super(color, scores, params);
        this.behaviors = new ObjectList(5);
        this.range = range;
    }

    /**
     * Must run before update, because refreshUnits and computeScores read the arrays, lists and
     * maps built here.
     */
    @Override
    public void execute() {
        this.units = this.scene.setup.getCells();
        this.types = this.scene.setup.getCellTypes();
        Species[] entityClasses = Species.values();
        this.allUnits = new ObjectList(this.units.length);
        // Both maps get a list for every enum value, so get(type) never returns null for any cell
        // type.
        this.unitsByType = new HashMap(entityClasses.length);
        this.ownUnitsByType = new HashMap(entityClasses.length);
        int count = entityClasses.length;

        int i;
        Species type;
        for(i = 0; i < count; ++i) {
            type = entityClasses[i];
            // only the cell types present in the level get room for the units
            int n = ArrayUtils.contains(this.types, type) ? this.units.length : 0;
            this.unitsByType.put(type, new ObjectList(n));
            this.ownUnitsByType.put(type, new ObjectList(n));
        }

        this.unitScores = new HashMap(this.units.length);
        // Runs last, after the lists and maps exist, so subclasses can read them while adding
        // behaviors.
        this.spawnBehaviors();
    }

    @Override
    public void update(int tick) {
        ObjectList<Behavior> behaviors = this.behaviors;
        int i = 0;

        int count;
        // Refreshes at most once per tick: the first behavior that needs it triggers the refresh,
        // and the rest share the rebuilt data.
        for(count = behaviors.size(); i < count; ++i) {
            if (behaviors.get(i).needsRefresh(tick)) {
                this.refreshUnits();
                this.computeScores();
                break;
            }
        }

        // A finished player is reported to the game, and its behaviors are not updated on that
        // tick.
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
     * Splits the level's cells by owner. Other owners' cells go to allUnits and unitsByType, and
     * this player's cells go only to ownUnitsByType. Lists are cleared and reused, not
     * reallocated.
     */
    private void refreshUnits() {
        Species[] types = this.types;
        int length = types.length;
        Cell[] units = this.units;
        ObjectList<Cell> allUnits = this.allUnits;
        Map<Species, ObjectList<Cell>> unitsByType = this.unitsByType;
        Map<Species, ObjectList<Cell>> ownUnitsByType = this.ownUnitsByType;
        allUnits.clear();

        for(int i = 0; i < length; ++i) {
            Species type = types[i];
            unitsByType.get(type).clear();
            ownUnitsByType.get(type).clear();
        }

        length = units.length;

        for(int i = 0; i < length; ++i) {
            Cell parasite = units[i];
            if (this != parasite.owner) {
                allUnits.add(parasite);
                unitsByType.get(parasite.type).add(parasite);
            } else {
                ownUnitsByType.get(parasite.type).add(parasite);
            }
        }

    }

    /**
     * Every cell, including this player's own, gets score = health plus the unit count of each
     * in-range virus attack by its owner, minus those by others. For example, health 30 with an
     * own attack of 5 and a foreign attack of 8 gives 27.
     */
    private void computeScores() {
        Cell[] units = this.units;
        int length = units.length;
        UnitKind virus = UnitKind.VIRUS;

        for(int j = 0; j < length; ++j) {
            Cell unit = units[j];
            ObjectList<Projectile> effects = unit.incomingAttacks;
            float score = unit.health;
            int i = 0;

            for(int s = effects.size(); i < s; ++i) {
                Projectile e = effects.get(i);
                if (e.unitType == virus && e.isWithin(this.range)) {
                    // virus attacks by the cell's owner add to its score, others subtract
                    int strength = e.getStrength();
                    score += (float)(unit.owner == e.owner ? strength : -strength);
                }
            }

            this.unitScores.put(unit, score);
        }

    }

    protected abstract void spawnBehaviors();
}
