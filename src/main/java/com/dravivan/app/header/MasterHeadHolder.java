/*
 * Builds a header view holding an image banner of recommendation entries. The constructor inflates
 * the layout once and finds the banner. updateLessonBanner hands a list to the banner, loads each
 * slide's image with Glide and opens a web page on click. getView returns the inflated view for
 * the caller to attach.
 */
package com.dravivan.app.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.HomeRecommendEntity;
import com.stx.xhb.xbanner.XBanner;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.GlideRoundTransform;

import java.util.List;

public class MasterHeadHolder {

    private final Context mContext;
    private final View mView;
    private final XBanner mMasterBanner;

    public MasterHeadHolder(Context context) {
        this.mContext = context;
        // Inflated with a null parent, so the root's layout parameters are not applied until the
        // caller attaches the view.
        mView = LayoutInflater.from(context).inflate(R.layout.head_hoelder_master, null);
        mMasterBanner = (XBanner) mView.findViewById(R.id.masterBanner);
    }

    public void updateLessonBanner(final List<HomeRecommendEntity> list) {

        mMasterBanner.setBannerData(list);
        mMasterBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The same list given to setBannerData is captured here, so position indexes it
                // directly and the model argument is not needed.
                final HomeRecommendEntity entity = list.get(position);
                Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(entity.getLogoID()))
                        .error(R.drawable.impart_icon_default_bg)
                        .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 5)})
                        .into((ImageView) view);
            }
        });

        mMasterBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                final HomeRecommendEntity entity = list.get(position);
                // Passes the teacher title as the page title, along with the entry's URL and logo
                // ID.
                BaseWebViewActivity.startWebViewActivity(mContext, entity.getTeacherTitle(), entity.getUrl(), entity.getLogoID(),6);
            }
        });
    }

    public View getView() {
        return mView;
    }
}
