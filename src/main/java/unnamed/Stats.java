package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds one value for each {@link Upgrade}.
 */
public class Stats {
    private int[] stats;

    public Stats() {
        // One slot per Upgrade ordinal; all stats start at 0.
        this.stats = new int[Upgrade.values().length];
    }

    public static Stats fromMap(Map<String, Integer> map) {
        Stats stats = new Stats();

        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                Integer stat = map.get(key);
                // Null values are skipped, leaving that stat at 0.
                if (stat == null) continue;
                // A key that is not a Upgrade name throws IllegalArgumentException.
                Upgrade type = Upgrade.valueOf(key);
                if (type == null) continue;
                stats.setStat(type, stat);
            }
        }

        return stats;
    }

    /**
     * Keys follow Upgrade ordinal order; null stats gives an empty map.
     */
    public static AbstractMap<String, Integer> toMap(Stats stats) {
        AbstractMap<String, Integer> data = new LinkedHashMap<>();

        if (stats != null) {
            Upgrade[] values = Upgrade.values();

            for (int i = 0; i < stats.stats.length; i++)
                data.put(values[i].name(), stats.stats[i]);
        }

        return data;
    }

    public int getStat(Upgrade stat) {
        // The array is indexed by ordinal, while toMap keys are names, so the map form survives
        // reordering Upgrade.
        return stats[stat.ordinal()];
    }

    public void setStat(Upgrade stat, int count) {
        stats[stat.ordinal()] = count;
    }
}
