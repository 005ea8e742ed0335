/*
 * Sizes itself from the system's status bar height, read from the platform dimension resource
 * "status_bar_height". The use_type attribute picks one of two modes. In mode 0 the view measures
 * to exactly that height and measures no children. In mode 1 it measures as a normal LinearLayout,
 * with the height set once as top padding in init so its content sits below the status bar.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnelio.baselib.R;

/**
 * 通过获取系统状态栏高度来设置该布局的高度
 * 如果是统一高度（一般为沉浸式时，标题栏高度不变化）
 * 类型：use_type = 0;    使用 type = 1;
 */
public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight; //状态栏高度
    /**
     * Defaults to 0 when attrs is null or use_type is not set, so the fixed-height mode is the
     * fallback.
     */
    private int type; //布局类型（0:通过沉浸式设置header高度，改view将无任何子内容 1:添加paddingTop将header内容下移 ）

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // getIdentifier returns 0 when the resource is missing, and statusBarHeight then keeps its
        // field default of 0.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//考虑到某些设备不是4.4及以上的  取不到状态栏高度
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = a.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            a.recycle();
        }
        if (type == 1) {
            // Only the top padding is replaced; left, right and bottom padding from the layout are
            // kept. This runs once, so later changes to type or height are not applied.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores heightMeasureSpec and is always statusBarHeight. The width follows
        // the spec as for a plain View, and no children are measured.
        if (type == 0) {/*使用图片做标题栏（该 view 将与状态栏平行）*/
            //此view不包含子view
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else { /*普通标题蓝 （一般沉浸式使用） */
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
