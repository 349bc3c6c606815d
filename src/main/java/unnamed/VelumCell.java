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
    public Projectile createAttack(Cell target) {
        return new Missile(scene, this, target);
    }

    @Override
    public UnitKind getUnitKind() {
        return UnitKind.VELUM;
    }
}
