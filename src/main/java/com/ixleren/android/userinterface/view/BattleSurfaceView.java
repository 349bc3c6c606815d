package com.ixleren.android.userinterface.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import unnamed.GameScene;
import unnamed.GLRenderer;

/**
 * A surface view for battles.
 */
public class BattleSurfaceView extends GLSurfaceView {


    // main engine updater
    private GLRenderer engineUpdater;


    // our battle engine we're showing
    private GameScene battleEngine;


    // scale gesture detector
    private ScaleGestureDetector scaleDetector;




    /**
     * Creates a new battle surface view to show a battle.
     * Call {@link #setBattleEngine(GameScene)} when the battle engine is ready.
     * @param context The context to create the surface view in, must not be {@code null}.
     */
    public BattleSurfaceView(final Context context) {
        super(context);
        initView();
    }

    /**
     * Creates a new battle surface view to show a battle.
     * Call {@link #setBattleEngine(GameScene)} when the battle engine is ready.
     * @param context The context to create the surface view in, must not be {@code null}.
     * @param attrs The attributes of the XML tag that is inflating the view, may be {@code null}.
     */
    public BattleSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }




    /**
     * Initializes the view, call from constructor.
     */
    private void initView() {

        // make the view focusable
        setFocusable(true);

        // use an 8 bit per channel config with a 16 bit depth buffer
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // set surface format
        getHolder().setFormat(PixelFormat.RGBA_8888);

        // create the engine updater and set it at renderer
        this.engineUpdater = new GLRenderer(this);
        // GLSurfaceView requires the config chooser to be set before the renderer, and the
        // renderer can only be set once per view.
        setRenderer(this.engineUpdater);

        // update view continuously
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }




    /**
     * @return The engine updater this view is updating.
     */
    public GLRenderer getEngineUpdater() {
        return this.engineUpdater;
    }




    /**
     * @return The battle engine this surface view is showing, may be {@code null}.
     */
    public GameScene getBattleEngine() {
        return this.battleEngine;
    }

    /**
     * @param battleEngine The battle engine this surface view will show, may be {@code null}.
     */
    public void setBattleEngine(final GameScene battleEngine) {
        // A new detector is created on every call. Touches are ignored while no engine is set.
        this.battleEngine = battleEngine;

        // set the scale detector to pass scale gestures to the engine
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }




    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // Without a battle engine there is nothing to pass the event to.
        if(this.battleEngine == null) return true;
        // pass the touch event to scale detector
        // if the scale detector is done with gesture, pass events to engine
        this.scaleDetector.onTouchEvent(event);
        // Events go to the engine only while no pinch is in progress, so pinch moves are not also
        // handled as drags.
        if(!this.scaleDetector.isInProgress()) this.battleEngine.onTouchEvent(event);

        // The event is always consumed so the view keeps receiving the rest of the gesture.
        return true;
    }




    /**
     * The scale listener.
     * Must be an inner class, else we won't be able to access the attached battle engine.
     */
    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Only the enclosing view creates this listener.
         */
        private ScaleListener() {
        }

        /**
         * The engine is read at callback time, so it follows later calls to setBattleEngine.
         */
        @Override
        public boolean onScale(final ScaleGestureDetector detector) {

            // report the scale to the battle engine
            BattleSurfaceView.this.battleEngine.onScale(detector.getScaleFactor());

            // Returning true consumes the factor, so the next reported factor is relative to this
            // event.
            return true;
        }
    }

}
