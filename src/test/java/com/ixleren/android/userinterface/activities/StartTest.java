/*
 * Drives the app through Robolectric from its launcher: the splash handing over to Home, Home's
 * sound and exit buttons, saving in Settings, Help's texts and images, and Home's live background
 * and battle preview. setUp points the crash-report and analytics URLs at a LocalReceiver so each
 * test can wait for what the app posts, and gives every media source a playable length. tearDown
 * stops the receiver. The helpers music and home build Home with a prepared, looping player
 * already handed to the background provider, the state the splash would leave. field reads private
 * members such as battleEngine by reflection, searching up the class chain.
 */
package com.ixleren.android.userinterface.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.CellRadioButton;
import com.ixleren.android.userinterface.view.LiveBackgroundView;
import com.ixleren.android.userinterface.view.LiveBattlePreviewView;

import host.FramePump;
import host.LocalReceiver;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.Cell;
import unnamed.ColorScheme;
import unnamed.CrashReporter;
import unnamed.Difficulty;
import unnamed.GLRenderer;
import unnamed.GameScene;
import unnamed.AppResources;
import unnamed.ReportStore;
import unnamed.Stages;
import unnamed.Theme;
import unnamed.Player;
import unnamed.PlayerSettings;
import unnamed.RgbaColor;
import unnamed.SettingsManager;
import unnamed.Species;

