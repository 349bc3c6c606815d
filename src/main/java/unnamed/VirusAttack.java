package unnamed;

/**
 * Virus attack.
 */
public class VirusAttack extends Attack {

    public VirusAttack(GameScene _game, Cell _owner, Cell _target) {
        super(_game, _owner, _target, UnitKind.VIRUS);
    }

    /**
     * Every virus attack sends at most 30 units.
     */
    @Override
    protected int getSlotCount() {
        return 30;
    }
}
