/*
 * A GridView that forwards item clicks, together with its own view id, to an
 * OnRadioItemClickListener. It measures itself at full content height, so it lays out every row
 * instead of scrolling internally.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MyGrildView extends GridView implements AdapterView.OnItemClickListener {

    private OnRadioItemClickListener mListener;

    public MyGrildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this two-argument constructor, the one Android uses when inflating from XML, registers
     * click forwarding. The other two constructors leave no item-click listener set.
     */
    public MyGrildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public MyGrildView(Context context) {
        super(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOnItemClickListener(this);
    }

    public void setOnRadioItemClickListener(OnRadioItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // Passing getId lets one listener tell several grids apart.
            mListener.onItemClick(this.getId(), position);
        }
    }

    public interface OnRadioItemClickListener {
        void onItemClick(int id, int position);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, because its top
        // two bits hold the mode. AT_MOST with that size lets the grid take the height of all its
        // rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

    }
}
