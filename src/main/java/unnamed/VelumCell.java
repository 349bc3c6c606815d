package unnamed;

public class VelumCell extends Cell {
    public VelumCell() {
        super(Species.VELUM);
    }

    @Override
    public void init() {
        super.init();

        // Base init runs first, then this cell's VelumAction is added to its timers.
        timers.add(new HealthRegenerator(this));
    }

    @Override
    public Attack createEffect(Cell target) {
        return new VelumAttack(owner, this, target);
    }

    @Override
    public UnitKind createGroup() {
        return UnitKind.VELUM;
    }
}
