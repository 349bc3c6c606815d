package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to work with stages, sections, and questions. Please use this class to interact with the data structures.
 */
public class Stages {
    /**
     * Stages cached for one flavor. Switching flavor saves progress first, then reloads.
     */
    private static List<Quiz> cachedApps;
    private static Difficulty cachedFilter;

    /**
     * Get a list of stages. Reload if necessary.
     *
     * @param context a context
     * @return list of stages
     */
    public static List<Quiz> getApps(Context context) {
        // Reads the flavor from settings on every call.
        return getApps(context, SettingsManager.load(context).difficulty);
    }

    /**
     * Get a list of stages. Reload if necessary.
     *
     * @param context a context
     * @param flavor  filter stages by flavor
     * @return list of stages
     */
    public static synchronized List<Quiz> getApps(Context context, Difficulty flavor) {
        // Saving before the reload keeps solved questions and scores when the flavor changes.
        if (cachedApps == null || cachedFilter != flavor) {
            if (cachedApps != null) {
                saveApps(context);
            }
            reloadApps(context, flavor);
        }
        return cachedApps;
    }

    /**
     * Find a stage by ID.
     *
     * @param context a context
     * @param id      stage ID
     * @return stage, or null if none has the ID
     */
    public static Quiz findApp(Context context, int id) {
        List<Quiz> stages = getApps(context);
        // Looks up a stage built from the id, so this depends on how Quiz defines equals.
        int index = stages.indexOf(new Quiz(id));
        return index < 0 ? null : stages.get(index);
    }

    /**
     * Determine if any of the stages following a stage is not complete.
     *
     * @param context a context
     * @param chapter a stage
     * @return true if a following stage is not complete; false if all are complete or none exists
     */
    public static boolean isHidden(Context context, Quiz chapter) {
        List<Integer> nextStages = chapter.getIndices();
        if (nextStages == null || nextStages.size() == 0) {
            return false;
        }
        for (int nextStage : nextStages) {
            if (!findApp(context, nextStage).isComplete()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the first stage that is not complete.
     *
     * @param stages a list of stages
     * @return first stage that is not complete, or null
     */
    public static Quiz findFirstUnlocked(List<Quiz> stages) {
        for (Quiz stage : stages) {
            if (!stage.isComplete()) {
                return stage;
            }
        }
        return null;
    }

    /**
     * Restores progress from settings: solved question values, scores and penalty, all keyed by
     * stage ID.
     */
    private static synchronized void reloadApps(Context context, Difficulty flavor) {
        cachedFilter = flavor;
        List<StageData> stagesData = StageLoader.loadStages(context, flavor);
        cachedApps = new ArrayList<>(stagesData.size());
        for (StageData stageData : stagesData) {
            cachedApps.add(Quiz.fromData(stageData));
        }
        PlayerSettings settings = SettingsManager.load(context);
        for (Quiz stage : cachedApps) {
            List<Integer> solvedQuestions = settings.solvedQuestions.get(stage.getId());
            if (solvedQuestions != null) {
                for (Integer index : solvedQuestions) {
                    stage.findQuestion(index).setSolved(true);
                }
            }
            stage.setPrimaryScores(Stats.fromMap(settings.scores.get(stage.getId())));
            stage.setPenalty(settings.penalties.get(stage.getId()));
        }
    }

    /**
     * Save the current progress.
     *
     * @param context a context
     */
    public static synchronized void saveApps(Context context) {
        // Needs a loaded cache; getApps calls this only after a load. It overwrites each cached
        // stage's entries, then saves once.
        PlayerSettings settings = SettingsManager.load(context);
        for (Quiz stage : cachedApps) {
            List<Integer> solvedQuestions = new ArrayList<>();
            for (Level question : stage.getQuestions()) {
                if (question.isSolved()) {
                    // reloadApps passes these same values to findQuestion, so the two must stay in
                    // step.
                    solvedQuestions.add(question.getId());
                }
            }
            settings.solvedQuestions.put(stage.getId(), solvedQuestions);
            settings.scores.put(stage.getId(), Stats.toMap(stage.getPrimaryScores()));
            settings.penalties.put(stage.getId(), stage.getPenalty());
        }
        SettingsManager.save(context);
    }
}
