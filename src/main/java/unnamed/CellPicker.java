package unnamed;

/**
 * Picks the cells that bots send from and send at.
 */
public class CellPicker {

    /**
     * A random cell of the list, or null when it is empty.
     */
    public static Cell pickCell(ObjectList<Cell> cells) {
        return cells.isEmpty() ? null : cells.get(RandomUtils.nextInt(cells.size()));
    }

    /**
     * The cell of the list closest to the point, or null when it is empty.
     */
    public static Cell pickClosest(Point point, ObjectList<Cell> cells) {
        Cell closest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0, n = cells.size(); i < n; i++) {
            Cell cell = cells.get(i);
            float distance = point.distanceSquared(cell.position);
            if (distance < best) {
                best = distance;
                closest = cell;
            }
        }
        return closest;
    }
}
