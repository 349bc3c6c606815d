package unnamed;

public class VirusCell extends Cell {
    public VirusCell() {
        super(Species.VIRUS);
    }

    @Override
    public void init() {
        super.init();
        // Virus cells grow faster with the owner's cell growth upgrade.
        updaters.add(new HealthRegenerator(this, Upgrade.VIRUS_CELL_GROWTH));
    }

    @Override
    public Attack createAttack(Cell target) {
        return new VirusAttack(scene, this, target);
    }

    @Override
    public UnitKind getUnitKind() {
        return UnitKind.VIRUS;
    }
}
