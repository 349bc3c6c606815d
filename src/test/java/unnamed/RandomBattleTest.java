/*
 * Checks random battles. The private map generator never places overlapping cells. A battle starts
 * with the saved colour and LegitBot bots after HARD is saved, keeps the same setup when
 * restarted, and ends in the lose or win dialog. Leaving the screen pauses the battle, and exiting
 * finishes the map chooser. It reuses CampaignTest's static helpers and local receiver for
 * navigation, dialogs, the countdown and cell capture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CampaignTest.click;
import static unnamed.CampaignTest.clickInDialog;
import static unnamed.CampaignTest.next;
import static unnamed.CampaignTest.play;
import static unnamed.CampaignTest.showing;
import static unnamed.CampaignTest.takeCells;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.activities.ChooseMapActivity;
import com.ixleren.android.userinterface.activities.HomeActivity;
import com.ixleren.android.userinterface.activities.RandomBattleActivity;

import host.FramePump;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomBattleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void receiveLocally() throws Exception {
        CampaignTest.receiveLocally();
    }

    /**
     * Two cells overlap when their distance is at most the sum of their radii, each being rate *
     * 160 / 300 in integer arithmetic, halved by >> 1. For example, rate 100 gives 16000 / 300 =
     * 53, halved to 26, so two such cells overlap within 52.
     */
    private static boolean overlap(Point a, int rateA, Point b, int rateB) {
        return a.distance(b) <= (rateA * 160 / 300 >> 1) + (rateB * 160 / 300 >> 1);
    }

    /** A crowded map now and then left a new cell on an old one; a thousand maps find that. */
    @Test
    @SuppressWarnings("unchecked")
    public void generatedCellsNeverOverlap() throws Exception {
        // generateCells is private and static, so it is called by reflection with a null instance,
        // on a 1000 by 600 area with 5 as its int argument.
        Method generate = RandomBattleActivity.class.getDeclaredMethod("generateCells", Dimension.class, int.class);
        generate.setAccessible(true);
        for (int n = 0; n < 1000; n++) {
            List<CellData> cells = (List<CellData>) generate.invoke(null, new Dimension(1000, 600), 5);
            // Each pair is checked once, with j starting after i.
            for (int i = 0; i < cells.size(); i++) {
                for (int j = i + 1; j < cells.size(); j++) {
                    CellData a = cells.get(i), b = cells.get(j);
                    assertFalse(overlap(new Point(a.x, a.y), a.maxPopulation, new Point(b.x, b.y), b.maxPopulation));
                }
            }
        }
    }

    @Test
    public void randomBattleFollowsTheSettingsReplaysOnRestartAndEndsInTheDialogs() throws Exception {
        SettingsManagerTest app = new SettingsManagerTest();
        app.restart();
        // The settings are changed and saved between two restarts before the battle reads them.
        PlayerSettings settings = SettingsManager.load(context);
        settings.color = RgbaColor.CYAN;
        settings.difficulty = Difficulty.HARD;
        SettingsManager.save(context);
        app.restart();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.randomBattleButtonOnClickListener(null);
        RandomBattleActivity battle = next(home, RandomBattleActivity.class).get();
        GameSetup setup = battle.getBattleEngine().setup;
        assertEquals(RgbaColor.CYAN, setup.getHuman().color);
        int bots = 0;
        for (Player player : setup.getPlayers()) {
            if (player.type == PlayerKind.BOT) {
                // Every bot must be a LegitBot with a colour other than the human's cyan, and
                // there must be one to three of them.
                assertEquals(LegitBot.class, player.getClass());
                assertFalse(RgbaColor.CYAN.equals(player.color));
                bots++;
            }
        }
        assertTrue(bots >= 1 && bots <= 3);
        Cell[] cells = setup.getCells();
        // Twenty to thirty-five cells, with overlap checked using maxHealth as the rate.
        assertTrue(cells.length >= 20 && cells.length <= 35);
        for (int i = 0; i < cells.length; i++)
            for (int j = i + 1; j < cells.length; j++)
                assertFalse(overlap(cells[i].position, cells[i].maxHealth, cells[j].position, cells[j].maxHealth));

        // Restart from the pause dialog replays the same map.
        play(battle);
        click(battle, R.id.pauseButton);
        assertTrue(battle.getBattleEngine().gameState.paused);
        clickInDialog(R.id.resumeDialogButton);
        // The game is checked as running only after 250 ms of main-looper time following the
        // resume click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(battle.getBattleEngine().gameState.paused);
        click(battle, R.id.pauseButton);
        clickInDialog(R.id.restartDialogButton);
        RandomBattleActivity again = next(battle, RandomBattleActivity.class).get();
        // Restarting reuses the very same GameSetup object, so the replay has the same map.
        assertSame(setup, again.getBattleEngine().setup);

        FramePump pump = play(again);
        // Every human cell goes to a bot, so the lose dialog with maps and restart buttons shows
        // within a limit of 100.
        takeCells(setup, true);
        assertTrue(pump.runUntil(() -> showing(R.id.mapsDialogButton, R.id.restartDialogButton), 100));

        clickInDialog(R.id.restartDialogButton);
        RandomBattleActivity third = next(again, RandomBattleActivity.class).get();
        pump = play(third);
        // The third run is won by taking every other cell, and its next-map button starts a new
        // random battle whose intent has no restart extra.
        takeCells(setup, false);
        assertTrue(pump.runUntil(() -> showing(R.id.nexMapDialogButton), 100));
        clickInDialog(R.id.nexMapDialogButton);
        Intent fresh = shadowOf(third).getNextStartedActivity();
        assertEquals(RandomBattleActivity.class.getName(), fresh.getComponent().getClassName());
        assertFalse(fresh.hasExtra("restart"));
    }

    @Test
    public void leavingTheScreenPausesTheBattleAndExitLeavesTheMapChoiceForTheScreenBelow() {
        ActivityController<RandomBattleActivity> controller = Robolectric.buildActivity(RandomBattleActivity.class).setup();
        RandomBattleActivity battle = controller.get();
        play(battle);
        // Pausing the activity pauses the game, and resuming it shows the pause dialog instead of
        // carrying on.
        controller.pause();
        assertTrue(battle.getBattleEngine().gameState.paused);
        controller.resume();
        assertTrue(showing(R.id.resumeDialogButton));
        clickInDialog(R.id.exitDialogButton);
        Intent exit = shadowOf(battle).getNextStartedActivity();
        // The exit intent carries stageId -1, and a map chooser created with it finishes at once,
        // leaving the choice to the screen below.
        assertEquals(-1, exit.getIntExtra("stageId", 0));
        assertTrue(Robolectric.buildActivity(ChooseMapActivity.class, exit).create().get().isFinishing());
    }
}
