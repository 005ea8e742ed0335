/*
 * Shows a topic page in the web view, loading the URL of the TopicBeen from the Intent, and links
 * page events to the circle service. A comment event opens a dialog whose text goes out through
 * reqCommentCircle. The reply reaches mCallBack, which either toasts and passes the returned id to
 * the page's setCommentMsg function or shows the error. mNotifyCallBack reloads the page on its
 * notification; it is registered in loadView and unregistered in onDestroy. The back key walks web
 * history before leaving the screen.
 */
package com.ralnelio.lessonlib.view;

import android.view.KeyEvent;
import android.view.View;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.dialog.CommentDailog;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.OtherBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * title: 话题详情
 */
public class TopicDetailActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    private TopicBeen mTopicBeen;
    private CommentDailog mCommentDailog;

    /**
     * Reply handler for comment requests; only replies whose function id matches are acted on.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.getFuncId() == 637534223) {
                if (uiData.isRspSuccess()) {
                    String circleId = (String) uiData.getData();
                    // escape so the value stays inside the JS string literal
                    String escaped = circleId == null ? null : circleId.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    ToastUtils.show(getString(R.string.str_comment_success));
                    // Example: the id a'b becomes setCommentMsg('a\'b'); a null id is concatenated
                    // as the text null inside the quotes.
                    mTbsWebView.loadUrl("javascript:setCommentMsg('" + escaped + "')");
                } else {
                    showError(uiData.getErrorCode());
                }
            }
        }
    };

    /**
     * Any notification with the registered function id reloads the page so it shows current data.
     */
    private INotifyCallBack mNotifyCallBack = new INotifyCallBack() {
        @Override
        public void notifyCallBack(Object o) {
            UIData uiData = (UIData) o;
            if (uiData.getFuncId() == 637534209) {
                mTbsWebView.reload();
            }
        }
    };

    @Override
    protected void loadView() {
        super.loadView();
        // The Intent must carry a TopicBeen under TOPICBEEN; loadData and onClick read its URL
        // without a null check.
        mTopicBeen = (TopicBeen) getIntent().getSerializableExtra("TOPICBEEN");

        titleView.setOnBaseTitleClick(this);
        // Paired with unRegistNotifiers in onDestroy, using the same listener and id.
        YueyunClient.getPgCircleService().registNotifiers(mNotifyCallBack, 637534209);
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLink(getShowUrl(mTopicBeen.getUrl()));
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen; any other title click opens sharing for the topic URL
        // with mOtherBeen.
        if (v.getId() == R.id.rl_left) finish();
        else
            ShareUtil.getInstance().showShareDialog(this, mTopicBeen.getUrl(), mOtherBeen);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's history first and leaves the screen only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mTbsWebView.canGoBack()) {
            mTbsWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        if (event.getType() == BaseEvent.TYPE_CIRCLE_COMMENT) {
            YLog.d("TOPIC_DETAIL", "reqCommentCircle");
            // The event payload is cast to CircleBeen for a comment event and to OtherBeen for a
            // share event.
            CircleBeen circleBeen = (CircleBeen) event.getT();
            mCommentDailog = new CommentDailog(getString(R.string.str_keymap_hint), "", new CommentDailog.SendBackListener() {
                @Override
                public void sendBack(String msg) {
                    // Sends the circle id, the typed text and the comment id, with mCallBack as
                    // the receiver; the dialog closes right after sending, before any reply comes
                    // back.
                    YueyunClient.getPgCircleService().reqCommentCircle(circleBeen.getCircleId(), msg, circleBeen.getCommentId(), mCallBack);
                    mCommentDailog.dismiss();
                }
            });
            mCommentDailog.show(getSupportFragmentManager(), "dialog");
        } else if (event.getType() == BaseEvent.TYPE_ONCLICK_SHARE) {
            OtherBeen otherBeen = (OtherBeen) event.getT();
            ShareUtil.getInstance().showShareDialog(this, otherBeen.getUrl(), otherBeen);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YueyunClient.getPgCircleService().unRegistNotifiers(mNotifyCallBack, 637534209);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
