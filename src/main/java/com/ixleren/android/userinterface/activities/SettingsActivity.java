/*
 * Shows a color grid and three difficulty buttons, starting from the saved player settings, and
 * keeps the chosen color and difficulty in fields until Save is pressed. onCreate finds the views,
 * loads the settings, then builds the color chooser before the difficulty buttons. That order
 * matters because selecting the starting difficulty calls updateSaveButton, which reads the color
 * field. The Save button is shown only while the pending choice differs from the stored settings.
 * Color and difficulty panels swap through their tab listeners, so only one is visible at a time.
 */
package com.ixleren.android.userinterface.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.CellRadioButton;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.Difficulty;
import unnamed.GameConstants;
import unnamed.PlayerColor;
import unnamed.PlayerSettings;
import unnamed.RgbaColor;
import unnamed.SettingsManager;
import unnamed.Species;

/**
 * Lets the player choose the cell color and the difficulty.
 */
public class SettingsActivity extends BaseMenuActivity {

    private View colorContent;

    private View difficultyContent;

    private PlayerSettings settings;

    private Button easyButton;

    private Button mediumButton;

    private Button hardButton;

    private View saveButton;

    private LinearLayout colorChooser;

    /**
     * Every color button created, kept so a click can uncheck the others and so their bitmaps can
     * be recycled in onDestroy.
     */
    private final List<CellRadioButton> colorButtons = new ArrayList<>();

    /**
     * Color chosen but not yet saved; it starts as the stored color and is compared with it by
     * RGBA value.
     */
    private RgbaColor color;

    /**
     * Difficulty chosen but not yet saved; it starts as the stored difficulty.
     */
    private Difficulty difficulty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initDefaultBackground();
        colorContent = findViewById(R.id.content_color);
        difficultyContent = findViewById(R.id.content_difficulty);
        colorChooser = (LinearLayout) findViewById(R.id.colorChooser);
        easyButton = (Button) findViewById(R.id.button_easy);
        mediumButton = (Button) findViewById(R.id.button_medium);
        hardButton = (Button) findViewById(R.id.button_hard);
        saveButton = findViewById(R.id.saveButton);
        // The settings must be loaded before either setup method runs, since both read their
        // starting values from them.
        settings = SettingsManager.load(this);


        setupColorChooser();
        setupDifficultyButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each color button's bitmap is recycled once the screen is destroyed.
        for (CellRadioButton cellRadioButton : this.colorButtons) {
            cellRadioButton.recycleBitmap();
        }
    }

    @Override
    public String getScreenName() {
        return "Settings";
    }

    public void backButtonOnClickListener(View view) {
        this.onBackPressed();
    }

    public void saveButtonOnClickListener(View view) {
        // Copies the pending choices into the loaded settings before saving, so the
        // updateSaveButton call afterwards finds no difference and hides the button.
        this.settings.color = this.color;
        this.settings.difficulty = this.difficulty;
        SettingsManager.save(this);
        this.updateSaveButton();
    }

    public void difficultyButtonOnClickListener(View view) {
        this.colorContent.setVisibility(View.GONE);
        this.difficultyContent.setVisibility(View.VISIBLE);
    }

    public void colorButtonOnClickListener(View view) {
        this.difficultyContent.setVisibility(View.GONE);
        this.colorContent.setVisibility(View.VISIBLE);
    }

    /**
     * One shared listener tracks the selected button, so at most one difficulty button is selected
     * at a time, and each button carries its Difficulty in its tag.
     */
    private void setupDifficultyButtons() {
        this.difficulty = this.settings.difficulty;
        View.OnClickListener listener = new View.OnClickListener() {

            View selectedView;

            {
                this.selectedView = null;
            }

            @Override
            public void onClick(View v) {
                // The field is null only on the first call, which comes from the initial selection
                // below.
                if (null != this.selectedView)
                    this.selectedView.setSelected(false);
                this.selectedView = v;
                selectedView.setSelected(true);
                difficulty = (Difficulty) v.getTag();
                updateSaveButton();
            }
        };

        this.easyButton.setOnClickListener(listener);
        this.easyButton.setTag(Difficulty.EASY);
        this.mediumButton.setOnClickListener(listener);
        this.mediumButton.setTag(Difficulty.MEDIUM);
        this.hardButton.setOnClickListener(listener);
        this.hardButton.setTag(Difficulty.HARD);

        // EASY and MEDIUM map to their buttons and any other value falls through to the hard
        // button; clicking it through the listener marks it selected and sets the Save button's
        // state.
        View startingView = difficulty == Difficulty.EASY ?
                this.easyButton : difficulty == Difficulty.MEDIUM ? this.mediumButton : this.hardButton;
        listener.onClick(startingView);
    }

    private void setupColorChooser() {
        LinkedList<RgbaColor> colors = new LinkedList<>(PlayerColor.getAllColors());
        // The NPC color is not offered to the player.
        colors.remove(GameConstants.npcColor);
        // Rows holds colors.size() / 3, so with 6 offered colors it is 2.
        int rows = colors.size() / 3;
        int cellSize;
        LinearLayout row = null;
        this.color = this.settings.color;
        int mainColor = this.settings.color.toRgba();

        // The width left after a 180 px margin is divided by that row count and capped at 200 px;
        // on a 1080 px wide screen with 6 colors, 900 / 2 = 450 is capped to 200.
        cellSize = (int) (this.getResourceData().screenWidth - 180) / rows;
        cellSize = Math.min(cellSize, 200);

        int i = 0;
        for (final RgbaColor color : colors) {
            // A new row starts before every third color, so 7 colors give rows of 3, 3 and 1.
            if (i % 3 == 0) {
                row = new LinearLayout(getApplicationContext());
                colorChooser.addView(row);
            }
            i++;
            CellRadioButton button = (CellRadioButton) this.getLayoutInflater().inflate(R.layout.template_cell_radio_button, row, false);
            button.setCellType(Species.VIRUS);
            button.setColor(color);
            button.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
            // Colors are matched by their RGBA value, so the saved color is checked even when it
            // is a different RgbaColor object.
            button.setChecked(color.toRgba() == mainColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks every button before checking the clicked one, so the grid acts as a
                    // single-choice group.
                    for (CellRadioButton b : colorButtons) b.setChecked(false);
                    CellRadioButton colorButton = (CellRadioButton) v;
                    colorButton.setChecked(true);
                    SettingsActivity.this.color = colorButton.getColor();
                    updateSaveButton();
                }
            });
            row.addView(button);
            this.colorButtons.add(button);
        }
    }

    private void updateSaveButton() {
        // Visible when either pending value differs from the stored one; colors are compared by
        // RGBA value, not by object.
        boolean visible = this.difficulty != this.settings.difficulty ||
                this.color.toRgba() != this.settings.color.toRgba();
        this.saveButton.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

}
