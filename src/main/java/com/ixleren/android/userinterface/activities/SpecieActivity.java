/*
 * Lets the player spend the points earned on a stage on the attributes of that stage's cell types,
 * one cell type at a time. onCreate reads the stage and map ids from the intent, sets the
 * spendable points from the stage's adjusted score and builds one radio button per cell type.
 * Choosing a type rebuilds its attribute rows. Each row's plus and minus buttons move single
 * points between attributePoints and pendingPoints. Unsaved increases survive switching types
 * through the attributeIncreases map. Saving adds them to the stage scores and penalty and stores
 * progress. After a battle, the back button is replaced by one that goes to the next map.
 */
package com.ixleren.android.userinterface.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.AttributeView;
import com.ixleren.android.userinterface.view.CellRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CellAttribute;
import unnamed.Level;
import unnamed.Stages;
import unnamed.Upgrade;
import unnamed.Stage;
import unnamed.RgbaColor;
import unnamed.SettingsManager;
import unnamed.Species;
import unnamed.Point;
import unnamed.WanderAnimation;

/**
 * Lets the player spend attribute points on the cell types of a specie.
 */
public class SpecieActivity extends BaseMenuActivity {

    private Stage specie;
    private RgbaColor color;

    /**
     * Display names keyed by Upgrade name, filled by the static block at the end of the class.
     */
    private static HashMap<String, String> attributeLabels = new HashMap<>();

    /**
     * Played on the points counter each time a point is added or removed.
     */
    private Animation pulseAnimation = new WanderAnimation(500, new Point(10f, 10f));

    /**
     * AttributeViews of the cell type now shown; rebuilt every time the attribute list is
     * repopulated.
     */
    private List<AttributeView> attributeViews = new ArrayList<>();

    /**
     * Unsaved increases per attribute, kept while the shown views are rebuilt for another cell
     * type; only positive amounts are stored.
     */
    private HashMap<Upgrade, Integer> attributeIncreases = new HashMap<>();

    /**
     * One button per cell type of the stage, used to recolor them and to show each type's pending
     * total.
     */
    private HashMap<Species, CellRadioButton> cellButtons = new HashMap<>();

    private TextView subtitleView, subtitlePrefixView;

    private LinearLayout attributeContainer;

    private RadioGroup cellTypeGroup;

    private Paint textPaint;

    private Button saveButton;

    /**
     * Points still available to spend; starts at the stage's adjusted score and drops by one per
     * increase.
     */
    private int attributePoints = 0;

    /**
     * Points assigned on screen but not yet saved; the Save button is enabled only while this is
     * above zero.
     */
    private int pendingPoints = 0;

    private int stageId, mapId;

    /**
     * Controllers for the rows now shown, all refreshed together because they share the same point
     * pool.
     */
    private List<AttributeRow> attributeRows = new ArrayList<>(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specie);

