/*
 * Shows the splash layout while a background thread loads settings, stages, skin, sounds,
 * background themes and looping music, then opens the home screen. The thread times the loading
 * and sleeps for whatever remains of splashDurationMs, so the splash lasts at least that long.
 * Opening the home screen is posted to the UI thread, and the splash is finished so Back does not
 * return to it.
 */
package com.ixleren.android.userinterface.activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.ixleren.android.R;

import unnamed.CrashReporter;
import unnamed.Stages;
import unnamed.SettingsManager;
import unnamed.SoundManager;
import unnamed.Utils;

/**
 * Loading screen displayed to the user when the game starts
 */
public class SplashActivity extends BaseActivity {

    /**
     * Minimum time the splash stays up, in milliseconds.
     */
    private static long splashDurationMs = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Crash reports stored by earlier runs are sent on a thread of their own.
        CrashReporter.init(getApplicationContext());
        Utils.startThread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                loadResources();
                try {
                    // Loading that takes 1200 ms leaves 3800 ms to sleep; loading longer than 5000
                    // ms gives a non-positive value and no sleep.
                    long duration = splashDurationMs - (System.currentTimeMillis() - startTime);
                    if (duration > 0) {
                        Thread.sleep(duration);
                    }
                } catch (InterruptedException e) {
                }
                // Reached even when the sleep is interrupted, so the home screen opens anyway.
                openHomeActivity();
            }
        });
    }

    @Override
    public String getScreenName() {
        return "Splash";
    }


    private void openHomeActivity() {
        SplashActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        });
    }

    private void loadResources() {

        //Pre-load settings, stages, skin and sounds
        SettingsManager.load(this);
        Stages.getStages(this);
        this.getSkin();
        SoundManager.getSoundPlayer(this);

        //Pre-load background
        this.getBackgroundProvider().loadThemes(this);
        // The descriptor is closed when the block ends, after the player has been given its data
        // and prepared.
        try (AssetFileDescriptor fileDescriptor = getAssets().openFd("audio/background_music.ogg")) {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            player.prepare();
            player.setLooping(true);
            this.getBackgroundProvider().setPlayer(player);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
