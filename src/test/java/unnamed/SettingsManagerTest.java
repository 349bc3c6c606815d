/*
 * Checks that player settings written by SettingsManager.save come back from a later load once the
 * static caches are cleared; restart does that clearing before and after each test and is reused
 * by other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Forgets the cached settings and stages, as a restart of the app does. */
    @Before
    @After
    public void restart() throws Exception {
        clear(SettingsManager.class, "settings");
        clear(Stages.class, "cachedApps");
        clear(Stages.class, "cachedFilter");
    }

    /**
     * Sets a static field declared on owner itself to null; getDeclaredField does not search
     * superclasses, and set with a null target throws NullPointerException for an instance field.
     */
    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void savedChoiceSurvivesRestart() throws Exception {
        PlayerSettings settings = SettingsManager.load(context);
        settings.color = RgbaColor.RED;
        settings.difficulty = Difficulty.HARD;
        SettingsManager.save(context);

        restart();
        PlayerSettings reloaded = SettingsManager.load(context);
        // A distinct object shows load did not return the cached instance, so the values checked
        // next come from what save stored.
        assertNotSame(settings, reloaded);
        assertEquals(RgbaColor.RED.toRgba(), reloaded.color.toRgba());
        assertEquals(Difficulty.HARD, reloaded.difficulty);
    }
}
