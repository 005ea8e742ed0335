/*
 * Vertical index bar that draws a list of strings, by default '#' and A–Z, in equal slots down its
 * height and reports which entry the finger is over. dispatchTouchEvent maps the touch Y to an
 * index. It fires onTouchAssortListener on press and whenever a move enters a different entry. It
 * fires onTouchAssortUP on release, on cancel, or while the touch is outside the entries.
 * updateAssort swaps the entries and redraws. In green UI mode, the two-argument constructor puts
 * a rounded drawable behind the letters.
 */
package com.sydaren.impart.base.pinyin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;

import java.util.List;

/**
 * 侧边字母栏
 *
 */
public class AssortView extends ImageButton {

    private Context mContext;

    /**
     * Entries in top-to-bottom order; index 0 is drawn in the topmost slot.
     */
    private String[] assort = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    public AssortView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AssortView);

        // -1 means the default_color attribute is absent, in which case DEFAULT_COLOR keeps its
        // built-in value.
        int colorId = typedArray.getResourceId(R.styleable.AssortView_default_color, -1);
        if (colorId != -1) {
            DEFAULT_COLOR = context.getResources().getColor(colorId);
        }
        this.mContext = context;

        // In green UI mode the image becomes a rectangle filled and stroked with the transparent
        // colour, with corners rounded to 15dp. Padding is 7dp on each side, 3dp on top and 1dp at
        // the bottom.
        if (ProductConfig.isGreenUI()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            //设置那种渐变形式、线性、扇形、径向渐变
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            int color = 0;
            if (ProductConfig.isGreenUI()) {
                color = getResources().getColor(R.color.transparent);
                //设置矩形背景色
                gradientDrawable.setColor(color);
                //设置图形被勾勒的线条线形，第三个参数用于设置颜色
                gradientDrawable.setStroke(1, color);// bianKuan
            } else {
                color = 0xbb000000;
                gradientDrawable.setColor(color);
                gradientDrawable.setStroke(1, color);// bianKuan
            }

            //*****设置图形的四个角为圆角的半径*****
            float radius = dp2px(15);
            gradientDrawable.setCornerRadius(radius);
            setImageDrawable(gradientDrawable);
            setPadding(dp2px(7), dp2px(3), dp2px(7), dp2px(1));
        }

    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private OnTouchAssortListener onTouch;

    public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
        this.onTouch = onTouch;
    }

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String text);

        void onTouchAssortUP();
    }

    /**
     * A single Paint is reused for every letter; it is reset after each draw, so colour, size and
     * anti-aliasing are set again on every iteration.
     */
    private Paint mPaint = new Paint();

    // 选择是哪一个字母
    private int selectIndex = -1;

    private int DEFAULT_COLOR = 0xff999999;
    private int DEFAULT_COLOR_YUEYUN = 0xff656565;

    private int textColor = DEFAULT_COLOR;
    private int textColorYueyun = DEFAULT_COLOR_YUEYUN;
    private int textSize = 14;

    /**
     * Replaces the letters and triggers a redraw; an empty list draws no letters.
     */
    public void updateAssort(List<String> assort) {
        // The list is copied into a new array, so later edits to the list do not reach the bar
        // until updateAssort is called again.
        this.assort = assort.toArray(new String[assort.size()]);
        postInvalidate();
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 15dp gives 15 * 2.75 + 0.5 = 41.75, which is
     * truncated to 41.
     */
    public int dp2px(int dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bottom padding is subtracted so the last slot ends above it; top padding is not taken
        // into account.
        int paddingBottom = getPaddingBottom();
        int height = getHeight() - paddingBottom;

        int width = getWidth();

        // An empty list returns here, before the division by the entry count below.
        if (assort.length == 0) {
            return;
        }

        // Integer division: a 550px drawing height with 27 entries gives 20px slots, and the
        // remaining 10px at the bottom stay empty.
        int singleHeight = height / assort.length;

        // 遍历assort进行绘制
        for (int i = 0, len = assort.length; i < len; i++) {
            mPaint.setAntiAlias(true); // 设置是否抗锯齿
            mPaint.setColor(Color.parseColor("#000000"));// 设置字体颜色

            // 设置字体大小
            mPaint.setTextSize(dp2px(textSize));
            // 计算每个字母应该开始的起始点
            float mWidth = mPaint.measureText(assort[i]);
            // Centres the text horizontally; width / 2 is integer division, done before the float
            // subtraction.
            float xPos = width / 2 - mWidth / 2;

            // yPos is the text baseline at the bottom of slot i; with 20px slots, entry 0 sits on
            // y=20 and entry 1 on y=40.
            float yPos = singleHeight * i + singleHeight;

            if (ProductConfig.isGreenUI()) {
                if (selectIndex == i) {
                    mPaint.setColor(Color.parseColor("#000000"));// 设置字体颜色

                } else {
                    mPaint.setColor(Color.parseColor("#000000"));// 设置字体颜色

                }
            }
            canvas.drawText(assort[i], xPos, yPos, mPaint);
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Maps Y over the full view height, padding included. With height 540 and 27 entries,
        // y=100 gives 100 / 540 * 27 = 5.0, which is index 5. A point slightly above the view,
        // such as y=-10, gives -0.5; the cast truncates it to 0, so it still selects the first
        // entry.
        int currentIndex_ = (int) (event.getY() / getHeight() * assort.length);

        if (currentIndex_ >= 0 && currentIndex_ < assort.length) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 按下
                    this.selectIndex = currentIndex_;
                    if (onTouch != null) {
                        onTouch.onTouchAssortListener(assort[selectIndex]);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Reports only when the finger enters a new entry, so moving within one slot
                    // fires no repeated callbacks.
                    if (this.selectIndex != currentIndex_) {
                        // 按住滑动到另一个字母时
                        this.selectIndex = currentIndex_;
                        if (onTouch != null) {
                            onTouch.onTouchAssortListener(assort[selectIndex]);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                // The listener is notified before the selection is cleared.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (onTouch != null) {
                        onTouch.onTouchAssortUP();
                    }
                    selectIndex = -1;
                    break;
            }
        } else {
            // A touch outside the entries counts as a release and fires onTouchAssortUP for each
            // such event. An empty list always lands here, because no index is below a length of
            // 0.
            selectIndex = -1;
            if (onTouch != null) {
                onTouch.onTouchAssortUP();
            }
        }
        // Every event is consumed and super is never called, so ImageButton's own touch and click
        // handling is not reached from here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches dispatched through dispatchTouchEvent above never reach this method, because
        // that method does not call super.
        return super.onTouchEvent(event);
    }

}
