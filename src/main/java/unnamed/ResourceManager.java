package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

/**
 * The resources the whole app shares, loaded once: the skin (cell and unit bitmaps, the font) and
 * the screen size. Also plays the click of the buttons.
 */
public class ResourceManager {

    private static ResourceManager instance;

    public final float screenWidth;

    private final Dimension screenSize;

    private final AssetTextures skin;

    private ResourceManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenSize = new Dimension(metrics.widthPixels, metrics.heightPixels);
        this.skin = new AssetTextures();
        this.skin.load(context);
    }

    /**
     * @return The shared resources, loaded on the first call.
     */
    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null)
            instance = new ResourceManager(context.getApplicationContext());
        return instance;
    }

    public static Skin getSkin(Context context) {
        return getInstance(context).skin;
    }

    public static Dimension getScreenSize(Context context) {
        return getInstance(context).screenSize;
    }

    /**
     * Plays the click, unless the player turned the sound off ("sound_disabled_2").
     */
    @SuppressWarnings("deprecation")
    public static void playClickSound(Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound_disabled_2", false))
            SoundManager.getSoundPlayer(context).play(EventTrigger.CLICK);
    }

    public Typeface getNormalFont() {
        return this.skin.getTypeface();
    }

    public Dimension getSize() {
        return this.screenSize;
    }
}
