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
    private static List<Stage> cachedApps;
    private static Difficulty cachedFilter;

    /**
     * Get a list of stages. Reload if necessary.
     *
     * @param context a context
     * @return list of stages
     */
    public static List<Stage> getApps(Context context) {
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
    public static synchronized List<Stage> getApps(Context context, Difficulty flavor) {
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
    public static Stage findApp(Context context, int id) {
        List<Stage> stages = getApps(context);
        // Looks up a stage built from the id, so this depends on how Stage defines equals.
        int index = stages.indexOf(new Stage(id));
        return index < 0 ? null : stages.get(index);
    }

    /**
     * Determine if any of the stages following a stage is not complete.
     *
     * @param context a context
     * @param chapter a stage
     * @return true if a following stage is not complete; false if all are complete or none exists
     */
    public static boolean isHidden(Context context, Stage chapter) {
        List<Integer> nextStages = chapter.getRequiredStageIds();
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
    public static Stage findFirstUnlocked(List<Stage> stages) {
        for (Stage stage : stages) {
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
            cachedApps.add(Stage.fromData(stageData));
        }
        PlayerSettings settings = SettingsManager.load(context);
        for (Stage stage : cachedApps) {
            List<Integer> solvedQuestions = settings.solvedQuestions.get(stage.getId());
            if (solvedQuestions != null) {
                for (Integer index : solvedQuestions) {
                    stage.findMap(index).setSolved(true);
                }
            }
            stage.setScores(Stats.fromMap(settings.scores.get(stage.getId())));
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
        for (Stage stage : cachedApps) {
            List<Integer> solvedQuestions = new ArrayList<>();
            for (Level question : stage.getMaps()) {
                if (question.isSolved()) {
                    // reloadApps passes these same values to findQuestion, so the two must stay in
                    // step.
                    solvedQuestions.add(question.getId());
                }
            }
            settings.solvedQuestions.put(stage.getId(), solvedQuestions);
            settings.scores.put(stage.getId(), Stats.toMap(stage.getScores()));
            settings.penalties.put(stage.getId(), stage.getPenalty());
        }
        SettingsManager.save(context);
    }
}
