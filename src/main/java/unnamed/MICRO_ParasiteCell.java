package unnamed;

public class MICRO_ParasiteCell extends MICRO_Cell {
    public MICRO_ParasiteCell() {
      super(MICRO_CellType.PARASITE);
    }

    @Override
    public void init() {
      // Base initialization runs first so the parasite task is added to timers set up by the base
      // cell.
      super.init();
      timers.add(new MICRO_ParasiteTask(this));
    }

    @Override
    public MICRO_Effect createEffect(MICRO_Cell targ) {
      // The effect receives the cell's owner, this cell as source, and the target.
      return new MICRO_ParasiteEffect(owner, this, targ);
    }

    @Override
    public MICRO_UnitType createGroup() {
      return MICRO_UnitType.PARASITE;
    }
}
