package unnamed;

/**
 * A layout that lays its children out inside the window insets handed to it.
 */
interface InsetsLayout {
    /**
     * @param insets         the platform's window insets
     * @param drawStatusBar  true when there is a top inset to draw the status bar background in
     */
    void setChildInsets(Object insets, boolean drawStatusBar);
}
