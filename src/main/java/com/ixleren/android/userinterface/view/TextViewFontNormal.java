package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ResourceManager;

/**
 * Text view for just a normal font.
 */
public class TextViewFontNormal extends TextView {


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
     * @param defStyleAttr See super class.
     */
    public TextViewFontNormal(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // set the typeface to the normal font
        setTypeface(ResourceManager.getInstance(context).getNormalFont());

        // set click listener
        this.internalClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The click sound plays before the user listener runs, and it also plays when no
                // user listener is set.
                ResourceManager.playClickSound(view.getContext());
                if(TextViewFontNormal.this.userClickListener != null)
                    TextViewFontNormal.this.userClickListener.onClick(view);
            }
        };
        setOnClickListener(this.internalClickListener);
    }

    /**
     * @param context See super class.
     * @param attrs See super class.
     */
    public TextViewFontNormal(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * @param context See super class.
     */
    public TextViewFontNormal(final Context context) {
        this(context, null);
    }




    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Only the internal listener reaches the super class. Any other listener, including null,
        // replaces the stored user listener, so the click sound stays.
        if(listener != this.internalClickListener) this.userClickListener = listener;
        else super.setOnClickListener(listener);
    }

}
