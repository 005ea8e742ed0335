/*
 * Shows an ImageSource fitted and centred. A bitmap source is set directly. A Uri source is
 * decoded from its path at a power-of-two sample size, chosen so the decoded width stays at or
 * above the screen width. If that decode yields nothing, the Uri is handed to the image view as it
 * is.
 */
package com.ralnelio.baselib.widget.subsampling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 大图查看: 按控件宽度缩小采样后居中显示 ImageSource 的图
 */
public class SubsamplingScaleImageView extends AppCompatImageView {

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource imageSource) {
        if (imageSource.getBitmap() != null) {
            setImageBitmap(imageSource.getBitmap());
            return;
        }
        // getPath drops the scheme, so a file Uri built by ImageSource.uri yields a plain path for
        // BitmapFactory.
        String path = imageSource.getUri().getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(getResources().getDisplayMetrics().widthPixels, 1);
        int sample = 1;
        // Doubles the sample while halving once more would still leave the width at or above the
        // target. For 4000px on a 1080px screen, 4000/2=2000 continues and 4000/4=1000 stops, so
        // the sample is 2; a width that is not positive keeps it at 1.
        while (options.outWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageURI(imageSource.getUri());
        }
    }
}
