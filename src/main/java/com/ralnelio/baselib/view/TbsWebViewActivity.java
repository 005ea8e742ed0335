/*
 * Hosts a Tencent X5 WebView page inside a QBaseActivity. loadView registers this activity with
 * EventBus and configures the view, and subclasses then call showLink to open a page. Links to the
 * current page's host load in place, other links go to an external ACTION_VIEW intent, and page
 * titles go to the TitleView. The page calls back through the TbsWebViewJS bridge, whose EventBus
 * posts return to onEventMainThread: share data is kept in mOtherBeen, and a login reloads the
 * page through JavaScript. getShowUrl adds the iid query parameter and getLessonShareUrl removes
 * it.
 */
package com.ralnelio.baselib.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.R2;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.sdklib.been.OtherBeen;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TbsWebViewActivity extends QBaseActivity {

    @BindView(R2.id.titleView)
    protected TitleView titleView;
    @BindView(R2.id.webView)
    protected WebView mTbsWebView;
    /**
     * Holds the last share payload the page sent through a TYPE_OTHER_SHARE event; it stays null
     * until the page sends one.
     */
    protected OtherBeen mOtherBeen;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (webView.getUrl() != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    YLog.d("TBSWEB", "no activity for url:" + url);
                }
            }
            // Returning true in both branches means the WebView never follows a link on its own;
            // all link navigation passes through this method.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            titleView.setTitle(s);
        }
    };

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadView() {
        // Registration must happen before any bridge event is posted; onDestroy unregisters, so
        // each instance registers once.
        EventBus.getDefault().register(this);
        initWebParams();
    }

    protected void showLink(String url) {
        // An empty or null URL is ignored. Otherwise session cookies are cleared before every
        // load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synCookies(this, "");
        if (YueyunClient.getSelfId() != 0) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("iid", String.valueOf(YueyunClient.getSelfId()));
        }
        YLog.d("LIUMENGYUA", "url:" + url);
        mTbsWebView.loadUrl(url);
    }

    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager =  CookieManager.getInstance();
        //如果没有特殊需求，这里只需要将 accept cookie 设置为 true
        cookieManager.setAcceptCookie(true);
        // Clears session cookies so each showLink starts without the previous session's cookies,
        // and sync writes the change out.
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    private void initWebParams() {
        WebSettings webSetting = mTbsWebView.getSettings();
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

        // setDisplayZoomControls exists only from API 11, so older systems take the reflection
        // path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        } else {
            getControlls();
        }
        // With LOAD_NO_CACHE and the app cache off, pages are fetched from the network on every
        // load.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTbsWebView.setWebViewClient(mWebViewClient);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        // Page scripts reach TbsWebViewJS as window.organization. The bridge gets this activity as
        // its Context so that it can start other screens.
        mTbsWebView.addJavascriptInterface(new TbsWebViewJS(this), "organization");
    }

    private void getControlls() {
        //针对3.0以下系统显示ZoomButtons
        Class<?> c = null;
        try {
            c = Class.forName("android.webkit.WebView");
            Method m;
            m = c.getMethod("getZoomButtonsController");
            ZoomButtonsController zbc = (ZoomButtonsController) m.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_tbs_webview;
    }

    public String getShowUrl(String url) {
        if (!YueyunClient.isLoginStatus()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&iid=" + YueyunClient.getSelfId();
        }
        return url + "?iid=" + YueyunClient.getSelfId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getType() == BaseEvent.TYPE_OTHER_SHARE) {
            mOtherBeen = (OtherBeen) baseEvent.getT();
        } else if (baseEvent.getType() == BaseEvent.TYPE_LOGIN) {
            // After a login, the page's clickReload function is called with the new user's id.
            mTbsWebView.loadUrl("javascript:clickReload(" + YueyunClient.getInstance().getSelfId() + ")");
        }
    }

    public String getLessonShareUrl(String url) {
        if (url.contains("&iid=" + YueyunClient.getSelfId())) {
            return url.replace("&iid=" + YueyunClient.getSelfId(), "");
        } else if (url.contains("?iid=" + YueyunClient.getSelfId())) {
            return url.replace("?iid=" + YueyunClient.getSelfId(), "");
        }
        return url;
    }
}
