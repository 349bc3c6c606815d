package unnamed;

/**
 * Virus attack.
 */
public class VirusAttack extends Attack {

    public VirusAttack(GameScene scene, Cell source, Cell target) {
        super(scene, source, target, UnitKind.VIRUS);
    }

    /**
     * Every virus attack sends at most 30 units.
     */
    @Override
    protected int getMaxUnits() {
        return 30;
    }
}
