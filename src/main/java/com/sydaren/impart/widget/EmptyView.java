/*
 * A helper, not a View itself, that finds the load-error and no-content panels inside a given
 * container. It toggles their visibility and wires the retry text to a click listener.
 */
package com.sydaren.impart.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselib.R;

public class EmptyView {

    private View mTitleContainer;
    /*** 加载失败提示框 */
    private LinearLayout latoutLoadError;

    private TextView mAgainLoad;
    /*** 没有数据 */
    private LinearLayout layoutNoContent;
    private TextView noContent;

    public EmptyView(View titleContainer) {
        this(titleContainer, true);
    }

    /**
     * Views are looked up right away, so the container must already hold these ids; a missing id
     * leaves the field null, and the later setter calls on it then throw.
     */
    public EmptyView(View titleContainer, boolean hasTitle) {
        mTitleContainer = titleContainer;
        initViews();
    }

    private void initViews() {
        latoutLoadError = (LinearLayout) mTitleContainer.findViewById(R.id.latout_load_error);
        mAgainLoad = (TextView) mTitleContainer.findViewById(R.id.againLoad);
        layoutNoContent = (LinearLayout) mTitleContainer.findViewById(R.id.layout_no_content);
        noContent = (TextView) mTitleContainer.findViewById(R.id.tv_no_content);
    }

    /**
     * showLoadError shows the load-error panel and showNoContent shows the no-content panel; each
     * flag is applied on its own, so both can be visible at once.
     */
    public void setEmptyView(boolean showLoadError, boolean showNoContent, View.OnClickListener onClickListener) {
        latoutLoadError.setVisibility(showLoadError ? View.VISIBLE : View.GONE);
        layoutNoContent.setVisibility(showNoContent ? View.VISIBLE : View.GONE);
        // Each call replaces the retry listener, and passing null removes it.
        mAgainLoad.setOnClickListener(onClickListener);
    }

    public void setTextView(String content){
        noContent.setText(content);
    }

}
