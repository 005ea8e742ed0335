/*
 * Shows a picture under a clip frame centred in the view, getWidth() minus twice the horizontal
 * padding wide and that width times mScale high. onLayout sets a starting matrix so the picture
 * covers the frame, touch events then scale or move that same matrix, and clip() renders the view
 * and cuts the frame rectangle out. setHorizontalPadding and setHVScale affect the start position
 * only if they are called before a layout that reports a change.
 */
package com.sydaren.impart.photo.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture under the clip frame: it can be moved with a finger and zoomed by pinching, and
 * clip() cuts out what lies inside the frame (see ClipImageBorderView for its size).
 */
public class ClipZoomImageView extends AppCompatImageView {

    private int mHorizontalPadding;
    private double mScale = 1;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    public void setHVScale(double scale) {
        mScale = scale;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && getDrawable() != null) {
            // start with the picture centred and covering the clip frame
            int dw = getDrawable().getIntrinsicWidth();
            int dh = getDrawable().getIntrinsicHeight();
            float frameW = getWidth() - 2 * mHorizontalPadding;
            // The larger of the two ratios makes the picture cover both sides of the frame. A view
            // 1080 wide with padding 40 and mScale 1 gives a 1000 by 1000 frame; a 2000 by 1000
            // picture then gets max(0.5, 1.0) = 1.0, so it is 1000 high and overhangs sideways.
            float s = Math.max(frameW / dw, (float) (frameW * mScale) / dh);
            mMatrix.reset();
            mMatrix.postScale(s, s);
            mMatrix.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
            setImageMatrix(mMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Dragging needs exactly one finger and no pinch in progress, so a pinch never also moves
        // the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        // When the first finger lifts, the finger left (index 1) becomes the reference point, so
        // the next move doesn't jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        mLastX = event.getX(index);
        mLastY = event.getY(index);
        return true;
    }

    /** What lies inside the clip frame, or null before the view is laid out. */
    public Bitmap clip() {
        int width = getWidth() - 2 * mHorizontalPadding;
        int height = (int) (width * mScale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // A view 1920 high with a frame 1000 high gives top 460. A frame taller than the view
        // starts at 0 and is cut to the view's height.
        int top = Math.max(0, (getHeight() - height) / 2);
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, top, width, Math.min(height, getHeight() - top));
    }
}
