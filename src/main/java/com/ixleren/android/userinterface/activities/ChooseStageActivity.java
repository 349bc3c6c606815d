/*
 * Shows the campaign stages as swipeable pages and lets the player open the selected one. Each
 * page is a MapPreviewFragment that draws its stage's current map. showStage keeps the title,
 * subtitle and buttons in step with the selected stage. The Next button opens ChooseMapActivity
 * with the stage id. On return, onResume reloads the stages and jumps to the first incomplete
 * stage if the selected stage's completion percent differs from savedProgress. savedProgress is
 * kept up to date by onCreate, showStage and the Next button.
 */
package com.ixleren.android.userinterface.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.MapPreviewView;
import com.ixleren.android.userinterface.view.ScalableLinearLayout;

import java.util.List;

import unnamed.Level;
import unnamed.ListFragmentPagerAdapter;
import unnamed.Stages;
import unnamed.Stage;
import unnamed.ResourceManager;
import unnamed.Point;
import unnamed.WanderAnimation;

public class ChooseStageActivity extends BaseMenuActivity
{
    /**
     * One page of the pager. The factory creates it with Fragment.instantiate and calls setStage
     * before the pager asks for its view, so onCreateView already has the map to hand to
     * MapPreviewView.
     */
    public static class MapPreviewFragment extends Fragment
    {
        private Stage stage;
        private Level map;
        private MapPreviewView mapPreview;

        private void setStage(final Stage stage)
        {
            this.stage = stage;
            // The map shown is kept so onResume can tell, by reference, whether the stage now
            // returns a different one.
            this.map = stage.getCurrentMap();
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
        {
            // Without a container no view is inflated and mapPreview stays null, which is why
            // onDestroy checks it before recycling.
            View result = null;

            if (container != null)
            {
                final ScalableLinearLayout layout = (ScalableLinearLayout) inflater.inflate(R.layout.fragment_map_preview, container, false);
                this.mapPreview = (MapPreviewView) layout.findViewById(R.id.mapPreviewView);
                this.mapPreview.setMap(this.map);

                layout.setScaleBoth(0F);

                result = layout;
            }
            return result;
        }

        @Override
        public void onResume()
        {
            super.onResume();

            // The stage null check covers a fragment that never went through setStage. The preview
            // is reloaded only when getCurrentMap returns a different object than the one
            // shown.
            if (this.stage != null && this.map != this.stage.getCurrentMap())
            {
                this.map = this.stage.getCurrentMap();
                this.mapPreview.setMap(this.map);
            }
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();

            if (this.mapPreview != null)
                this.mapPreview.recycleBitmap();
        }
    }

    /**
     * One animation instance is started on both the title and the subtitle, and only when the page
     * was changed by the user.
     */
    private final WanderAnimation pulseAnimation = new WanderAnimation(500L, new Point(10F, 10F));

    private TextView titleView;
    private TextView subtitleView;
    private Button nextButton;
    /**
     * The adapter builds the pages from the stage list. It is also registered as the pager's
     * page-change listener, which is how the PageSelectedListener below gets called.
     */
    private ListFragmentPagerAdapter<Stage> stagePagerAdapter;
    private ViewPager stageViewPager;
    private Button prevItemButton;
    private Button nextItemButton;

    private List<Stage> stages;
    /**
     * Holds the stage whose details are shown. showStage compares by reference and does nothing
     * when the same object is passed again, and onResume sets this to null to force a full
     * refresh.
     */
    private Stage selectedStage;
    /**
     * Completion percent of the selected stage when it was last shown or opened. onResume
     * compares it with stored progress to detect a change.
     */
    private int savedProgress;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_stage);
        initBackground(false);

        this.stageViewPager = (ViewPager) findViewById(R.id.viewPager);
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        this.subtitleView = (TextView) findViewById(R.id.subtitleTextView);
        this.nextButton = (Button) findViewById(R.id.nextButton);
        this.nextItemButton = (Button) findViewById(R.id.nextItemButton);
        this.prevItemButton = (Button) findViewById(R.id.prevItemButton);
        this.stages = Stages.getStages(this);

        // Set adapter and listeners
        this.stagePagerAdapter = new ListFragmentPagerAdapter<>(
                this, this.stages,
                new ListFragmentPagerAdapter.FragmentFactory<Stage>() {
            @Override
            public Fragment create(final Stage stage)
            {
                // Fragment.instantiate builds the fragment through its no-argument constructor, so
                // the stage can only be handed over afterwards through setStage.
                final MapPreviewFragment fragment = (MapPreviewFragment) Fragment.instantiate(ChooseStageActivity.this, MapPreviewFragment.class.getName());
                fragment.setStage(stage);

                return fragment;
            }
        }, new ListFragmentPagerAdapter.PageSelectedListener()
        {
            @Override
            public void onPageSelected(final int position)
            {
                // The true flag makes showStage play the pulse animation on the title and
                // subtitle.
                showStage(position, true);
                ResourceManager.playClickSound(ChooseStageActivity.this);
            }
        });