        initBackground(false);
        this.stageId = this.getIntent().getIntExtra("stageId", 0);
        this.mapId = this.getIntent().getIntExtra("mapId", 0);
        this.subtitleView = findViewById(R.id.subtitleTextView);
        this.attributeContainer = findViewById(R.id.attributeContainer);
        this.cellTypeGroup = findViewById(R.id.cellTypeRadioGroup);
        this.subtitlePrefixView = findViewById(R.id.subtitleTextViewPrefix);
        this.saveButton = findViewById(R.id.saveButton);
        this.textPaint = new Paint(Color.GREEN);
        this.textPaint.setColor(Color.GREEN);
        this.textPaint.setTypeface(this.getSkin().getTypeface());
        this.textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.general_font_size_xs));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.color = SettingsManager.load(this).color;

        this.specie = Stages.findStage(this, this.stageId);
        // When no stage matches the id, no cell types or attributes are built and the points label
        // is left as it is.
        if (null != this.specie) {
            this.attributePoints = this.specie.getAdjustedScore();
            this.setupCellTypes();
            this.updatePointsLabel(false);
            this.backgroundView.setLiveBackground(getBackgroundProvider().getThemeAt(this,
                    Stages.getStages(this).indexOf(this.specie)));
        }

        // After a battle the player moves forward with the next-battle button instead of going
        // back.
        if (this.getIntent().getBooleanExtra("afterBattle", false)) {
            this.findViewById(R.id.backButton).setVisibility(View.GONE);
            this.findViewById(R.id.nextBattleButton).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
            this.findViewById(R.id.nextBattleButton).setVisibility(View.GONE);
        }

        // Save starts hidden and disabled until a point has been assigned.
        setButtonEnabled(this.saveButton, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the color on resume so a change made in the settings screen recolors the
        // existing cell buttons.
        this.color = SettingsManager.load(this).color;
        for (CellRadioButton button : this.cellButtons.values()) {
            button.setColor(this.color);
        }
    }

    @Override
    public String getScreenName() {
        return "Specie";
    }

    public void backButtonOnClickListener(View view) {
        this.onBackPressed();
    }

    public void saveButtonOnClickListener(View view) {
        CellRadioButton selectedType;

        // Order matters: first move the shown increases into the map and zero the views, then
        // commit the map to the stage, then rebuild the views from the updated stage so no
        // increase is counted twice.
        this.recordIncreases();
        this.applyIncreases();
        selectedType = cellTypeGroup.findViewById(this.cellTypeGroup.getCheckedRadioButtonId());
        this.populateAttributes(selectedType.getCellType());
        // The rebuilt views carry no increases, so this clears the "+n" label on every cell type
        // button.
        for (Species cellType : this.specie.getCellTypes()) {
            this.updateCellTotal(cellType);
        }
    }

    public void nextBattleButtonOnClickListener(View view) {
        Stage specie;
        Level nextMap;

        specie = Stages.findStage(this, this.stageId);
        // With no map after the current one, the player is sent to the stage chooser instead; in
        // both cases this screen is finished.
        nextMap = specie.findNextMap(this.mapId);
        if (null != nextMap) {
            Intent intent = new Intent(this, CampaignBattleActivity.class);
            intent.putExtra("stageId", this.stageId);
            intent.putExtra("mapId", nextMap.getId());
            this.startActivity(intent);
            this.finish();
        } else {
            this.startActivity(new Intent(this, ChooseStageActivity.class));
            this.finish();
        }
    }

    private void setupCellTypes() {
        this.cellTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CellRadioButton radioButton = group.findViewById(checkedId);
                populateAttributes(radioButton.getCellType());
            }
        });

        // Three buttons share the width left after a 220 px margin, capped at 200 px; a 720 px
        // screen gives 500 / 3 = 166.
        int cellSize = (int) (this.getResourceData().screenWidth - 220) / 3;
        cellSize = Math.min(cellSize, 200);
        boolean checked = true;

        for (Species cellType : this.specie.getCellTypes()) {
            CellRadioButton button = (CellRadioButton) this.getLayoutInflater().inflate(R.layout.template_cell_radio_button, cellTypeGroup, false);
            button.setCellType(cellType);
            button.setCellTextPaint(this.textPaint);
            button.setColor(this.color);
            button.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
            this.cellButtons.put(cellType, button);
            this.cellTypeGroup.addView(button);
            this.cellTypeGroup.bringChildToFront(button);
            // Only the first cell type is checked, so one type starts selected.
            if (checked) {
                button.setChecked(true);
                checked = false;
            }
        }
    }

    private void populateAttributes(Species type) {
        // Saves the increases of the type being left before its views are discarded, so switching
        // back restores them through the map.
        this.recordIncreases();
        this.attributeContainer.removeAllViews();
        this.attributeViews.clear();
        this.attributeRows.clear();
        for (Upgrade attribute : Upgrade.listBySpecies(type)) {
            CellAttribute cellAttribute = this.specie.buildAttribute(attribute);
            LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_attribute, this.attributeContainer, false);
            TextView title = (TextView) container.findViewById(R.id.attributeTitle);
            title.setText(getAttributeTitle(cellAttribute.attribute));
            title.setTypeface(getSkin().getTypeface());
            AttributeView attributeView = (AttributeView) container.findViewById(R.id.attributeView);
            attributeView.setCellAttribute(cellAttribute);
            attributeView.setTypeface(this.getSkin().getTypeface());
            // Restores the unsaved increase for this attribute if one was recorded earlier.
            if (this.attributeIncreases.containsKey(cellAttribute.attribute)) {
                attributeView.setAttributeIncrease(this.attributeIncreases.get(cellAttribute.attribute));
            }
            this.attributeViews.add(attributeView);
            this.attributeRows.add(new AttributeRow(container, attributeView));
            this.attributeContainer.addView(container);
        }
    }

    //Used for restoring AttributeViews after view destruction
    private void recordIncreases() {
        // Positive increases are moved into the map and cleared from the view; attributes at zero
        // are removed, so a point taken back is forgotten too.
        for (AttributeView view : this.attributeViews) {
            if (view.getAttributeIncrease() > 0) {
                this.attributeIncreases.put(view.getCellAttribute().attribute, view.getAttributeIncrease());
                view.setAttributeIncrease(0);
            } else {
                this.attributeIncreases.remove(view.getCellAttribute().attribute);
            }
        }
    }

    private void applyIncreases() {
        Upgrade attribute;
        Integer increase;
        Integer score;

        // Progress is saved only when at least one increase was recorded.
        if (this.attributeIncreases.size() > 0) {
            for (Iterator<Upgrade> it = this.attributeIncreases.keySet().iterator(); it.hasNext(); ) {
                attribute = it.next();
                increase = this.attributeIncreases.get(attribute);
                if (increase > 0) {
                    score = this.specie.getScores().getStat(attribute);
                    // Each increase is added to the stage's stat and also to its penalty; for
                    // example, an increase of 2 on a stat of 5 makes it 7 and raises the penalty
                    // by 2.
                    this.specie.getScores().setStat(attribute, score + increase);
                    this.specie.setPenalty(increase + this.specie.getPenalty());
                }
            }
            Stages.saveProgress(this);
        }

        this.pendingPoints = 0;
        // The spendable points are read again from the stage after the changes rather than kept
        // from the on-screen count.
        this.attributePoints = this.specie.getAdjustedScore();
        this.attributeIncreases.clear();
        setButtonEnabled(this.saveButton, false);
    }

    private void updateCellTotal(Species type) {
        CellRadioButton button;
        int increases = 0;

        // Only the views now shown are summed, so the total reflects the cell type being
        // displayed.
        for (AttributeView view : this.attributeViews) {
            if (view.getCellAttribute().attribute.getSpecies().equals(type)) {
                increases += view.getAttributeIncrease();
            }
        }

        // Shows "+3" for three pending points; a null text clears the label when the sum is zero.
        String text = increases != 0 ? "+" + increases : null;
        button = this.cellButtons.get(type);
        button.setText(text);
    }

    private void updatePointsLabel(boolean animate) {
        // A stage with no adjusted score shows an empty counter and leaves the Save button
        // untouched.
        if (this.specie.getAdjustedScore() > 0) {
            this.subtitlePrefixView.setText("attributes left:");
            this.subtitleView.setText((this.attributePoints + ""));
            if (animate) this.subtitleView.startAnimation(this.pulseAnimation);
            setButtonEnabled(this.saveButton, this.pendingPoints > 0);
        } else {
            this.subtitleView.setText("");
        }
    }

    private static String getAttributeTitle(Upgrade key) {
        return attributeLabels.get(key.name());
    }

    private static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
        // buttons appear and disappear.
        button.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    static {
        attributeLabels.put(Upgrade.VIRUS_CELL_STRENGTH.name(), "Cell strength");
        attributeLabels.put(Upgrade.VIRUS_CELL_GROWTH.name(), "Cell growth");
        attributeLabels.put(Upgrade.VIRUS_UNIT_STRENGTH.name(), "Unit strength");
        attributeLabels.put(Upgrade.VIRUS_UNIT_SPEED.name(), "Unit speed");
        attributeLabels.put(Upgrade.PARASITE_CELL_STRENGTH.name(), "Cell strength");
        attributeLabels.put(Upgrade.PARASITE_UNIT_STRENGTH.name(), "Unit strength");
        attributeLabels.put(Upgrade.PARASITE_UNIT_SPEED.name(), "Unit speed");
        attributeLabels.put(Upgrade.VELUM_CELL_STRENGTH.name(), "Cell strength");
        attributeLabels.put(Upgrade.VELUM_UNIT_STRENGTH.name(), "Unit strength");
        attributeLabels.put(Upgrade.VELUM_UNIT_SPEED.name(), "Unit speed");
    }


    /**
     * Controller for attributes change
     */
    class AttributeRow {

        private AttributeView attributeView;

        private Button increaseButton;

        private Button decreaseButton;

        /**
         * Wires one attribute's plus and minus buttons, which change the outer activity's point
         * counters directly.
         */
        public AttributeRow(LinearLayout container, AttributeView view) {
            this.attributeView = view;
            this.increaseButton = container.findViewById(R.id.increaseAttributeButton);
            this.decreaseButton = container.findViewById(R.id.decreaseAttributeButton);

            this.increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An increase needs an attribute that is not complete and at least one point
                    // left; with 1 point left a click leaves 0 left and 1 pending.
                    if (!attributeView.isComplete() && attributePoints > 0) {
                        pendingPoints++;
                        attributePoints--;
                        attributeView.setAttributeIncrease(attributeView.getAttributeIncrease() + 1);
                        updateCellTotal(attributeView.getCellAttribute().attribute.getSpecies());
                        updatePointsLabel(true);
                        // Every row is refreshed because the shared point count changed; at zero
                        // points every plus button is hidden.
                        for (AttributeRow row : attributeRows) {
                            row.refresh();
                        }
                    }
                }
            });


            this.decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only points added in this session can be taken back, so the increase never
                    // goes below zero.
                    if (attributeView.getAttributeIncrease() > 0) {
                        pendingPoints--;
                        attributePoints++;
                        attributeView.setAttributeIncrease(attributeView.getAttributeIncrease() - 1);
                        updateCellTotal(attributeView.getCellAttribute().attribute.getSpecies());
                        updatePointsLabel(true);
                        for (AttributeRow row : attributeRows) {
                            row.refresh();
                        }
                    }
                }
            });

            setButtonEnabled(this.increaseButton, attributePoints != 0 && !this.attributeView.getCellAttribute().isComplete());
            setButtonEnabled(this.decreaseButton, this.attributeView.getAttributeIncrease() != 0);
            // A stage with no adjusted score shows no plus or minus buttons at all.
            if (specie.getAdjustedScore() == 0) {
                setButtonEnabled(this.decreaseButton, false);
                setButtonEnabled(this.increaseButton, false);
            }
        }


        /**
         * Recomputes both buttons from the current points and this row's increase after any row
         * changes the shared count.
         */
        private void refresh() {
            setButtonEnabled(this.increaseButton, !this.attributeView.isComplete() && attributePoints > 0);
            setButtonEnabled(this.decreaseButton, this.attributeView.getAttributeIncrease() != 0);
        }

    }
}
