package unnamed;

/**
 * Virus attack.
 *
 */
public class VirusAttack extends Behavior {
    private final ObjectList<Cell> virusCells;
    private final ObjectList<Cell> targetCells;

    public VirusAttack(AiPlayer state, int priority, int zone) {
        super(priority, zone);

        // These are the state's own list objects, not copies, so later changes to them are seen by
        // perform.
        this.virusCells = state.ownUnitsByType.get(Species.VIRUS);
        this.targetCells = state.allUnits;
    }

    @Override
    public void perform() {
        // With no own virus cells, or when either picker returns null, nothing is launched.
        if (virusCells.isEmpty()) return;

        Cell srcCell = CellPicker.pickCell(virusCells);

        if (srcCell != null) {
            Cell dstCell = CellPicker.pickTarget(srcCell.position, targetCells);

            if (dstCell != null)
                srcCell.createAttack(dstCell).launch();
        }
    }
}
