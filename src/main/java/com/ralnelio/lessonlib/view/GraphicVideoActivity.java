/*
 * Shows one lesson period as a web page, with that lesson's comment list below it, and lets the
 * user comment, write a note or send a reward. The lesson arrives as a serialized LessonBeen
 * extra. loadView wires the views and the presenter, loadData loads the page and the first page of
 * comments, and the presenter answers through the handle* callbacks. For a reward whose answer
 * carries a PayEntity, payment runs on a worker thread with PayTask. Its result returns through
 * mHandler to the main thread, which then posts a thank-you comment. The WebView is resumed,
 * paused and destroyed along with the activity.
 */
package com.ralnelio.lessonlib.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ZoomButtonsController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.CommentDailog;
import com.ralnelio.baselib.dialog.RewardDialog;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.PlayLessonAdapter;
import com.ralnelio.lessonlib.contract.PlayLessonContract;
import com.ralnelio.lessonlib.presenter.PlayLessonPresenter;
import com.ralnelio.sdklib.been.LessonBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: GraphicVideoActivity
 * @Description: 图文视频界面
 */
public class GraphicVideoActivity extends QBaseActivity implements PlayLessonContract.View, TitleView.OnBaseTitleClick {

    @BindView(R2.id.webView)
    WebView mTbsWebView;
    @BindView(R2.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R2.id.titleView)
    TitleView titleView;

