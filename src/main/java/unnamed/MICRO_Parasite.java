package unnamed;

public class MICRO_Parasite extends MICRO_UnitGroup {
    public MICRO_Organism target;

    public MICRO_Parasite(MICRO_World host,
                      MICRO_Cell source, MICRO_Cell destination) {
        super(host, source, destination, MICRO_UnitType.PARASITE);
    }

    @Override
    protected int getSlotCount() {
        // The single slot holds the target.
        return 1;
    }

    @Override
    public int getStrength() {
        // Health truncated to int. This needs a target, so refresh must have filled the slot
        // first.
        return (int) this.target.health;
    }

    @Override
    public void refresh() {
        super.refresh();
        // the first slot holds the target
        this.target = this.slots == null ? null : (MICRO_Organism) this.slots.get(0);
    }

    /**
     * Collisions are ignored.
     */
    @Override
    public void onCollide(MICRO_Unit force) {
    }
}
