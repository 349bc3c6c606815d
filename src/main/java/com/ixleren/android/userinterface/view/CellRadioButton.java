package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import unnamed.ResourceManager;
import unnamed.RgbaColor;
import unnamed.Species;

/**
 * A radio button displaying a cell.
 */
public class CellRadioButton extends RadioButton {


    // cell bitmap, must be recycled manually
    private Bitmap cachedBitmap;


    // cell type to show
    private Species cellType;


    // cell color
    private RgbaColor color;


    // paints
    private static Paint ringPaint;
    /**
     * These paints are per instance, unlike the shared ring paint, because each button gets its
     * own color filter.
     */
    private Paint bitmapPaint;
    private Paint cellTextPaint;


    // cell transformation matrix
    private Matrix matrix;


    // cell rotation
    private float rotation = 0f;


    // for click event we need an internal listener, plus a user click listener for user access
    private View.OnClickListener internalClickListener;
    private View.OnClickListener userClickListener;




    /**
     * Creates a cell radio button to show a cell of the given type.
     * Call {@link #setCellType(Species)} before you can use this button.
     * Do not forget to call {@link #recycleBitmap()} when you are not using it anymore.
     * @param context The context to create the button in, must not be {@code null}.
     * @param attrs The attributes of the XML tag that is inflating the view, may be {@code null}.
     * @param defStyle The default style (passed to constructor in super class).
     */
    public CellRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Creates a cell radio button to show a cell of the given type.
     * Call {@link #setCellType(Species)} before you can use this button.
     * Do not forget to call {@link #recycleBitmap()} when you are not using it anymore.
     * @param context The context to create the button in, must not be {@code null}.
     * @param attrs The attributes of the XML tag that is inflating the view, may be {@code null}.
     */
    public CellRadioButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    /**
     * Creates a cell radio button to show a cell of the given type.
     * Call {@link #setCellType(Species)} before you can use this button.
     * Do not forget to call {@link #recycleBitmap()} when you are not using it anymore.
     * @param context The context to create the button in, must not be {@code null}.
     */
    public CellRadioButton(final Context context) {
        this(context, null);
    }




    /**
     * Initializes the custom view, call from constructor.
     */
    private void initView() {

        // create the ring paint if it doesn't exist yet
        if(ringPaint == null) {
            // The ring paint is static and created by the first instance; any change to it affects
            // every button.
            ringPaint = new Paint();
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);
            // The stroke width also enters the inner size margin in onDraw.
            ringPaint.setStrokeWidth(5f);
            ringPaint.setColor(Color.WHITE);
            ringPaint.setAlpha(130);
        }

        // create the bitmap paint and transformation matrix instances
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setColor(Color.WHITE);
        this.matrix = new Matrix();

        // set the cell its rotation, choose a random rotation
        this.rotation = (float) (Math.random() * 360);

        // set click listener
        this.internalClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The click sound plays before the user listener runs, and it also plays when no
                // user listener is set.
                ResourceManager.playClickSound(view.getContext());
                if(CellRadioButton.this.userClickListener != null)
                    CellRadioButton.this.userClickListener.onClick(view);
            }
        };
        setOnClickListener(this.internalClickListener);
    }




    /**
     * @return Color of the radio button.
     */
    public RgbaColor getColor() {
        return this.color;
    }
    /**
     * @param color Color of the radio button, must not be {@code null}.
     */
    public void setColor(final RgbaColor color) {
        this.color = color;

        // update the paint's tint color
        this.bitmapPaint.setColorFilter(new LightingColorFilter(color.toRgba(), color.toRgba()));
    }




    /**
     * @return The cell type this radio button is showing.
     */
    public Species getCellType() {
        return this.cellType;
    }
    /**
     * @param cellType The cell type this radio button will show.
     */
    public void setCellType(final Species cellType) {
        this.cellType = cellType;
        // Recycling the cache makes the next onDraw build the bitmap for the new type.
        recycleBitmap();
    }




    /**
     * @return The paint to use to draw cell text in the view.
     */
    public Paint getCellTextPaint() {
        return this.cellTextPaint;
    }
    /**
     * @param cellTextPaint The paint to use to draw cell text in the view.
     */
    public void setCellTextPaint(final Paint cellTextPaint) {
        this.cellTextPaint = cellTextPaint;
    }




    @Override
    protected void onDraw(final Canvas canvas) {

        // get the minimum of the measured width and height, make it square
        // calculate the inner size, the cell drawing boundary
        float minSize = getMeasuredWidth() < getMeasuredHeight() ? getMeasuredWidth() : getMeasuredHeight();
        // For a 100 px square: 100 - 2*5 - 12 = 78. The ring is drawn at radius 78/2 + 6 = 45, so
        // with its 5 px stroke it reaches 47.5 px from the center and stays inside.
        final float innerSize = minSize - 2 * ringPaint.getStrokeWidth() - 12;

        // create the cached bitmap if it isn't available yet
        if(this.cachedBitmap == null) {

            // get the cell bitmap to use, don't recycle it here
            Bitmap bitmap = ResourceManager.getSkin(getContext()).getBitmap(this.cellType);

            // calculate the scale that fits the bitmap in the inner size
            float scale = innerSize / bitmap.getWidth();
            float scale2 = innerSize / bitmap.getHeight();
            // The smaller scale keeps the aspect ratio and fits both sides, e.g. a 200x100 bitmap
            // in 78 gives 0.39, which is 78x39.
            scale = scale < scale2 ? scale : scale2;

            // get the scaled sizes
            float scaledWidth = scale * bitmap.getWidth();
            float scaledHeight = scale * bitmap.getHeight();

            // scale the bitmap, create the cached bitmap, reset the matrix and reposition the bitmap
            this.cachedBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, false);
            this.matrix.reset();
            // The rotation is about the scaled bitmap's center. The translation then offsets by
            // (minSize - innerSize) / 2, which is 11 px for a 100 px view.
            this.matrix.postRotate(this.rotation, scaledWidth / 2f, scaledHeight / 2f);
            this.matrix.postTranslate(minSize / 2f - (innerSize / 2f), minSize / 2f - (innerSize / 2f));
        }

        // draw the bitmap
        canvas.drawBitmap(this.cachedBitmap, this.matrix, this.bitmapPaint);

        // draw a ring around if the button is checked
        if(isChecked())
            canvas.drawCircle(minSize / 2f, minSize / 2f, innerSize / 2f + 6f, ringPaint);
    }




    @Override
    public void setChecked(final boolean checked) {
        // Invalidate so the ring appears or disappears right away.
        super.setChecked(checked);

        // redraw the view
        invalidate();
    }




    /**
     * If you're not using this radio button anymore, call this method to recycle the bitmap when
     * it isn't used anymore.
     * Once the bitmap is recycled, the bitmap has to be re-created.
     */
    public void recycleBitmap() {

        // recycle and clear the bitmap
        if (this.cachedBitmap != null) {
            // After recycling, the null field makes the next onDraw rebuild the bitmap.
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }




    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // Only the internal listener reaches the super class; any other listener, including null,
        // becomes the user listener.
        if(listener != this.internalClickListener) this.userClickListener = listener;
        else super.setOnClickListener(listener);
    }

}
