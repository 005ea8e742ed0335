/*
 * Shows an event page in the web view inherited from TbsWebViewActivity. Callers start it through
 * launchEventDetail, which passes the page URL and a logo id as intent extras. loadView reads the
 * URL, and loadData shows it after passing it through getShowUrl. A title-bar click other than the
 * left button opens the share dialog for the same URL.
 */
package com.ralnelio.xfly.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

/**
 * 活动详情页面
 * */
public class EventDetailActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    /**
     * Intent extra keys shared by launchEventDetail, which writes them, and loadView, which reads
     * the URL back.
     */
    private static final String WEB_URL="WEB_URL";
    //web封面
    private static final String WEB_LOGO="WEB_LOGO";

    private String mUrl;

    public static void launchEventDetail(Context context,String eventUrl,String logoId){
        context.startActivity(new Intent(context,EventDetailActivity.class)
                .putExtra(WEB_URL,eventUrl)
                .putExtra(WEB_LOGO,logoId));
    }

    @Override
    protected void loadView() {
        super.loadView();
        // loadData depends on mUrl being set here, because it builds the shown link from it.
        mUrl = getIntent().getStringExtra(WEB_URL);
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLink(getShowUrl(mUrl));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
            default:
                // Every click that is not the left title button shares the original event URL
                // together with the inherited mOtherBeen data.
                ShareUtil.getInstance().showShareDialog(this, mUrl,mOtherBeen);
                break;
        }
    }
}
