package com.ixleren.android.userinterface.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.ixleren.android.R;

import unnamed.AnalyticsTracker;
import unnamed.CrashReporter;
import unnamed.AppResources;
import unnamed.Skin;
import unnamed.ResourceManager;
import unnamed.ScreenViewHit;

/**
 * Base of every screen: installs the crash reporter while the screen lives, counts a view of the
 * screen each time it is shown, and hands out the resources shared by the whole app.
 */
public abstract class BaseActivity extends FragmentActivity {

    // menu backgrounds and music, one for the whole app
    private static final AppResources backgroundProvider = new AppResources();

    private static AnalyticsTracker tracker;

    /**
     * @return The name this screen is counted under.
     */
    public abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        synchronized (BaseActivity.class) {
            if (tracker == null)
                tracker = new AnalyticsTracker(getApplicationContext(), getString(R.string.analytics_tracking_id));
        }
        ScreenViewHit hit = new ScreenViewHit();
        hit.setScreenName(getScreenName());
        tracker.track(hit);
    }

    @Override
    protected void onDestroy() {
        CrashReporter.uninstall(this);
        super.onDestroy();
    }

    /**
     * @return The app's preferences (e.g. "sound_disabled_2").
     */
    @SuppressWarnings("deprecation")
    public SharedPreferences getSettings() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * @return The skin: cell and unit bitmaps and the font.
     */
    public Skin getSkin() {
        return ResourceManager.getSkin(this);
    }

    /**
     * @return The screen data: width and size of the screen.
     */
    public ResourceManager getResourceData() {
        return ResourceManager.getInstance(this);
    }

    /**
     * @return The menu backgrounds and the background music.
     */
    public AppResources getBackgroundProvider() {
        return backgroundProvider;
    }

    /**
     * Handles a back action; by default the same as the back key.
     */
    public void handleBack() {
        onBackPressed();
    }
}
