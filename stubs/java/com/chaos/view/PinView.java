/*
 * Stand-in for PinView (com.chaos.view.PinView), which no registry serves. It is an EditText that
 * holds one cell per pin digit; it has only the member the app calls: the width of each cell,
 * which sizes the field to four cells.
 */
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {

    private static final int ITEM_COUNT = 4;

    private int itemWidth = 0;

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemWidth > 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    itemWidth * ITEM_COUNT + getPaddingLeft() + getPaddingRight(), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
