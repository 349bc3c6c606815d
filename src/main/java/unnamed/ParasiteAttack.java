package unnamed;

public class ParasiteAttack extends Attack {
    public ParasiteUnit target;

    public ParasiteAttack(GameScene host,
                      Cell source, Cell destination) {
        super(host, source, destination, UnitKind.PARASITE);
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
        this.target = this.slots == null ? null : (ParasiteUnit) this.slots.get(0);
    }

    /**
     * Collisions are ignored.
     */
    @Override
    public void onArrival(Unit force) {
    }
}
