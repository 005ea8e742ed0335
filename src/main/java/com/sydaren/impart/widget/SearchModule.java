/*
 * Wraps an inflated title bar, looking up its search field, icons and circle-posting controls once
 * when built, then lets callers switch the bar into one of several modes. Each mode method changes
 * the visibility of some of those views, sets the hint text and routes clicks to one listener
 * through setEvent. A mode only touches the views it names, so views hidden or shown by an earlier
 * mode call stay that way.
 */
package com.sydaren.impart.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselib.R;
import com.ralnelio.baselib.widget.StatusBarHeightView;

public class SearchModule {
    private View mTitleContainer;
    private TextView mSearchTvHint;
    private ImageView mSearchIvLcon;
    private ImageView mIvCircleFriend;
    private ImageView mTvPubCircle;
    private LinearLayout mSearchContentLayout;
    private RelativeLayout mSearchIconLayout;
    private RelativeLayout relayoutPubCircle;
    private StatusBarHeightView mStatusBarHeightView;

    public SearchModule(View titleContainer) {
        // Delegates with the tint flag set to true.
        this(titleContainer, true);
    }

    public SearchModule(View titleContainer, boolean isStatusBarTintEnabled) {
        mTitleContainer = titleContainer;
        // Every looked-up view must exist in titleContainer with the cast type; a missing id
        // leaves a null field that the mode methods later dereference.
        initViews();
    }

    private void initViews() {
        mSearchContentLayout = (LinearLayout) mTitleContainer.findViewById(R.id.search_content_layout);
        mSearchTvHint = (TextView) mTitleContainer.findViewById(R.id.search_tv_hint);
        mSearchIconLayout = (RelativeLayout) mTitleContainer.findViewById(R.id.search_icon_layout);
        mSearchIvLcon = (ImageView) mTitleContainer.findViewById(R.id.search_iv_icon);
        mTvPubCircle = (ImageView) mTitleContainer.findViewById(R.id.tvPubCircle);
        mIvCircleFriend = (ImageView) mTitleContainer.findViewById(R.id.ivCircleFriend);
        relayoutPubCircle = (RelativeLayout) mTitleContainer.findViewById(R.id.relayoutPubCircle);
        mStatusBarHeightView = (StatusBarHeightView) mTitleContainer.findViewById(R.id.statusBarHeightView);
    }

    /**
     * ico is a drawable resource id for the search icon.
     */
    public void setLessonSearch(String hint, int ico, View.OnClickListener listener) {
        mSearchIvLcon.setVisibility(View.VISIBLE);
        mTvPubCircle.setVisibility(View.GONE);
        relayoutPubCircle.setVisibility(View.GONE);
        mSearchTvHint.setText(hint);
        mSearchIvLcon.setImageResource(ico);
        setEvent(listener);
    }

    /**
     * Replaces any earlier listener on these four views; the single listener must tell them apart
     * by the clicked view, for example by its id.
     */
    public void setEvent(View.OnClickListener listener) {
        mSearchContentLayout.setOnClickListener(listener);
        mSearchIconLayout.setOnClickListener(listener);
        mTvPubCircle.setOnClickListener(listener);
        mIvCircleFriend.setOnClickListener(listener);
    }

    public void setMasterSearch(String hint, View.OnClickListener listener) {
        mSearchIvLcon.setVisibility(View.VISIBLE);
        // Unlike lesson mode, master and message modes hide the whole icon area.
        mSearchIconLayout.setVisibility(View.GONE);
        relayoutPubCircle.setVisibility(View.GONE);
        mSearchTvHint.setText(hint);
        setEvent(listener);
    }

    public void setCircleSearch(String hint, View.OnClickListener listener) {
        mSearchIvLcon.setVisibility(View.GONE);
        mTvPubCircle.setVisibility(View.VISIBLE);
        // No other method makes the search field visible again after circle mode hides it.
        mSearchContentLayout.setVisibility(View.GONE);
        relayoutPubCircle.setVisibility(View.VISIBLE);
        mSearchTvHint.setText(hint);
        setEvent(listener);
    }

    public void setMessageSearch(String hint, View.OnClickListener listener) {
        mSearchIvLcon.setVisibility(View.VISIBLE);
        mSearchIconLayout.setVisibility(View.GONE);
        relayoutPubCircle.setVisibility(View.GONE);
        // Only message mode hides the status-bar spacer, and nothing here restores it.
        mStatusBarHeightView.setVisibility(View.GONE);
        mSearchTvHint.setText(hint);
        setEvent(listener);
    }
}
