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
    public Projectile createAttack(Cell targ) {
      // The effect receives the cell's owner, this cell as source, and the target.
      return new Parasite(scene, this, targ);
    }

    @Override
    public UnitKind getUnitKind() {
      return UnitKind.PARASITE;
    }
}
