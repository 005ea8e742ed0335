/*
 * Adds nothing of its own: both constructors only pass through to ExpandableTextView, so layouts
 * can use it under this name.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnelio.baselib.widget.ExpandableTextView;

/**
 * 可展开的文字 (A 版名称): 收起时显示 3 行, 点击展开/收起
 */
public class ReadMoreTextView extends ExpandableTextView {

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
