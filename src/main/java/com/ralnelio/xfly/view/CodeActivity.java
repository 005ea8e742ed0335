/*
 * Shows the user's own avatar, name and a QR code built from the add-friend URL plus the user's
 * id. The head image is fetched as a bitmap with Glide, and whichever way the load ends,
 * showQRCode draws the code, passing the image when it loaded and null when it failed.
 */
package com.ralnelio.xfly.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.baselib.widget.TitleView;
import com.sydaren.impart.widget.zxing.encode.CodeCreator;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

public class CodeActivity extends QBaseActivity implements TitleView.OnBaseTitleClick {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.myself_twocode_myimg)
    HeadView myself_twocode_myimg;
    @BindView(R.id.myself_twocode_twocodeimg)
    ImageView myself_twocode_twocodeimg;
    @BindView(R.id.myself_twocode_mytv)
    TextView myself_twocode_mytv;

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        myself_twocode_myimg.displayThumbHead(String.valueOf(YueyunClient.getSelfId()));
        myself_twocode_mytv.setText(YueyunClient.getSelfInfo().getUserName());

        // A fresh time-based signature on every load gives Glide a new cache key, so the head
        // image is fetched again instead of taken from cache.
        Glide.with(this).load("http://file.example:28112/file/downLoad?ft=8&u=2&fid=" +
                YFileHelper.getHeadFileId(YueyunClient.getSelfId())).
                asBitmap().
                signature(new StringSignature("" + DateUtil.currentTime())).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        showQRCode(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A failed load still draws a QR code, just with no image passed in.
                        showQRCode(null);
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    private void showQRCode(Bitmap bitmap) {
        // The encoded text is the add-friend URL with the self id appended, at a size of 200 by
        // 200.
        Bitmap b = CodeCreator.createQRCode(YueyunConfigs.QRCODE_ADD_FRIEND_URL + YueyunClient.getSelfId(), 200, 200, bitmap);//二维码的图片，上面放一个bitmap
        myself_twocode_twocodeimg.setImageBitmap(b);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left area closes the screen.
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_code;
    }
}
