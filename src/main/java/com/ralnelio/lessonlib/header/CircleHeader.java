/*
 * Builds a header view for a circle page with up to two topic cards and links to more topics,
 * circle search and a sign-in page. The constructor inflates the layout and binds the views.
 * updateTopic then fills the cards from a list and installs click listeners that open the detail
 * screen for the matching topic. The header must be constructed before getView or updateTopic,
 * since both use the bound views.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.view.CircleSearchActivity;
import com.ralnelio.lessonlib.view.MoreTopicActivity;
import com.ralnelio.lessonlib.view.TopicDetailActivity;
import com.ralnelio.sdklib.been.TopicBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子头布局
 */
public class CircleHeader {

    private final Context mContext;
    private final View mView;

    @BindView(R2.id.iv_logo)
    QMUIRadiusImageView mIv_logo;
    @BindView(R2.id.iv_logo1)
    QMUIRadiusImageView iv_logo1;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_title1)
    TextView tv_title1;
    @BindView(R2.id.tv_desc)
    TextView tv_desc;
    @BindView(R2.id.tv_desc1)
    TextView tv_desc1;
    @BindView(R2.id.rl_topic)
    RelativeLayout rl_topic;
    @BindView(R2.id.rl_topic1)
    RelativeLayout rl_topic1;

    @OnClick({R2.id.tv_more})
    public void lookMore(View view) {
        mContext.startActivity(new Intent(mContext, MoreTopicActivity.class));
    }

    @OnClick({R2.id.ll_circle_search})
    public void searchCircle(View view) {
        mContext.startActivity(new Intent(mContext, CircleSearchActivity.class));
    }

    @OnClick({R2.id.iv_sign})
    public void sign(View view) {
        // Targets the activity through ActivityRouter by its class-name string rather than by a
        // class reference.
        ActivityRouter.jump(mContext, "com.ralnelio.xfly.view.ClockSignActivtiy");
    }

    public CircleHeader(Context context) {
        mContext = context;
        // The layout is inflated with no parent, so the root's layout params apply only once the
        // caller adds getView() to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_circle_header, null);
        ButterKnife.bind(this, mView);
    }

    public View getView() {
        return mView;
    }

    /**
     * Shows one card per entry for the first two entries and ignores any further entries. Two or
     * more entries fill both cards, one entry fills the first card and hides the second, and an
     * empty list hides both. The list must not be null, since its size is read first.
     */
    public void updateTopic(List<TopicBeen> result) {
        if (result.size() > 1) {
            rl_topic.setVisibility(View.VISIBLE);
            rl_topic1.setVisibility(View.VISIBLE);
            // The image address is a fixed base with the topic's logo id appended.
            Glide.with(mContext).load("http://img.sample-cdn.example/" + result.get(0).getLogoId()).into(mIv_logo);
            Glide.with(mContext).load("http://img.sample-cdn.example/" + result.get(1).getLogoId()).into(iv_logo1);
            tv_title.setText(result.get(0).getTopicName());
            tv_title1.setText(result.get(1).getTopicName());
            tv_desc.setText(result.get(0).getDesc());
            tv_desc1.setText(result.get(1).getDesc());
        } else if (result.size() > 0) {
            rl_topic.setVisibility(View.VISIBLE);
            rl_topic1.setVisibility(View.GONE);
            Glide.with(mContext).load("http://img.sample-cdn.example/" + result.get(0).getLogoId()).into(mIv_logo);
            tv_title.setText(result.get(0).getTopicName());
            tv_desc.setText(result.get(0).getDesc());
        } else {
            rl_topic.setVisibility(View.GONE);
            rl_topic1.setVisibility(View.GONE);
        }

        // The listeners keep the result reference and read it on each click, so they see the list
        // as it is at that moment. The size checks stop a click on a card whose entry is gone from
        // indexing past the end. Each call to updateTopic replaces the previous listeners.
        rl_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.size() > 0) {
                    // The topic travels under the key "TOPICBEEN" as a Serializable extra.
                    mContext.startActivity(new Intent(mContext, TopicDetailActivity.class).putExtra("TOPICBEEN", (Serializable) result.get(0)));
                }
            }
        });
        rl_topic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.size() > 1) {
                    mContext.startActivity(new Intent(mContext, TopicDetailActivity.class).putExtra("TOPICBEEN", (Serializable) result.get(1)));
                }
            }
        });
    }
}
