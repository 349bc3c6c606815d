/*
 * Resolves the stage from the intent and fills a ViewPager with one MapFragment per map, built
 * through ListFragmentPagerAdapter. The pager opens on the stage's current map. Every page change,
 * and every resume, calls showMap, which sets the title, subtitle and button visibility by
 * comparing the page with the current map's index. The play button starts CampaignBattleActivity
 * with the ids of the stage and the shown map, and the arrow buttons move the pager one page
 * either way.
 */
package com.ixleren.android.userinterface.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.MapPreviewView;

import java.util.List;

import unnamed.Level;
import unnamed.ListFragmentPagerAdapter;
import unnamed.Stages;
import unnamed.Stage;

/**
 * The maps of stage "stageId", one preview per page. The solved maps and the first unsolved one can
 * be played.
 */
public class ChooseMapActivity extends BaseMenuActivity
{
    /**
     * The map field is assigned by the adapter's factory right after construction, before the
     * pager builds the view; onCreateView passes it to the preview as it is.
     */
    public static class MapFragment extends Fragment
    {
        private Level map;
        private MapPreviewView mapPreview;

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
        {
            final View layout = inflater.inflate(R.layout.fragment_map_preview, container, false);
            this.mapPreview = (MapPreviewView) layout.findViewById(R.id.mapPreviewView);
            this.mapPreview.setMap(this.map);
            return layout;
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // mapPreview stays null when onCreateView never ran, so the check skips recycling for
            // a fragment whose view was never built.
            if (this.mapPreview != null)
                this.mapPreview.recycleBitmap();
        }
    }

    private Stage stage;
    private List<Level> maps;
    private ViewPager mapViewPager;
    private TextView titleView;
    private TextView subtitleView;
    private View nextButton;
    private View prevItemButton;
    private View nextItemButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // No stage (the random battle's exit): the screen below shows again.
        this.stage = Stages.findStage(this, getIntent().getIntExtra("stageId", -1));
        if (this.stage == null)
        {
            finish();
            return;
        }

        setContentView(R.layout.activity_choose_stage);
        // Passing false skips the default theme, which would be replaced at once by the theme
        // picked from the stage's index among all stages.
        initBackground(false);
        this.backgroundView.setLiveBackground(getBackgroundProvider().getThemeAt(this, Stages.getStages(this).indexOf(this.stage)));

        this.mapViewPager = (ViewPager) findViewById(R.id.viewPager);
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        this.subtitleView = (TextView) findViewById(R.id.subtitleTextView);
        this.nextButton = findViewById(R.id.nextButton);
        ((TextView) this.nextButton).setText(R.string.play);
        this.prevItemButton = findViewById(R.id.prevItemButton);
        this.nextItemButton = findViewById(R.id.nextItemButton);
        this.maps = this.stage.getMaps();

        final ListFragmentPagerAdapter<Level> adapter = new ListFragmentPagerAdapter<>(
                this, this.maps,
                new ListFragmentPagerAdapter.FragmentFactory<Level>()
                {
                    @Override
                    public Fragment create(final Level map)
                    {
                        final MapFragment fragment = new MapFragment();
                        fragment.map = map;
                        return fragment;
                    }
                }, new ListFragmentPagerAdapter.PageSelectedListener()
                {
                    @Override
                    public void onPageSelected(final int position)
                    {
                        showMap(position);
                    }
                });
        this.mapViewPager.setAdapter(adapter);
        this.mapViewPager.addOnPageChangeListener(adapter);
        // The offscreen limit equals the page count, so every map page stays created while paging
        // instead of being destroyed and rebuilt.
        this.mapViewPager.setOffscreenPageLimit(adapter.getCount());
        this.mapViewPager.setCurrentItem(this.maps.indexOf(this.stage.getCurrentMap()));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A battle may have solved a map since.
        showMap(this.mapViewPager.getCurrentItem());
    }

    @Override
    public String getScreenName()
    {
        return "Choose Map";
    }

    public void backButtonOnClickListener(final View view)
    {
        onBackPressed();
    }

    public void nextButtonOnClickListener(final View view)
    {
        // Only reachable when showMap made the button visible, that is, for a playable map; the
        // map id comes from the page currently shown.
        final Intent intent = new Intent(this, CampaignBattleActivity.class);
        intent.putExtra("stageId", this.stage.getId());
        intent.putExtra("mapId", this.maps.get(this.mapViewPager.getCurrentItem()).getId());
        startActivity(intent);
    }

    public void prevItemButtonOnClickListener(final View view)
    {
        this.mapViewPager.setCurrentItem(this.mapViewPager.getCurrentItem() - 1);
    }

    public void nextItemButtonOnClickListener(final View view)
    {
        this.mapViewPager.setCurrentItem(this.mapViewPager.getCurrentItem() + 1);
    }

    private void showMap(final int position)
    {
        final Level map = this.maps.get(position);
        // A map is playable up to and including the current map's index. For example, with the
        // current map at index 2, positions 0, 1 and 2 can be played and position 3 shows "not
        // available".
        final boolean playable = position <= this.maps.indexOf(this.stage.getCurrentMap());

        // Positions are zero-based, so the first page is titled with number 1.
        this.titleView.setText(getString(R.string.map_, this.stage.getTitle(), position + 1));
        if (!playable)
            this.subtitleView.setText(R.string.not_available);
        else
            this.subtitleView.setText(map.isSolved() ? getString(R.string.completed) : "");

        this.nextButton.setVisibility(playable ? View.VISIBLE : View.INVISIBLE);
        // The arrows hide at the ends: with 5 maps, "previous" is hidden at position 0 and "next"
        // at position 4.
        this.prevItemButton.setVisibility(position != 0 ? View.VISIBLE : View.INVISIBLE);
        this.nextItemButton.setVisibility(position != this.maps.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
