package unnamed;

public class VelumCell extends Cell {
    public VelumCell() {
        super(Species.VELUM);
    }

    @Override
    public void init() {
        super.init();

        // Base init runs first, then this cell's HealthRegenerator is added to its updaters.
        updaters.add(new HealthRegenerator(this));
    }

    @Override
    public Attack createAttack(Cell target) {
        return new VelumAttack(scene, this, target);
    }

    @Override
    public UnitKind getUnitKind() {
        return UnitKind.VELUM;
    }
}
