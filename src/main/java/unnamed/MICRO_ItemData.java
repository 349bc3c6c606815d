package unnamed;

import java.util.Map;

/**
 * Plain holder whose fields start null and are set directly.
 */
public class MICRO_ItemData {
    public String label;
    public MICRO_NamedParams tag;
    public Map<String, Integer> counts;
    public Integer number;

    public MICRO_ItemData() {
    }
}
