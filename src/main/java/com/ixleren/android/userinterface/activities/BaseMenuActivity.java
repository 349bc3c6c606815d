package com.ixleren.android.userinterface.activities;

import android.media.MediaPlayer;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.LiveBackgroundView;
import com.ixleren.android.userinterface.view.LiveBattlePreviewView;

/**
 * Base of the menu screens: the animated background behind the menu, an optional live battle
 * preview, and the background music, which plays while a menu is shown and sound is on.
 */
public abstract class BaseMenuActivity extends BaseActivity {

    protected LiveBackgroundView backgroundView;

    private LiveBattlePreviewView livePreview;

    /**
     * Finds the background view of the layout.
     * @param showDefault Whether to show the default background now; otherwise the screen sets one.
     */
    protected void initBackground(boolean showDefault) {
        this.backgroundView = (LiveBackgroundView) findViewById(R.id.backgroundView);
        if (showDefault)
            this.backgroundView.setLiveBackground(getBackgroundProvider().getDefaultTheme(this));
    }

    protected void initDefaultBackground() {
        initBackground(true);
    }

    /**
     * @param preview The preview to pause and resume with this screen.
     */
    protected void initLivePreview(LiveBattlePreviewView preview) {
        this.livePreview = preview;
    }

    protected void pauseMusic() {
        MediaPlayer player = getBackgroundProvider().getPlayer();
        if (player != null && player.isPlaying())
            player.pause();
    }

    protected void resumeMusic() {
        MediaPlayer player = getBackgroundProvider().getPlayer();
        if (player != null && !player.isPlaying())
            player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.backgroundView.onPause();
        if (this.livePreview != null)
            this.livePreview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.backgroundView.onResume();
        if (this.livePreview != null)
            this.livePreview.onResume();
        if (!getSettings().getBoolean("sound_disabled_2", false))
            resumeMusic();
    }
}
