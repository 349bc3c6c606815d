package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout view that supports scaling.
 */
public class ScalableLinearLayout extends LinearLayout {


    // both xy scale
    private float scale = 1f;




    /**
     * Initialize the scalable view.
     * @param context See super class.
     */
    public ScalableLinearLayout(final Context context) {
        super(context);
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     */
    public ScalableLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     * @param defStyleAttr See super class.
     */
    public ScalableLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    /**
     * Change the scale of both x and y to the given scale.
     * @param scale New scale.
     */
    public void setScaleBoth(final float scale) {
        this.scale = scale;
        // A layout with no background or divider skips onDraw unless told that it draws.
        setWillNotDraw(false);
        // Only drawing is scaled; the layout size and measurement stay unchanged.
        invalidate();
    }




    @Override
    protected void onDraw(final Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Scaling is about the center. E.g. 0.5 on a 400x200 layout maps the corners to (100,50)
        // and (300,150). There is no save or restore, so later drawing on this canvas in the same
        // pass is scaled too.
        canvas.scale(scale, scale, centerX, centerY);
        super.onDraw(canvas);
    }
}
