/*
 * Touch handling keeps gesture state across events: the selected cells (each flagged), one flagged
 * target, whether the gesture pans, and the last raw touch position. Down and cancel clear this
 * state through onReset, and up launches attacks and then clears it. Each update passes every
 * finished player to the scene.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * The human's controls. A touch on an own cell selects it, and sliding over more own cells adds
 * them; letting go over a cell sends the other selected cells at it. A drag that starts off the
 * own cells moves the view, and a pinch zooms it. It also reports the players that are out.
 */
public class PlayController extends BaseController implements Updatable {
    private final Player human;
    private final ObjectList<Cell> selected = new ObjectList<>();
    /**
     * Reused for every event, so hit testing allocates nothing.
     */
    private final Point point = new Point();
    private Cell target;
    private boolean dragging;
    /**
     * Raw event coordinates, not transformed, so drag deltas are screen distances.
     */
    private float lastX, lastY;

    public PlayController(GameScene scene) {
        super(scene);
        human = scene.setup.getHuman();
    }

    @Override
    public void update(int timestep) {
        for (Player player : scene.setup.getPlayers()) {
            if (player.isFinished()) scene.onPlayerFinished(player);
        }
    }

    @Override
    public void onReset() {
        // Flags are cleared before the list is emptied, so no cell keeps a stale selected flag.
        for (int i = 0, n = selected.size(); i < n; i++) selected.get(i).selected = false;
        selected.clear();
        if (target != null) target.targeted = false;
        target = null;
        dragging = false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        point.set(event.getX(), event.getY());
        // Cell positions are compared in the transformed space, so the touch point is converted
        // first.
        scene.view.transformPoint(point);
        Cell cell = findCell(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onReset();
                // Decided once per gesture: starting on empty space or another player's cell pans
                // the view until release.
                dragging = cell == null || cell.owner != human;
                select(cell);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scene.view.moveBy(event.getX() - lastX, event.getY() - lastY);
                } else {
                    select(cell);
                    if (target != null) target.targeted = false;
                    // The target follows the finger and can be an own cell or null. Sliding from
                    // own A to own B to enemy C selects A and B, targets C, and release sends
                    // both.
                    target = cell;
                    if (target != null) target.targeted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (target != null) {
                    // Launches run under the scene host's lock, so they don't interleave with
                    // other code holding it.
                    synchronized (scene.host.lock) {
                        for (int i = 0, n = selected.size(); i < n; i++) {
                            // Releasing on a selected cell sends the other selected cells to it.
                            if (selected.get(i) != target) selected.get(i).createAttack(target).launch();
                        }
                    }
                }
                onReset();
                break;
            case MotionEvent.ACTION_CANCEL:
                onReset();
                break;
        }
        // Set after every action, so the first move is measured from the down position.
        lastX = event.getX();
        lastY = event.getY();
    }

    @Override
    public void onScale(float scale) {
        scene.view.onScale(scale);
    }

    private void select(Cell cell) {
        // The selected flag keeps a cell from being added twice.
        if (!dragging && cell != null && cell.owner == human && !cell.selected) {
            cell.selected = true;
            selected.add(cell);
        }
    }

    private Cell findCell(Point point) {
        Cell[] cells = scene.setup.getCells();
        // The first cell in array order wins where circles overlap. With width 40, the radius is
        // 20, so a point 15 away gives 225 <= 400, a hit.
        for (Cell cell : cells) {
            float radius = cell.size.width / 2;
            if (point.distanceSquared(cell.position) <= radius * radius) return cell;
        }
        return null;
    }
}
