package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.BattleCamera;
import unnamed.GLRenderer;
import unnamed.GameScene;
import unnamed.GameSetup;
import unnamed.CellData;
import unnamed.Level;
import unnamed.LevelData;
import unnamed.Dimension;
import unnamed.OrthoRenderer;
import unnamed.Skin;
import unnamed.BattleListener;
import unnamed.PlayerColor;
import unnamed.ResourceManager;
import unnamed.SoundOutput;
import unnamed.StageData;
import unnamed.StageLoader;
import unnamed.Stats;
import unnamed.ZeroEvaluator;

/**
 * A small battle preview, showing a live battle.
 */
public class LiveBattlePreviewView extends GLSurfaceView {


    // main engine updater
    private GLRenderer engineUpdater;


    // our battle engine we're showing
    private GameScene battleEngine;




    /**
     * Creates a new live battle preview view.
     * @param context The context to create the surface view in, must not be {@code null}.
     */
    public LiveBattlePreviewView(final Context context) {
        super(context);
        initView();
    }

    /**
     * Creates a new live battle preview view.
     * @param context The context to create the surface view in, must not be {@code null}.
     * @param attrs The attributes of the XML tag that is inflating the view, may be {@code null}.
     */
    public LiveBattlePreviewView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }




    /**
     * Initializes the view, call from constructor.
     */
    private void initView() {

        // place the surface on top of the window, and make it transparent
        setZOrderOnTop(true);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // A translucent format, together with on-top Z order and an alpha channel, lets
        // transparent pixels show the window beneath.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // create the engine updater and set it at renderer
        this.engineUpdater = new OrthoRenderer(this);
        // The config chooser has to be set before this call.
        setRenderer(this.engineUpdater);

        // update view continuously
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // start a random battle when the view is drawn
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass. The size check keeps maps from being filtered
                // against a 0x0 view, and the null check starts only one battle.
                if(getWidth() > 0 && getHeight() > 0 && LiveBattlePreviewView.this.battleEngine == null)
                    startRandomBattle();
            }
        });
    }




    /**
     * Unbinds the engine updater when the view is paused.
     */
    @Override
    public void onPause() {

        // unbind the main engine
        this.engineUpdater.stop();

        // super call
        super.onPause();
    }

    /**
     * Binds the engine updater again if a battle engine exists.
     */
    @Override
    public void onResume() {
        // Super runs first so the GL thread is resumed before the updater is bound.
        super.onResume();

        // start a new battle if the engine asks for it, and bind the engine updater
        if (this.battleEngine != null) {
            // A busy engine is replaced by a new random battle. The updater is bound only when an
            // engine exists.
            if (this.battleEngine.isOver()) startRandomBattle();
            this.engineUpdater.start();
        }
    }




    /**
     * Start a battle on a random map from the preview stage.
     *
     * Falls back to the two smallest maps if none fits in the view.
     */
    private void startRandomBattle() {

        // load the preview stage
        StageData stage = StageLoader.loadPreviewStage(getContext());

        // load a random level from the stage
        List<LevelData> stageMaps = findFittingMaps(stage, getWidth(), getHeight());
        // If nothing fits, fall back to the two shortest maps, which may then be larger than the
        // view.
        if (stageMaps.isEmpty()) stageMaps = selectSmallestMaps(stage, 2);
        // The list is empty only when the stage has no maps, and then no battle starts. The index
        // is random in [0, size).
        Level map = stageMaps.isEmpty() ? null :
                Level.of(stageMaps.get((int) (Math.random() * stageMaps.size())));

        // start a battle if a map was chosen
        if(map != null) startBattle(stage, map);
    }

    /**
     * Find levels that fit in the given screen size.
     * @param stage Stage to find levels in.
     * @param width Target width.
     * @param height Target height.
     * @return A list of fitting levels.
     */
    private static List<LevelData> findFittingMaps(final StageData stage, final int width, final int height) {
        // Keeps stage order and requires both width and height to be within the view.
        List<LevelData> worthyMaps = new ArrayList<>(stage.maps.size());
        for(LevelData map : stage.maps) if(map.width <= width && map.height <= height)
            worthyMaps.add(map);
        return worthyMaps;
    }

    /**
     * Select the levels with the smallest height.
     * @param stage Stage to select levels from.
     * @param amount Number of desired levels.
     * @return A list of retained levels.
     */
    private static List<LevelData> selectSmallestMaps(final StageData stage, final int amount) {
        // create a copy of available levels
        // we will be popping smallest values
        ArrayList<LevelData> maps = new ArrayList<>(stage.maps);
        // maintain our list of retained levels
        List<LevelData> retained = new ArrayList<>(amount);
        int i = amount;
        // At most amount passes, stopping early when the copy runs out. Amount 0 returns an empty
        // list; a negative amount runs until the copy is empty.
        while(i-- != 0 && !maps.isEmpty()) {
            // find the smallest level
            // we use height because we care more about only having reasonable sizes
            float smallestHeight = Float.MAX_VALUE;
            LevelData smallestMap = null;
            for(LevelData map : maps) {
                // Strict less-than keeps the first of equal heights, e.g. heights 5, 3, 3, 8 with
                // amount 2 return both 3s in stage order.
                if(map.height < smallestHeight) {
                    smallestHeight = map.height;
                    smallestMap = map;
                }
            }
            retained.add(smallestMap);
            maps.remove(smallestMap);
        }
        return retained;
    }

    /**
     * Creates a battle map to use from the given parameters.
     * @param stage The stage to use.
     * @param map The level to use, must not be {@code null}.
     * @return The newly created battle map.
     */
    private GameSetup createBattleMap(final StageData stage, final Level map) {

        // create a battle map
        Stats attributes = Stats.fromMap(stage.maxAttributeValues);
        LevelData mapData = map.getData();
        Dimension bounds = new Dimension(mapData.width, mapData.height);
        Dimension screenSize = new Dimension(getWidth(), getHeight());

        // center the level if it is smaller than the screen size
        int xShift = 0;
        int yShift = 0;
        // For a level 600 wide in an 800 wide view: xShift = 100 and bounds become 800. Larger
        // levels keep their size with no shift.
        if(bounds.width < screenSize.width) {
            xShift = (int) (screenSize.width - bounds.width) / 2;
            bounds.width = (int) screenSize.width;
        }
        if(bounds.height < screenSize.height) {
            yShift = (int) (screenSize.height - bounds.height) / 2;
            bounds.height = (int) screenSize.height;
        }

        // shift cells location
        for(CellData cellDescription : mapData.cells) {
            // This changes the level's cell data in place.
            cellDescription.x += xShift;
            cellDescription.y += yShift;
        }

        // create the battle map from the level and the stage
        return new GameSetup(
                mapData.cells,
                mapData.players,
                PlayerColor.getAllColors(),
                null,
                attributes,
                ResourceManager.getScreenSize(getContext()).copy(),
                bounds,
                stage.friction);
    }

    /**
     * Starts a battle on the given map.
     * @param stage The stage to use.
     * @param map The level to set up the battle for, must not be {@code null}.
     */
    private void startBattle(final StageData stage, final Level map) {

        // create a battle map
        GameSetup setup = createBattleMap(stage, map);

        // create the camera
        BattleCamera battleCamera = new BattleCamera(setup.getBoundsMax());

        // create the silent sounds and the skin
        SoundOutput sounds = new ZeroEvaluator();
        Skin skin = ResourceManager.getSkin(getContext());

        // create and load the battle engine
        BattleListener battleListener = new BattleListener() {

            @Override
            public void onWon() {
            }

            @Override
            public void onLost() {
            }
        };
        // The engine drives this view's updater. The listener ignores the outcome.
        this.battleEngine = new GameScene(battleListener, this.engineUpdater, setup, battleCamera, sounds, skin);
        // The engine is loaded before it is resumed.
        this.battleEngine.load();

        // resume the engine
        this.battleEngine.resume();
    }
}
