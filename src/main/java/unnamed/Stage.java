package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A campaign stage at run time: its maps with their solved state, and the attribute points the
 * player has and may spend.
 */
public class Stage {
    public float friction;
    
    private int id;
    private String title;
    
    /**
     * The stage's maps.
     */
    private List<Level> maps;
    
    /**
     * Names of the cell types returned by getCellTypes().
     */
    private List<String> cellTypeNames;
    
    /**
     * Filled only by fromData. The same holds for maps, and every map-based method expects maps
     * to be set.
     */
    private List<Integer> requiredStageIds;
    
    /**
     * The highest level of each attribute.
     */
    private Stats maxScores;
    
    /**
     * The level of each attribute.
     */
    private Stats scores;
    
    /**
     * Basic attribute points number.
     */
    private int baseScore;
    
    /**
     * Attribute points penalty.
     */
    private int penalty;
    
    /**
     * Background colours for the stage.
     */
    private ColorScheme background;
    
    public Stage() {
    }
    
    public Stage(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public List<Level> getMaps() {
        return maps;
    }
    
    public List<Integer> getRequiredStageIds() {
        return requiredStageIds;
    }
    
    public int getPenalty() {
        return penalty;
    }
    
    /**
     * Returns total attribute score of a stage.
     * Score is calculated as base score plus sum of solved maps measures.
     * @return Total points
     */
    private int computeTotal() {
        // Only solved maps add their reward. For example, base 10 with solved maps
        // worth 5 and 3 gives 18.
        int total = baseScore;
        
        for (Level map : maps)
            total = map.isSolved() ? map.getCellAttributeReward() + total : total;
        
        return total;
    }
    
    /**
     * Returns total attribute score including penalty.
     * @return Points
     */
    public int getAdjustedScore() {
        // Can be negative when the penalty is larger than the total.
        return computeTotal() - penalty;
    }
    
    public void setPenalty(Integer value) {
        // A null penalty counts as 0.
        penalty = value == null ? 0 : value;
    }
    
    public String getTitle() {
        return title;
    }
    
    public ColorScheme getBackground() {
        return background;
    }
    
    public Stats getScores() {
        return scores;
    }
    
    public void setScores(Stats value) {
        scores = value;
    }
    
    public Stats getMaxScores() {
        return maxScores;
    }
    
    public float getFriction() {
        return friction;
    }
    
    @Override
    public boolean equals(Object o) {
        // Equality is by id only; title, maps and friction are ignored.
        return o instanceof Stage && id == ((Stage)o).id;
    }
    
    public boolean isComplete() {
        for (Level map : maps) {
            if (!map.isSolved())
                return false;
        }
        
        return true;
    }
    
    /**
     * Returns the first map whose id matches, or null.
     */
    public Level findMap(int mapId) {
        for (int i = 0; i < maps.size(); i++) {
            if (maps.get(i).getData().id == mapId)
                return maps.get(i);
        }
        return null;
    }
    
    public Level findNextMap(int mapId) {
        // indexOf(null) is -1 when no map matches, so both an unknown id and the last map give
        // null.
        int index = maps.indexOf(findMap(mapId));
        return (index >= 0 && index + 1 < maps.size() ? maps.get(index + 1) : null);
    }
    
    public List<Species> getCellTypes() {
        List<Species> cellTypes;
        
        // A new list is built on every call. A null or empty name list gives an empty list, and
        // each name goes through Species.valueOf as stored.
        if (cellTypeNames != null && cellTypeNames.size() > 0) {
            cellTypes = new ArrayList<>(cellTypeNames.size());
            for (String name : cellTypeNames)
                cellTypes.add(Species.valueOf(name));
        } else {
            cellTypes = new ArrayList<>(0);
        }
        
        return cellTypes;
    }
    
    /**
     * Returns stage completion percentage. Percentage is calculated as number of solved maps,
     * and does not takes account to maximum attribute points to obtain.
     * @return Percentage, between 0 and 100.
     */
    public int getCompletionPercent() {
        int completed = 0;
        
        for (Level map : maps)
            completed = map.isSolved() ? completed + 1 : completed;
        
        int total = maps.size();
        
        // Truncates, so 2 of 3 solved gives 66. With no maps, 0/0 is NaN, which the int cast
        // turns into 0.
        return (int) ((float) completed / total * 100);
    }
    
    /**
     * Updates map as solved and returns stage attribute score difference.
     * @param map Map for which score should be received.
     * @return Score difference. If map was previously solved, returns 0. 
     */
    public int claimPoints(Level map) {
        int result = 0;
        
        // Only the first claim pays out and marks the map solved; later calls return 0.
        if (!map.isSolved()) {
            
            result = map.getData().cellAttributeReward;
            map.setSolved(true);
        }
        
        return result;
    }
    
    public Level findFirstUnsolved() {
        Iterator<Level> iterator = maps.iterator();
        
        while (iterator.hasNext()) {
            Level map = iterator.next();
            if (!map.isSolved())
                return map;
        }
        
        return null;
    }
    
    public Level getCurrentMap() {
        Level current = findFirstUnsolved();
        // Once every map is solved, the last one stays current. An empty list makes get(-1)
        // throw.
        return (current != null ? current : maps.get(maps.size() - 1));
    }
    
    public CellAttribute buildAttribute(Upgrade attribute) {
        return new CellAttribute(attribute,
                scores.getStat(attribute), maxScores.getStat(attribute));
    }
    
    public static Stage fromData(StageData data) {
        Stage result = new Stage();
        result.id = data.id;
        result.title = data.title;
        result.friction = data.friction;
        // cellTypeNames and requiredStageIds share the lists held by data, so a change through one
        // shows in the other.
        result.cellTypeNames = data.allowedCellTypes;
        result.requiredStageIds = data.requiredStageIds;
        // A missing initial credit means a base score of 0.
        result.baseScore = (data.initialAttributeCredit == null ? 0 : data.initialAttributeCredit);
        result.background = data.background;
        
        // Scores start empty; max scores come from the data's max values.
        result.scores = new Stats();
        result.maxScores = Stats.fromMap(data.maxAttributeValues);
        
        // Maps that Level.of turns into null are skipped, so positions here need not match
        // data.maps.
        result.maps = new ArrayList<>(data.maps.size());
        
        for (LevelData mapData : data.maps) {
            Level map = Level.of(mapData);
            
            if (map != null)
                result.maps.add(map);
        }
        
        return result;
    }
}
