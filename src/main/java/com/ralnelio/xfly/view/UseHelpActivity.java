/*
 * Help screen that fills a view pager with pages from UseHelpPageAdapter in loadData and closes on
 * a title bar click.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.UseHelpPageAdapter;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class UseHelpActivity extends QBaseActivity implements TitleView.OnBaseTitleClick {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.qmuiViewPage)
    QMUIViewPager qmuiViewPage;
    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_use_help;
    }

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {
        UseHelpPageAdapter adapter=new UseHelpPageAdapter(this);
        qmuiViewPage.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Any view passed in by the title bar finishes the screen, because no id check is made
        // here.
        finish();
    }
}
