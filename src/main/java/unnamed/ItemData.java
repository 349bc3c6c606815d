package unnamed;

import java.util.Map;

/**
 * Plain holder whose fields start null and are set directly.
 */
public class ItemData {
    public String label;
    public NamedParams tag;
    public Map<String, Integer> counts;
    public Integer number;

    public ItemData() {
    }
}
