package com.sydaren.impart.photo.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame of the clip area over the picture: the area is as wide as the view less the
 * horizontal padding on each side, and scale times as high; outside it the picture is shaded.
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    /**
     * Height of the clip area over its width; 1 gives a square.
     */
    private double mScale = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context) {
        super(context);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        // Does not redraw; set it before the first draw or together with setHVScale.
        mHorizontalPadding = horizontalPadding;
    }

    public void setHVScale(double scale) {
        mScale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - 2 * mHorizontalPadding;
        int height = (int) (width * mScale);
        // View 1080 x 1920, padding 40, scale 1: the frame is 1000 x 1000 and top is (1920 - 1000)
        // / 2 = 460.
        int top = (getHeight() - height) / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#aa000000"));
        // Four rectangles shade everything outside the frame without overlapping it.
        canvas.drawRect(0, 0, getWidth(), top, mPaint);
        canvas.drawRect(0, top + height, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, top, mHorizontalPadding, top + height, mPaint);
        canvas.drawRect(getWidth() - mHorizontalPadding, top, getWidth(), top + height, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        // The 2 px stroke is centred on the frame edge.
        canvas.drawRect(mHorizontalPadding, top, getWidth() - mHorizontalPadding, top + height, mPaint);
    }
}
