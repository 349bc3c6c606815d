/*
 * Base for AI behaviors that, on each perform, have a subclass fill a reusable pool of target
 * entries and then spend the player's velum cells on them. Targets are sorted by start cost and
 * handled in that order. For each target, one velum at a time attacks it. Each attack lowers the
 * target's remaining cost by the attacker's attack amount, until the cost is no longer above 0 or
 * no velum is left. The species lists are fetched once from the player in the constructor, and the
 * scratch list and pool are sized to the scene setup's cell count.
 */
package unnamed;

/**
 * Subclasses fill the target pool. perform then sends velum cells with health above 6 at those
 * targets.
 */
public abstract class TargetingBehavior extends Behavior {

    protected final ObjectList<Cell> virusList;
    protected final ObjectList<Cell> velumList;
    /**
     * Scratch list of velum cells with health above 6. It is rebuilt on each perform and shrinks
     * during assignment.
     */
    private ObjectList<Cell> pendingList;
    private ReusableArray<TargetEntry> targets;

    public TargetingBehavior(AiPlayer player, int minRate, int maxRate, int maxAttacks){
        super(minRate, maxRate, maxAttacks);
        virusList = player.ownCellsByType.get(Species.VIRUS);
        velumList = player.ownCellsByType.get(Species.VELUM);
        // The scratch list and the target pool both get a capacity equal to the setup's cell
        // count.
        int cellCount = player.scene.setup.getCells().length;
        pendingList = new ObjectList<Cell>(cellCount);
        targets = TargetEntry.createPool(cellCount);
    }

    @Override
    public void perform() {
        final ReusableArray<TargetEntry> targets = this.targets;
        // Resetting lets the previous perform's entries be reused before processTargets refills
        // them.
        targets.reset();

        processTargets(targets);

        // With no targets, or no velum above 6 health, nothing is launched.
        if (!targets.isEmpty()) {
            pendingList.clear();
            final ObjectList<Cell> velumList = this.velumList;
            for (int i = 0, vSize = velumList.size(); i < vSize; i++) {
                final Cell velum = velumList.get(i);
                if (velum.health > 6) {
                    pendingList.add(velum);
                }
            }
            if (!pendingList.isEmpty()) {
                assignTargets();
            }
        }
    }

    private void assignTargets() {
        final ObjectList<Cell> pendingList = this.pendingList;
        final ReusableArray<TargetEntry> targets = this.targets;
        targets.sort(TargetEntry.BY_START_COST);
        for (int i = 0, size = targets.size(); i < size; i++) {
            final TargetEntry target = targets.get(i);
            // The same velum can be picked again for this or a later target as long as its health
            // stays above 6.
            while (target.startCost > 0 && pendingList.size() > 0) {
                Cell bestFit = null;
                int bestLevel = Integer.MAX_VALUE;
                Cell preferred = null;
                int preferredLevel = 0;
                // targetLevel is the truncated cost plus 1, so a velum fits when its level is 1 to
                // 10 above it. For example, cost 4.5 gives targetLevel 5, and levels 6 to 15 fit.
                final int targetLevel = (int) target.startCost + 1;
                for (int vi = 0, pSize = pendingList.size(); vi < pSize; vi++) {
                    final Cell velum = pendingList.get(vi);
                    final int level = velum.getAttackAmount();
                    int levelDifference = level - targetLevel;
                    // A fitting level ends the search at once. Otherwise the strongest weaker velum
                    // and the weakest stronger velum are remembered separately.
                    if (levelDifference > 10 || levelDifference < 1) {
                        if (level < targetLevel) {
                            if (level > preferredLevel) {
                                preferred = velum;
                                preferredLevel = level;
                            }
                        } else if (level < bestLevel) {
                            bestLevel = level;
                            bestFit = velum;
                        }
                    } else {
                        preferred = velum;
                        preferredLevel = level;
                        break;
                    }
                }

                // A fitting velum, else the strongest weaker one, wins over the weakest stronger one
                if (preferred != null) {
                    bestFit = preferred;
                    bestLevel = preferredLevel;
                }

                if (bestFit != null) {
                    bestFit.createAttack(target.cell).launch();
                    // For example, cost 4.5 hit by level 8 drops to -3.5 and the loop ends. A
                    // level-3 hit instead leaves 1.5, and the next round uses targetLevel 2.
                    target.startCost -= bestLevel;
                    // The velum leaves the pool only if its health is 6 or less after launching.
                    if (bestFit.health <= 6) {
                        pendingList.remove(bestFit);
                    }
                }
            }
        }
    }

    /**
     * Called right after the pool is reset. Entries added here become the targets for this
     * perform.
     */
    protected abstract void processTargets(ReusableArray<TargetEntry> targets);
}
