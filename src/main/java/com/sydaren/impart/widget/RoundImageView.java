package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * A's round picture: the radius image view of the app's other version, drawn as a circle.
 */
public class RoundImageView extends QMUIRadiusImageView {

    public RoundImageView(Context context) {
        super(context);
        // Every constructor sets circle mode, so the view is round whether it is made in code or
        // inflated from a layout.
        setCircle(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCircle(true);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCircle(true);
    }
}
