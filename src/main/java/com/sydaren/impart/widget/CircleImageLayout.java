/*
 * A ViewGroup that shows image thumbnails in a grid. setImageUrls creates one ImageView per URL,
 * loads it through Glide and picks the aspect ratio. onMeasure then fixes every child's size and
 * derives the group's own size from rows and columns. onLayout places children in row-major order
 * from the sizes stored by the last measure pass, so it relies on onMeasure having run first.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.baselib.R;
import com.sydaren.impart.util.OkHttpUtils;

import java.util.List;

public class CircleImageLayout extends ViewGroup {

    /**
     * Set by onMeasure and read by onLayout and getDesiredWidth.
     */
    private int mItemWidth;

    private int mItemHeight;

    /**
     * Rewritten on every measure pass, so a value given to setColumnCount is replaced the next
     * time the view is measured.
     */
    private int mColumnCount;

    /**
     * 元素间距
     */
    private float mSpacing;
    private final float DEFAULT_SPACING = 2.5f;//默认元素间距

    /**
     * Width divided by height; 0 until setImageUrls or setItemAspectRatio assigns it.
     */
    private float mItemAspectRatio;
    private final float MAX_WIDTH_PERCENTAGE = 0.7714286f;

    public CircleImageLayout(Context context) {
        this(context, null);
    }

    public CircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts 2.5 dp to pixels using the display density; at density 3.0 this gives 7.5 px.
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One child gets a fixed 400×600 px regardless of the available width, and the aspect
        // ratio is not read on this path.
        if (count == 1) {//单张图片显示
            mColumnCount = 1;
            mItemWidth = 400;
            mItemHeight = 600;
        } else {
            if (count <= 4) {
                mColumnCount = 3;
            } else {
                mColumnCount = 3;
            }
            // Three items share the width minus two gaps; for example width 1080, no padding,
            // spacing 7.5 gives (1080-15)/3 = 355, and ratio 1.0 then gives height 355.
            mItemWidth = (int) ((width - getPaddingLeft() - getPaddingRight() - mSpacing * 2) / 3);
            mItemHeight = (int) (mItemWidth / mItemAspectRatio);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Overwriting each child's LayoutParams with pixel sizes makes measureChild produce
            // exact specs.
            params.width = mItemWidth;
            params.height = mItemHeight;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = heightMeasureSpec;
        // When the parent does not fix the height, the group reports exactly the height its rows
        // need.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measureHeight = MeasureSpec.makeMeasureSpec(getDesiredHeight(mItemHeight), MeasureSpec.EXACTLY);
        }
        // This variable first holds the width mode and is then reused for the new width spec.
        int measureWidth = MeasureSpec.getMode(widthMeasureSpec);
        if (measureWidth == MeasureSpec.AT_MOST || measureWidth == MeasureSpec.UNSPECIFIED) {
            measureWidth = MeasureSpec.makeMeasureSpec(getDesiredWidth(mItemWidth), MeasureSpec.EXACTLY);
            super.onMeasure(measureWidth, measureHeight);
        } else {
            super.onMeasure(widthMeasureSpec, measureHeight);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // A non-negative params value makes getChildMeasureSpec return EXACTLY at that size, so
        // each child gets the item size computed in onMeasure.
        LayoutParams params = child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(), params.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    private int getDesiredHeight(int itemHeight) {
        int desired;
        int count = getChildCount();
        desired = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            // Rows = (count-1)/columns+1, with one gap fewer than rows; for example 5 items in 3
            // columns give 2 rows and 1 gap: 2*355+7.5 = 717.5. The compound assignment truncates
            // the float sum to 717.
            desired += (itemHeight * ((count - 1) / mColumnCount + 1) + mSpacing * ((count - 1) / mColumnCount));
        }
        return desired;
    }

    private int getDesiredWidth(int itemWidth) {
        int desired;
        int count = getChildCount();
        desired = getPaddingLeft() + getPaddingRight();
        if (count > 0) {
            // Fewer items than columns uses only the items present; for example 2 items give
            // 2*355+7.5, truncated to 717.
            if (count < mColumnCount) {
                desired += (itemWidth * count + mSpacing * (count - 1));
            } else {
                // With at least as many items as columns, a full row of columns sets the width.
                desired += (itemWidth * mColumnCount + mSpacing * (mColumnCount - 1));
            }
        }
        return desired;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index modulo the column count gives the horizontal slot and the quotient gives the
            // vertical one; for example i=4 with 3 columns lands in slot 1 of the second row, so
            // left = paddingLeft + 1*(7.5+355).
            int row = i % mColumnCount;
            int column = i / mColumnCount;
            int left = (int) (getPaddingLeft() + row * (mSpacing + mItemWidth));
            int top = (int) (getPaddingTop() + column * (mSpacing + mItemHeight));
            int right = left + mItemWidth;
            int bottom = top + mItemHeight;
            child.layout(left, top, right, bottom);
        }
    }

    public void setImageUrls(List<String> imageUrls, OnClickListener clickListener) {
        // Clears earlier children so each call replaces the grid rather than appending to it.
        this.removeAllViews();

        // Only the one-URL case gets a non-square ratio, but onMeasure uses fixed sizes for a
        // single child.
        if(imageUrls.size() == 1){
            mItemAspectRatio = 0.7267442f;
        }else{
            mItemAspectRatio = 1.0f;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(imageUrls.get(i)))
                    .error(R.drawable.impart_icon_app_logo)
                    .into(imageView);
            // The tag holds the unmodified URL, so the shared click listener can tell which image
            // was tapped.
            imageView.setTag(imageUrls.get(i));

            addView(imageView);
            //动态添加图片的点击事件
            imageView.setOnClickListener(clickListener);
        }
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int mColumnCount) {
        this.mColumnCount = mColumnCount;
        // invalidate only requests a redraw and does not trigger a new measure pass.
        invalidate();
    }

    public float getSpacing() {
        return mSpacing;
    }

    public void setSpacing(float mSpacing) {
        this.mSpacing = mSpacing;
        invalidate();
    }

    public float getItemAspectRatio() {
        return mItemAspectRatio;
    }

    /**
     * Takes effect on the next measure pass; setImageUrls overwrites it.
     */
    public void setItemAspectRatio(float mItemAspectRatio) {
        this.mItemAspectRatio = mItemAspectRatio;
    }

}
