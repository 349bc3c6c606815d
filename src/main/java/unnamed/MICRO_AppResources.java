package unnamed;

import android.graphics.Typeface;
import android.media.MediaPlayer;

import com.ixleren.android.userinterface.activities.BaseActivity;

import java.util.List;

public class MICRO_AppResources {
    private Typeface typeface;
    private MediaPlayer player;
    private MICRO_Theme[] themes;

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Builds one theme per catalog app, then places a gray default in the final slot at index
     * apps.size(). The array is sized only on the first load.
     */
    public synchronized void loadThemes(BaseActivity activity) {
        List<MICRO_AppInfo> apps = MICRO_AppCatalog.getApps(activity);
        if (themes == null) {
            themes = new MICRO_Theme[apps.size() + 1];
        }
        for (int i = 0; i < apps.size(); i++) {
            MICRO_AppTheme appTheme = apps.get(i).getTheme();
            themes[i] = new MICRO_ColorTheme(
                    activity.getPlayerData(),
                    activity.getResourceData(),
                    MICRO_Color.parse(appTheme.backgroundColor),
                    MICRO_Color.parse(appTheme.backgroundSpotColor),
                    MICRO_Color.parse(appTheme.particleColor)
            );
        }
        themes[apps.size()] = new MICRO_ColorTheme(
                activity.getPlayerData(),
                activity.getResourceData(),
                MICRO_Color.parse("#666666"),
                MICRO_Color.parse("#888888"),
                MICRO_Color.parse("#b3b3b3"));
    }

    /**
     * Loads lazily when the array or the requested slot is empty. The index must lie within the
     * array.
     */
    public synchronized MICRO_Theme getThemeAt(BaseActivity activity, int index) {
        if (themes == null || themes[index] == null) {
            loadThemes(activity);
        }
        return themes[index];
    }

    /**
     * The default theme is always the last slot. All methods share the instance lock, so the
     * nested loadThemes call re-enters it.
     */
    public synchronized MICRO_Theme getDefaultTheme(BaseActivity activity) {
        if (themes == null) {
            loadThemes(activity);
        }
        return getThemeAt(activity, themes.length - 1);
    }
}
