package unnamed;

public class VelumCell extends Cell {
    public VelumCell() {
        super(CellType.VELUM);
    }

    @Override
    public void init() {
        super.init();

        // Base init runs first, then this cell's VelumAction is added to its timers.
        timers.add(new VelumAction(this));
    }

    @Override
    public Effect createEffect(Cell target) {
        return new VelumEffect(owner, this, target);
    }

    @Override
    public CellKind createGroup() {
        return CellKind.VELUM;
    }
}
