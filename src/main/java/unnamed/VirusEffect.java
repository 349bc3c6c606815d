package unnamed;

/**
 * Virus effect.
 */
public class VirusEffect extends Attack {

    public VirusEffect(GameScene _game, Cell _owner, Cell _target) {
        super(_game, _owner, _target, UnitKind.VIRUS);
    }

    /**
     * Every virus effect sends at most 30 units.
     */
    @Override
    protected int getSlotCount() {
        return 30;
    }
}
