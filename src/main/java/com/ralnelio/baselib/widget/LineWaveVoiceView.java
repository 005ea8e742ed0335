/*
 * Draws a recording level meter: a text label centred in the view with ten vertical bars mirrored
 * on each side of it. startRecord and stopRecord turn recording on or off and reset every bar to
 * the floor height. While recording, each setMaxAmp call pushes a new level in at the front of a
 * fixed-length history and drops the oldest, so the bars nearest the text show the latest volume.
 * onDraw reads that history and the text again on every invalidate.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录音时的声波条: 中间显示文字 (时长/提示), 两侧按最近的音量画竖线
 */
public class LineWaveVoiceView extends View {

    private static final int LINES = 10;
    /**
     * Volume that maps to a full-height bar; setMaxAmp divides by it.
     */
    private static final float MAX_VOLUME = 100f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar heights as fractions of half the view height, newest first. It always holds LINES
     * entries, because resetAmps refills it and setMaxAmp removes one entry for each one it adds.
     */
    private final LinkedList<Float> mAmps = new LinkedList<>();
    private String mText = "";
    private boolean mRecording;

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.parseColor("#FF9C00"));
        mPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        resetAmps();
    }

    private void resetAmps() {
        mAmps.clear();
        for (int i = 0; i < LINES; i++) {
            // 0.1 is the floor, so an idle bar still shows as a short line instead of vanishing.
            mAmps.add(0.1f);
        }
    }

    public void setText(String text) {
        // Null becomes empty text, so measureText and drawText in onDraw never receive null.
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setMaxAmp(float volume) {
        // Levels arriving outside recording are ignored, so the flat bars left by stopRecord stay
        // flat.
        if (!mRecording) {
            return;
        }
        mAmps.removeLast();
        // Example: volume 45 gives 0.45; 250 is capped at 1; 3 gives 0.03, which is raised to the
        // 0.1 floor.
        mAmps.addFirst(Math.max(0.1f, Math.min(1f, volume / MAX_VOLUME)));
        invalidate();
    }

    public void startRecord() {
        mRecording = true;
        resetAmps();
        invalidate();
    }

    public void stopRecord() {
        mRecording = false;
        resetAmps();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Bars start 10dp beyond half the text width, so they never overlap the label; with empty
        // text the first pair sits 10dp either side of the centre.
        float textHalf = mTextPaint.measureText(mText) / 2f + 10 * getResources().getDisplayMetrics().density;
        float step = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < mAmps.size(); i++) {
            float half = mAmps.get(i) * centerY;
            // Each older entry sits another 6dp further out. With density 2 and a text half-width
            // of 40px, bar 0 is 60px from the centre and bar 9 is 168px.
            float offset = textHalf + i * step;
            canvas.drawLine(centerX - offset, centerY - half, centerX - offset, centerY + half, mPaint);
            canvas.drawLine(centerX + offset, centerY - half, centerX + offset, centerY + half, mPaint);
        }
        // Moving the baseline by minus half of ascent plus descent centres the glyphs vertically
        // on centerY.
        canvas.drawText(mText, centerX, centerY - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
    }
}
