/*
 * Screen that shows a web page as the header of a list whose adapter holds comment entries, above
 * a title bar and a comment bar. startWebViewActivity passes the URL as the WEB_URL extra.
 * onCreate reads it, builds the views and adapter in initView, then sets up the title and loads
 * the URL into the header in initData. Tapping the comment bar opens an input dialog, and its text
 * is sent as a comment for mContentID.
 */
package com.sydaren.impart.base.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.KeyMapDailog;

import java.util.ArrayList;
import java.util.List;

public class LessonNewsDetailActivity extends BaseActivity implements
        TbsWebViewHead.LoadWebListener, View.OnClickListener {

    private TitleModule             mTitleModule;
    private KeyMapDailog mCommentDialog;
    private String                  mContentID;
    private String                  mLogoID;
    private LinearLayout            mLlComment;

    private RecyclerView        mRecyclerView;
    private TbsWebViewAdpater   mTbsWebViewAdpater;
    /**
     * This list instance is handed to the adapter, so adding to it and notifying the adapter
     * changes the rows shown below the web header.
     */
    private List<CommentBase>   mData  = new ArrayList<>();
    private TbsWebViewHead             mTbsWebViewHead;
    private String              mTitleString;
    private String              mUrlString;

    public static void startWebViewActivity(Context context, String url) {
        context.startActivity(new Intent(context, LessonNewsDetailActivity.class).putExtra(BusiConstant.WEB_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_lesson_news_deatil);
        mUrlString = intent.getStringExtra(BusiConstant.WEB_URL);
        // initView must come before initData, which uses mTitleModule and mTbsWebViewHead, both
        // created in initView.
        initView();
        initData();
    }

    private void initData() {
        mTitleModule.initActionMode(true, false, false, false, false);
        mTbsWebViewHead.showUrl(mUrlString);
        mTitleModule.setActionRightIcon(R.drawable.impart_icon_black_share);
        mTitleModule.setEvent(this);
    }

    protected void initView() {

        mLlComment = (LinearLayout) findViewById(R.id.llComment);

        mTitleModule = new TitleModule(findViewById(R.id.ll_title_container));
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(this));
        mTbsWebViewAdpater = new TbsWebViewAdpater(this, mData);

        /*添加页面自己的HeaderView*/
        mTbsWebViewHead = new TbsWebViewHead(this,null);
        // Registering this activity lets the header call onLoadFinished when the page has loaded.
        mTbsWebViewHead.setmWebListener(this);
        // The web view is added as a header before setAdapter, so it sits above the comment rows.
        mTbsWebViewAdpater.addHeaderView(mTbsWebViewHead.getView());

        mRecyclerView.setAdapter(mTbsWebViewAdpater);
        mLlComment.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Handles the comment bar, wired in initView, and the title's back area, which reaches
        // this listener through TitleModule.setEvent.
        if (view.getId() == R.id.llComment) {
            showCommentDialog();
        } else if (view.getId() == R.id.left_event_latout) {
            finish();
        }
    }

    private void showCommentDialog() {
        // A new dialog is built on each tap; only the text is used, the rating is ignored.
        mCommentDialog = new KeyMapDailog(false,getString(R.string.str_keymap_hint), new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String text, float rating) {
                // Sends the comment with the current user's name, 0 and a null callback, so the
                // result is not observed here.
                YueyunClient.getArticalService().reqOrgStewardComment(mContentID,
                        text, YueyunClient.getSelfInfo().getUserName(), 0, null);
                // The dialog closes right after the request is issued, without waiting for a
                // response.
                mCommentDialog.dismiss();
            }
        });
        mCommentDialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onLoadFinished() {

    }
}
