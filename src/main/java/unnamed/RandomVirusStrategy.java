package unnamed;

/**
 * Sends a random own virus cell at the closest cell of another player.
 *
 */
public class RandomVirusStrategy extends Behavior {
    private final ObjectList<Cell> virusCells;
    private final ObjectList<Cell> targetCells;

    public RandomVirusStrategy(AiPlayer state, int priority, int zone) {
        super(priority, zone);

        // These are the state's own list objects, not copies, so later changes to them are seen by
        // perform.
        this.virusCells = state.ownCellsByType.get(Species.VIRUS);
        this.targetCells = state.otherCells;
    }

    @Override
    public void perform() {
        // With no own virus cells, or when either picker returns null, nothing is launched.
        if (virusCells.isEmpty()) return;

        Cell srcCell = CellPicker.pickCell(virusCells);

        if (srcCell != null) {
            Cell dstCell = CellPicker.pickTarget(srcCell.rangeBonus, targetCells);

            if (dstCell != null)
                srcCell.createEffect(dstCell).launch();
        }
    }
}