/** The app from its launcher: splash, Home (sound, exit, background, preview), Settings, Help. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Collects the HTTP posts the app sends. A new one is made for each test and stopped after it.
     */
    private LocalReceiver receiver;

    @Before
    public void setUp() throws Exception {
        receiver = new LocalReceiver();
        // Both properties are set before any activity is built, so crash reports and screen views
        // from this test reach the receiver, where awaitPosts reads them back by path.
        System.setProperty("crash.report.url", receiver.url("/report.php"));
        System.setProperty("analytics.collect.url", receiver.url("/collect"));
        // Every data source gets a 60000 ms duration and no preparation delay, so music() can call
        // setDataSource("music") and prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Stopping here frees the receiver before the next test's setUp makes a new one.
        receiver.stop();
    }

    @Test
    public void splashSendsStoredReportsLoadsThenOpensHomeWithMusicAndScreenViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A report is stored before the splash starts. The test later expects it to be posted and
        // the store to be empty.
        CrashReporter.reportSilently(context, new IllegalStateException("map generation failed"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // Clearing the provider's player before setup makes the splash create its own, which is
        // read back from the same provider further down.
        controller.get().getBackgroundProvider().setPlayer(null);
        SplashActivity splash = controller.setup().get();
        Intent next = null;
        // Polls up to 300 times with 100 ms sleeps (about 30 s), idling the main looper each time
        // so posted work runs, until the splash starts another activity. If none starts, next
        // stays null and the next assertion fails with a NullPointerException.
        for (int i = 0; i < 300 && next == null; i++, Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The player is read from the splash's background provider after the splash has finished.
        MediaPlayer music = splash.getBackgroundProvider().getPlayer();
        assertTrue(music.isLooping());

        // Home is built from the intent the splash sent. The player taken from the splash must be
        // playing afterwards, so Home starts the music the splash left instead of making new
        // music.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertTrue(music.isPlaying());
        // Views an earlier test could not send are sent first, so wait until Home's has come too.
        List<String> screens = new ArrayList<>();
        // Each pass asks for one more post than the last, from 2 up to 9, collecting every "cd"
        // field. It stops once "Home" is among them.
        for (int count = 2; count < 10 && !screens.contains("Home"); count++) {
            screens.clear();
            for (LocalReceiver.Post post : receiver.awaitPosts("/collect", count, 10000)) screens.add(post.fields.get("cd"));
        }
        assertTrue(screens.toString(), screens.contains("Splash") && screens.contains("Home"));
        // The stored report's message must appear in the "d" field of the first post to
        // /report.php.
        assertTrue(receiver.awaitPosts("/report.php", 1, 10000).get(0).fields.get("d").contains("map generation failed"));
        // Once sent, the report is no longer stored.
        assertEquals(0, ReportStore.loadReports(context).size());
    }

    @Test
    public void soundButtonFlipsTheSettingAndTheMusic() {
        MediaPlayer music = music();
        HomeActivity home = home(music);
        View sound = home.findViewById(R.id.sound_button);
        // Sound must start on; this reads which drawable resource the button's background was made
        // from.
        assertEquals(R.drawable.sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());

        sound.performClick();
        // The first click stores true under "sound_disabled_2", swaps the drawable and pauses the
        // music.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("sound_disabled_2", false));
        assertEquals(R.drawable.sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
        assertFalse(music.isPlaying());

        sound.performClick();
        // The default is true here, so this only passes if the second click really stored false,
        // not if it removed the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("sound_disabled_2", true));
        assertTrue(music.isPlaying());
    }

    @Test
    public void exitPausesTheMusicAndLeaves() {
        MediaPlayer music = music();
        HomeActivity home = home(music);
        // Searches the whole window for a view whose text is "Exit", so no view id is needed.
        find(home.getWindow().getDecorView(), "Exit").performClick();
        assertFalse(music.isPlaying());
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsSaveShowsOnlyWhileTheChoiceDiffersAndIsKept() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View save = settings.findViewById(R.id.saveButton);
        // Save starts hidden because nothing differs from the stored settings yet.
        assertEquals(View.GONE, save.getVisibility());

        List<CellRadioButton> colors = colorButtons(settings);
        CellRadioButton saved = null, other = null;
        // saved ends as the checked colour and other as the last unchecked one. This needs at
        // least two colour buttons.
        for (CellRadioButton b : colors) if (b.isChecked()) saved = b; else other = b;
        other.performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        saved.performClick();
        // Clicking back to the stored colour hides Save again, so visibility follows whether the
        // choice differs, not whether anything was clicked.
        assertEquals(View.GONE, save.getVisibility());

        // hard is true unless HARD is already stored. The difficulty clicked next is HARD or, when
        // HARD is stored, EASY, so it always differs from the stored one.
        boolean hard = SettingsManager.load(settings).difficulty != Difficulty.HARD;
        other.performClick();
        settings.findViewById(hard ? R.id.button_hard : R.id.button_easy).performClick();
        save.performClick();
        // Saving makes the choice the stored one, so Save hides.
        assertEquals(View.GONE, save.getVisibility());

        PlayerSettings stored;
        // The settings are read straight from the private file "settings" as a serialized
        // PlayerSettings object.
        try (ObjectInputStream in = new ObjectInputStream(settings.openFileInput("settings"))) {
            stored = (PlayerSettings) in.readObject();
        }
        assertEquals(hard ? Difficulty.HARD : Difficulty.EASY, stored.difficulty);
        // Colours are compared by their RGBA int, as the colour objects need not be the same
        // instance.
        assertEquals(other.getColor().toRgba(), stored.color.toRgba());

        // A fresh activity must show exactly the saved difficulty and colour checked, and hide
        // Save.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(again.findViewById(hard ? R.id.button_hard : R.id.button_easy).isSelected());
        for (CellRadioButton b : colorButtons(again))
            assertEquals(b.getColor().toRgba() == other.getColor().toRgba(), b.isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.saveButton).getVisibility());
    }

    @Test
    public void helpShowsTheFourTextsAndTheThreeCellImages() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (int id : new int[] {R.id.help_general_text, R.id.help_virus_text, R.id.help_parasite_text, R.id.help_velum_text}) {
            String text = ((TextView) help.findViewById(id)).getText().toString();
            // Each help text must be longer than 20 characters and have no "<", so no raw markup
            // is shown.
            assertTrue(text, text.length() > 20 && !text.contains("<"));
        }
        int[] images = {R.id.imageview_virus_cell, R.id.imageview_parasite_cell, R.id.imageview_velum_cell};
        for (int i = 0; i < 3; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) help.findViewById(images[i])).getDrawable()).getBitmap();
            // Image i must be the very bitmap the skin returns for Species.values()[i], so the
            // order virus, parasite, velum in images must match the enum's order.
            assertSame(help.getSkin().getBitmap(Species.values()[i]), shown);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeBackgroundDrawsFramesAndAStageThemeHasItsOwnColours() throws Exception {
        HomeActivity home = home(music());
        LiveBackgroundView background = home.findViewById(R.id.backgroundView);
        // FramePump drives the view's renderer with a GL that records the name of each call. It
        // takes a 320x470 surface and five frames.
        FramePump pump = new FramePump((GLSurfaceView.Renderer) background.getEngineUpdater());
        pump.surface(320, 470);
        for (int i = 0; i < 5; i++) pump.frame();
        assertTrue(pump.calls.contains("glGenTextures"));
        // A draw must come after the last clear, so the frame is not left blank.
        assertTrue(pump.calls.lastIndexOf("glDrawElements") > pump.calls.lastIndexOf("glClear"));

        Theme stage = home.getBackgroundProvider().getThemeAt(home, 0);
        int before = pump.calls.size();
        // Changing the theme must drop the old textures and make new ones on the next frame. Only
        // calls after before are checked.
        background.setLiveBackground(stage);
        pump.frame();
        List<String> calls = pump.calls.subList(before, pump.calls.size());
        assertTrue(calls.containsAll(Arrays.asList("glDeleteTextures", "glGenTextures", "glDrawElements")));
        ColorScheme colors = Stages.getStages(home).get(0).getBackground();
        // In NATIVE graphics mode bitmaps hold real pixels, so stage 0's theme body must have the
        // stage's background spot colour at its centre. The default theme must be grey #888888.
        assertEquals(RgbaColor.parseHex(colors.backgroundSpotColor), middlePixel(stage));
        assertEquals(RgbaColor.parseHex("#888888"), middlePixel(home.getBackgroundProvider().getDefaultTheme(home)));
    }

    @Test
    public void themeSlotsFollowTheStagesOfTheDifficulty() {
        // Any activity works here, as only its background provider and settings are used.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        AppResources themes = help.getBackgroundProvider();
        PlayerSettings settings = SettingsManager.load(help);
        Difficulty saved = settings.difficulty;
        try {
            // The loaded settings object is changed in place. The finally block puts the stored
            // difficulty back so later tests are not affected.
            settings.difficulty = Difficulty.EASY;
            int count = Stages.getStages(help).size();
            Theme first = themes.getThemeAt(help, 0);
            // Slots run from 0 to count - 1 for the stages, and slot count gives the default
            // theme. Slots 0 and 1 must differ.
            assertSame(themes.getDefaultTheme(help), themes.getThemeAt(help, count));
            assertNotSame(first, themes.getThemeAt(help, 1));

            settings.difficulty = Difficulty.MEDIUM;
            int fewer = Stages.getStages(help).size();
            assertNotEquals(count, fewer);
            assertSame(themes.getDefaultTheme(help), themes.getThemeAt(help, fewer));
            // MEDIUM has a different number of stages, and slot 0 must then be a different theme,
            // so slots are rebuilt for each difficulty.
            assertNotSame(first, themes.getThemeAt(help, 0));
        } finally {
            settings.difficulty = saved;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePreviewPlaysBotsUntilACaptureAndRestartsWhenOver() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        LiveBattlePreviewView preview = controller.get().findViewById(R.id.liveMapPreviewView);
        GameScene battle = (GameScene) field(preview, "battleEngine");
        // The preview battle has no human, so only bots play.
        assertTrue(battle.setup.getHuman() == null);
        FramePump pump = new FramePump((GLRenderer) field(preview, "engineUpdater"));
        pump.surface(preview.getWidth(), preview.getHeight());

        Cell[] cells = battle.setup.getCells();
        Player[] owners = new Player[cells.length];
        for (int i = 0; i < cells.length; i++) owners[i] = cells[i].owner;
        boolean captured = false;
        // Up to 20000 ticks of 50 ms each, or 1000 s of game time, drawing one frame every 100
        // ticks. captured becomes true once any cell's owner differs from its starting owner.
        for (int tick = 0; tick < 20000 && !battle.isOver(); tick++) {
            battle.update(50);
            if (tick % 100 == 0) pump.frame();
            for (int i = 0; i < cells.length; i++) captured |= cells[i].owner != owners[i];
        }
        assertTrue(captured);
        assertTrue(battle.isOver());

        // After the battle is over, pausing and resuming must replace the battle with a new one.
        controller.pause().resume();
        assertNotSame(battle, field(preview, "battleEngine"));
    }

    private static MediaPlayer music() {
        try {
            MediaPlayer music = new MediaPlayer();
            music.setDataSource("music");
            music.prepare();
            music.setLooping(true);
            return music;
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Home, with the music the splash would have left; the menu starts it. */
    private static HomeActivity home(MediaPlayer music) {
        // The player is handed over before setup so Home finds it when it starts.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        controller.get().getBackgroundProvider().setPlayer(music);
        HomeActivity home = controller.setup().get();
        // Home must start the music it was given.
        assertTrue(music.isPlaying());
        return home;
    }

    private static List<CellRadioButton> colorButtons(Activity settings) {
        List<CellRadioButton> buttons = new ArrayList<>();
        LinearLayout rows = settings.findViewById(R.id.colorChooser);
        // colorChooser holds rows, and each row holds the buttons, so two levels are walked. Every
        // child is cast to CellRadioButton.
        for (int r = 0; r < rows.getChildCount(); r++)
            for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++)
                buttons.add((CellRadioButton) ((ViewGroup) rows.getChildAt(r)).getChildAt(c));
        return buttons;
    }

    private static View find(View view, String text) {
        // Depth first: the first TextView (buttons included) whose text equals text is returned,
        // or null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static int middlePixel(Theme theme) throws Exception {
        // Reads the private background field of the theme, then that object's private bodyBitmap.
        Bitmap body = (Bitmap) field(field(theme, "background"), "bodyBitmap");
        return body.getPixel(body.getWidth() / 2, body.getHeight() / 2);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Tries each class from the object's own class upward, so fields declared in superclasses
        // are found too.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Once the class without a superclass has been tried, the NoSuchFieldException is
                // thrown on.
                if (type.getSuperclass() == null) throw e;
            }
        }
    }
}
