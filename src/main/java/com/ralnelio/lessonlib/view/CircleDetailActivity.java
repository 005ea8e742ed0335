/*
 * Shows a circle post's detail page in a web view and handles the comment and share requests that
 * the page raises as EventBus events. A comment event opens a text dialog, and sending from it
 * submits the comment through the client's circle service. mCallBack then shows a toast, passes
 * the returned body to the page's setCommentMsg script and posts a comment-count event so list
 * screens add one. A share event opens the share dialog for the post's URL.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.dialog.CommentDailog;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.OtherBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView形式的详情和评论
 */
public class CircleDetailActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    private CircleBeen mCircleBeen;
    private CommentDailog mCommentDailog;

    /**
     * Handles only results with this function id; on success the body is passed to the page as an
     * escaped string literal.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.getFuncId() == 637534223) {//评论结果
                if (uiData.isRspSuccess()) {
                    String body = (String) uiData.getData();
                    ToastUtils.show(getString(R.string.str_comment_success));
                    mTbsWebView.loadUrl("javascript:setCommentMsg(" + toJsStringLiteral(body) + ")");
                    //通知列表增加评论数
                    EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_CIRCLE_COMMENT_COUNT, mCircleBeen));
                } else {
                    showError(uiData.getErrorCode());
                }
            }
        }
    };

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Escapes one UTF-16 unit at a time, so a surrogate pair becomes two escapes that
                // JavaScript reads back as one character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    protected void loadView() {
        super.loadView();
        // CircleChildFragment passes the post under "CIRCLEBEEN", and loadData relies on it having
        // been set here.
        mCircleBeen = (CircleBeen) getIntent().getSerializableExtra("CIRCLEBEEN");
        titleView.setOnBaseTitleClick(this);
        titleView.setRightOneVisibility(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLink(getShowUrl(mCircleBeen.getUrl()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        if (event.getType() == BaseEvent.TYPE_CIRCLE_COMMENT) {
            YLog.d("ZHAOYIMING", "reqCommentCircle");
            CircleBeen circleBeen = (CircleBeen) event.getT();
            // Each event creates a new dialog; the field holds the latest one so that sendBack can
            // dismiss it.
            mCommentDailog = new CommentDailog(getString(R.string.str_keymap_hint), "", new CommentDailog.SendBackListener() {
                @Override
                public void sendBack(String content) {
                    // circleBeen supplies both the circle id and a comment id, and the result
                    // arrives at mCallBack.
                    YueyunClient.getPgCircleService().reqCommentCircle(circleBeen.getCircleId(), content, circleBeen.getCommentId(), mCallBack);
                    mCommentDailog.dismiss();
                }
            });
            mCommentDailog.show(getSupportFragmentManager(), "dialog");
        }

        if (event.getType() == BaseEvent.TYPE_ONCLICK_SHARE) {
            OtherBeen otherBeen = (OtherBeen) event.getT();
            // The page supplies the share details in OtherBeen, and the link is always this post's
            // URL.
            ShareUtil.getInstance().showShareDialog(this, mCircleBeen.getUrl(), otherBeen);
        }
    }

}
