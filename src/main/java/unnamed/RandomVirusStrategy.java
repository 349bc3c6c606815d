package unnamed;

/**
 * Sends a random own virus cell at the closest cell of another player.
 *
 */
public class RandomVirusStrategy extends Behavior {
    private final ObjectList<Cell> virusCells;
    private final ObjectList<Cell> targetCells;

    public RandomVirusStrategy(AiPlayer player, int minRate, int maxRate) {
        super(minRate, maxRate);

        // These are the player's own list objects, not copies, so later changes to them are seen by
        // perform.
        this.virusCells = player.ownCellsByType.get(Species.VIRUS);
        this.targetCells = player.otherCells;
    }

    @Override
    public void perform() {
        // With no own virus cells, or when either picker returns null, nothing is launched.
        if (virusCells.isEmpty()) return;

        Cell srcCell = CellPicker.pickCell(virusCells);

        if (srcCell != null) {
            Cell dstCell = CellPicker.pickClosest(srcCell.position, targetCells);

            if (dstCell != null)
                srcCell.createAttack(dstCell).launch();
        }
    }
}
