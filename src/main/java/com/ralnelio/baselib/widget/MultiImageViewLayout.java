/*
 * Lays out a list of images as a vertical stack of horizontal rows with three cells per row. Each
 * cell is a square a quarter of the screen width on a side, loaded through Glide. setList rebuilds
 * everything on every call, and clicking a cell reports that element's index in the list to the
 * listener. urlOf turns each element into an image address and can be overridden for other element
 * types.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralnelio.sdklib.been.FileParamBeen;

import java.util.List;

/**
 * 多图九宫格: 每行 3 张, 点击回调图片位置
 */
public class MultiImageViewLayout extends LinearLayout {

    private static final int COLUMNS = 3;
    private static final String IMAGE_HOST = "http://img.lessons.example/";

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageViewLayout(Context context) {
        this(context, null);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<?> files) {
        removeAllViews();
        // A null list leaves the layout empty, the same as an empty list.
        if (files == null) {
            return;
        }
        // The cell side is a quarter of the screen width, not of this view's width; the 4dp gap
        // goes to the right of and below each cell.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < files.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on, so 7 files give rows of 3, 3 and 1.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            // Copy of i so that each click listener reports its own position.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, gap, gap);
            row.addView(image, params);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            Glide.with(getContext()).load(urlOf(files.get(i))).dontAnimate().into(image);
        }
    }

    /** 图片地址; 子类按自己的文件类型给出 */
    protected String urlOf(Object file) {
        // The default casts each element to FileParamBeen and appends its getA() value to the
        // image host prefix; a list of any other element type needs an override.
        return IMAGE_HOST + ((FileParamBeen) file).getA();
    }
}
