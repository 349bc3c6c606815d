package unnamed;

import android.graphics.Typeface;
import android.media.MediaPlayer;

import com.ixleren.android.userinterface.activities.BaseActivity;

import java.util.List;

public class AppResources {
    private Typeface typeface;
    private MediaPlayer player;
    private Theme[] themes;
    private List<Stage> loadedStages;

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
     * Builds one theme per stage, then places a gray default in the final slot at index
     * stages.size(). The array is sized for the stages of the current difficulty.
     */
    public synchronized void loadThemes(BaseActivity activity) {
        List<Stage> stages = Stages.getStages(activity);
        loadedStages = stages;
        themes = new Theme[stages.size() + 1];
        for (int i = 0; i < stages.size(); i++) {
            ColorScheme colors = stages.get(i).getBackground();
            themes[i] = new ColorTheme(
                    activity.getSkin(),
                    activity.getResourceData(),
                    RgbaColor.parseHex(colors.backgroundColor),
                    RgbaColor.parseHex(colors.backgroundSpotColor),
                    RgbaColor.parseHex(colors.particleColor)
            );
        }
        themes[stages.size()] = new ColorTheme(
                activity.getSkin(),
                activity.getResourceData(),
                RgbaColor.parseHex("#666666"),
                RgbaColor.parseHex("#888888"),
                RgbaColor.parseHex("#b3b3b3"));
    }

    /**
     * Loads lazily when the array or the requested slot is empty, or when the stages were loaded
     * again for another difficulty. The index must lie within the array.
     */
    public synchronized Theme getThemeAt(BaseActivity activity, int index) {
        if (themes == null || loadedStages != Stages.getStages(activity) || themes[index] == null) {
            loadThemes(activity);
        }
        return themes[index];
    }

    /**
     * The default theme is always the last slot. All methods share the instance lock, so the
     * nested loadThemes call re-enters it.
     */
    public synchronized Theme getDefaultTheme(BaseActivity activity) {
        if (themes == null || loadedStages != Stages.getStages(activity)) {
            loadThemes(activity);
        }
        return getThemeAt(activity, themes.length - 1);
    }
}
