/*
 * Lays out one TextView per label from left to right, starting a new row when the next label does
 * not fit, with mSpace between labels and between rows. setLabels rebuilds the children and
 * mLabels side by side, mSelects holds the selected positions, and refreshSelects paints each
 * child as selected or not from it. A click updates mSelects according to the SelectType and then
 * tells the listener.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组: 一行排不下时换行; 可点击选中 (SelectType)
 */
public class LabelsView extends ViewGroup {

    public enum SelectType {
        NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF9C00");

    /**
     * Index i holds the data item of child i, which is handed back to the click listener.
     */
    private final List<Object> mLabels = new ArrayList<>();
    private final List<Integer> mSelects = new ArrayList<>();
    private SelectType mSelectType = SelectType.NONE;
    private OnLabelClickListener mOnLabelClickListener;
    /**
     * Holds 8 dp in pixels, for example 16 px at density 2, and is used for both the horizontal
     * and the vertical gaps.
     */
    private final int mSpace;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Changing the type resets the selection. SINGLE_IRREVOCABLY always needs one label selected,
     * so the first label is chosen when there are any.
     */
    public void setSelectType(SelectType selectType) {
        mSelectType = selectType;
        mSelects.clear();
        if (selectType == SelectType.SINGLE_IRREVOCABLY && getChildCount() > 0) {
            mSelects.add(0);
        }
        refreshSelects();
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mLabels.clear();
        mSelects.clear();
        if (labels == null) {
            return;
        }
        // Labels get 6 dp of padding at top and bottom and twice that at left and right.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            // Captured per label so each click reports its own position.
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding * 2, padding, padding * 2, padding);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClicked(label, position);
                }
            });
            mLabels.add(labels.get(i));
            addView(label);
        }
        // Same rule as in setSelectType: with this type the first new label starts selected.
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY && !labels.isEmpty()) {
            mSelects.add(0);
        }
        refreshSelects();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    public void setSelects(int... positions) {
        mSelects.clear();
        for (int position : positions) {
            // Positions outside the current labels are skipped.
            if (position >= 0 && position < getChildCount()) {
                mSelects.add(position);
            }
        }
        refreshSelects();
    }

    private void onLabelClicked(TextView label, int position) {
        switch (mSelectType) {
            // Clicking the selected label clears the selection, and clicking any other label moves
            // the selection there.
            case SINGLE:
                boolean was = mSelects.contains(position);
                mSelects.clear();
                if (!was) {
                    mSelects.add(position);
                }
                break;
            // The selection never empties: a click, even on the selected label, just selects that
            // label.
            case SINGLE_IRREVOCABLY:
                mSelects.clear();
                mSelects.add(position);
                break;
            case MULTI:
                if (mSelects.contains(position)) {
                    // Integer.valueOf is needed so remove deletes the value, not the element at
                    // that index.
                    mSelects.remove(Integer.valueOf(position));
                } else {
                    mSelects.add(position);
                }
                break;
            // With NONE nothing is ever selected, but the listener below still fires.
            default:
                break;
        }
        refreshSelects();
        // Runs after refreshSelects, so the label passed already shows its new state.
        if (mOnLabelClickListener != null) {
            mOnLabelClickListener.onLabelClick(label, mLabels.get(position), position);
        }
    }

    private void refreshSelects() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, as setLabels makes them.
            TextView label = (TextView) getChildAt(i);
            boolean selected = mSelects.contains(i);
            label.setSelected(selected);
            label.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width means no limit, so all labels stay on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check keeps a label wider than the row on the current empty row instead of
            // opening a blank one. For example, with mSpace 8, maxWidth 300 and three labels of
            // width 120, the first two end at 120 and 248 and the third would end at 376, so it
            // wraps. The width stays 248, and the height is two row heights plus 8.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + mSpace;
                x = 0;
                lineHeight = 0;
            }
            x += w + mSpace;
            // Subtracting mSpace leaves out the gap after the last label of the row.
            width = Math.max(width, x - mSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in local coordinates. Because x starts at the left padding, this
        // gives the same wrap test as onMeasure.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