        this.stageViewPager.setAdapter(stagePagerAdapter);
        this.stageViewPager.addOnPageChangeListener(this.stagePagerAdapter);
        // With the offscreen limit equal to the page count, the pager keeps every page's fragment
        // alive instead of rebuilding pages as the user swipes.
        this.stageViewPager.setOffscreenPageLimit(stagePagerAdapter.getCount());

        // Determine start position
        Stage shownStage;
        // A stageId extra selects that stage. Otherwise the first incomplete stage is shown, or the
        // last stage if all are complete.
        if (getIntent().hasExtra("stageId"))
            shownStage = Stages.findStage(this, getIntent().getIntExtra("stageId", -1));
        else
        {
            shownStage = Stages.findFirstIncomplete(this.stages);
            if (shownStage == null)
                shownStage = this.stages.get(stages.size() - 1);
        }

        // The index is looked up in the same list the adapter was given, so it matches the pager
        // position.
        final int start = this.stages.indexOf(shownStage);
        this.savedProgress = shownStage.getCompletionPercent();

        // showStage runs first with moving false, so the start page gets no animation. Any
        // page-selected callback that setCurrentItem fires for this position finds the stage
        // already selected and changes no views.
        showStage(start, false);
        this.stageViewPager.setCurrentItem(start);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The stages are reloaded so that completion made in ChooseMapActivity is visible here.
        this.stages = Stages.getStages(this);

        // If progress changed, switch to the first incomplete stage
        if (this.savedProgress != Stages.findStage(this, this.selectedStage.getId()).getCompletionPercent())
        {
            // Clearing the selection makes showStage treat the target as new, so labels and
            // savedProgress are refreshed even if the target stays at the same position.
            this.selectedStage = null;

            Stage targetStage = Stages.findFirstIncomplete(this.stages);
            if (targetStage == null)
                targetStage = this.stages.get(this.stages.size() - 1);

            final int targetIndex = this.stages.indexOf(targetStage);

            showStage(targetIndex, false);
            // The adapter gets the reloaded list so its pages are built from the same stage
            // objects as the selection.
            this.stagePagerAdapter.setItems(this.stages);
            this.stageViewPager.setCurrentItem(targetIndex);
            this.stageViewPager.invalidate();
        }
    }

    @Override
    public String getScreenName()
    {
        return "Choose Stage";
    }

    public void backButtonOnClickListener(final View view)
    {
        onBackPressed();
    }

    public void nextButtonOnClickListener(final View view)
    {
        // Locked stages cannot be opened; the Next button is also invisible for them.
        if (this.selectedStage != null && !Stages.isLocked(this, this.selectedStage))
        {
            // Recorded before leaving so onResume can tell on return whether playing changed this
            // stage's completion.
            this.savedProgress = this.selectedStage.getCompletionPercent();

            final Intent intent = new Intent(this, ChooseMapActivity.class);
            intent.putExtra("stageId", this.selectedStage.getId());

            startActivity(intent);
        }
    }

    public void prevItemButtonOnClickListener(final View view)
    {
        // No bounds check is done here; showStage hides this button on the first page.
        this.stageViewPager.setCurrentItem(this.stageViewPager.getCurrentItem() - 1);
    }

    public void nextItemButtonOnClickListener(final View view)
    {
        // showStage hides this button on the last page.
        this.stageViewPager.setCurrentItem(this.stageViewPager.getCurrentItem() + 1);
    }

    private void showStage(final int position, final boolean moving)
    {
        // Position indexes into stages, which must be the same list that the adapter shows.
        final Stage stage = this.stages.get(position);

        if (stage != this.selectedStage)
        {
            this.selectedStage = stage;
            this.savedProgress = stage.getCompletionPercent();

            final boolean locked = Stages.isLocked(this, this.selectedStage);

            // The background theme is chosen by page position, so it changes along with the page.
            this.backgroundView.setLiveBackground(getBackgroundProvider().getThemeAt(this, position));
            this.titleView.setText(this.selectedStage.getTitle());

            if (locked)
                this.subtitleView.setText(R.string.not_available);
            else if (this.selectedStage.isComplete())
                this.subtitleView.setText(R.string.completed);
            else
                this.subtitleView.setText(getString(R.string.progress_, Integer.toString(this.selectedStage.getCompletionPercent())) + "%");

            // Play animation when the user changed the page
            if (moving)
            {
                this.titleView.startAnimation(this.pulseAnimation);
                this.subtitleView.startAnimation(this.pulseAnimation);
            }

            this.nextButton.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            // On the first page (position 0) the previous-page button is hidden. With 5 stages,
            // position 4 hides the next-page button because 4 equals getCount() - 1.
            this.prevItemButton.setVisibility(position != 0 ? View.VISIBLE : View.INVISIBLE);
            this.nextItemButton.setVisibility(position != this.stagePagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
