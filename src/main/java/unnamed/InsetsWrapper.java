package unnamed;

/**
 * Window insets as a value: the four system window insets and whether they are consumed.
 */
public abstract class InsetsWrapper {
    public abstract int getLeft();

    public abstract int getTop();

    public abstract int getRight();

    public abstract int getBottom();

    public abstract boolean isConsumed();

    /**
     * @return insets with the four given values; the receiver is left unchanged
     */
    public abstract InsetsWrapper replaceInsets(int left, int top, int right, int bottom);
}