    /**
     * Rebuilt on each tap of the comment button; the send callback reads this field to dismiss the
     * dialog it belongs to.
     */
    private CommentDailog mCommentDailog;
    private PlayLessonAdapter mAdapter;
    private LessonBeen mLessonBeen;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<LessonLeaveEntity> mLeaveEntityList = new ArrayList<>();
    private PlayLessonContract.Presenter mPresenter;
    private TextHintDialog mTextHintDialog;
    /**
     * Target activity named by class string, so ActivityRouter can start it without a compile-time
     * reference.
     */
    private static final String ACTIVITY_PUBLISHNOTE = "com.ralnelio.xfly.view.PublishNoteActivity";//发表笔记

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_graphic_video;
    }

    @Override
    protected void loadView() {
        mLessonBeen = (LessonBeen) getIntent().getSerializableExtra("LESSONBEEN");
        // The instance is not kept here; mPresenter is assigned only through setPresenter. It is
        // therefore non-null on the adapter line below only if this constructor has called
        // setPresenter.
        new PlayLessonPresenter(this);
        initWebParams();
        // Reads mLessonBeen, so the intent must carry a LESSONBEEN extra; without one this line
        // throws.
        titleView.setTitle(mLessonBeen.getLessonName());
        titleView.setOnBaseTitleClick(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PlayLessonAdapter(mLeaveEntityList, mPresenter);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

        // Period type 2 shows urlMsg and type 3 shows articleUrl. Any other type leaves the
        // WebView blank, yet the comments below are still requested.
        if (mLessonBeen.getPeriodType() == 2) {
            mTbsWebView.loadUrl(getShowUrl(mLessonBeen.getUrlMsg()));
        } else if (mLessonBeen.getPeriodType() == 3) {
            mTbsWebView.loadUrl(getShowUrl(mLessonBeen.getArticleUrl()));
        }
        // Start index 0 asks for the first page; handleLessonCommentList treats 0 as a full
        // reload.
        mPresenter.reqLessonCommentList(0L, mLessonBeen.getPeriodId());
    }


    /**
     * One handler for the three bottom buttons, dispatched by view id.
     */
    @OnClick({R2.id.tvComment, R2.id.tvRewardDialog, R2.id.tvWriteNote})
    public void orgComment(View v) {
        if (v.getId() == R.id.tvComment) {
            mCommentDailog = new CommentDailog(getString(R.string.str_keymap_hint), "", new CommentDailog.SendBackListener() {
                @Override
                public void sendBack(String input) {
                    // The comment is sent for the current lesson and period; the list refreshes
                    // later in handleLessonComment when the presenter confirms.
                    mPresenter.reqLessonComment(mLessonBeen.getLessonId(), mLessonBeen.getPeriodId(), input);
                    mCommentDailog.dismiss();
                }
            });
            mCommentDailog.show(getSupportFragmentManager(), "dialog");
        } else if (v.getId() == R.id.tvRewardDialog) {
            rewardDialog();
        } else if (v.getId() == R.id.tvWriteNote) {
            Bundle bundle = new Bundle();
            // The note screen receives only the lesson id, not the period.
            bundle.putString("LESSON_ID", mLessonBeen.getLessonId());
            ActivityRouter.jump(this, ACTIVITY_PUBLISHNOTE, bundle);
        }
    }

    private void initWebParams() {
        WebSettings webSettings = mTbsWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);          //允许运行JS脚本
        webSettings.setUseWideViewPort(true);            //使用广视角
        webSettings.setSupportZoom(true);               //支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);         //允许定位
        webSettings.setDomStorageEnabled(true);         //启用HTML5 DOM storage
        webSettings.setDatabaseEnabled(true);         //启用HTML5 database
        webSettings.setAllowFileAccess(true);         //启用文件访问
        webSettings.setAppCacheEnabled(false);
        // On Honeycomb and later the on-screen zoom buttons are hidden while pinch zoom stays
        // enabled; older releases go through getControlls instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);   //隐藏缩放控件
        } else {
            getControlls();
        }
        // Pages are always fetched fresh, matching the disabled app cache above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTbsWebView.setWebViewClient(mWebViewClient);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        // Page scripts can call the TbsWebViewJS methods under the global name "organization".
        mTbsWebView.addJavascriptInterface(new TbsWebViewJS(this), "organization");
    }

    private void getControlls() {
        try {
            // Looks up the platform WebView method by reflection. Any exception is caught and only
            // printed, so a failure here never stops setup.
            Class webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            ZoomButtonsController controller = (ZoomButtonsController) method.invoke(this, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returning true always means the WebView never loads a link by itself. Same-host links are
     * reloaded here explicitly; everything else goes to an external app.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            //与当前页同一主机的链接使用本WebView加载,不使用浏览器
            //其他主机的链接交给系统默认的浏览器
            if (webView.getUrl() != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    YLog.d("TBSWEB", "no activity for url:" + url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {


        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    };

    public String getShowUrl(String url) {
        if (!YueyunClient.isLoginStatus()) return url;
        boolean hasParams = url.contains("?");
        if (hasParams) {
            //内部添加登录ID
            url += "&iid=" + YueyunClient.getSelfId();
        } else {
            //内部添加登录ID
            url += "?iid=" + YueyunClient.getSelfId();
        }
        return url;
    }

    @Override
    public void handleLessonCommentList(Pair<Long, List<LessonLeaveEntity>> leaveEntitys) {
        if (leaveEntitys != null) {
            Long startIndex = leaveEntitys.first;
            List<LessonLeaveEntity> leaveArray = leaveEntitys.second;

            // The Long is unboxed for the comparison. A start of 0 empties the list and resets the
            // adapter before new items are appended.
            if (startIndex == 0) {
                mLeaveEntityList.clear();
                mAdapter.setNewInstance(mLeaveEntityList);
            }
            if (leaveArray != null) {
                mLeaveEntityList.addAll(leaveArray);
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void handleUserChangeNotify() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleLessonComment(boolean isComment) {
        if (isComment) {
            // A successful comment reloads the whole list from index 0, so the new comment shows
            // up.
            mPresenter.reqLessonCommentList(0L, mLessonBeen.getPeriodId());
        } else {
            ToastUtils.show(R.string.str_comment_error);
        }

    }

    @Override
    public void handleLeaveParise(UIData uiData) {
        ToastUtils.show(getString(uiData.isRspSuccess() ? R.string.str_parise_success : R.string.str_parise_error));
        // The response data is the id of the comment that was praised.
        String leavdId = (String) uiData.getData();
        if (uiData.isRspError()) {
            // On error the presenter is told to forget this id.
            mPresenter.removePariseId(leavdId);
        } else {
            // On success every matching comment gets one more praise and is marked praised; the
            // adapter is notified once per match.
            for (int i = 0; i < mLeaveEntityList.size(); i++) {
                LessonLeaveEntity leaveEntity = mLeaveEntityList.get(i);
                if (leaveEntity.getLeaveID().equals(leavdId)) {
                    leaveEntity.setLeavePraiseCount(leaveEntity.getLeavePraiseCount() + 1);
                    leaveEntity.setPraise(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void handleCoinReward(UIData uiData) {
        if (uiData.isRspSuccess()) {
            ToastUtils.show(getString(R.string.str_reward_success));
            mPresenter.reqLessonComment(mLessonBeen.getLessonId(), mLessonBeen.getPeriodId(), String.format(getString(R.string.str_reward_comment), YueyunClient.getSelfInfo().getUserName(), mLessonBeen.getWorkRoomName()));

        } else if (uiData.getFuncId() == 570425380) {
            if (uiData.getErrorCode() == ErrorCode.ERRCODE_NO_UCION) {
                //  钱包余额不足
                showRechargeDialog();
            } else {
                ToastUtils.show(getString(R.string.str_reward_error));
            }
        }
    }

    private void showRechargeDialog() {
        // Confirming dismisses the dialog and opens the wallet activity by class name.
        mTextHintDialog = new TextHintDialog(this, "您的培根币不足，是否去充值?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextHintDialog.dismiss();
                ActivityRouter.jump(GraphicVideoActivity.this, "com.ralnelio.xfly.view.WalletActivity");
            }
        });

    }

    /**
     * what value that marks a payment result in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    @Override
    public void handleAliReward(UIData uiData) {
        // Only a non-null PayEntity starts a payment; otherwise the callback does nothing.
        PayEntity payEntity = (PayEntity) uiData.getData();
        if (payEntity != null)
            alipayRewardBuy(payEntity);
    }

    @Override
    public void handleHourList(UIData uiData) {

    }

    private void alipayRewardBuy(PayEntity payEntity) {
        if (payEntity != null) {
            /**
             * 支付宝支付
             */
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the payment flow ends, which is why it runs on its own
                    // thread rather than the UI thread.
                    PayTask alipay = new PayTask(GraphicVideoActivity.this);
                    Map<String, String> result = alipay.payV2(payEntity.getSign(), true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the result map back to mHandler instead of touching UI from the worker
                    // thread.
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper and handleMessage runs on the main thread. It does not check msg.what.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Map<String, String> map = (Map<String, String>) msg.obj;
            String resultStatus = map.get("resultStatus");
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(getString(R.string.str_pay_success));
                rewardResult();
            } else {
                String errorCode = map.get("resultStatus");
                // A status of "4000" shows the install-the-app hint; any other non-success status
                // shows the generic payment error.
                if ("4000".equals(errorCode)) {
                    ToastUtils.show(getString(R.string.str_please_install_ali));
                } else {
                    ToastUtils.show(getString(R.string.str_pay_error));
                }
            }
        }
    };

    @Override
    public void setPresenter(PlayLessonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 打赏对话框
     */
    private void rewardDialog() {
        RewardDialog dialog = new RewardDialog("致谢老师", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RewardDialog passes the chosen amount and pay-type buttons as a Pair in the
                // view's tag; a null side means nothing was picked in that group.
                Pair<RadioButton, RadioButton> pair = (Pair<RadioButton, RadioButton>) view.getTag();
                RadioButton rewardCountBtnVal = pair.first;
                RadioButton payTypeBtnVal = pair.second;
                if (rewardCountBtnVal == null) {
                    ToastUtils.show(getString(R.string.str_please_select_reward_count));
                    return;
                }
                if (payTypeBtnVal == null) {
                    ToastUtils.show(getString(R.string.please_select_pay_type));
                    return;
                }
                String rawardCount = rewardCountBtnVal.getText().toString();
                String payType = payTypeBtnVal.getText().toString();
                // Button labels are turned into a numeric amount and pay-type code before the
                // presenter request.
                mPresenter.reqReward(getRewardCount(rawardCount), mLessonBeen.getPeriodId(), getPayType(payType));
            }
        }, true, true);
        dialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Matches the label against localized strings: one maps to 100, five to 500 and ten to 1000.
     * Any other label maps to 5000.
     */
    private int getRewardCount(String count) {
        if (count.equals(getString(R.string.str_one))) {
            return 100;
        } else if (count.equals(getString(R.string.str_five))) {
            return 500;
        } else if (count.equals(getString(R.string.str_ten))) {
            return 1000;
        } else {
            return 5000;
        }
    }

    /**
     * The Alipay label maps to 1 and the WeChat label to 2; any other label maps to 3.
     */
    private int getPayType(String payType) {
        if (payType.equals(getString(R.string.str_alipay))) {
            return 1;
        } else if (payType.equals(getString(R.string.str_wxpay))) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Runs after a successful payment. It posts the formatted thank-you comment with the user's
     * name and the workroom name, and that post in turn reloads the comment list.
     */
    private void rewardResult() {
        ToastUtils.show(getString(R.string.str_reward_success));
        mPresenter.reqLessonComment(mLessonBeen.getLessonId(), mLessonBeen.getPeriodId(), String.format(getString(R.string.str_reward_comment), YueyunClient.getSelfInfo().getUserName(), mLessonBeen.getWorkRoomName()));
    }

    /**
     * Title bar callback: any click on it closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        // The view may be null if binding failed, so each lifecycle forward is guarded.
        if (mTbsWebView != null) {
            mTbsWebView.onResume();
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        if (mTbsWebView != null) {
            mTbsWebView.onPause();
        }

        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (mTbsWebView != null) {
            // Releases the WebView before the activity is torn down.
            mTbsWebView.destroy();
        }
        super.onDestroy();
    }

}
