/*
 * Opens a note's web page in a web-view screen and offers sharing. launchNoteDetail puts the page
 * URL and the note id into the intent. loadView reads the URL back, and loadData hands it, passed
 * through getShowUrl, to showLink.
 */
package com.ralnelio.xfly.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class NoteDetailActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    private final static String WEB_URL = "WEB_URL";
    private final static String WEB_LOGO = "WEB_LOGO";
    private String mUrl;

    public static void launchNoteDetail(Context context, String url, String noteId) {

        context.startActivity(new Intent(context, NoteDetailActivity.class)
                .putExtra(WEB_URL, url)
                .putExtra(WEB_LOGO, noteId)
        );


    }

    @Override
    protected void loadView() {
        super.loadView();
        // mUrl is also what the share dialog sends.
        mUrl = getIntent().getStringExtra(WEB_URL);
        titleView.setOnBaseTitleClick(this);

    }

    @Override
    protected void loadData() {
        super.loadData();
        showLink(getShowUrl(mUrl));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left://返回
                finish();
                break;
            // Any click that is not the back button opens the share dialog.
            default:
                ShareUtil.getInstance().showShareDialog(this, mUrl, mOtherBeen);
                break;

        }
    }
}
