package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Forgets the cached settings, as a restart of the app does. */
    static void restart(Class<?> cls, String... fields) throws Exception {
        for (String name : fields) {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void savedChoiceSurvivesRestart() throws Exception {
        restart(SettingsManager.class, "settings");
        PlayerSettings settings = SettingsManager.load(context);
        settings.color = RgbaColor.RED;
        settings.difficulty = Difficulty.HARD;
        SettingsManager.save(context);

        restart(SettingsManager.class, "settings");
        PlayerSettings reloaded = SettingsManager.load(context);
        assertNotSame(settings, reloaded);
        assertEquals(RgbaColor.RED.toRgba(), reloaded.color.toRgba());
        assertEquals(Difficulty.HARD, reloaded.difficulty);
    }
}
