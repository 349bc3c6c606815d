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
    private List<Stage> questions;
    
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
    private Scores secondaryScores;
    
    /**
     * Part of score attributes.
     */
    private Scores primaryScores;
    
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
    private Theme config;
    
    public Quiz() {
    }
    
    public Quiz(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public List<Stage> getQuestions() {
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
        // Only solved stages add their getStartY value. For example, base 10 with solved stages
        // worth 5 and 3 gives 18.
        int total = baseScore;
        
        for (Stage question : questions)
            total = question.isSolved() ? question.getStartY() + total : total;
        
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
    
    public Theme getConfig() {
        return config;
    }
    
    public Scores getPrimaryScores() {
        return primaryScores;
    }
    
    public void setPrimaryScores(Scores value) {
        primaryScores = value;
    }
    
    public Scores getSecondaryScores() {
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
        for (Stage question : questions) {
            if (!question.isSolved())
                return false;
        }
        
        return true;
    }
    
    /**
     * Returns the first stage whose level id matches, or null.
     */
    public Stage findQuestion(int levelId) {
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getLevel().id == levelId)
                return questions.get(i);
        }
        return null;
    }
    
    public Stage findNextQuestion(int levelId) {
        // indexOf(null) is -1 when no stage matches, so both an unknown id and the last stage give
        // null.
        int index = questions.indexOf(findQuestion(levelId));
        return (index >= 0 && index + 1 < questions.size() ? questions.get(index + 1) : null);
    }
    
    public List<EntityClass> getTags() {
        List<EntityClass> tags;
        
        // A new list is built on every call. A null or empty name list gives an empty list, and
        // each name goes through EntityClass.valueOf as stored.
        if (tagNames != null && tagNames.size() > 0) {
            tags = new ArrayList<>(tagNames.size());
            for (String tag : tagNames)
                tags.add(EntityClass.valueOf(tag));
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
        
        for (Stage question : questions)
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
    public int claimPoints(Stage stage) {
        int result = 0;
        
        // Only the first claim pays out and marks the stage solved; later calls return 0.
        if (!stage.isSolved()) {
            
            result = stage.getLevel().cellAttributeReward;
            stage.setSolved(true);
        }
        
        return result;
    }
    
    public Stage findFirstUnanswered() {
        Iterator<Stage> iterator = questions.iterator();
        
        while (iterator.hasNext()) {
            Stage question = iterator.next();
            if (!question.isSolved())
                return question;
        }
        
        return null;
    }
    
    public Stage getCurrentQuestion() {
        Stage current = findFirstUnanswered();
        // Once every stage is solved, the last one stays current. An empty list makes get(-1)
        // throw.
        return (current != null ? current : questions.get(questions.size() - 1));
    }
    
    public AttributeResult buildResult(Attribute attribute) {
        return new AttributeResult(attribute,
                primaryScores.getStat(attribute), secondaryScores.getStat(attribute));
    }
    
    public static Quiz fromData(QuizData data) {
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
        result.primaryScores = new Scores();
        result.secondaryScores = Scores.fromMap(data.maxAttributeValues);
        
        // Stages that Stage.of maps to null are skipped, so positions here need not match
        // data.maps.
        result.questions = new ArrayList<>(data.maps.size());
        
        for (StageData stageData : data.maps) {
            Stage stage = Stage.of(stageData);
            
            if (stage != null)
                result.questions.add(stage);
        }
        
        return result;
    }
}
