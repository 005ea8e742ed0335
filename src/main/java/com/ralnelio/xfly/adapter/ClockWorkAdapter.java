/*
 * Binds clock-in works: the creator's avatar and name, the content, a relative time, the tag
 * title, a main image and an optional poster image. The poster view is hidden when the poster id
 * is empty. Tapping either image opens PhotoDisplayActivity with a one-item list holding that
 * image's id, starting at index 0.
 */
package com.ralnelio.xfly.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.view.PhotoDisplayActivity;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡作品列表
 */
public class ClockWorkAdapter extends BaseQuickAdapter<ClockWorkBeen, BaseViewHolder> implements LoadMoreModule {

    public ClockWorkAdapter(List<ClockWorkBeen> data) {
        super(R.layout.adapter_clock_work_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockWorkBeen clockWorkBeen) {
        HeadView mHead = helper.getView(R.id.headView);
        TextView tvTitle = helper.getView(R.id.tv_topic);
        ImageView mImg = helper.getView(R.id.singleImage);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivOtherImage = helper.getView(R.id.otherImage);
        // Both branches set visibility, so a recycled row never keeps the poster of the item it
        // showed before. When a poster id is present, it is appended to the image host to form the
        // load URL.
        if (TextUtils.isEmpty(clockWorkBeen.getPosterImg())) {
            ivOtherImage.setVisibility(View.GONE);
        } else {
            ivOtherImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load("http://img.media.example/" + clockWorkBeen.getPosterImg()).dontAnimate().into(ivOtherImage);
        }
        // The avatar is looked up from the creator id, converted to a string.
        mHead.displayThumbHead(String.valueOf(clockWorkBeen.getCreatorId()));
        helper.setText(R.id.tv_content, clockWorkBeen.getContent());
        helper.setText(R.id.tv_time, DateUtil.getTimeRange(clockWorkBeen.getTime()));
        tvTitle.setText(String.format(getContext().getString(R.string.str_label), clockWorkBeen.getTag()));
        tvName.setText(clockWorkBeen.getCreatorName());
        Glide.with(getContext()).load("http://img.media.example/" + clockWorkBeen.getImgId()).dontAnimate().into(mImg);
        // Listeners are replaced on every bind, so a tap always acts on the work most recently
        // bound to this row, which the anonymous class captures.
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(clockWorkBeen.getImgId());
                // Index 0 points at the only image in the one-item list.
                PhotoDisplayActivity.jumpTcp(getContext(), 0, strings, "11");
            }
        });

        ivOtherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(clockWorkBeen.getPosterImg());
                PhotoDisplayActivity.jumpTcp(getContext(), 0, strings, "11");
            }
        });
    }
}
