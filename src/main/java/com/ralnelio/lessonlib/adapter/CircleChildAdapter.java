/*
 * Binds one circle post per row: author avatar and name, a delete control, the text, a relative
 * time, the topic, attached images and the praise, comment and collect counters. convert fills the
 * top of the row, then hands off to showImageList and showBottomView. Row views are reused, so
 * every branch sets both the shown and the hidden state of the views it touches.
 */
package com.ralnelio.lessonlib.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.view.PhotoDisplayActivity;
import com.ralnelio.baselib.widget.MultiImageViewLayout;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.FileParamBeen;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：CircleChildAdapter<br>
 * 类型：java<br>
 * 用途：印学圈子Adater<br>
 */
public class CircleChildAdapter extends BaseQuickAdapter<CircleBeen, BaseViewHolder> implements LoadMoreModule {

    public CircleChildAdapter(List<CircleBeen> data) {
        super(R.layout.adapter_circle_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBeen item) {
        QMUIRadiusImageView view = (QMUIRadiusImageView) helper.getView(R.id.headView);
        TextView tv_topic = (TextView) helper.getView(R.id.tv_topic);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_delete = (TextView) helper.getView(R.id.tv_delete);
        // Both visibility states are set so that a recycled row from the user's own post does not
        // keep showing delete on someone else's post.
        if (item.getCreator() == YueyunClient.getSelfId()) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        // The avatar URL is built from the creator's head file id. If loading fails, the app logo
        // is shown instead.
        Glide.with(getContext()).load("http://file.lessons.example:28112/file/downLoad?ft=8&u=2&fid=" + YFileHelper.getHeadFileId(item.getCreator())).error(R.drawable.impart_icon_app_logo).dontAnimate().into(view);
        helper.setText(R.id.tv_content, item.getTitle());
        // getTime must hold a numeric string; parseLong throws NumberFormatException if it is null
        // or not a number.
        long time = Long.parseLong(item.getTime());
        helper.setText(R.id.tv_time, DateUtil.getTimeRange(time));
        // A null or empty topic shows nothing; otherwise the topic name is prefixed with #.
        tv_topic.setText(TextUtils.isEmpty(item.getTopicName()) ? "" : ("#" + item.getTopicName()));
        tv_name.setText(item.getCreatorName());
        showImageList(helper, item);
        showBottomView(helper, item);
    }

    private void showBottomView(BaseViewHolder helper, CircleBeen item) {
        TextView tv_parise = (TextView) helper.getView(R.id.tv_parise);
        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        TextView tv_collect = (TextView) helper.getView(R.id.tv_collect);
        TextView tv_share = (TextView) helper.getView(R.id.tv_share);
        // A count of zero shows the fixed label text instead of 0; a count of 3 shows 3.
        tv_parise.setText(item.getZanNum() == 0 ? "赞" : String.valueOf(item.getZanNum()));
        tv_comment.setText(item.getCommonNum() == 0 ? "评论" : String.valueOf(item.getCommonNum()));
        Drawable drawable;
        // The praise icon follows isZanStatus and sits left of the text with 8 px padding. The
        // collect icon below reuses the drawable variable and follows isCollect the same way.
        if (item.isZanStatus()) {
            drawable = getContext().getResources().getDrawable(R.mipmap.impart_icon_find_praised);
        } else {
            drawable = getContext().getResources().getDrawable(R.mipmap.impart_icon_find_praise);
        }
        tv_parise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_parise.setCompoundDrawablePadding(8);
        if (item.isCollect()) {
            drawable = getContext().getResources().getDrawable(R.mipmap.impart_icon_find_collected);
        } else {
            drawable = getContext().getResources().getDrawable(R.mipmap.impart_icon_find_collect);
        }
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_collect.setCompoundDrawablePadding(8);
    }

    private void showImageList(BaseViewHolder helper, CircleBeen item) {
        MultiImageViewLayout circle_image_layout = (MultiImageViewLayout) helper.getView(R.id.circle_image_layout);
        ImageView singleImage = (ImageView) helper.getView(R.id.singleImage);
        List<FileParamBeen> files = item.getFileJson();
        // There are three cases. No files hides the whole image area, one file uses the single
        // ImageView, and two or more use the grid. Whenever the area is shown, exactly one of the
        // two image views is visible.
        if (files != null && files.size() > 0) {
            helper.setGone(R.id.rl_image, false);
            if (files.size() > 1) {
                circle_image_layout.setVisibility(View.VISIBLE);
                singleImage.setVisibility(View.GONE);
                circle_image_layout.setList(files);
                circle_image_layout.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The list of getA values is rebuilt on each tap from files, which is
                        // captured from this bind. The viewer then opens at the tapped position.
                        ArrayList<String> images = new ArrayList<>();
                        for (FileParamBeen been : files) {
                            images.add(been.getA());
                        }
                        PhotoDisplayActivity.jumpTcp(getContext(), position, images, "11");
                    }
                });
            } else {
                circle_image_layout.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);
                // The single image is loaded from the image host by its getA value.
                Glide.with(getContext()).load("http://img.lessons.example/" + files.get(0).getA()).dontAnimate().into(singleImage);}
        } else {
            helper.setGone(R.id.rl_image, true);
        }
    }
}
