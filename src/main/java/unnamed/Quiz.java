package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runtime quiz object. Contains quiz questions and calculates scores.
 */
public class Quiz {
    public float progress;
    
    private int id;
    private String title;
    
    /**
     * List of quiz questions.
     */
    private List<Level> questions;
    
    /**
     * Names of the entity classes returned by getTags().
     */
    private List<String> tagNames;
    
    /**
     * Filled only by fromData. The same holds for questions, and every question-based method
     * expects questions to be set.
     */
    private List<Integer> indices;
    
    /**
     * Part of score attributes.
     */
    private Stats secondaryScores;
    
    /**
     * Part of score attributes.
     */
    private Stats primaryScores;
    
    /**
     * Basic attribute points number.
     */
    private int baseScore;
    
    /**
     * Attribute points penalty.
     */
    private int penalty;
    
    /**
     * Background theme for a quiz.
     */
    private ColorScheme config;
    
    public Quiz() {
    }
    
    public Quiz(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public List<Level> getQuestions() {
        return questions;
    }
    
    public List<Integer> getIndices() {
        return indices;
    }
    
    public int getPenalty() {
        return penalty;
    }
    
    /**
     * Returns total attribute score of a quiz.
     * Score is calculated as base score plus sum of solved stages measures.
     * @return Total points
     */
    private int computeTotal() {
        // Only solved stages add their reward. For example, base 10 with solved stages
        // worth 5 and 3 gives 18.
        int total = baseScore;
        
        for (Level question : questions)
            total = question.isSolved() ? question.getCellAttributeReward() + total : total;
        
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
    
    public ColorScheme getConfig() {
        return config;
    }
    
    public Stats getPrimaryScores() {
        return primaryScores;
    }
    
    public void setPrimaryScores(Stats value) {
        primaryScores = value;
    }
    
    public Stats getSecondaryScores() {
        return secondaryScores;
    }
    
    public float getProgress() {
        return progress;
    }
    
    @Override
    public boolean equals(Object o) {
        // Equality is by id only; title, questions and progress are ignored.
        return o instanceof Quiz && id == ((Quiz)o).id;
    }
    
    public boolean isComplete() {
        for (Level question : questions) {
            if (!question.isSolved())
                return false;
        }
        
        return true;
    }
    
    /**
     * Returns the first stage whose level id matches, or null.
     */
    public Level findQuestion(int levelId) {
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getData().id == levelId)
                return questions.get(i);
        }
        return null;
    }
    
    public Level findNextQuestion(int levelId) {
        // indexOf(null) is -1 when no stage matches, so both an unknown id and the last stage give
        // null.
        int index = questions.indexOf(findQuestion(levelId));
        return (index >= 0 && index + 1 < questions.size() ? questions.get(index + 1) : null);
    }
    
    public List<Species> getTags() {
        List<Species> tags;
        
        // A new list is built on every call. A null or empty name list gives an empty list, and
        // each name goes through Species.valueOf as stored.
        if (tagNames != null && tagNames.size() > 0) {
            tags = new ArrayList<>(tagNames.size());
            for (String tag : tagNames)
                tags.add(Species.valueOf(tag));
        } else {
            tags = new ArrayList<>(0);
        }
        
        return tags;
    }
    
    /**
     * Returns quiz completion percentage. Percentage is calculated as number of solved riddles,
     * and does not takes account to maximum attribute points to obtain.
     * @return Percentage, between 0 and 100.
     */
    public int getCompletionPercent() {
        int completed = 0;
        
        for (Level question : questions)
            completed = question.isSolved() ? completed + 1 : completed;
        
        int total = questions.size();
        
        // Truncates, so 2 of 3 solved gives 66. With no questions, 0/0 is NaN, which the int cast
        // turns into 0.
        return (int) ((float) completed / total * 100);
    }
    
    /**
     * Updates stage as solved and returns quiz attribute score difference.
     * @param stage Stage for which score should be received.
     * @return Score difference. If stage was previously solved, returns 0. 
     */
    public int claimPoints(Level stage) {
        int result = 0;
        
        // Only the first claim pays out and marks the stage solved; later calls return 0.
        if (!stage.isSolved()) {
            
            result = stage.getData().cellAttributeReward;
            stage.setSolved(true);
        }
        
        return result;
    }
    
    public Level findFirstUnanswered() {
        Iterator<Level> iterator = questions.iterator();
        
        while (iterator.hasNext()) {
            Level question = iterator.next();
            if (!question.isSolved())
                return question;
        }
        
        return null;
    }
    
    public Level getCurrentQuestion() {
        Level current = findFirstUnanswered();
        // Once every stage is solved, the last one stays current. An empty list makes get(-1)
        // throw.
        return (current != null ? current : questions.get(questions.size() - 1));
    }
    
    public CellAttribute buildResult(Upgrade attribute) {
        return new CellAttribute(attribute,
                primaryScores.getStat(attribute), secondaryScores.getStat(attribute));
    }
    
    public static Quiz fromData(StageData data) {
        Quiz result = new Quiz();
        result.id = data.id;
        result.title = data.title;
        result.progress = data.friction;
        // tagNames and indices share the lists held by data, so a change through one shows in the
        // other.
        result.tagNames = data.allowedCellTypes;
        result.indices = data.requiredStageIds;
        // A missing initial credit means a base score of 0.
        result.baseScore = (data.initialAttributeCredit == null ? 0 : data.initialAttributeCredit);
        result.config = data.background;
        
        // Primary scores start empty; secondary scores come from the data's max values.
        result.primaryScores = new Stats();
        result.secondaryScores = Stats.fromMap(data.maxAttributeValues);
        
        // Stages that Level.of maps to null are skipped, so positions here need not match
        // data.maps.
        result.questions = new ArrayList<>(data.maps.size());
        
        for (LevelData stageData : data.maps) {
            Level stage = Level.of(stageData);
            
            if (stage != null)
                result.questions.add(stage);
        }
        
        return result;
    }
}
