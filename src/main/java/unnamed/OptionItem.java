package unnamed;

/**
 * Read-only view of one option: label, count, key, enabled state and priority.
 */
public interface OptionItem {

    public String getLabel();
    public int getCount();
    public String getKey();
    public boolean isEnabled();
    public int getPriority();

}
