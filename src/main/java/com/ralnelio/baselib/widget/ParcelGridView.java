/*
 * Only forwards the three view constructors to InnerGridView, so all of its measuring and drawing
 * come from that parent.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、显示全部行的 GridView (放在可滚动的父布局中)
 */
public class ParcelGridView extends InnerGridView {

    public ParcelGridView(Context context) {
        super(context);
    }

    public ParcelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParcelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
