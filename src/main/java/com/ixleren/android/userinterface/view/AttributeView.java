package com.ixleren.android.userinterface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CellAttribute;

/**
 * An attribute view for attributes.
 */
public class AttributeView extends TextView {


    // provides the attribute
    private CellAttribute cellAttribute;


    // we allow to increase the attribute to a higher value
    private int attributeIncrease = 0;




    /**
     * @param context See super class
     * @param attrs See super class
     * @param defStyle See super class
     */
    public AttributeView(final Context context, final AttributeSet attrs, final int defStyle) {
        // All three constructors pass through here; the cell attribute must be set separately
        // before the view is drawn or queried.
        super(context, attrs, defStyle);
    }

    /**
     * @param context See super class
     * @param attrs See super class
     */
    public AttributeView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * @param context See super class
     */
    public AttributeView(final Context context) {
        this(context, null);
    }




    /**
     * @return The cell attribute this view is viewing.
     */
    public CellAttribute getCellAttribute() {
        return this.cellAttribute;
    }

    /**
     * @param cellAttribute The cell attribute to set the view for, must not be {@code null}.
     */
    public void setCellAttribute(final CellAttribute cellAttribute) {
        this.cellAttribute = cellAttribute;
    }




    /**
     * @return Increase of the current attribute.
     */
    public int getAttributeIncrease() {
        return this.attributeIncrease;
    }

    /**
     * @param increase Increase of the current attribute.
     */
    public void setAttributeIncrease(final int increase) {
        // The text is rebuilt inside draw, so invalidating is enough to show the new increase.
        this.attributeIncrease = increase;
        invalidate();
    }




    /**
     * @return Total value including attribute increase.
     */
    public int getTotalValue() {
        // Base value plus pending increase, e.g. value 3 with increase 2 gives 5. A cell attribute
        // must be set first.
        return this.attributeIncrease + this.cellAttribute.value.intValue();
    }

    /**
     * @return {@code True} if attribute has reached max.
     */
    public boolean isComplete() {
        // Only exact equality counts, so a total above the maximum reports false.
        return this.cellAttribute.maxValue.intValue() == getTotalValue();
    }




    @Override
    public void draw(final Canvas canvas) {

        // get the attribute values for text
        if(this.attributeIncrease == 0) setText(cellAttribute.value + " / " + cellAttribute.maxValue);
        else {
            String text = cellAttribute.value + " (+" + this.attributeIncrease + ")";
            SpannableString spanString = new SpannableString(text);
            // The span covers only the characters between the parentheses, e.g. in "3 (+2)" it
            // colors "+2" opaque green.
            spanString.setSpan(new ForegroundColorSpan(0xFF00FF00),
                    text.indexOf("(") + 1, text.indexOf(")"), 0);
            setText(spanString);
        }

        // The text must be set before the super call so this frame already uses it.
        super.draw(canvas);
    }

}
