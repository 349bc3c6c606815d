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

    private final MICRO_Dimension size;

    private final MICRO_AssetTextures skin;

    private ResourceManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.size = new MICRO_Dimension(metrics.widthPixels, metrics.heightPixels);
        this.skin = new MICRO_AssetTextures();
        this.skin.load(context);
    }

    /**
     * @return The shared resources, loaded on the first call.
     */
    public static synchronized ResourceManager getFontHolder(Context context) {
        if (instance == null)
            instance = new ResourceManager(context.getApplicationContext());
        return instance;
    }

    public static MICRO_Skin getController(Context context) {
        return getFontHolder(context).skin;
    }

    public static MICRO_Dimension getScreenSize(Context context) {
        return getFontHolder(context).size;
    }

    /**
     * Plays the click, unless the player turned the sound off ("sound_disabled_2").
     */
    @SuppressWarnings("deprecation")
    public static void playClickSound(Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound_disabled_2", false))
            SoundManager.getSoundPool(context).evaluate(MICRO_EventTrigger.CLICK);
    }

    public Typeface getNormalFont() {
        return this.skin.getTypeface();
    }

    public MICRO_Dimension getSize() {
        return this.size;
    }
}
