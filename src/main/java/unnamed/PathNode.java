package unnamed;

import java.util.Comparator;

public class PathNode {

    public static final Comparator<PathNode> BY_START_COST = new Comparator<PathNode>() {
        @Override
        public int compare(PathNode one, PathNode other) {
            // Compared as floats, so costs less than 1 apart, such as 2.3 and 2.9, still order.
            return Float.compare(one.startCost, other.startCost);
        }
    };

    public static final Comparator<PathNode> BY_GOAL_COST = new Comparator<PathNode>() {
        @Override
        public int compare(PathNode one, PathNode other) {
            return Float.compare(one.goalCost, other.goalCost);
        }
    };

    public static final Comparator<PathNode> BY_GOAL_COST_DESC = new Comparator<PathNode>() {
        @Override
        public int compare(PathNode one, PathNode other) {
            // Reversed operands give descending goal cost.
            return Float.compare(other.goalCost, one.goalCost);
        }
    };

    public static final Comparator<PathNode> BY_SCORE = new Comparator<PathNode>() {
        @Override
        public int compare(PathNode one, PathNode other) {
            return Float.compare(one.score, other.score);
        }
    };

    public Cell cell;
    public float startCost;
    public float goalCost;
    public float score;

    /**
     * Prefills the pool with s fresh nodes.
     */
    public static ReusableArray<PathNode> createPool(int s) {
        ReusableArray<PathNode> result = new ReusableArray<PathNode>(s);
        for (int i = 0; i < s; i++) {
            result.add(new PathNode());
        }
        return result;
    }

    /**
     * Protected, so nodes are normally obtained from the pool.
     */
    protected PathNode() {
    }

    /**
     * Both setters overwrite cell, so the last call decides it. score is not touched.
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
