/*
 * Wraps a Tencent TBS WebView, inflated from a layout, as a header view that a screen embeds
 * through getView(). The constructor configures the WebView and attaches two clients and a script
 * bridge built on the given presenter. Links to the page's own host stay in the WebView, and all
 * others go to the system through ACTION_VIEW. A progress value written by the chrome client gates
 * the load-finished listener. showUrl clears session cookies, then loads the url with the user's
 * id appended.
 */
package com.sydaren.impart.base.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class TbsWebViewHead {

    private final Context mContext;
    private final View mView;
    private final WebView mTbsWebView;

    private WebViewContract.Presenter mPresenter;

    public interface LoadWebListener {
        void onLoadFinished();
    }

    public TbsWebViewHead(Context context, WebViewContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
        // With a null parent the inflated root is returned unattached, so the caller must add
        // getView() to its own hierarchy.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_head_tbs_webview, null);
        mTbsWebView = (WebView) mView.findViewById(R.id.tbsWebView);

        // Field initializers run before this body, so client and mWebChromeClient are already set
        // when initWebParams installs them.
        initWebParams();
    }

    /**
     * Returns true on every path, so the WebView never navigates by itself: each url is either
     * reloaded here or handed to another app.
     */
    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            String host = Uri.parse(url).getHost();
            String current = webView.getUrl();
            // Hosts compare ignoring case, so "Foo" and "foo" count as the same site. A null host
            // (for example a mailto: or tel: url) or a WebView with no current url falls through
            // to the external intent.
            if (host != null && current != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                webView.loadUrl(url);
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because mContext may not be an Activity, and starting an
                // activity from any other context throws without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can open the url, the failure is only logged and the WebView stays
                // on its page.
                YLog.d("TBSWEB", "no activity for url:" + url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // The listener fires only if the last progress reported was 100, so a page-finished
            // event for a load that never reached 100 is ignored.
            if (mProgressInPercent == 100) {
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Keeps the latest progress, 0 to 100, for onPageFinished to check.
            mProgressInPercent = i;
        }

    };

    private int mProgressInPercent;
    private LoadWebListener mWebListener;

    private void initWebParams() {
        WebSettings webSettings = mTbsWebView.getSettings();

        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true); //显示放大缩小 controler
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setSupportZoom(true);

        //设置可以支持缩放

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗

        //启动定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 启用数据库

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);//不保存缓存

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        mTbsWebView.setWebViewClient(client);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        // Page scripts reach the Organization object under the name "organization". It is built
        // with the same context and presenter this head was given.
        mTbsWebView.addJavascriptInterface(new Organization(mContext, mPresenter), "organization");
    }

    public void showUrl(String url) {
        // Session cookies are removed before every load, so each showUrl call starts without
        // earlier session cookies.
        synCookies(mContext, "");
        HashMap map = new HashMap();
        map.put("iid", String.valueOf(YueyunClient.getSelfId()));

        // The id is joined with '&', so the given url must already contain a '?' query part for
        // iid to parse as a parameter.
        String urlStr = url + "&iid=" + YueyunClient.getSelfId();
        YLog.d("TBSWEB", "url:" + urlStr);
        mTbsWebView.loadUrl(urlStr);
    }

    public static void synCookies(Context context, String url) {
        // createInstance must run before CookieSyncManager.getInstance(), and sync() pushes the
        // cookie removal to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Null turns off the load-finished notification; it can be set any time before the page
     * finishes.
     */
    public void setmWebListener(LoadWebListener listener) {
        this.mWebListener = listener;
    }

    public View getView() {
        return mView;
    }

    public WebView getTbsWebView() {
        return mTbsWebView;
    }

}
