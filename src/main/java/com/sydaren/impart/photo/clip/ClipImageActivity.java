/*
 * Lets the user crop one image file. init reads the source path, destination path and
 * height-to-width scale from the launching Intent. It decodes the source downscaled toward screen
 * size, rotates it upright and shows it in ClipImageLayout. The right title action saves the crop
 * to the destination and returns RESULT_OK, or RESULT_CANCELED with a toast if nothing was saved;
 * the left action just finishes.
 */
package com.sydaren.impart.photo.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

public class ClipImageActivity extends Activity implements View.OnClickListener
{

    private ClipImageLayout mClipImageLayout;

    private String mPath;

    private String desPath;
    private Bitmap mBitmap;

    private double mHWScale = 1.0;
    private int screenWidth = 0;
    private int screenHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipimagelayout);

        TitleModule titleModule = new TitleModule(this.findViewById(R.id.title_container));
        titleModule.initActionMode(true, false, true, true,
                false);
        titleModule.setActionRightText(getString(R.string.ok));
        titleModule.setEvent(this);

        init();

    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.left_event_latout)
        {
            finish();
        }
        else if (v.getId() == R.id.right_event_latout)
        {
            YLog.d("desPath = " + desPath);
            // saveToLocal returns desPath on success and null when there is no crop or the write
            // fails; the result Intent carries no extras, so the caller learns only success or
            // failure.
            String saveResult = mClipImageLayout.saveToLocal(desPath);
            Intent intent = new Intent();
            setResult(saveResult == null ? RESULT_CANCELED : RESULT_OK, intent);
            if (saveResult == null)
            {
                ToastUtil.showMessage(R.string.photo_cut_too_small);
            }
            finish();

        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (mBitmap != null)
        {
            mBitmap = null;
        }
    }

    private void init()
    {
        // Must run before createBitmap, which sizes the decode from screenWidth and screenHeight.
        getWindowWH();
        mPath = getIntent().getStringExtra("PATH");
        desPath = getIntent().getStringExtra("DISPATH");
        mHWScale = getIntent().getDoubleExtra("scale",1);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        mClipImageLayout.setHorizontalPadding(50);
        // A scale of 0 is replaced by 1, the same as an absent extra.
        mClipImageLayout.setHWScale(mHWScale != 0 ? mHWScale : 1);

        try{
            mBitmap = createBitmap(mPath, screenWidth, screenHeight);
            int minimum = (screenWidth <= 540 ? screenWidth : 540) * 0;
            if (mBitmap == null)
            {
                ToastUtil.showMessage(R.string.no_photo);
                finish();
            }else if (mBitmap.getWidth() < minimum)
            {
                ToastUtil.showMessage(R.string.photo_select_too_small);
                finish();
            }else{
                resetImageView(mBitmap);
            }
        }catch (Exception e) {
            // Exceptions from decoding or from showing the image end the screen the same way as a
            // null bitmap.
            ToastUtil.showMessage(R.string.no_photo);
            finish();
        }
    }

    private void getWindowWH()
    {
        // 获取屏幕的宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

    }

    private void resetImageView(Bitmap bitmap)
    {
        mClipImageLayout.clear();
        mClipImageLayout.setImageBitmap(bitmap);
    }

    /**
     * Decodes in two passes, bounds only and then pixels with a sample size. If either side is
     * smaller than the screen, ratio stays 0 and the image decodes at full size; otherwise the
     * longer side is matched to the screen. Example: 4000x3000 on a 1080x1920 screen takes the
     * width branch, ratio = 4000/1080 ≈ 3.70, height becomes 810 and inSampleSize = 3, which the
     * decoder may round down to 2. Exceptions yield null.
     */
    public Bitmap createBitmap(String fileName, int screenWidth, int screenHeight)
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, options);

            // Calculate inSampleSize
            int bitmapWidth = options.outWidth;
            int bitmapHeight = options.outHeight;
            // Read before decoding so the decoded bitmap can be turned upright at the end.
            int degree = YFileUtils.readPictureDegree(fileName);
            double ratio = 0;
            if(bitmapWidth<screenWidth || bitmapHeight<screenHeight)
            {
                ratio = 0;
                bitmapWidth = options.outWidth;
                bitmapHeight = options.outHeight;
            }else{
                if(bitmapWidth>bitmapHeight)
                {
                    ratio = (double)bitmapWidth/(double)screenWidth;
                    bitmapHeight = (int)((double)bitmapHeight/ratio);
                    bitmapWidth = screenWidth;
                }else{
                    ratio = (double)bitmapHeight/(double)screenHeight;
                    bitmapWidth = (int)((double)bitmapWidth/ratio);
                    bitmapHeight = screenHeight;
                }
            }

            // Truncates the ratio; BitmapFactory treats values below 1 as 1, so a ratio of 0 means
            // no subsampling.
            options.inSampleSize = (int)ratio;
            options.inJustDecodeBounds = false;
            options.outHeight = bitmapHeight;
            options.outWidth = bitmapWidth;
            bitmap = BitmapFactory.decodeFile(fileName,options);
            // Rotation comes after decoding, so the sizes computed above refer to the file's
            // stored orientation, not the displayed one.
            bitmap = BitmapUtils.rotaingImageView(degree,bitmap);
        }
        catch (Exception e)
        {
            return null;
        }
        return bitmap;
    }
}
