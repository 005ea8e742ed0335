/*
 * Screen that only shows the about layout and closes itself on any title bar click; loadView
 * registers the activity as that title bar's click handler, and loadData loads nothing.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class AboutActivity extends QBaseActivity implements TitleView.OnBaseTitleClick {

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_about;
    }
}
