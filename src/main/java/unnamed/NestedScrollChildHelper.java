package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Helper class to implement nested scrolling for custom views.
 */
public class NestedScrollChildHelper {
    /**
     * Proxies nested-scroll calls from one view to whichever ancestor accepted the scroll; holds
     * no state beyond the fields below.
     */
    private final View view;
    private boolean nestedScrollingEnabled;
    /**
     * Non-null exactly while a nested scroll is in progress; every dispatch method is a no-op
     * returning false while this is null.
     */
    private ViewParent nestedScrollingParent;
    /**
     * Lazily created scratch array used when a caller passes no consumed array, so callers never
     * see it.
     */
    private int[] tempNestedScrollConsumed;

    /**
     * Construct a new helper for the given {@code view}. The view will act as the proxy view for scroll operations.
     *
     * @param view The view for which this class is being used
     */
    public NestedScrollChildHelper(View view) {
        this.view = view;
    }

    /**
     * Enable or disable nested scrolling for this view.
     *
     * <p>
     * If nested scrolling was enabled before, the nested scroll of the view is stopped first.
     * </p>
     *
     * @param enabled True to enable nested scrolling, false to disable
     *
     * @see #isNestedScrollingEnabled()
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        // Stops the current nested scroll whenever the flag was on, even when it is being set to
        // true again.
        if (nestedScrollingEnabled) {
            ViewUtils.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    /**
     * Returns true if nested scrolling is enabled for this view.
     *
     * @return true if nested scrolling is enabled
     *
     * @see #setNestedScrollingEnabled(boolean)
     */
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    /**
     * Return whether this view has a nested scrolling parent.
     *
     * @return whether this view has a nested scrolling parent
     */
    public boolean hasNestedScrollingParent() {
        return nestedScrollingParent != null;
    }

    /**
     * Start a nested scroll for the given axes.
     *
     * <p>
     * Walks up the view hierarchy until an ancestor accepts the nested scroll; that ancestor becomes the nested scrolling parent.
     * </p>
     *
     * @param axes Flags of the scroll axes.
     *
     * @return true if a cooperative parent was found or a nested scroll is already in progress.
     *
     * @see #stopNestedScroll()
     * @see #dispatchNestedPreScroll(int, int, int[], int[])
     * @see #dispatchNestedScroll(int, int, int, int, int[])
     */
    public boolean startNestedScroll(int axes) {
        // A second start while one is active keeps the existing parent and ignores the new axes.
        if (hasNestedScrollingParent()) {
            // Already in progress
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent p = view.getParent();
            // child tracks the direct child of p on the path to view; target stays view
            // throughout.
            View child = view;
            while (p != null) {
                if (NestedScrollCompat.onStartNestedScroll(p, child, view, axes)) {
                    nestedScrollingParent = p;
                    NestedScrollCompat.onNestedScrollAccepted(p, child, view, axes);
                    return true;
                }
                // Non-View parents at the top of the hierarchy leave child unchanged; the walk
                // continues to their parent.
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        // Reached when scrolling is disabled or no ancestor up to the root accepted.
        return false;
    }

    /**
     * Stop a nested scroll in progress.
     *
     * <p>
     * Calling this method when a nested scroll is not currently in progress is harmless.
     * </p>
     *
     * @see #startNestedScroll(int)
     */
    public void stopNestedScroll() {
        // Clearing the parent after notifying it makes later dispatches no-ops until the next
        // start.
        if (nestedScrollingParent != null) {
            NestedScrollCompat.onStopNestedScroll(nestedScrollingParent, view);
            nestedScrollingParent = null;
        }
    }

    /**
     * Dispatch one step of a nested scroll in progress.
     *
     * @param dxConsumed     Horizontal distance in pixels consumed by this view.
     * @param dyConsumed     Vertical distance in pixels consumed by this view.
     * @param dxUnconsumed   Horizontal scroll distance in pixels not consumed by this view.
     * @param dyUnconsumed   Vertical scroll distance in pixels not consumed by this view.
     * @param offsetInWindow Optional. Receives the change of the view's window position during this step. May be null.
     *
     * @return {@code true} if the scroll step was dispatched to the parent
     *
     * @see #startNestedScroll(int)
     */
    public boolean dispatchNestedScroll(
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {
            // All-zero steps are not dispatched, so the parent never sees empty steps.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // Window position is read before and after dispatch so offsetInWindow holds
                    // the view's movement caused by the parent. Example: y at 300 before and 280
                    // after gives offsetInWindow[1] = -20.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                NestedScrollCompat.onNestedScroll(
                        nestedScrollingParent,
                        view,
                        dxConsumed,
                        dyConsumed,
                        dxUnconsumed,
                        dyUnconsumed
                );

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True means only that the step was dispatched, not that the parent consumed any
                // of it.
                return true;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Dispatch one step of a nested scroll in progress before this view consumes any portion of it.
     *
     * @param dx             Horizontal scroll distance in pixels
     * @param dy             Vertical scroll distance in pixels
     * @param consumed       Output. The horizontal and vertical scroll distance consumed by the parent. May be null.
     * @param offsetInWindow Optional. Receives the change of the view's window position during this step. May be null.
     *
     * @return {@code true} if the parent consumed some of the scroll distance
     *
     * @see #startNestedScroll(int)
     */
    public boolean dispatchNestedPreScroll(
            int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // consumed is optional; the scratch array keeps the return value computable
                // without allocating per call.
                if (consumed == null) {
                    if (tempNestedScrollConsumed == null) {
                        tempNestedScrollConsumed = new int[2];
                    }
                    consumed = tempNestedScrollConsumed;
                }
                // Reset so the result reflects only what the parent consumes during this call.
                consumed[0] = 0;
                consumed[1] = 0;

                NestedScrollCompat.onNestedPreScroll(nestedScrollingParent, view, dx, dy, consumed);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True when the parent took any horizontal or vertical distance.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Dispatch a fling to a nested scrolling parent.
     *
     * @param velocityX X velocity in pixels per second
     * @param velocityY Y velocity in pixels per second
     * @param consumed  true if the child consumed the fling, false otherwise
     *
     * @return true if the parent consumed the fling
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Flings are forwarded only between start and stop of a nested scroll.
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {
            return NestedScrollCompat.onNestedFling(nestedScrollingParent, view, velocityX, velocityY, consumed);

        }
        return false;
    }

    /**
     * Dispatch a fling to a nested scrolling parent before it is processed by this view.
     *
     * @param velocityX X velocity in pixels per second
     * @param velocityY Y velocity in pixels per second
     *
     * @return true if the parent consumed the fling
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {
            return NestedScrollCompat.onNestedPreFling(nestedScrollingParent, view, velocityX, velocityY);
        }
        return false;
    }
}
