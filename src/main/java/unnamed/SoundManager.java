package unnamed;

import android.content.Context;

/**
 * Holds the one sound player of the app, made on the first call.
 */
public class SoundManager {

    private static SoundPlayer soundPlayer;

    public static synchronized SoundPlayer getSoundPlayer(Context context) {
        if (soundPlayer == null)
            soundPlayer = new SoundPlayer(context.getApplicationContext());
        return soundPlayer;
    }
}
