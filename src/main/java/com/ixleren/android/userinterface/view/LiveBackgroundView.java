package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import unnamed.BaseRenderer;
import unnamed.RenderListener;
import unnamed.OrthoRenderer;
import unnamed.Theme;
import unnamed.Updatable;

/**
 * A surface view displaying a live background.
 */
public class LiveBackgroundView extends GLSurfaceView {


    // main engine updater
    private BaseRenderer engineUpdater;


    // the live background we're showing
    private Theme liveBackground;




    /**
     * Creates a new live background view to show a live background.
     * Call {@link #setLiveBackground(Theme)} to set the live background to the engine updater.
     * @param context The context to create the view in, must not be {@code null}.
     */
    public LiveBackgroundView(final Context context) {
        super(context);
        initView();
    }

    /**
     * Creates a new live background view to show a live background.
     * Call {@link #setLiveBackground(Theme)} to set the live background to the engine updater.
     * @param context The context to create the view in, must not be {@code null}.
     * @param attrs The attributes of the XML tag that is inflating the view, may be {@code null}.
     */
    public LiveBackgroundView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }




    /**
     * Initializes the view, call from constructor.
     */
    private void initView() {

        // use an 8 bit per channel config with a 16 bit depth buffer
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // create the engine updater and set it at renderer
        this.engineUpdater = new OrthoRenderer(this);
        // setRenderer needs a Renderer but the field is typed BaseRenderer; the cast relies on
        // OrthoRenderer implementing Renderer.
        setRenderer((GLSurfaceView.Renderer) this.engineUpdater);

        // update view continuously
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }




    /**
     * @return The engine updater this view is updating.
     */
    public BaseRenderer getEngineUpdater() {
        return this.engineUpdater;
    }




    /**
     * @param liveBackground The live background this surface view will show, or {@code null} for
     *                       the engine updater to stop showing a live background.
     */
    public void setLiveBackground(final Theme liveBackground) {

        // unload the previous background first
        if(this.liveBackground != null) this.liveBackground.unload();

        // set the background and unbind the engine updater
        this.liveBackground = liveBackground;
        // The updater is unbound before anything is attached. With null it stays unbound. Passing
        // the current background again unloads it first, then reattaches it.
        this.engineUpdater.stop();

        // attach the background to the engine updater as its scene and updatable
        if(liveBackground != null) {
            // Scene and ticker are swapped under the updater's lock, so code holding the
            // same lock sees both change together.
            synchronized (this.engineUpdater.lock) {
                // The background must be both a RenderListener and a Updatable or these casts
                // throw.
                this.engineUpdater.setScene((RenderListener) liveBackground);
                this.engineUpdater.setTicker((Updatable) liveBackground);
            }

            // bind the engine updater
            this.engineUpdater.start();
        }
    }
}
