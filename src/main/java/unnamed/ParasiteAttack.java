package unnamed;

public class ParasiteAttack extends Attack {
    public ParasiteUnit unit;

    public ParasiteAttack(GameScene scene,
                      Cell source, Cell target) {
        super(scene, source, target, UnitKind.PARASITE);
    }

    @Override
    protected int getMaxUnits() {
        // The single unit is the parasite.
        return 1;
    }

    @Override
    public int getStrength() {
        // Health truncated to int. This needs the unit, so refresh must have set it
        // first.
        return (int) this.unit.health;
    }

    @Override
    public void refresh() {
        super.refresh();
        // the first unit is the parasite
        this.unit = this.units == null ? null : (ParasiteUnit) this.units.get(0);
    }

    /**
     * Collisions are ignored.
     */
    @Override
    public void onArrival(Unit unit) {
    }
}
