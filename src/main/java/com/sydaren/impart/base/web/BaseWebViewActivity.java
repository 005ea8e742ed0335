/*
 * Hosts a web page in the Tencent smtt WebView and connects it to native dialogs, payment and
 * sharing through a WebViewContract presenter. onCreate reads the Intent extras and constructs a
 * WebViewPresenter. initView then configures the WebView and installs an Organization JavaScript
 * bridge built with the current mPresenter, and initData loads the URL with the user's iid
 * appended. Requests from the page go to the presenter, and its answers come back through the View
 * callbacks here, which show dialogs and toasts or reload the page. For circle content, a bottom
 * bar mirrors mCircleContentEntity and is redrawn by showCircle after each praise or collection
 * change.
 */
package com.sydaren.impart.base.web;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.alipay.sdk.app.PayTask;
import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.dialog.EventApplyDialog;
import com.sydaren.impart.widget.dialog.KeyMapDailog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, WebViewContract.View {
    /**
     * Set as msg.what on Alipay result messages; handleMessage does not read it, so every message
     * reaching mHandler is treated as a pay result.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private WebView mTbsWebView;
    private TitleModule mTitleModule;
    private ProgressBar mWebProgress;
    private String mLogoID;
    private String mTitleString;
    /**
     * The URL before iid is appended; for circle pages initData replaces it with the entity URL,
     * and sharing reads it.
     */
    private String mUrlString;
    private WebViewContract.Presenter mPresenter;
    private LinearLayout mLlComment, mLlBottemView;
    /**
     * Target id for the news comment button, taken from the WEB_COMMENT_ID extra; it is null when
     * the launcher without commentId was used.
     */
    private String mContentID;
    private KeyMapDailog mCircleCommentDialog, mOrgCommentDialog;
    /**
     * Selects behaviour across the class (title flags, bottom bar, link routing, URL suffix, share
     * payload); it is 0 when the extra is missing.
     */
    private int mWebType;
    private boolean mIsShowCommentDialog;
    /**
     * Only filled by jumpCircleWeb; the circle code paths read it directly and require it to be
     * non-null.
     */
    private PGCircleContentEntity mCircleContentEntity;
    private TextView mTvCollection, mTvParise;
    private EventApplyDialog mEventApplyDialog;

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and lets the background Alipay thread show its result on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            Map<String, String> result = (Map<String, String>) msg.obj;
            // Only a resultStatus equal to "9000" counts as success; any other value, including a
            // missing key, shows the error toast.
            if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                ToastUtil.showMessage(getString(R.string.str_pay_success));
                // onDestroy nulls the WebView, and the pay thread can finish after that, so the
                // reload is guarded.
                if (mTbsWebView != null) {
                    mTbsWebView.reload();
                }
            } else {
                ToastUtil.showMessage(getString(R.string.str_pay_error));
            }
        }
    };

    /**
     * Launches without a comment id, so mContentID stays null.
     */
    public static void startWebViewActivity(Context context, String title, String url, String logo, int webType) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra(BusiConstant.WEB_TITLE, title)
                .putExtra(BusiConstant.WEB_URL, url)
                .putExtra(BusiConstant.WEB_LOGO, logo)
                .putExtra("WEB_TYPE", webType));
    }

    /**
     * commentId becomes mContentID, which the news comment button posts against.
     */
    public static void startWebViewActivity(Context context, String title, String url, String logo, int webType, String commentId) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra(BusiConstant.WEB_TITLE, title)
                .putExtra(BusiConstant.WEB_URL, url)
                .putExtra(BusiConstant.WEB_LOGO, logo)
                .putExtra("WEB_TYPE", webType)
                .putExtra("WEB_COMMENT_ID", commentId));
    }

    /**
     * Passes no title or URL extras; initData takes the URL and share title from the entity
     * instead.
     */
    public static void jumpCircleWeb(Context context, PGCircleContentEntity entity, int webType, boolean isShowComment) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("WEB_CIRCLE_ENTITY", entity)
                .putExtra("WEB_TYPE", webType)
                .putExtra("WEB_COMMENT_DIALOG", isShowComment));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_lesson_webview);
        // Registered first so PayInfoEvent results can reach onEventMainThread; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The order matters: the extras must be read before initView checks mWebType, and initView
        // must finish before initData calls loadUrl on the WebView.
        getIntentData();
        new WebViewPresenter(this);
        initView();
        initData();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        mTitleString = intent.getStringExtra(BusiConstant.WEB_TITLE);
        mUrlString = intent.getStringExtra(BusiConstant.WEB_URL);
        mLogoID = intent.getStringExtra(BusiConstant.WEB_LOGO);
        mContentID = intent.getStringExtra("WEB_COMMENT_ID");
        mWebType = intent.getIntExtra("WEB_TYPE", 0);
        mIsShowCommentDialog = intent.getBooleanExtra("WEB_COMMENT_DIALOG", false);
        mCircleContentEntity = intent.getParcelableExtra("WEB_CIRCLE_ENTITY");
    }

    /**
     * The title bar gets the Intent title before the circle override runs, so circle pages show no
     * title until onReceivedTitle supplies one, while mTitleString becomes the circle text that is
     * used for sharing.
     */
    private void initData() {
        mTitleModule.setActionTitle(mTitleString);
        if (mWebType == WebConstant.WEB_CIRCLE) {
            mUrlString = mCircleContentEntity.getUrl();
            mTitleString = mCircleContentEntity.getCircleContent();
        }
        showLink();
    }

    /**
     * Rebuilds the bottom bar icons and the praise count from mCircleContentEntity, and optionally
     * opens the comment dialog.
     */
    private void showCircle() {
        Drawable drawable = getResources().getDrawable(mCircleContentEntity.getIsCollectioned() ? R.drawable.impart_icon_circle_collectioned
                : R.drawable.impart_icon_circle_collection);
        mTvCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvCollection.setCompoundDrawablePadding(8);

        // isPraised is an int flag where 1 selects the praised icon; any other value shows the
        // unpraised one.
        Drawable drawablePrise = getResources().getDrawable(mCircleContentEntity.getIsPraised() == 1 ? R.drawable.impart_icon_circle_parised
                : R.drawable.impart_icon_circle_parise);
        mTvParise.setCompoundDrawablesWithIntrinsicBounds(drawablePrise, null, null, null);
        mTvParise.setCompoundDrawablePadding(8);
        mTvParise.setText(String.valueOf(mCircleContentEntity.getPraiseCount()));

        // The flag comes from the launch extra; the praise and collection handlers clear it before
        // redrawing so the dialog is not reopened.
        if (mIsShowCommentDialog) {
            circleComment(mCircleContentEntity.getCircleID(), "");
        }
    }

    private void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        // FAQ and IM pages differ from the other types only in the last initActionMode flag.
        if (mWebType == WebConstant.WEB_FAQ || mWebType == WebConstant.WEB_IM) {
            mTitleModule.initActionMode(true, false, true, false, false);
        } else {
            mTitleModule.initActionMode(true, false, true, false, true);
        }
        mTitleModule.setActionRightIcon(R.drawable.impart_icon_black_share);
        mTitleModule.setEvent(this);
        mTbsWebView = (WebView) findViewById(R.id.tbsWebView);
        mWebProgress = (ProgressBar) findViewById(R.id.web_progress);
        mLlBottemView = (LinearLayout) findViewById(R.id.llBottemView);
        mLlComment = (LinearLayout) findViewById(R.id.llComment);
        findViewById(R.id.llCommentCount).setOnClickListener(this);
        findViewById(R.id.llCollection).setOnClickListener(this);
        findViewById(R.id.llParise).setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mTvCollection = (TextView) findViewById(R.id.tvCollection);
        mTvParise = (TextView) findViewById(R.id.tvParise);

        // This has to run after the WebView is found and before initData loads the first URL.
        initWebParams();
        // Circle pages show the full bottom bar and news pages show only the comment bar; other
        // types show neither.
        if (mWebType == WebConstant.WEB_CIRCLE) {
            mLlBottemView.setVisibility(View.VISIBLE);
        } else if (mWebType == WebConstant.WEB_NEWS) {
            mLlComment.setVisibility(View.VISIBLE);
        }
    }

    private void showLink() {
        // An empty or null URL leaves the WebView blank.
        if (TextUtils.isEmpty(mUrlString)) {
            return;
        }
        String cookie = "";
        // Session cookies are cleared before every load.
        synCookies(this, cookie);
        HashMap<String, String> iid = new HashMap<String, String>();
        iid.put("iid", String.valueOf(YueyunClient.getSelfId()));

        // For example, with getSelfId returning 42, "page?x=1" becomes "page?x=1&iid=42" and
        // "page" becomes "page?iid=42"; FAQ URLs are loaded unchanged.
        String url = mWebType == WebConstant.WEB_FAQ ? mUrlString : mUrlString.contains("?") ? mUrlString + "&iid=" + YueyunClient.getSelfId()
                : mUrlString + "?iid=" + YueyunClient.getSelfId();
        YLog.d("LIUMENGYUWEB", "lessonUrl:" + url);
        mTbsWebView.loadUrl(url);
    }

    public static void synCookies(Context context, String url) {
        // createInstance runs first so the getInstance call below has an instance to sync.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            YLog.d("LIUMENGYUAA","url:"+url);
            // This is false when the WebView has no current URL yet, so links followed in that
            // state go to the external branch.
            boolean sameHost = view.getUrl() != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost());
            // On circle and news pages, same-host links open a separate LessonNewsDetailActivity
            // instead of replacing this page.
            if (sameHost && (mWebType == WebConstant.WEB_CIRCLE || mWebType == WebConstant.WEB_NEWS)) {
                LessonNewsDetailActivity.startWebViewActivity(BaseWebViewActivity.this,url);
            } else if (sameHost) {
                view.loadUrl(url);
            } else {
                try {
                    // Links to other hosts are handed to the system; if no app can handle them,
                    // the exception is logged and the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    YLog.d("LIUMENGYUAA", "no activity for url:" + url);
                }
            }
            // Returning true in every branch means the WebView never follows a link by itself; it
            // only loads what the explicit loadUrl call above passes.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Updates only while the bar is visible, and the bar is hidden at 100, so showCircle
            // runs from here once, on the first full load; later reloads do not call it again.
            if (mWebProgress.getVisibility() == View.VISIBLE) {
                mWebProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    if (mWebType == WebConstant.WEB_CIRCLE) {
                        showCircle();
                    }
                    mWebProgress.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Titles contained in the current URL, such as a title that just echoes the address,
            // are ignored.
            if (s != null && !webView.getUrl().contains(s)) {
                mTitleModule.setActionTitle(s);
                // Kept so that sharing uses the page's own title rather than the launch title.
                mTitleString = s;
            }
        }
    };


    private void initWebParams() {
        WebSettings settings = mTbsWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // App cache is off and the cache mode is LOAD_NO_CACHE, so each load and reload goes to
        // the network.
        settings.setAppCacheEnabled(false);
        // setDisplayZoomControls exists only from Honeycomb on; older devices take the reflection
        // path in getControlls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        } else {
            getControlls();
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTbsWebView.setWebViewClient(client);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        // Pages reach the bridge as the JavaScript object "organization"; it receives the
        // mPresenter value held at this moment.
        mTbsWebView.addJavascriptInterface(new Organization(this, mPresenter), "organization");
    }

    private void getControlls() {
        Class classType = null;
        try {
            // Any exception from the reflective lookup or invoke is caught and only printed.
            classType = Class.forName("android.webkit.WebView");
            java.lang.reflect.Method m = classType.getMethod("getZoomButtonsController");
            ZoomButtonsController zoomButtonsController = (ZoomButtonsController) m.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Back arrow: steps back in the page history first, and finishes only when there is no
        // history.
        if (v.getId() == R.id.left_event_latout) {
            if (mTbsWebView.canGoBack()) {
                mTbsWebView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.right_event_latout) {
            ShareUtil.getInstance().showShareDialog(this, mUrlString, mTitleString, mLogoID, mWebType);
        } else if (v.getId() == R.id.llCommentCount) {
            circleComment(mCircleContentEntity.getCircleID(), "");
        } else if (v.getId() == R.id.llCollection) {
            // Sends the cancel constant when the item is already collected and the collect
            // constant otherwise; the result arrives in handleCircleCollection.
            mPresenter.reqCircleCollection(mCircleContentEntity.getCircleID(), mCircleContentEntity.getIsCollectioned() ? PGCircleContentEntity.CIRCLE_CANCLE_COLLECTION : PGCircleContentEntity.CIRCLE_COLLECTION);
        } else if (v.getId() == R.id.llParise) {
            // The whole entity is sent, and the new praise state comes back through
            // handleCircleParise.
            mPresenter.reqCircleParise(mCircleContentEntity);
        } else if (v.getId() == R.id.llComment) {
            // An empty parentId posts a top-level comment, as every other top-level call here
            // does.
            circleComment(mContentID, "");
        }
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void handleCircleParise(PGCircleContentEntity circleContentEntity) {
        // Computes the displayed count from the response, not from the local value. For example, a
        // response of isPraised 1 with count 10 shows 11, and isPraised 0 with count 10 shows 9.
        ToastUtil.showMessage(circleContentEntity.getIsPraised() == 1 ? "已点赞" : "取消赞");
        mCircleContentEntity.setIsPraised(circleContentEntity.getIsPraised());
        mCircleContentEntity.setPraiseCount(circleContentEntity.getIsPraised() == 1 ? circleContentEntity.getPraiseCount() + 1 : circleContentEntity.getPraiseCount() - 1);
        // Cleared so the showCircle redraw does not reopen the comment dialog.
        mIsShowCommentDialog = false;
        showCircle();
    }


    @Override
    public void handleCircleCollection(PGCircleContentEntity circleContentEntity) {
        ToastUtil.showMessage(circleContentEntity.getIsCollectioned() ? "收藏成功" : "取消收藏");
        mCircleContentEntity.setIsCollectioned(circleContentEntity.getIsCollectioned());
        // Cleared for the same reason as in handleCircleParise.
        mIsShowCommentDialog = false;
        showCircle();
    }

    @Override
    public void handleReplyComment(String contentID, String parentId) {
        // Called when the page asks to reply; parentId is the comment being answered.
        circleComment(contentID, parentId);
    }

    private void circleComment(final String contentID, final String parentId) {
        // A new dialog replaces the field on every call; the listener dismisses through the field,
        // which at that point refers to this same dialog.
        mCircleCommentDialog = new KeyMapDailog(false, getString(R.string.str_keymap_hint), new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String string, float score) {
                mPresenter.reqCircleComment(contentID, string, parentId);
                mCircleCommentDialog.dismiss();
            }
        });
        // The tag "dialog" is also used by the organisation comment dialog.
        mCircleCommentDialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void handlePayDialog(String lessonId, String lessonName, int price, int moneyType) {
        DialogUtil.showPayLessonDialogDialog(this, new DialogUtil.DialogParams(String.valueOf(price), String.valueOf(moneyType), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stores the selected pay RadioButton as the view tag; the tag is null
                // when nothing is selected.
                RadioButton mViewById = (RadioButton) v.getTag();
                if (mViewById == null) {
                    ToastUtil.showMessage(R.string.please_select_pay_type);
                    return;
                }
                String text = mViewById.getText().toString();
                // Maps the button label to a code: the Alipay label gives 1, the WeChat Pay label
                // gives 2, and any other label gives 3.
                int payType = text.equals(getString(R.string.str_alipay)) ? 1 :
                        text.equals(getString(R.string.str_wxpay)) ? 2 : 3;
                mPresenter.reqPayLesson(lessonId, lessonName, price, payType);
            }
        }));
    }

    @Override
    public void handleSubsrcibeLesson(UIData uidata) {
        if (uidata.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.str_sub_success));
            mTbsWebView.reload();
        } else if (uidata.getErrorCode() == 56) {
            showRechargeDialog();
        } else {
            showErrorToast(uidata.getErrorCode());
        }
    }

    @Override
    public void handleVirtualCoin(UIData uidata) {
        // Same outcomes as handleSubsrcibeLesson, but tested through isRspError, so any response
        // that is not an error is reported as success.
        if (uidata.isRspError()) {
            if (uidata.getErrorCode() == 56) {
                showRechargeDialog();
            } else {
                showErrorToast(uidata.getErrorCode());
            }
        } else {
            ToastUtil.showMessage(getString(R.string.str_sub_success));
            mTbsWebView.reload();
        }
    }

    @Override
    public void handleCircleComment(String commentMsg) {
        ToastUtil.showMessage(getString(R.string.str_comment_success));
        // JSONObject.quote turns the text into a quoted, escaped JavaScript string literal. For
        // example, He said "hi" becomes setCommentMsg("He said \"hi\"").
        mTbsWebView.loadUrl("javascript:setCommentMsg(" + JSONObject.quote(commentMsg) + ")");
    }

    @Override
    public void handleAliPay(UIData uidata) {
        if (uidata == null || !uidata.isRspSuccess()) {
            showErrorToast(uidata.getErrorCode());
            return;
        }
        final PayEntity data = (PayEntity) uidata.getData();
        alipayRewardBuy(data);
    }

    private void alipayRewardBuy(final PayEntity data) {
        // A null PayEntity starts nothing and reports nothing.
        if (data != null) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BaseWebViewActivity.this);
                    // payV2 blocks until the payment UI returns, which is why it runs on its own
                    // thread and hands the result map to mHandler.
                    Map<String, String> result = alipay.payV2(data.getSign(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param cls     要判断是否在前台的activity
     * @param context 上下文
     * @return 是否在前台
     */
    private boolean isActivityTop(Class cls, Context context) {
        // Compares the class name of the top activity in the first running task with cls; get(0)
        // throws if no task is returned.
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String cmpNameTemp = runningTaskInfo.topActivity.getClassName();
        return cmpNameTemp.equals(cls.getName());
    }

    /**
     * A second route for pay results, delivered through EventBus on the main thread: a message of
     * 0 means success and any other value means failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent event) {
        dismissProgress();
        if (event.getMsg() == 0) {
            ToastUtil.showMessage(getString(R.string.str_pay_success));
            mTbsWebView.reload();
        } else {
            ToastUtil.showMessage(getString(R.string.str_pay_error));
        }
    }

    @Override
    public void handleOrgCommentDialog(final String orgId) {
        // The true flag and the score parameter give this dialog a rating; the score is truncated
        // to an int, so 4.5 becomes 4.
        mOrgCommentDialog = new KeyMapDailog(true, getString(R.string.str_keymap_hint), new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String string, float score) {
                mPresenter.reqOrgStewardComment(orgId, string, (int) score);
                mOrgCommentDialog.dismiss();
            }
        });
        mOrgCommentDialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void handleOrgComment() {
        // Reloads so that the page shows the new organisation comment.
        mTbsWebView.reload();
    }

    private void showRechargeDialog() {
        DialogUtil.showTwoButtonDialog(this, new DialogUtil.DialogParams(null, getString(R.string.not_money), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button opens the wallet screen, which ActivityRouter finds by
                // class name; any other button does nothing here.
                if (v.getId() == R.id.dialog_sure_btn) {
                    ActivityRouter.jump(BaseWebViewActivity.this, "com.dravivan.app.view.personalcenter.MyWalletActivity");
                }
            }
        }));
    }

    @Override
    public void setPresenter(WebViewContract.Presenter presenter) {
        // This is the only place mPresenter is assigned; the bridge and every request method rely
        // on it.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the WebView is destroyed; the WebView is then nulled so that the
        // late pay result in mHandler can detect it.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.recycle();
        }
        if (mTbsWebView != null) {
            mTbsWebView.destroy();
            mTbsWebView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results are forwarded first, because the share dialog may have been opened
        // from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only chat-share results that carry data go on to the confirm dialog.
        if (requestCode == BusiConstant.REQ_SHARE_TO_CHAT && data != null) {
            showShareChatDialog(data);
        }
    }

    /**
     * 分享到聊天
     */
    private void showShareChatDialog(final Intent data) {
        // The dialog previews the title and logo; confirming routes the picked chat through
        // handleResult.
        DialogUtil.showShareConfirmDialog(this, mTitleString, mLogoID, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(data);
            }
        });
    }

    /**
     * 处理办法
     */
    private void handleResult(Intent data) {
        String mChatId = data.getStringExtra("chat_id");
        int mChatType = data.getIntExtra("chat_type", -1);
        // A chat id together with a chat type means sharing to an existing chat; without an id,
        // only chat type 2 goes on, to create a new group.
        if (!TextUtils.isEmpty(mChatId) && mChatType != -1) {
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(mChatId);
            // Sharing is refused when the group role is 3 and either the pay type is 0 with a
            // non-zero pay money or the user is muted; a group that cannot be found is shared to
            // normally.
            if (groupEntity != null && groupEntity.getGroupRole() == 3 && ((groupEntity.getPayType() == 0 && groupEntity.getPayMoney() != 0)
                    || groupEntity.getUserShutup() == 1)) {
                ToastUtil.showMessage("该群聊暂不能分享");
            } else {
                mPresenter.reqShareOrgContentToChat(createShareContent(), 1, getResources().getString(R.string.other_message_tip), mChatId, mChatType);
            }
        } else if (mChatType == 2) {
            // The new group is built from the group_name and member_ids extras; the share itself
            // is sent later, in handleCreateGroup.
            mPresenter.reqCreateGroup(YueyunClient.getSelfId(), YueyunClient.getSelfInfo().getUserName(), data.getStringExtra("group_name"),
                    (List) data.getSerializableExtra("member_ids"), 0);
        }
    }

    @Override
    public void handleSendShareMessage(ImMessage message) {
        Toast.makeText(this, "已分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleToTeacher(final String toId) {
        showRewardDialog(toId);
    }

    private void showRewardDialog(final String toId) {
        DialogUtil.showRewardDialogDialog(this, new DialogUtil.DialogParams(getString(R.string.str_reward_teacher), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag pairs the selected amount button (first) with the selected pay-type
                // button (second); either one can be null.
                Pair<RadioButton, RadioButton> tag = (Pair<RadioButton, RadioButton>) v.getTag();
                RadioButton payCount = tag.first;
                RadioButton payType = tag.second;
                if (payCount == null) {
                    ToastUtil.showMessage(getString(R.string.str_please_select_reward_count));
                    return;
                } else if (payType == null) {
                    ToastUtil.showMessage(getString(R.string.please_select_pay_type));
                    return;
                }
                String count = payCount.getText().toString();
                String type = payType.getText().toString();
                int rewardCount = getRewardCount(count);

                mPresenter.reqReward(rewardCount, toId, getPayType(type));
            }
        }), false);
    }

    @Override
    public void handleCoinReward(UIData uiData) {
        // Failures are reported only for FUNC_ID_MOD_GROUP_REWARD responses; failing responses
        // from other functions show nothing.
        if (uiData.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.str_reward_success));
        } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_GROUP_REWARD) {
            if (uiData.getErrorCode() == 56) {
                showRechargeDialog();
            } else {
                ToastUtil.showMessage(getString(R.string.str_reward_error));
            }
        }
    }

    @Override
    public void handleAliReward(UIData uiData) {
        // Unlike handleAliPay, there is no error toast here; a response without a PayEntity is
        // ignored.
        PayEntity data = (PayEntity) uiData.getData();
        if (data != null) {
            alipayRewardBuy(data);
        }
    }

    private int getPayType(String type) {
        // The Alipay label gives 1, the WeChat Pay label gives 2, and any other label, including
        // an unexpected one, gives 3.
        return type.equals(getString(R.string.str_alipay)) ? 1 : type.equals(getString(R.string.str_wxpay)) ? 2 : 3;
    }

    private int getRewardCount(String count) {
        // For example, the str_five label gives 500, and any label that is not one, five or ten
        // gives 5000.
        return count.equals(getString(R.string.str_one)) ? 100 : count.equals(getString(R.string.str_five)) ? 500 : count.equals(getString(R.string.str_ten)) ? 1000 : 5000;
    }

    @Override
    public void handleCreateGroup(GroupEntity groupEntity) {
        // Completes the new-group path from handleResult by sharing to the created group with chat
        // type 2.
        mPresenter.reqShareOrgContentToChat(createShareContent(), 1, getResources().getString(R.string.other_message_tip), groupEntity.getGroupId(), 2);

    }

    /**
     * Builds the chat payload as a JSON array of {k, v} pairs, for example
     * [{"k":"webTitle","v":"T"},{"k":"webLogoId","v":"L"},{"k":"urlStr","v":"U"},{"k":"contentType","v":"5"}]
     * when mWebType is 5.
     */
    private String createShareContent() {
        try {
            JSONArray mContentArray = new JSONArray();
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("k", "webTitle");
            // Circle shares take the title from the entity text and send an empty logo id.
            mJsonObject.put("v", mWebType == WebConstant.WEB_CIRCLE ? mCircleContentEntity.getCircleContent() : mTitleString);
            mContentArray.put(mJsonObject);

            JSONObject mLogoJsonObject = new JSONObject();
            mLogoJsonObject.put("k", "webLogoId");
            mLogoJsonObject.put("v", mWebType == WebConstant.WEB_CIRCLE ? "" : mLogoID);
            mContentArray.put(mLogoJsonObject);

            JSONObject mUrlJsonObject = new JSONObject();
            mUrlJsonObject.put("k", "urlStr");
            mUrlJsonObject.put("v", mUrlString);
            mContentArray.put(mUrlJsonObject);

            JSONObject mTypeJsonObject = new JSONObject();
            mTypeJsonObject.put("k", "contentType");
            // Concatenating with "" sends the type as a string, so 5 becomes "5".
            mTypeJsonObject.put("v", "" + mWebType);
            mContentArray.put(mTypeJsonObject);

            String result = mContentArray.toString();

            return result;
        } catch (JSONException e) {
            YLog.e(e);
        }
        // Reached only after a JSONException, so the share is sent with an empty payload.
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in the page history first, matching the back arrow in
        // onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTbsWebView.canGoBack()) {
            mTbsWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleApplyDialog(String title, final String price, final String eventID) {
        mEventApplyDialog = new EventApplyDialog(title, price, new EventApplyDialog.SendBackListener() {
            @Override
            public void applyEvent(String firstName, String lastName, int applyCount, int payType) {
                // The total is price times applyCount, so a price of "30" with 2 places gives 60.
                // A price of 0 forces pay type 3, and a price that is not an integer string makes
                // parseInt throw inside the listener.
                if (Integer.parseInt(price) == 0) {
                    mPresenter.eventApply(Integer.parseInt(price) * applyCount, eventID, firstName, lastName, applyCount, 3);
                } else {
                    mPresenter.eventApply(Integer.parseInt(price) * applyCount, eventID, firstName, lastName, applyCount, payType);
                }
                mEventApplyDialog.dismiss();
            }

            @Override
            public void dissDialog() {
                mEventApplyDialog.dismiss();
            }
        });
        mEventApplyDialog.show(getSupportFragmentManager(), "eventApply");
    }

    @Override
    public void handleEventApply(UIData uidata) {
        if (uidata.isRspSuccess()) {
            // A successful application shows the pay-success message and reloads the page.
            ToastUtil.showMessage(getString(R.string.str_pay_success));
            mTbsWebView.reload();
        } else {
            showErrorToast(uidata.getErrorCode());
        }
    }
}
