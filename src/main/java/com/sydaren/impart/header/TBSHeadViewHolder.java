/*
 * Builds a header view around the SDK WebView, sets it up for scripted, zoomable pages with
 * caching turned off, and loads pages with the current user's id appended as an iid parameter. Its
 * client loads any link inside the same view. Its chrome client notifies an optional
 * LoadWebListener when progress reaches 100.
 */
package com.sydaren.impart.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.sydaren.impart.R;

import java.util.HashMap;
import java.util.Map;

public class TBSHeadViewHolder {
    private final Context mContext;
    private final View mView;
    private final WebView mTbsWebView;
    private LoadWebListener mWebListener;

    public TBSHeadViewHolder(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.head_hoelder_tbs_view, null);
        mTbsWebView = (WebView) mView.findViewById(R.id.tbsWebView);
        initWebParams();
    }

    private void initWebParams() {
        WebSettings webSettings = mTbsWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);

        // 启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置缓存
        webSettings.setAppCacheEnabled(false);
        // With the app cache off and LOAD_NO_CACHE set, each load comes from the network instead
        // of stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mTbsWebView.setWebViewClient(client);
        mTbsWebView.setWebChromeClient(mWebChromeClient);



    }

    /**
     * Session cookies are cleared before each load. The id is appended with "&", so webUrl must
     * already contain a query string: "page?x=1" with id 42 becomes "page?x=1&iid=42".
     */
    public void showUrl(String webUrl) {
        synCookies(mContext, "");
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("iid", String.valueOf(YueyunClient.getSelfId()));
        String url =webUrl+"&iid="+YueyunClient.getSelfId();
        YLog.d("LIUMENGYUWEB", "url:" + url);
        mTbsWebView.loadUrl(url);
    }

    /**
     * 接受 Cookie 并清除会话 Cookie
     */
    public static void synCookies(Context context, String orderNumber) {
        // createInstance must run before CookieSyncManager.getInstance is called below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Loading the URL here and returning true keeps link navigation inside this WebView instead of
     * passing it to another app.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values below 100 are ignored, and the callback is skipped if no listener is
            // set.
            if(newProgress==100){
                if (mWebListener!=null){
                    mWebListener.onLoadFinished();
                }
            }
        }
    };


    public void setmWebListener(LoadWebListener mWebListener) {
        this.mWebListener = mWebListener;
    }

    public View getView() {
        return mView;
    }

    public interface LoadWebListener{
        void onLoadFinished();
    }
}
