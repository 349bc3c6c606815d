/*
 * Covers stage progress in Stages: a stage unlocks once its required stage is complete, solved
 * maps, upgrades and penalty survive a cache reset, and switching difficulty keeps progress. Each
 * test starts and ends with cleared caches through SettingsManagerTest.restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final SettingsManagerTest app = new SettingsManagerTest();

    @Before
    @After
    public void restart() throws Exception {
        app.restart();
    }

    @Test
    public void lockedStageShowsOnceTheStageItNeedsIsComplete() {
        Stage first = Stages.findStage(context, 1);
        Stage second = Stages.findStage(context, 2);
        assertTrue(second.getRequiredStageIds().contains(1));
        assertTrue(Stages.isLocked(context, second));
        // assertSame holds only if getStages and findStage return the same cached Stage objects.
        assertSame(first, Stages.findFirstIncomplete(Stages.getStages(context)));

        // Claiming points on every map of stage 1 is what completes it here.
        for (Level map : first.getMaps()) first.claimPoints(map);

        assertFalse(Stages.isLocked(context, second));
        assertSame(second, Stages.findFirstIncomplete(Stages.getStages(context)));
    }

    @Test
    public void solvedMapAndSpentPointsSurviveRestart() throws Exception {
        Stage stage = Stages.findStage(context, 1);
        // Map index 1 is solved and index 0 is left alone, so the reload must keep progress for
        // each map separately.
        Level map = stage.getMaps().get(1);
        int reward = stage.claimPoints(map);
        int points = stage.getAdjustedScore();
        stage.getScores().setStat(Upgrade.VIRUS_UNIT_SPEED, 2);
        stage.setPenalty(stage.getPenalty() + 2);
        // Progress is written before restart clears the caches, so the reload has to read back
        // what saveProgress wrote.
        Stages.saveProgress(context);

        restart();
        Stage reloaded = Stages.findStage(context, 1);
        assertTrue(reloaded.findMap(map.getId()).isSolved());
        assertFalse(reloaded.getMaps().get(0).isSolved());
        assertEquals(2, reloaded.getScores().getStat(Upgrade.VIRUS_UNIT_SPEED));
        // The adjusted score must drop by exactly the 2 added to the penalty, so 10 before would
        // reload as 8.
        assertEquals(points - 2, reloaded.getAdjustedScore());
        assertTrue(reward > 0);
    }

    @Test
    public void difficultyPicksTheStageFileAndKeepsProgress() {
        Stage easy = Stages.findStage(context, 1);
        easy.claimPoints(easy.getMaps().get(0));

        // Difficulty is changed on the cached settings without a save, and getStages must then
        // take its first stage id from the HARD stage file.
        SettingsManager.load(context).difficulty = Difficulty.HARD;
        assertEquals(StageLoader.loadStages(context, Difficulty.HARD).get(0).id.intValue(),
                Stages.getStages(context).get(0).getId());

        SettingsManager.load(context).difficulty = Difficulty.EASY;
        assertTrue(Stages.findStage(context, 1).getMaps().get(0).isSolved());
    }
}
