package unnamed;

public class ParasiteCell extends Cell {
    public ParasiteCell() {
      super(Species.PARASITE);
    }

    @Override
    public void init() {
      // Base initialization runs first so the HealthRegenerator is added to the updaters set up by
      // the base cell.
      super.init();
      updaters.add(new HealthRegenerator(this));
    }

    @Override
    public Attack createAttack(Cell target) {
      // The attack receives the cell's scene, this cell as source, and the target.
      return new ParasiteAttack(scene, this, target);
    }

    @Override
    public UnitKind getUnitKind() {
      return UnitKind.PARASITE;
    }
}
