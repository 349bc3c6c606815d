package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's choices and campaign progress, kept by SettingsManager. The progress maps are keyed
 * by stage id.
 */
public class PlayerSettings implements Serializable {
    public RgbaColor color = RgbaColor.GREEN;
    /**
     * Also picks the campaign's stage file.
     */
    public Difficulty difficulty = Difficulty.EASY;
    /**
     * Ids of the solved maps.
     */
    public Map<Integer, List<Integer>> solvedQuestions = new HashMap<>();
    /**
     * Attribute points spent, by Upgrade name.
     */
    public Map<Integer, Map<String, Integer>> scores = new HashMap<>();
    public Map<Integer, Integer> penalties = new HashMap<>();
}
