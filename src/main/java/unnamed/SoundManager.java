package unnamed;

import android.content.Context;

/**
 * Holds the one sound player of the app, made on the first call.
 */
public class SoundManager {

    private static SoundPlayer soundPool;

    public static synchronized SoundPlayer getSoundPool(Context context) {
        if (soundPool == null)
            soundPool = new SoundPlayer(context.getApplicationContext());
        return soundPool;
    }
}
