package com.ixleren.android.userinterface.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import unnamed.ResourceManager;

/**
 * Image view image button for image buttons.
 */
public class MicroImageView extends ImageButton {


    // on click listeners
    private View.OnClickListener userClickListener;
    /**
     * Only the internal listener is registered with the framework; the user listener is stored and
     * called from it.
     */
    private View.OnClickListener internalClickListener;




    /**
     * @param context See super class.
     * @param attrs See super class.
     * @param defStyle See super class.
     */
    public MicroImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     * @param defStyleAttr See super class.
     * @param defStyleRes See super class.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MicroImageView(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        // The four-argument super constructor exists only from API 21, hence the target API
        // annotation.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     */
    public MicroImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    /**
     * @param context See super class.
     */
    public MicroImageView(final Context context) {
        this(context, null);
    }




    /**
     * Initializes the view, call from constructor.
     */
    private void initView() {

        // set click listener
        this.internalClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The click sound plays before the user listener runs, and it also plays when no
                // user listener is set.
                ResourceManager.playClickSound(view.getContext());
                if(MicroImageView.this.userClickListener != null)
                    MicroImageView.this.userClickListener.onClick(view);
            }
        };
        setOnClickListener(this.internalClickListener);
    }




    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Only the internal listener reaches the super class. Any other listener, including null,
        // replaces the stored user listener, so the click sound stays.
        if(listener != this.internalClickListener) this.userClickListener = listener;
        else super.setOnClickListener(listener);
    }
}
