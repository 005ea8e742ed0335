/*
 * Binds the rows of an article list, where each item's type picks either a header layout or an
 * article layout. For article rows, a content type of 1 selects a single-image block; any other
 * value selects a three-image block. Only one block is made visible, and the same title, label,
 * relative publish time and read count are written into the matching views of that block. Every
 * image URL passes through OkHttpUtils.getPhotoZoomForQiNiu before Glide loads it.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class LessonNewsAdapterNew extends BaseMultiItemQuickAdapter<ContentArtical, BaseViewHolder> {
    public LessonNewsAdapterNew(Context context, @Nullable List<ContentArtical> data) {
        super(data);
        // Items that report type -1 use the header layout and get no binding in convert, since
        // they fall through to the default branch.
        addItemType(-1, R.layout.recycler_header);
        addItemType(0, R.layout.adapter_lesson_news_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentArtical item) {
        switch (helper.getItemViewType()) {
            case 0:
                RoundImageView image1 = helper.getView(R.id.ivLogo);
                LinearLayout ly3Img = helper.getView(R.id.ly_img_three);
                LinearLayout ly1Img = helper.getView(R.id.ly_img_one);
                // 单图模式
                if (item.getContentType() == 1) {
                    // Both containers have their visibility set on every bind because row views
                    // are recycled. Without this, a row last used in the other mode would keep
                    // both blocks showing.
                    ly3Img.setVisibility(View.GONE);
                    ly1Img.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogo())).into(image1);
                    helper.setText(R.id.tvContentTitle, item.getTitle());
                    helper.setText(R.id.tv_new_lable, item.getLabel());
                    helper.setText(R.id.tv_new_time, DateUtil.getTimeRange(item.getPubTime()));
                    helper.setText(R.id.tvReadnum, String.valueOf(item.getReadNum()));
                } else {
                    // 多图模式
                    ly1Img.setVisibility(View.GONE);
                    ly3Img.setVisibility(View.VISIBLE);
                    // 图片集合
                    RoundImageView[] imgViews = new RoundImageView[3];
                    imgViews[0] = helper.getView(R.id.ivLogo_one);
                    imgViews[1] = helper.getView(R.id.ivLogo_two);
                    imgViews[2] = helper.getView(R.id.ivLogo_three);
                    String photos = item.getLogo();
                    if(!TextUtils.isEmpty(photos)) {
                        // In this mode the logo field is a comma-separated list. For example,
                        // "a,b,c,d" splits into four URLs, but only the first three are loaded,
                        // while "a" fills only the first view.
                        String[] urls = photos.split(",");
                        // The loop stops at whichever is shorter, the URL list or the three views,
                        // so extra URLs never index past the array.
                        for (int i = 0; i < urls.length && i < imgViews.length; i++) {
                            Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(urls[i])).into(imgViews[i]);
                        }
                    }
                    helper.setText(R.id.tvContentTitle_three, item.getTitle());
                    helper.setText(R.id.tv_new_lable_three, item.getLabel());
                    helper.setText(R.id.tv_new_time_three, DateUtil.getTimeRange(item.getPubTime()));
                    helper.setText(R.id.tvReadnum_three, String.valueOf(item.getReadNum()));
                }
                break;
            // Header rows and any other type are left as inflated.
            default:
                break;
        }
    }
}
