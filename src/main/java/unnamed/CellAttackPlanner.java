package unnamed;

public class CellAttackPlanner extends TargetingBehavior {

    public CellAttackPlanner(AiPlayer world, int minTime,
                      int maxTime, int attackCap) {
        super(world, minTime, maxTime, attackCap);
    }

    @Override
    protected void processTargets(ReusableArray<PathNode> targets) {
        // The pool is reset first so that only entries from this pass remain.
        targets.reset();
        ObjectList<Cell> viruses = this.virusList;
        int count = viruses.size();
        for (int i = 0; i < count; i++) {
            Cell cell = viruses.get(i);
            int risk = TargetUtils.getStartCost(cell, false);
            // Only cells with a positive rating become targets, and the rating is used as their
            // start cost.
            if (risk > 0)
                targets.next().setStartCost(cell, risk);
        }
    }
}
