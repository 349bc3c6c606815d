package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import unnamed.ResourceManager;

/**
 * Button for just a normal font.
 */
public class ButtonFontNormal extends Button {


    // on click listeners
    private View.OnClickListener userClickListener;
    /**
     * Only the internal listener is registered with the framework; the user listener is stored
     * here and called from it.
     */
    private View.OnClickListener internalClickListener;




    /**
     * @param context See super class.
     * @param attrs See super class.
     * @param defStyle See super class.
     */
    public ButtonFontNormal(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // set the typeface to the normal font
        setTypeface(ResourceManager.getInstance(context).getNormalFont());

        // set click listener
        this.internalClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The click sound plays before the user listener runs, and it also plays when no
                // user listener is set.
                ResourceManager.playClickSound(view.getContext());
                if(ButtonFontNormal.this.userClickListener != null)
                    ButtonFontNormal.this.userClickListener.onClick(view);
            }
        };
        setOnClickListener(this.internalClickListener);
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     */
    public ButtonFontNormal(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * @param context See super class.
     */
    public ButtonFontNormal(final Context context) {
        this(context, null);
    }




    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Only the internal listener reaches the super class. Any other listener, including null,
        // just replaces the stored user listener, so the click sound stays.
        if(listener != this.internalClickListener) this.userClickListener = listener;
        else super.setOnClickListener(listener);
    }
}
