package unnamed;

/**
 * Virus effect.
 */
public class VirusEffect extends Effect {

    public VirusEffect(Game _game, Cell _owner, Cell _target) {
        super(_game, _owner, _target, CellKind.VIRUS);
    }

    /**
     * Every virus effect uses the same fixed speed of 30.
     */
    @Override
    protected int getSpeed() {
        return 30;
    }
}
