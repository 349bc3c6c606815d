/*
 * Mutable record of one player's kind, bot descriptor, stats and number.
 */
package unnamed;

import java.util.Map;

public class PlayerData {
    public String type;
    public NamedParams botDescriptor;
    public Map<String, Integer> stats;
    public Integer number;

    public PlayerData() {
    }
}
