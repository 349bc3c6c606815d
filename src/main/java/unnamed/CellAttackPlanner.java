/*
 * Builds the target list for the inherited virusList, adding one entry for each cell whose start
 * cost is positive.
 */
package unnamed;

public class CellAttackPlanner extends TargetingBehavior {

    public CellAttackPlanner(AiPlayer player, int minRate,
                      int maxRate, int maxAttacks) {
        super(player, minRate, maxRate, maxAttacks);
    }

    @Override
    protected void processTargets(ReusableArray<TargetEntry> targets) {
        targets.reset();
        ObjectList<Cell> viruses = this.virusList;
        int count = viruses.size();
        for (int i = 0; i < count; i++) {
            Cell cell = viruses.get(i);
            int cost = TargetUtils.getStartCost(cell, false);
            // Cells with zero or negative cost get no entry, so the array can end up shorter than
            // the list.
            if (cost > 0)
                targets.next().setStartCost(cell, cost);
        }
    }
}
