package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to work with stages and their maps. Please use this class to interact with the data structures.
 */
public class Stages {
    /**
     * Stages cached for one difficulty. Switching difficulty saves progress first, then reloads.
     */
    private static List<Stage> cachedApps;
    private static Difficulty cachedFilter;

    /**
     * Get a list of stages. Reload if necessary.
     *
     * @param context a context
     * @return list of stages
     */
    public static List<Stage> getStages(Context context) {
        // Reads the difficulty from settings on every call.
        return getStages(context, SettingsManager.load(context).difficulty);
    }

    /**
     * Get a list of stages. Reload if necessary.
     *
     * @param context a context
     * @param difficulty the difficulty whose stages are loaded
     * @return list of stages
     */
    public static synchronized List<Stage> getStages(Context context, Difficulty difficulty) {
        // Saving before the reload keeps solved maps and scores when the difficulty changes.
        if (cachedApps == null || cachedFilter != difficulty) {
            if (cachedApps != null) {
                saveProgress(context);
            }
            reloadStages(context, difficulty);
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
    public static Stage findStage(Context context, int id) {
        List<Stage> stages = getStages(context);
        // Looks up a stage built from the id, so this depends on how Stage defines equals.
        int index = stages.indexOf(new Stage(id));
        return index < 0 ? null : stages.get(index);
    }

    /**
     * Determine if any of the stages a stage requires is not complete.
     *
     * @param context a context
     * @param stage a stage
     * @return true if a required stage is not complete; false if all are complete or none exists
     */
    public static boolean isLocked(Context context, Stage stage) {
        List<Integer> requiredStageIds = stage.getRequiredStageIds();
        if (requiredStageIds == null || requiredStageIds.size() == 0) {
            return false;
        }
        for (int requiredStageId : requiredStageIds) {
            if (!findStage(context, requiredStageId).isComplete()) {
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
    public static Stage findFirstIncomplete(List<Stage> stages) {
        for (Stage stage : stages) {
            if (!stage.isComplete()) {
                return stage;
            }
        }
        return null;
    }

    /**
     * Restores progress from settings: solved map ids, scores and penalty, all keyed by
     * stage ID.
     */
    private static synchronized void reloadStages(Context context, Difficulty difficulty) {
        cachedFilter = difficulty;
        List<StageData> stagesData = StageLoader.loadStages(context, difficulty);
        cachedApps = new ArrayList<>(stagesData.size());
        for (StageData stageData : stagesData) {
            cachedApps.add(Stage.fromData(stageData));
        }
        PlayerSettings settings = SettingsManager.load(context);
        for (Stage stage : cachedApps) {
            List<Integer> solvedMapIds = settings.solvedQuestions.get(stage.getId());
            if (solvedMapIds != null) {
                for (Integer mapId : solvedMapIds) {
                    stage.findMap(mapId).setSolved(true);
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
    public static synchronized void saveProgress(Context context) {
        // Needs a loaded cache; getStages calls this only after a load. It overwrites each cached
        // stage's entries, then saves once.
        PlayerSettings settings = SettingsManager.load(context);
        for (Stage stage : cachedApps) {
            List<Integer> solvedMapIds = new ArrayList<>();
            for (Level map : stage.getMaps()) {
                if (map.isSolved()) {
                    // reloadStages passes these same values to findMap, so the two must stay in
                    // step.
                    solvedMapIds.add(map.getId());
                }
            }
            settings.solvedQuestions.put(stage.getId(), solvedMapIds);
            settings.scores.put(stage.getId(), Stats.toMap(stage.getScores()));
            settings.penalties.put(stage.getId(), stage.getPenalty());
        }
        SettingsManager.save(context);
    }
}
