/*
 * Hosts a com.tencent.smtt WebView inside a QBaseFragment and sets it up for lesson content.
 * loadView registers on the default EventBus and then configures the view, and onDestroy
 * unregisters, so the two calls must stay paired. The settings turn on JavaScript, zoom, DOM
 * storage and file access, and turn caching off. The installed client keeps same-host links inside
 * the view and sends other links to an outside app. No page is loaded here, and loadData is empty.
 */
package com.ralnelio.lessonlib.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

public class LessonInfoFragment extends QBaseFragment {

    @BindView(R.id.webView)
    WebView mTbsWebView;


    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lesson_info, null);
    }

    @Override
    protected void loadView() {
        // Registration happens before the view is configured; onDestroy undoes it, and both sides
        // use the same default bus.
        EventBus.getDefault().register(this);
        initWebParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 设置属性
     */
    private void initWebParams() {
        // All settings act on the view bound by ButterKnife, so this must run after binding; the
        // settings are applied before the clients and the JS bridge are attached.
        WebSettings webSetting = mTbsWebView.getSettings();
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSetting.setBuiltInZoomControls(true);// 设置缩放工具
        webSetting.setJavaScriptEnabled(true);// 设置支持JavaScript
        webSetting.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        webSetting.setSupportZoom(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持自动打开
        webSetting.setGeolocationEnabled(true);// 定位打开

        webSetting.setDomStorageEnabled(true);// 开启本地DOM存储
        webSetting.setDatabaseEnabled(true);// 启用数据库
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(false);// 关闭缓存

        // Below HONEYCOMB setDisplayZoomControls cannot be used, so the reflective getControlls
        // path runs instead; on newer systems built-in zoom stays on but its on-screen buttons are
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);// 隐藏缩放工具
        } else {
            getControlls();
        }
        // LOAD_NO_CACHE, together with the app cache switched off above, means every load goes to
        // the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTbsWebView.setWebViewClient(mWebViewClient);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        // Page scripts reach the TbsWebViewJS object under the global name "organization";
        // renaming it breaks every page that calls it.
        mTbsWebView.addJavascriptInterface(new TbsWebViewJS(getContext()), "organization");
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are compared by host with the page currently shown. With the view on host A, a
            // link to host A loads in place. A link to host B goes to an ACTION_VIEW intent, and
            // so does any link followed while getUrl is still null.
            if (view.getUrl() != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the URL, the tap is only logged and the view stays on
                    // its current page.
                    YLog.d("TBSWEB", "no activity for url:" + url);
                }
            }
            // Returning true for every URL means the WebView never navigates on its own; the
            // branches above decide the outcome.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

        }
    };


    /**
     * 低版本系统通过反射获取缩放控制对象
     */
    private void getControlls() {
        try {
            // The method is looked up by name on the platform android.webkit.WebView class; any
            // failure, including a missing method, lands in the catch and is only printed.
            Class<?> webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            // 获得显示缩放控制的对象
            ZoomButtonsController mZoomController = (ZoomButtonsController) method
                    .invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
