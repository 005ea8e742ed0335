/*
 * Hosts a web page for a live broadcast inside an in-app WebView and connects the page's
 * JavaScript bridge to native actions: buying access, starting or joining the stream, opening
 * course files and sharing. The start URL arrives in the launching intent and gets the user id
 * appended before loading. The page calls back through the Organization listener methods;
 * purchases then go either to the SDK services, whose replies return through mCallBack, or to a
 * PayTask on a worker thread whose result comes back through mHandler. Payment outcomes from the
 * EventBus and from mHandler both end in a toast and a page reload, so the page shows what was
 * bought. Sharing goes through a share dialog or a chat picker whose result arrives in
 * onActivityResult, and live start waits for camera, microphone and storage permissions before it
 * forwards to LiveActivityNew.
 */
package com.dravivan.app.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dravivan.app.R;
import com.dravivan.sdklib.component.filehttp.FileHttpManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpCallback;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyConstant;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.ixrino.rtmtutorial.ChatManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.web.Organization;
import com.sydaren.impart.base.web.ShareUtil;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.FileUtils;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;

import io.agora.rtm.RtmClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveBroadcastWebViewActivity extends VideoBaseActivity implements Organization.OnLiveBroadcastListener, View.OnClickListener {
    private TitleModule titleModule;

    /**
     * Start URL from the launching intent; its host also decides which links stay inside the
     * WebView.
     */
    private String urlString;

    private WebView tbsWebView;
    private ProgressBar progressBar;
    /**
     * Marks the Message that carries a PayTask result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Broadcast id, owner id and title are stored by openBroadCastStartPlay and read later by
     * resetLayoutAndForward, possibly after a permission request round trip.
     */
    private String channerName;
    private String mOwerID;
    private String mChannerTitle;
    /**
     * Last page title taken from onReceivedTitle; it is used as the title for every share path.
     */
    private String mTitleString;
    private String liveLogo;
    private static final int PERMISSION_REQ_CODE = 16;
    private RtmClient mRtmClient;
    private ChatManager mChatManager;

    /**
     * All three must be granted before live start goes on; checkPermission stops at the first one
     * missing.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast_webview);
        // Registered here and unregistered in onDestroy, so payment events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        urlString = intent.getStringExtra(BusiConstant.WEB_URL);
        liveLogo = intent.getStringExtra(BusiConstant.WEB_LOGO);
        initView();
        showLink();
    }


    /**
     * With no URL in the intent nothing is loaded and the page stays blank.
     */
    private void showLink() {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        synCookies(this, "");
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // This header map is filled but never passed to loadUrl; the id reaches the server only
        // through the query string built below.
        extraHeaders.put("iid", String.valueOf(YueyunClient.getSelfId()));
        String lessonUrl;
        // Appends the id with the right separator, so "h/live?x=1" becomes "h/live?x=1&iid=42" and
        // "h/live" becomes "h/live?iid=42" for user 42.
        if (urlString.contains("?")) {
            lessonUrl = urlString + "&iid=" + YueyunClient.getSelfId();
        } else {
            lessonUrl = urlString + "?iid=" + YueyunClient.getSelfId();
        }
        YLog.d("LiveWebViewUrl", "lessonUrl:" + lessonUrl);
        tbsWebView.loadUrl(lessonUrl);
    }


    /**
     * Turns cookies on, drops session cookies and flushes the cookie store, so each load starts
     * without cookies left over from an earlier session; the url argument is not read.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Keeps navigation on the start URL's host inside this WebView and hands every other host to
     * the system.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            YLog.d("LiveWebView", "url:" + url);
            String host = Uri.parse(url).getHost();
            // The host is compared without case; links with no host, such as some custom schemes,
            // fall through and load in place.
            if (host != null && !host.equalsIgnoreCase(Uri.parse(urlString).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // If no app can open the external link it is logged and dropped, and true
                    // still stops the WebView from loading it.
                    YLog.e(e);
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only updates while the bar is shown; once a load reaches 100 it is hidden and later
            // loads, including reloads, no longer show progress.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (title != null) {
                // Pages with no title often report their URL as the title; a title that is part of
                // the current URL is skipped, so the bar keeps the last real title.
                if (!webView.getUrl().contains(title)) {
                    titleModule.setActionTitle(title);
                    mTitleString = title;
                }
            }
        }
    };

    private void initView() {
        titleModule = new TitleModule(findViewById(R.id.title_container));
        // The five flags set which parts of the title bar are shown; the right action turns into
        // the share icon set on the next line.
        titleModule.initActionMode(true, false, true, false, true);
        titleModule.setActionRightIcon(R.drawable.impart_icon_black_share);
        titleModule.setEvent(this);
        mChatManager = application().getChatManager();
        mRtmClient = mChatManager.getRtmClient();

        tbsWebView = (WebView) findViewById(R.id.tbsWebView);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        initWebParams();
    }

    /**
     * JavaScript, DOM storage and automatic window opening have to be on because the page drives
     * the native side through the "organization" bridge.
     */
    private void initWebParams() {
        WebSettings webSetting = tbsWebView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(2);
        tbsWebView.setWebViewClient(client);
        tbsWebView.setWebChromeClient(mWebChromeClient);
        // The bridge object calls back into this activity through its live broadcast listener,
        // which gives openBroadCastModal, openBroadCastStartPlay and openLiveLessonCourse.
        Organization organization = new Organization(this, null);
        organization.setOnLiveBroadcastListener(this);
        tbsWebView.addJavascriptInterface(organization, "organization");
    }

    @Override
    public void openBroadCastModal(final String broadId, final String broadName, final int price) {
        if (price == 0) {
            YueyunClient.getArticalService().reqBuyLession(broadId, price, broadName, 1, 2, mCallBack);
        } else {
            DialogUtil.DialogParams params = new DialogUtil.DialogParams(String.valueOf(price), String.valueOf(0), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stores the chosen radio button as the view tag; with no choice
                    // the user is asked to pick one and nothing is sent.
                    RadioButton payTypeTag = (RadioButton) view.getTag();
                    if (payTypeTag == null) {
                        ToastUtil.showMessage(R.string.please_select_pay_type);
                        return;
                    }
                    // Payment type is found by matching the button label against the localized
                    // strings, so any label that is neither alipay nor wxpay counts as coin
                    // payment.
                    String payTypeStr = payTypeTag.getText().toString();
                    int payType = PropertyConstant.UCOIN_PAY;
                    if (payTypeStr.equals(getString(R.string.str_alipay))) {
                        payType = PropertyConstant.ALIPAY_PAY;
                    } else if (payTypeStr.equals(getString(R.string.str_wxpay))) {
                        payType = PropertyConstant.WECHAT_PAY;
                    } else {
                        payType = PropertyConstant.UCOIN_PAY;
                    }
                    reqPayLesson(broadId, broadName, price, payType);
                }
            });
            DialogUtil.showPayLessonDialogDialog(this, params);
        }
    }

    /**
     * Dispatches by payment type: coin purchases go through the article service, the other two
     * through the property service with the product id and the broadcast id.
     */
    public void reqPayLesson(String id, String broadName, int price, int payType) {
        if (payType == PropertyConstant.UCOIN_PAY) {
            YueyunClient.getArticalService().reqBuyLession(id, price, broadName, 2, 2, mCallBack);
        } else if (payType == PropertyConstant.WECHAT_PAY) {
            String ipAddress = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
            // This call takes no callback, so its outcome is expected to arrive as the
            // PayInfoEvent that onEventMainThread handles.
            YueyunClient.getPropertySercice().weChatBuy(price, Integer.parseInt(YueyunConfigs.PRODUCT_ID), ipAddress, 6, id);
        } else if (payType == PropertyConstant.ALIPAY_PAY) {
            //付费直播
            YueyunClient.getPropertySercice().reqAlipayBuy(price, Integer.parseInt(YueyunConfigs.PRODUCT_ID), 6, id, 0, mCallBack);
        }
    }

    /**
     * Runs after a share message reply and only confirms with a toast; the message itself is not
     * read.
     */
    public void handleSendShareMessage(ImMessage message) {
        Toast.makeText(this, "已分享", Toast.LENGTH_SHORT).show();
    }


    /**
     * After a group is created from the share picker, the same share content is sent into that new
     * group.
     */
    public void handleCreateGroup(GroupEntity groupEntity) {
        YueyunClient.getImService().reqShareOrgContentToChat(createShareContent(), 1, getResources().getString(R.string.other_message_tip), groupEntity.getGroupId(), 2, mCallBack);
    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on its own thread and sends the result
     * map to mHandler instead of touching views directly; a null entity does nothing.
     */
    private void alipayRewardBuy(final PayEntity payEntity) {
        if (payEntity != null) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(LiveBroadcastWebViewActivity.this);
                    Map<String, String> result = alipay.payV2(payEntity.getSign(), true);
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
     * Receives every SDK reply started from this activity and branches on the function id, so a
     * new request type needs its own branch here or its reply is ignored.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_SHOP) {
                // A successful purchase reloads the page so it shows the content as bought.
                if (uiData.isRspSuccess()) {
                    ToastUtil.showMessage(getString(R.string.str_sub_success));
                    tbsWebView.reload();
                } else {
                    int errCode = uiData.getErrorCode();
                    // A lack of coins opens the recharge prompt instead of a plain error toast.
                    if (errCode == ErrorCode.ERRCODE_NO_UCION) {
                        //跳转到充值界面
                        showRechargeDialog();
                    } else {
                        showErrorToast(uiData.getErrorCode());
                    }
                }
            } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_ALI_COURSE_SHOP) {
                // A successful order reply holds the signed order, which is then handed to
                // PayTask.
                if (uiData != null && uiData.isRspSuccess()) {
                    PayEntity ENTITY = (PayEntity) uiData.getData();
                    alipayRewardBuy(ENTITY);
                } else {
                    showErrorToast(uiData.getErrorCode());
                }
            } else if (352321792 == uiData.getFuncId()) {
                ImMessage imMessage = (ImMessage) uiData.getData();
                handleSendShareMessage(imMessage);
            } else if (GroupDefine.FUNC_ID_CREATE_GROUP == uiData.getFuncId()) {
                GroupEntity groupEntity = (GroupEntity) uiData.getData();
                handleCreateGroup(groupEntity);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent payInfoEvent) {
        dismissProgress();
        if (payInfoEvent.getMsg() == 0) {
            ToastUtil.showMessage(getString(R.string.str_pay_success));
            tbsWebView.reload();
        } else {
            ToastUtil.showMessage(getString(R.string.str_pay_error));
        }
    }

    /**
     * Runs on the looper the activity was built on, so the pay thread's result can update toasts
     * and the WebView here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // Only the status string "9000" counts as success; any other status, or a
                    // missing one, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showMessage(getString(R.string.str_pay_success));
                        tbsWebView.reload();
                    } else {
                        ToastUtil.showMessage(getString(R.string.str_pay_error));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showRechargeDialog() {
        DialogUtil.DialogParams params = new DialogUtil.DialogParams(null, getString(R.string.not_money), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button opens the wallet screen, found by class name through
                // ActivityRouter; the other button just closes the dialog.
                if (view.getId() == R.id.dialog_sure_btn) {
                    ActivityRouter.jump(LiveBroadcastWebViewActivity.this, "com.dravivan.app.view.personalcenter.MyWalletActivity");
                }
            }
        });
        DialogUtil.showTwoButtonDialog(this, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the share SDK gets its results whatever the request code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //页面回调
        if (requestCode == 199) {
            // Request 199 is the chat picker result; a cancelled pick comes back with no data and
            // is ignored.
            if (data == null) return;
            showShareChatDialog(data);
        }
    }

    private void showShareChatDialog(final Intent data) {
        DialogUtil.showShareConfirmDialog(this, mTitleString, liveLogo, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleResult(data);
                    }
                });
    }

    /**
     * A non-empty chat id with a known type shares into that chat; without an id, type 2 means the
     * user asked for a new group with the chosen members.
     */
    private void handleResult(Intent data) {
        String id = data.getStringExtra("chat_id");
        int type = data.getIntExtra("chat_type", -1);
        if (!TextUtils.isEmpty(id) && type != -1) {
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(id);
            //普通群禁言或者管理员禁言
            if ((groupEntity != null) && groupEntity.getGroupRole() == 3 && (groupEntity.getPayType() == 0 && groupEntity.getPayMoney() != 0 || groupEntity.getUserShutup() == 1)) {
                ToastUtil.showMessage("该群聊暂不能分享");
                return;
            } else {
                YueyunClient.getImService().reqShareOrgContentToChat(createShareContent(), 1, getResources().getString(R.string.other_message_tip), id, type, mCallBack);
            }
        } else if (type == 2) {
            YueyunClient.getGroupService().reqCreateGroup(YueyunClient.getSelfId(), YueyunClient.getSelfInfo().getUserName(), data.getStringExtra("group_name"), (List) data.getSerializableExtra("member_ids"), 0, mCallBack);
        }
    }

    /**
     * Builds the share payload as a JSON array of {"k","v"} pairs for title, logo, current URL and
     * content type 12; if building fails it falls back to an empty string.
     */
    private String createShareContent() {
        try {
            JSONArray contentArray = new JSONArray();
            JSONObject titleObj = new JSONObject();
            titleObj.put("k", "webTitle");
            titleObj.put("v", mTitleString);
            contentArray.put(titleObj);

            JSONObject desObj = new JSONObject();
            desObj.put("k", "webLogoId");
            desObj.put("v", liveLogo);
            contentArray.put(desObj);

            JSONObject addressObj = new JSONObject();
            addressObj.put("k", "urlStr");
            // The current WebView URL is shared, so the link follows wherever the user has gone in
            // the page, not just the start URL.
            String shareUrl = tbsWebView.getUrl();
            addressObj.put("v", shareUrl);
            contentArray.put(addressObj);

            JSONObject typeObj = new JSONObject();
            typeObj.put("k", "contentType");
            typeObj.put("v", 12);
            contentArray.put(typeObj);

            return contentArray.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Any denied permission stops the loop and fails the request; an empty result array leaves
        // granted true.
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = result == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    break;
                }
            }

            if (granted) {
                //同意权限
                resetLayoutAndForward();
            } else {
                //拒绝权限
                toastNeedPermissions();
            }
        }
    }

    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openBroadCastStartPlay(String broadId, String broadName, String owerId) {
        Log.d("LiveStart", "broadId：" + broadId + "   broadName:" + broadName + "  owerId:" + owerId);
        this.channerName = broadId;
        this.mOwerID = owerId;
        this.mChannerTitle = broadName;
        checkPermission();
    }

    /**
     * Requests all three permissions again if even one is missing; otherwise goes straight to the
     * live screen.
     */
    private void checkPermission() {
        boolean foundDeniedPermission = false;
        for (String permission : PERMISSIONS) {
            if (!permissionGranted(permission)) {
                foundDeniedPermission = true;
                break;
            }
        }

        if (foundDeniedPermission) {
            requestPermissions();
        } else {
            resetLayoutAndForward();
        }
    }

    private void resetLayoutAndForward() {
        showProgress(getString(R.string.go_live_Video));
        // Copies the launching intent so its extras, such as the web URL and logo, go along to
        // LiveActivityNew.
        Intent intent = new Intent(getIntent());
        intent.putExtra("key_client_role", 2);
        // Recording is shown only when the user id string equals the owner id, e.g. self 42 and
        // owner "42" gives true.
        intent.putExtra("IS_SHOW_RECORD", String.valueOf(YueyunClient.getSelfId()).equals(mOwerID));
        intent.putExtra("CHANNER_TITLE", mChannerTitle);
        intent.setClass(getApplicationContext(), LiveActivityNew.class);
        // The channel name is set in the shared config before the activity starts, so
        // LiveActivityNew can read it from there.
        config().setChannelName(channerName);
        startActivity(intent);
        dismissProgress();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                PERMISSIONS,
                PERMISSION_REQ_CODE);
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void openLiveLessonCourse(String sourceUrl, String sourceName) {
        // A course file already stored under its name opens at once; otherwise it is downloaded to
        // that path and opened from the callback.
        final String path = YFileHelper.getPathByName(sourceName);
        File file = new File(path);
        if (file.exists()) {
            FileUtils.openAndroidFile(this, path);
        } else {
            showProgress("正在下载课件...");
            String url = OkHttpUtils.getFileForQiNiu(sourceUrl);
            FileHttpManager.getInstance().download(sourceUrl, path, url, null, new FHttpCallback() {
                @Override
                public void callback(boolean result, String percent, int progress) {
                    // The progress dialog closes and the file opens only when the callback reports
                    // progress 0; other callbacks are ignored.
                    if (progress == 0) {
                        dismissProgress();
                        FileUtils.openAndroidFile(LiveBroadcastWebViewActivity.this, path);
                    }
                }
            }, false);
        }
    }

    @Override
    public void onClick(View view) {
        // The title bar's back action steps back in web history first and closes the activity only
        // when there is none.
        if (view.getId() == R.id.left_event_latout) {
            if (tbsWebView.canGoBack()) {
                tbsWebView.goBack();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.right_event_latout) {
            String shareUrl = tbsWebView.getUrl();
            YLog.d("LiveWebView", "shareUrl:" + shareUrl);
            // Shares the current page URL with the last title and the logo, using the same content
            // type 12 as createShareContent.
            ShareUtil.getInstance().showShareDialog(this, shareUrl, mTitleString, liveLogo, 12);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule and is consumed while web history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (tbsWebView.canGoBack()) {
                tbsWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }
}
