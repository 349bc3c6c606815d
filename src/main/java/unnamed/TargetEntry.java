/*
 * Mutable record pairing a cell with a start cost, a goal cost and a score. Entries are taken from
 * a prefilled ReusableArray and sorted with one of four comparators.
 */
package unnamed;

import java.util.Comparator;

public class TargetEntry {

    /**
     * Ascending start cost; Float.compare puts NaN after every number and -0.0 before 0.0.
     */
    public static final Comparator<TargetEntry> BY_START_COST = new Comparator<TargetEntry>() {
        @Override
        public int compare(TargetEntry one, TargetEntry other) {
            // Compared as floats, so costs less than 1 apart, such as 2.3 and 2.9, still order.
            return Float.compare(one.startCost, other.startCost);
        }
    };

    public static final Comparator<TargetEntry> BY_GOAL_COST = new Comparator<TargetEntry>() {
        @Override
        public int compare(TargetEntry one, TargetEntry other) {
            return Float.compare(one.goalCost, other.goalCost);
        }
    };

    /**
     * For example, goal costs 1, 5 and 3 sort as 5, 3, 1.
     */
    public static final Comparator<TargetEntry> BY_GOAL_COST_DESC = new Comparator<TargetEntry>() {
        @Override
        public int compare(TargetEntry one, TargetEntry other) {
            // Reversed operands give descending goal cost.
            return Float.compare(other.goalCost, one.goalCost);
        }
    };

    /**
     * Ascending score, so the lowest score comes first.
     */
    public static final Comparator<TargetEntry> BY_SCORE = new Comparator<TargetEntry>() {
        @Override
        public int compare(TargetEntry one, TargetEntry other) {
            return Float.compare(one.score, other.score);
        }
    };

    /**
     * Each setter replaces this cell, so it always holds the cell of the last call.
     */
    public Cell cell;
    public float startCost;
    public float goalCost;
    public float score;

    /**
     * Prefills the pool with size fresh entries.
     */
    public static ReusableArray<TargetEntry> createPool(int size) {
        ReusableArray<TargetEntry> result = new ReusableArray<TargetEntry>(size);
        for (int i = 0; i < size; i++) {
            result.add(new TargetEntry());
        }
        return result;
    }

    /**
     * Protected, so entries are normally obtained from the pool.
     */
    protected TargetEntry() {
    }

    /**
     * Leaves goalCost and score as they were, so a reused entry keeps their old values until they
     * are set again.
     */
    public void setStartCost(Cell cell, float startCost) {
        this.cell = cell;
        this.startCost = startCost;
    }

    public void setGoalCost(Cell cell, float goalCost) {
        this.cell = cell;
        this.goalCost = goalCost;
    }
}
