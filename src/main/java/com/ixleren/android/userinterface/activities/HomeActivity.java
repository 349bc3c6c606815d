/*
 * Serves as the main menu. It starts the random battle, campaign, help and settings screens, shows
 * a live battle preview, and toggles sound. The sound choice is stored under the settings key
 * "sound_disabled_2"; RandomBattleActivity reads the same key to decide whether battles play
 * sounds.
 */
package com.ixleren.android.userinterface.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.LiveBattlePreviewView;

public class HomeActivity extends BaseMenuActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        initDefaultBackground();
        initLivePreview((LiveBattlePreviewView) findViewById(R.id.liveMapPreviewView));

        // The icon starts from the stored flag, with sound treated as on when nothing is stored
        // yet.
        final boolean disabled = getSettings().getBoolean("sound_disabled_2", false);
        final ImageButton soundButton = (ImageButton) findViewById(R.id.sound_button);

        soundButton.setBackgroundResource(disabled ? R.drawable.sound_off : R.drawable.sound_on);
        soundButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click handler reads the stored value and flips it instead of reusing the
                // outer variable, so repeated clicks toggle correctly. apply() writes the change
                // in the background.
                final boolean disabled = !getSettings().getBoolean("sound_disabled_2", false);
                getSettings().edit().putBoolean("sound_disabled_2", disabled).apply();

                soundButton.setBackgroundResource(disabled ? R.drawable.sound_off : R.drawable.sound_on);

                // Music follows the new setting at once, not only on the next screen.
                if (disabled)
                    pauseMusic();
                else
                    resumeMusic();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Music is paused before leaving the home screen; the exit button reaches this through
        // onBackPressed.
        pauseMusic();
        super.onBackPressed();
    }

    @Override
    public String getScreenName()
    {
        return "Home";
    }

    public void randomBattleButtonOnClickListener(final View view)
    {
        startActivity(new Intent(this, RandomBattleActivity.class));
    }

    public void campaignButtonOnClickListener(final View view)
    {
        startActivity(new Intent(this, ChooseStageActivity.class));
    }

    public void exitButtonOnClickListener(final View view)
    {
        onBackPressed();
    }

    public void helpButtonOnClickListener(final View view)
    {
        startActivity(new Intent(this, HelpActivity.class));
    }

    public void settingsButtonOnClickListener(final View view)
    {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
