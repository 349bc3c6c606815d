/*
 * Shows a static help screen. It fills four text views from HTML string resources and three image
 * views with the current skin's bitmap for each species. The back button only calls onBackPressed.
 */
package com.ixleren.android.userinterface.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleren.android.R;

import unnamed.Skin;
import unnamed.Species;

public class HelpActivity extends BaseMenuActivity
{
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        initDefaultBackground();

        ((TextView) findViewById(R.id.help_general_text)).setText(Html.fromHtml(getString(R.string.help_general_text)));
        ((TextView) findViewById(R.id.help_virus_text)).setText(Html.fromHtml(getString(R.string.help_virus_text)));
        ((TextView) findViewById(R.id.help_parasite_text)).setText(Html.fromHtml(getString(R.string.help_parasite_text)));
        ((TextView) findViewById(R.id.help_velum_text)).setText(Html.fromHtml(getString(R.string.help_velum_text)));

        // The skin comes from the base activity, so the pictures match the cells drawn in battle.
        final Skin skin = getSkin();

        ((ImageView) findViewById(R.id.imageview_virus_cell)).setImageBitmap(skin.getBitmap(Species.VIRUS));
        ((ImageView) findViewById(R.id.imageview_parasite_cell)).setImageBitmap(skin.getBitmap(Species.PARASITE));
        ((ImageView) findViewById(R.id.imageview_velum_cell)).setImageBitmap(skin.getBitmap(Species.VELUM));
    }

    public void backButtonOnClickListener(final View view)
    {
        onBackPressed();
    }

    @Override
    public String getScreenName()
    {
        return "Help";
    }
}
