package unnamed;

public class VirusCell extends Cell {
    public VirusCell() {
        super(Species.VIRUS);
    }

    @Override
    public void init() {
        super.init();
        // Virus cells grow faster with the owner's cell growth upgrade.
        timers.add(new HealthRegenerator(this, Upgrade.VIRUS_CELL_GROWTH));
    }

    @Override
    public Attack createEffect(Cell target) {
        return new VirusAttack(owner, this, target);
    }

    @Override
    public UnitKind createGroup() {
        return UnitKind.VIRUS;
    }
}
