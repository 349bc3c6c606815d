/*
 * Plays every EventTrigger through SoundPlayer and fails on a zero result from play, naming the
 * effect by its enum name.
 */
package unnamed;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    @Test
    public void playsEachEffectFromItsAsset() {
        SoundOutput sounds = new SoundPlayer(RuntimeEnvironment.getApplication());
        for (EventTrigger effect : EventTrigger.values()) {
            assertNotEquals(effect.name(), 0, sounds.play(effect));
        }
    }
}
