package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Level;
import unnamed.Bitmaps;
import unnamed.Dimension;
import unnamed.StageRenderer;

/**
 * Map preview view to show a preview of a Ixleren map.
 */
public class MapPreviewView extends View {


    // cached bitmap, must be recycled manually
    private Bitmap cachedBitmap;


    // the map to preview
    private Level map;


    // the matrix used to draw the map
    private Matrix matrix = new Matrix();




    /**
     * @param context See super class.
     * @param attrs See super class.
     * @param defStyle See super class.
     */
    public MapPreviewView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     */
    public MapPreviewView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context See super class.
     */
    public MapPreviewView(final Context context) {
        this(context, null);
    }




    /**
     * @param map The map to preview, may be {@code null}.
     */
    public void setMap(final Level map) {
        this.map = map;
        invalidate();
    }




    /**
     * Render the current map in a bitmap.
     * @return The bitmap with the rendered map, {@code null} if {@link #map} is not set.
     */
    private Bitmap renderMap() {

        // do not render if the map is not set
        if(map == null) return null;

        // calculate the scale to show the map in, never scale it up
        Dimension preferredSize = new Dimension(getWidth(), getHeight());
        // The scale is never above 1. E.g. a 300x200 view and a 600x300 map give min(0.5, 0.667) =
        // 0.5, so the image is 300x150.
        float scale = Math.min(Math.min(preferredSize.width / map.getWidth(), preferredSize.height / map.getHeight()), 1f);

        // create the image
        Bitmap image = Bitmap.createBitmap((int) (map.getWidth() * scale), (int) (map.getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(image);

        // create the viewer and render the map, prepare to draw
        StageRenderer mapRenderer = new StageRenderer(scale);
        mapRenderer.render(getContext(), imageCanvas, this.map);
        // Lets the bitmap be prepared for drawing ahead of onDraw.
        image.prepareToDraw();

        // return the image
        return image;
    }




    @Override
    public void invalidate() {
        // Every invalidate drops the cached image, so the next draw renders the map again; setMap
        // relies on this.
        recycleBitmap();
        super.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // get the cached image, redraw it if possible if we don't have it
        if(this.cachedBitmap == null || this.cachedBitmap.isRecycled()) {
            this.cachedBitmap = renderMap();
            // Without a map nothing is drawn.
            if(this.cachedBitmap == null) return;
        }

        // get the draw parameters and calculate an offset to center the maps
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        float scaleX = measuredWidth / this.cachedBitmap.getWidth();
        float scaleY = measuredHeight / this.cachedBitmap.getHeight();
        // Fits the image into the current measured size without enlarging it, then centers it.
        // E.g. a 300x150 image in a 300x200 view gets scale 1 and yOffset 25.
        float scale = Math.min(Math.min(scaleX, scaleY), 1f);
        float xOffset = (measuredWidth - (this.cachedBitmap.getWidth() * scale)) / 2f;
        float yOffset = (measuredHeight - (this.cachedBitmap.getHeight() * scale)) / 2f;

        // reset the matrix and draw the cached bitmap
        this.matrix.reset();
        this.matrix.postScale(scale, scale);
        this.matrix.postTranslate(xOffset, yOffset);
        canvas.drawBitmap(this.cachedBitmap, this.matrix, null);
    }




    /**
     * If you're not using this view anymore, call this method to recycle the bitmap when
     * it isn't used anymore.
     * Once the bitmap is recycled, the bitmap has to be re-created.
     */
    public void recycleBitmap() {
        // Clearing the field makes onDraw render again on next use.
        Bitmaps.recycle(this.cachedBitmap);
        this.cachedBitmap = null;
    }
}
