package unnamed;

public class ParasiteCell extends Cell {
    public ParasiteCell() {
      super(Species.PARASITE);
    }

    @Override
    public void init() {
      // Base initialization runs first so the parasite task is added to timers set up by the base
      // cell.
      super.init();
      timers.add(new HealthRegenerator(this));
    }

    @Override
    public Attack createEffect(Cell targ) {
      // The effect receives the cell's owner, this cell as source, and the target.
      return new ParasiteAttack(owner, this, targ);
    }

    @Override
    public UnitKind createGroup() {
      return UnitKind.PARASITE;
    }
}
