/*
 * Adapts the platform WindowInsets to InsetsWrapper. Each side getter and isConsumed read the
 * wrapped system-window insets, and replaceInsets wraps a new WindowInsets with the given values
 * instead of changing this one.
 */
package unnamed;

import android.view.WindowInsets;

class PlatformInsets extends InsetsWrapper {
    private final WindowInsets insets;

    PlatformInsets(WindowInsets insets) {
        this.insets = insets;
    }

    @Override
    public int getLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    @Override
    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    @Override
    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    @Override
    public boolean isConsumed() {
        return insets.isConsumed();
    }

    @Override
    public InsetsWrapper replaceInsets(int left, int top, int right, int bottom) {
        return new PlatformInsets(insets.replaceSystemWindowInsets(left, top, right, bottom));
    }

    /**
     * Gives package code the wrapped platform object.
     */
    WindowInsets getWindowInsets() {
        return insets;
    }
}
