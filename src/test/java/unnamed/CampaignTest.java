/*
 * Drives the campaign screens under Robolectric: the home screen, the stage and map choosers,
 * campaign battles and the specie screen, checking texts, visibility, saved progress and which
 * screen each button starts. The static helpers are shared with RandomBattleTest. next follows the
 * intent an activity started last, and click and clickInDialog click and then drain the main
 * looper. play sizes the battle surface and waits out the countdown, while drag and takeCells
 * change cell owners by touch or by direct hits. Each test starts and ends with restart, which
 * calls SettingsManagerTest's restart and points the report and analytics URLs at a local
 * receiver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.activities.BaseBattleActivity;
import com.ixleren.android.userinterface.activities.CampaignBattleActivity;
import com.ixleren.android.userinterface.activities.ChooseMapActivity;
import com.ixleren.android.userinterface.activities.ChooseStageActivity;
import com.ixleren.android.userinterface.activities.HomeActivity;
import com.ixleren.android.userinterface.activities.SpecieActivity;
import com.ixleren.android.userinterface.view.AttributeView;
import com.ixleren.android.userinterface.view.BattleSurfaceView;

import host.FramePump;
import host.LocalReceiver;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The campaign of the easy stages: Outbreak (maps 1, 2), then Parasites, locked behind it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {
    /**
     * Application context passed to Stages and SettingsManager to read saved progress and
     * settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Used only for its restart method, which runs before and after each test and again before
     * saved progress is read back.
     */
    private final SettingsManagerTest app = new SettingsManagerTest();
    /**
     * Static, so one receiver serves every test here and in RandomBattleTest; it is created on
     * first use and never stopped in this class.
     */
    private static LocalReceiver receiver;

    /**
     * Carries both annotations, so it runs before and after every test and the next test starts
     * from the same reset.
     */
    @Before
    @After
    public void restart() throws Exception {
        app.restart();
        receiveLocally();
    }

    /** Crash reports and screen views go to this machine, also those sent after a test. */
    static void receiveLocally() throws IOException {
        if (receiver == null) receiver = new LocalReceiver();
        // Both properties are set on every call, even when the receiver already exists, so each
        // call leaves both URLs pointing at this receiver.
        System.setProperty("crash.report.url", receiver.url("/report.php"));
        System.setProperty("analytics.collect.url", receiver.url("/collect"));
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class check fails the test when the click started some other screen; setup then runs
        // the new activity through its start-up lifecycle with the same extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String text(Activity activity, int id) {
        // The cast is unchecked, so the id must name a TextView in the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as starting a screen or showing
        // a dialog, before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while the latest dialog shows and holds each of the buttons. */
    static boolean showing(int... buttons) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no ids this only asks whether the latest dialog is showing; each id given must also
        // be found inside that dialog.
        boolean result = dialog != null && dialog.isShowing();
        for (int id : buttons) result &= dialog.findViewById(id) != null;
        return result;
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Clicks go to the most recent dialog only, so a dialog shown earlier is never reached
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the battle on an 800x480 surface and lets the countdown run out. */
    static FramePump play(BaseBattleActivity battle) {
        // FramePump wraps the engine updater of the battle surface; the test then moves the battle
        // on through its surface and frame calls.
        FramePump pump = new FramePump(((BattleSurfaceView) battle.findViewById(R.id.battleSurfaceView)).getEngineUpdater());
        pump.surface(800, 480);
        // One frame on an 800x480 surface starts the battle, which first shows the countdown
        // dialog and keeps the game paused.
        pump.frame();
        assertTrue(showing(R.id.countdownDialogText));
        assertTrue(battle.getBattleEngine().gameState.paused);
        // Five seconds of main-looper time let the countdown finish; after that no dialog shows
        // and the game runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(showing());
        assertFalse(battle.getBattleEngine().gameState.paused);
        return pump;
    }

    /** Drags a finger on the battle view from one cell to another. */
    static void drag(BaseBattleActivity battle, Cell from, Cell to) {
        BattleCamera camera = battle.getBattleEngine().view;
        Point origin = new Point(0, 0), unit = new Point(1, 1);
        camera.transformPoint(origin);
        camera.transformPoint(unit);
        // zoom is the x difference between the transformed unit and origin, and it is used for
        // both axes. A touch lands at (cell position - transformed origin) / zoom: with the origin
        // at 100, the unit at 102 and a cell at x 300, zoom is 2 and the touch x is (300 - 100) /
        // 2 = 100.
        float zoom = unit.x - origin.x;
        View view = battle.findViewById(R.id.battleSurfaceView);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            // DOWN lands on the source cell, and MOVE and UP both land on the target, so three
            // events make the drag.
            Cell at = action == MotionEvent.ACTION_DOWN ? from : to;
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    (at.position.x - origin.x) / zoom, (at.position.y - origin.y) / zoom, 0));
        }
    }

    /** Every cell of the rivals, or of the human, goes to the other side at once. */
    static void takeCells(GameSetup setup, boolean fromHuman) {
        Player human = setup.getHuman();
        Player bot = null;
        // When several players are bots, the last one in the list is used.
        for (Player player : setup.getPlayers()) if (player.type == PlayerKind.BOT) bot = player;
        for (Cell cell : setup.getCells()) {
            // Picks the human's cells when fromHuman is true, and otherwise every cell the human
            // does not own.
            if ((cell.owner == human) == fromHuman) {
                Hit hit = new Hit();
                hit.attacker = fromHuman ? bot : human;
                // The power is health plus 5, so the hit always exceeds the cell's health (health
                // 40 takes a hit of 45), and applyHit must return true for each cell.
                hit.power = cell.health + 5;
                assertTrue(cell.applyHit(hit));
            }
        }
    }

    /**
     * Opens the map chooser for the stage on its first map and follows its play button into the
     * campaign battle.
     */
    private CampaignBattleActivity startMap(int stageId) {
        ChooseMapActivity maps = Robolectric.buildActivity(ChooseMapActivity.class,
                new Intent(context, ChooseMapActivity.class).putExtra("stageId", stageId)).setup().get();
        click(maps, R.id.nextButton);
        return next(maps, CampaignBattleActivity.class).get();
    }

    @Test
    public void campaignShowsTheStagesWithTheirMapsAndLocksTheLaterStage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Calls the home screen's click handler directly, with null as the view.
        home.campaignButtonOnClickListener(null);
        ChooseStageActivity stages = next(home, ChooseStageActivity.class).get();
        ViewPager pager = stages.findViewById(R.id.viewPager);
        // Three pages with the first selected, so the back arrow is hidden.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Outbreak", text(stages, R.id.titleTextView));
        assertEquals("Progress: 0%", text(stages, R.id.subtitleTextView));
        assertEquals(View.INVISIBLE, stages.findViewById(R.id.prevItemButton).getVisibility());

        // The page shows a picture of the stage's first map.
        View page = pager.getChildAt(0);
        View preview = page.findViewById(R.id.mapPreviewView);
        Bitmap picture = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(picture));
        // The preview is drawn into an ARGB bitmap of its own size; the alpha is the top byte, so
        // >>> 24 gives zero only if nothing was painted at the centre.
        assertNotEquals(0, picture.getPixel(preview.getWidth() / 2, preview.getHeight() / 2) >>> 24);

        click(stages, R.id.nextItemButton);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Parasites", text(stages, R.id.titleTextView));
        // The second stage reads as unavailable and its play button is hidden while Outbreak is
        // unsolved.
        assertEquals("Not available", text(stages, R.id.subtitleTextView));
        assertEquals(View.INVISIBLE, stages.findViewById(R.id.nextButton).getVisibility());

        // Back on the first stage, the play button opens the map chooser.
        click(stages, R.id.prevItemButton);
        click(stages, R.id.nextButton);
        ChooseMapActivity maps = next(stages, ChooseMapActivity.class).get();
        assertEquals("Outbreak: map 1", text(maps, R.id.titleTextView));
        assertEquals(View.VISIBLE, maps.findViewById(R.id.nextButton).getVisibility());
        // Map 2 is locked until map 1 is won, so its play button is hidden too.
        click(maps, R.id.nextItemButton);
        assertEquals("Not available", text(maps, R.id.subtitleTextView));
        assertEquals(View.INVISIBLE, maps.findViewById(R.id.nextButton).getVisibility());
        click(maps, R.id.prevItemButton);
        click(maps, R.id.nextButton);
        Intent battle = shadowOf(maps).getNextStartedActivity();
        assertEquals(CampaignBattleActivity.class.getName(), battle.getComponent().getClassName());
        // getIntExtra returns 0 for a missing extra, so both ids must be present and equal to 1.
        assertEquals(1, battle.getIntExtra("stageId", 0));
        assertEquals(1, battle.getIntExtra("mapId", 0));
    }

    @Test
    public void winningAMapMarksItSolvedAndNextMapStartsTheFollowingOne() throws Exception {
        ActivityController<ChooseStageActivity> stages = Robolectric.buildActivity(ChooseStageActivity.class).setup();
        // Stored before the battle so the test can check that the human player is created with the
        // stage's saved upgrade.
        Stages.findStage(context, 1).getScores().setStat(Upgrade.VIRUS_UNIT_SPEED, 5);
        CampaignBattleActivity battle = startMap(1);
        GameScene scene = battle.getBattleEngine();
        // The human plays in the colour saved in the settings.
        assertEquals(SettingsManager.load(context).color, scene.setup.getHuman().color);
        assertEquals(5, scene.setup.getHuman().upgrades.getStat(Upgrade.VIRUS_UNIT_SPEED));
        FramePump pump = play(battle);

        Cell own = scene.setup.getHuman().cells.get(0);
        // The first human cell gets 300 health and every other cell gets 1, so one drag from it
        // toward each cell is enough for its attacks to take them all.
        own.health = 300;
        for (Cell cell : scene.setup.getCells()) {
            if (cell != own) {
                cell.health = 1;
                drag(battle, own, cell);
            }
        }
        // runUntil advances frames until the win dialog with its next-map button shows, with 1000
        // as its limit; then every cell must belong to the human.
        assertTrue(pump.runUntil(() -> showing(R.id.nexMapDialogButton), 1000));
        for (Cell cell : scene.setup.getCells()) assertEquals(own.owner, cell.owner);

        // After restart the stage is looked up again through Stages.findStage, so the checks read
        // the stored result of the win.
        restart();
        Stage stage = Stages.findStage(context, 1);
        assertTrue(stage.findMap(1).isSolved());
        assertEquals(2 + 1, stage.getAdjustedScore());
        // Pausing and resuming the stage screen opened at the start refreshes its subtitle, now
        // 50% with one of the two maps solved.
        stages.pause().resume();
        assertEquals("Progress: 50%", text(stages.get(), R.id.subtitleTextView));

        // The win dialog is still there; its next-map button finishes this battle and starts map
        // 2, whose bounds are 900 wide.
        clickInDialog(R.id.nexMapDialogButton);
        assertTrue(battle.isFinishing());
        CampaignBattleActivity last = next(battle, CampaignBattleActivity.class).get();
        assertEquals(2, last.getIntent().getIntExtra("mapId", 0));
        assertEquals(900, last.getBattleEngine().setup.getBoundsMax().width, 0);

        // The last map of the stage won, the stage is complete and the next one opens.
        pump = play(last);
        // Giving every non-human cell to the human wins map 2 at once, within a limit of 100.
        takeCells(last.getBattleEngine().setup, false);
        assertTrue(pump.runUntil(() -> showing(R.id.nexMapDialogButton), 100));
        clickInDialog(R.id.nexMapDialogButton);
        // After the last map, the next-map button shows a second dialog that offers the stages
        // screen instead of a new battle.
        assertTrue(showing(R.id.stagesDialogButton));
        clickInDialog(R.id.stagesDialogButton);
        Intent chooseStage = shadowOf(last).getNextStartedActivity();
        assertEquals(ChooseStageActivity.class.getName(), chooseStage.getComponent().getClassName());
        // Refreshed, the stage screen opens on Parasites with no progress, and going back shows
        // Outbreak as completed.
        stages.pause().resume();
        assertEquals("Parasites", text(stages.get(), R.id.titleTextView));
        assertEquals("Progress: 0%", text(stages.get(), R.id.subtitleTextView));
        click(stages.get(), R.id.prevItemButton);
        assertEquals("Completed", text(stages.get(), R.id.subtitleTextView));
    }

    @Test
    public void losingShowsTheLoseDialogAndRestartReplaysTheMap() {
        CampaignBattleActivity battle = startMap(1);
        GameScene scene = battle.getBattleEngine();
        FramePump pump = play(battle);
        Player human = scene.setup.getHuman();
        Cell own = human.cells.get(0);
        own.health = 1;
        Cell middle = scene.setup.getCells()[4];
        middle.health = 300;
        // The human cell keeps 1 health and the fifth cell of the map gets 300 and attacks it
        // directly, so the lose dialog follows.
        middle.createAttack(own).launch();
        assertTrue(pump.runUntil(() -> showing(R.id.mapsDialogButton, R.id.restartDialogButton), 1000));
        // A lost map stays unsolved.
        assertFalse(Stages.findStage(context, 1).findMap(1).isSolved());

        clickInDialog(R.id.restartDialogButton);
        CampaignBattleActivity again = next(battle, CampaignBattleActivity.class).get();
        // The new battle's intent carries the restart extra, and its cells are laid out in the
        // same order as the stage's map data, each offset by the engine's bounds position.
        assertTrue(again.getIntent().getBooleanExtra("restart", false));
        Cell[] cells = again.getBattleEngine().setup.getCells();
        List<CellData> tiles = Stages.findStage(context, 1).findMap(1).getCells();
        assertEquals(scene.setup.getCells().length, cells.length);
        for (int i = 0; i < cells.length; i++)
            assertEquals(new Point(tiles.get(i).x, tiles.get(i).y).add(again.getBattleEngine().bounds.position), cells[i].position);
        assertEquals(human.color, again.getBattleEngine().setup.getHuman().color);
    }

    @Test
    public void speciePointsAreSpentSavedAndReloaded() throws Exception {
        Intent intent = new Intent(context, SpecieActivity.class).putExtra("stageId", 1).putExtra("mapId", 1)
                .putExtra("afterBattle", true);
        SpecieActivity specie = Robolectric.buildActivity(SpecieActivity.class, intent).setup().get();
        // The subtitle shows the points left to spend: 2 at first, 0 after two increases on the
        // first row, and 1 after one decrease.
        assertEquals("2", text(specie, R.id.subtitleTextView));
        ViewGroup rows = specie.findViewById(R.id.attributeContainer);
        assertEquals(4, rows.getChildCount());
        View strength = rows.getChildAt(0);
        strength.findViewById(R.id.increaseAttributeButton).performClick();
        strength.findViewById(R.id.increaseAttributeButton).performClick();
        assertEquals("0", text(specie, R.id.subtitleTextView));
        // With no points left, the other rows hide their increase button.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.increaseAttributeButton).getVisibility());
        strength.findViewById(R.id.decreaseAttributeButton).performClick();
        assertEquals("1", text(specie, R.id.subtitleTextView));
        // Save stores the spent point: after restart the stage reports strength 1 and adjusted
        // score 1, and the reopened screen shows 1 point left with the first row's total at 1.
        click(specie, R.id.saveButton);

        restart();
        Stage stage = Stages.findStage(context, 1);
        assertEquals(1, stage.getScores().getStat(Upgrade.VIRUS_CELL_STRENGTH));
        assertEquals(1, stage.getAdjustedScore());
        SpecieActivity reopened = Robolectric.buildActivity(SpecieActivity.class, intent).setup().get();
        assertEquals("1", text(reopened, R.id.subtitleTextView));
        AttributeView shown = ((ViewGroup) reopened.findViewById(R.id.attributeContainer)).getChildAt(0).findViewById(R.id.attributeView);
        assertEquals(1, shown.getTotalValue());

        // On a screen opened after map 1, the next-battle button starts map 2.
        click(reopened, R.id.nextBattleButton);
        Intent following = shadowOf(reopened).getNextStartedActivity();
        assertEquals(CampaignBattleActivity.class.getName(), following.getComponent().getClassName());
        assertEquals(2, following.getIntExtra("mapId", 0));
    }
}
