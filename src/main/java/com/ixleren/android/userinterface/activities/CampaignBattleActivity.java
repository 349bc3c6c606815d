/*
 * Reads the stage and map ids from the launching intent in initBattle, which
 * BaseBattleActivity.onCreate calls once the layout is set. It then builds the GameSetup, the
 * renderer and the sound output from the stage, the map and the saved settings, and hands them to
 * startBattle. The listener from createBattleCallback posts each outcome to the UI thread with
 * runOnUiThread before it touches progress or dialogs. It relies on dialogManager, which exists
 * only after startBattle has run.
 */
package com.ixleren.android.userinterface.activities;

import unnamed.BattleDialogManager;
import unnamed.BattleRenderer;
import unnamed.Box;
import unnamed.ColorScheme;
import unnamed.GameSetup;
import unnamed.HumanPlayer;
import unnamed.Level;
import unnamed.Dimension;
import unnamed.Stages;
import unnamed.BattleListener;
import unnamed.PlayerColor;
import unnamed.Stage;
import unnamed.RgbaColor;
import unnamed.SoundOutput;
import unnamed.SettingsManager;
import unnamed.SoundManager;
import unnamed.Point;
import unnamed.ZeroEvaluator;

/**
 * Plays map "mapId" of stage "stageId" with the player's colour and the stage's attributes. A win
 * marks the map solved and gives its reward.
 */
public class CampaignBattleActivity extends BaseBattleActivity
{
    private Stage stage;
    private Level map;

    @Override
    protected BattleListener createBattleCallback()
    {
        return new BattleListener()
        {
            @Override
            public void onLost()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialogManager.showDialog(BattleDialogManager.DialogType.EXTINGUISHED);
                    }
                });
            }

            @Override
            public void onWon()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The map counts as solved and its reward joins the stage's points.
                        stage.claimPoints(map);
                        // Saving comes after claimPoints, so the stored progress holds the map
                        // just won before the dialog appears.
                        Stages.saveProgress(CampaignBattleActivity.this);
                        dialogManager.showDialog(BattleDialogManager.DialogType.DOMINANT_SPECIE);
                    }
                });
            }
        };
    }

    @Override
    public String getScreenName()
    {
        return "Campaign Battle";
    }

    @Override
    protected void initBattle()
    {
        // Both extras must be present and name an existing stage and map, because stage and map
        // are dereferenced at once; -1 is only the fallback when an extra is missing.
        this.stage = Stages.findStage(this, getIntent().getIntExtra("stageId", -1));
        this.map = this.stage.findMap(getIntent().getIntExtra("mapId", -1));

        // The same bounds feed both the GameSetup and the renderer's box, so the game and the
        // drawing share the map's width and height.
        final Dimension boundsMax = new Dimension(this.map.getWidth(), this.map.getHeight());
        final GameSetup battle = new GameSetup(
                this.map.getCells(),
                this.map.getData().players,
                PlayerColor.getAllColors(),
                new HumanPlayer(SettingsManager.load(this).color, this.stage.getScores()),
                this.stage.getMaxScores(),
                getResourceData().getSize(),
                boundsMax,
                this.stage.getFriction());

        final ColorScheme colors = this.stage.getBackground();
        final BattleRenderer renderer = new BattleRenderer(
                getSkin(),
                new Box(new Point(15F, 15F), boundsMax),
                RgbaColor.parseHex(colors.backgroundColor),
                RgbaColor.parseHex(colors.backgroundSpotColor),
                RgbaColor.parseHex(colors.particleColor));
        // When "sound_disabled_2" is true, a ZeroEvaluator is passed as the SoundOutput instead of
        // the app's sound player.
        final SoundOutput sounds = getSettings().getBoolean("sound_disabled_2", false) ? new ZeroEvaluator() : SoundManager.getSoundPlayer(this);

        // Called last, so startBattle receives the fully built setup, renderer and sounds.
        startBattle(battle, renderer, sounds, getSkin());
    }
}
