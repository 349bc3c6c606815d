package com.ixleren.android.userinterface.activities;

import android.os.Bundle;
import android.view.View;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.BattleSurfaceView;

import unnamed.BattleCamera;
import unnamed.BattleDialogManager;
import unnamed.GameScene;
import unnamed.GameSetup;
import unnamed.Skin;
import unnamed.BattleListener;
import unnamed.SoundOutput;

/**
 * A battle screen: the battle view, a pause button and the battle dialogs. Subclasses build the
 * battle in initBattle and hand it to startBattle.
 */
public abstract class BaseBattleActivity extends BaseActivity
{
    protected BattleDialogManager dialogManager;

    private BattleSurfaceView battleView;
    private View pauseButton;
    private GameScene battleEngine;
    /**
     * Set while the screen is away with a battle on; the battle then waits for the pause dialog.
     */
    private boolean resumePending;

    protected abstract BattleListener createBattleCallback();

    protected abstract void initBattle();

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_battle);
        this.battleView = (BattleSurfaceView) findViewById(R.id.battleSurfaceView);
        this.pauseButton = findViewById(R.id.pauseButton);

        initBattle();
    }

    /**
     * Loads the battle on the battle view; it starts paused and runs after the countdown.
     */
    protected void startBattle(final GameSetup setup, final BattleCamera renderer, final SoundOutput sounds, final Skin skin)
    {
        this.battleEngine = new GameScene(createBattleCallback(), this.battleView.getEngineUpdater(), setup, renderer, sounds, skin);
        this.battleView.setBattleEngine(this.battleEngine);
        this.battleEngine.load();

        this.dialogManager = new BattleDialogManager(this);
        this.dialogManager.startCountdown();
    }

    public GameScene getBattleEngine()
    {
        return this.battleEngine;
    }

    public void resumeBattle()
    {
        this.resumePending = false;
        this.battleEngine.resume();
    }

    public void setPauseButtonEnabled(final boolean enabled)
    {
        this.pauseButton.setEnabled(enabled);
    }

    public boolean isResumePending()
    {
        return this.resumePending;
    }

    public void pauseButtonOnClickListener(final View view)
    {
        this.battleEngine.pause();
        this.dialogManager.showDialog(BattleDialogManager.DialogType.PAUSE);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        this.battleView.onPause();

        if (this.battleEngine != null)
        {
            this.battleEngine.pause();
            this.resumePending = true;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.battleView.onResume();

        // A battle that is still on waits in the pause dialog.
        if (this.resumePending && this.battleEngine.gameState.active)
            this.dialogManager.showDialog(BattleDialogManager.DialogType.PAUSE);
    }
}
