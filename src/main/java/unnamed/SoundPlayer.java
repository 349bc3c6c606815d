/*
 * Loads three ogg assets into a SoundPool at construction, keyed by event trigger, and plays the
 * matching sample on request. play returns the stream id that SoundPool gives back, or 0 when the
 * trigger has no loaded sound.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayer implements SoundOutput {

    private SoundPool soundPool;

    private Map<EventTrigger, Integer> soundIds;

    public SoundPlayer(Context context) {
        // Up to 20 sounds can play at once on the music stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();

        loadSound(context, EventTrigger.CELL_ON_ATTACK, "audio/cell_on_attack.ogg");
        loadSound(
            context, EventTrigger.UNIT_VIRUS_ON_PENETRATION, "audio/unit_virus_on_penetration.ogg");
        loadSound(context, EventTrigger.CLICK, "audio/click.ogg");
    }

    private void loadSound(Context context, EventTrigger sound, String path) {
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            // SoundPool decodes the sample in the background, so a play of this id right after
            // construction may not be heard yet.
            int soundId = soundPool.load(afd, 1);
            soundIds.put(sound, soundId);
            afd.close();
        } catch (IOException e) {
            // A failed asset is never added to the map, so play returns 0 for it.
            e.printStackTrace();
        }
    }

    @Override
    public int play(EventTrigger sound) {
        Integer soundId = soundIds.get(sound);
        if (soundId != null) {
            return soundPool
                .play(soundId, 1, 1, sound.getValue(), 0, 1.0f);
        }
        return 0;
    }
}
