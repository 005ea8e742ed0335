/*
 * Lays out labels as a flow. onMeasure and onLayout use the same wrap rule: a new row starts when
 * the next label would pass the usable width, with mSpace between labels and between rows.
 * setLabels rebuilds every child from a list, taking each text from a LabelTextProvider. A label's
 * click first applies the selection mode, then reports the label, its data and its position to the
 * listener. Selection is shown through each child's selected state.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sydaren.impart.R;

import java.util.List;

/**
 * Labels laid out in rows that wrap; a tap selects a label (per SelectType) and is reported to
 * the OnLabelClickListener with the label's data.
 */
public class LabelsView extends ViewGroup {

    public enum SelectType {
        /** no selection */
        NONE,
        /** one label selected; tapping it again keeps it selected */
        SINGLE_IRREVOCABLY
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final int mSpace;
    private SelectType mSelectType = SelectType.NONE;
    private OnLabelClickListener mOnLabelClickListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, used as the gap between labels and rows and as the base of label
        // padding.
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels are dropped so child positions always match the new list.
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            final T data = labels.get(i);
            // Kept in finals so each click listener holds its own position and data.
            final int position = i;
            // Padding of 16 dp left and right and 4 dp top and bottom, all derived from the 8 dp
            // space.
            label.setPadding(mSpace * 2, mSpace / 2, mSpace * 2, mSpace / 2);
            label.setBackgroundResource(R.drawable.labels_view_label_bg);
            label.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.labels_view_text));
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is applied before the listener runs, so the listener already sees
                    // the new selected state.
                    if (mSelectType == SelectType.SINGLE_IRREVOCABLY) {
                        setSelects(position);
                    }
                    if (mOnLabelClickListener != null) {
                        mOnLabelClickListener.onLabelClick(label, data, position);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSelectType(SelectType selectType) {
        mSelectType = selectType;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    /** Selects the labels at these positions only. */
    public void setSelects(int... positions) {
        // Every label is cleared first, so positions not passed end up unselected; positions out
        // of range are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Usable width. With a size of 0, every label after the first starts its own row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the row on the current row rather than
            // leaving an empty row. With maxWidth 200, labels of 90 px and a 24 px gap, the first
            // label moves x to 114, and 114 + 90 = 204 > 200 wraps the second.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpace;
                x = 0;
                rowHeight = 0;
            }
            // x runs past a trailing gap, which the next line takes off again when tracking the
            // widest row.
            x += w + mSpace;
            widest = Math.max(widest, x - mSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is counted without a gap below it.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the usable area in this view's own coordinates.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Same wrap test as onMeasure, with x shifted by the left padding, so the rows match
            // the measured height.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
