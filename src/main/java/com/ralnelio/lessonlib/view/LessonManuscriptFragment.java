/*
 * Shows the page at a given URL in a bottom-sheet dialog almost as tall as the screen. newInstance
 * stores the URL in the arguments. onCreateView inflates the layout, binds the WebView, reads the
 * URL, and then configures and loads it. onStart sizes and expands the sheet once the dialog
 * exists. Link handling compares each target with the initial URL: links with the same scheme and
 * host stay inside the sheet, and anything else goes to an outside app.
 */
package com.ralnelio.lessonlib.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;

public class LessonManuscriptFragment extends BottomSheetDialogFragment {

    private View mView;
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String URL = "URL";

    @BindView(R2.id.webView)
    WebView mTbsWebView;
    /**
     * The URL loaded first; it never changes afterwards and is the origin every later link is
     * judged against.
     */
    private String mUrl;


    public static LessonManuscriptFragment newInstance(String url) {
        LessonManuscriptFragment fragment = new LessonManuscriptFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        // 透明背景，高度为屏幕高度减200像素并直接展开
        super.onStart();
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The sheet container's default background is made transparent so the layout's own
        // background and shape show through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // The container height and the peek height get the same value, so the collapsed and
            // expanded sizes are equal; STATE_EXPANDED then opens the sheet fully at once.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected int getPeekHeight() {
        // Example: on a display 1920 pixels high the sheet is 1720 pixels tall. The 200 is in raw
        // pixels, not dp, so the gap looks smaller on denser screens.
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        return peekHeight - 200;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_lessonmanuscript_dialog, container, false);
        // Binding must come before initData, since initWebParams and loadUrl both use the bound
        // mTbsWebView.
        ButterKnife.bind(this, mView);
        // mUrl must be read before initData, because both the first load and the link rule depend
        // on it.
        mUrl = getArguments().getString(URL);
        initData();
        return mView;
    }

    private void initData() {
        // Settings and clients are installed before loadUrl, so the first page already runs with
        // JavaScript and the link rule in place.
        initWebParams();
        mTbsWebView.loadUrl(mUrl);
    }

    /**
     * 设置属性
     */
    private void initWebParams() {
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

        // Below HONEYCOMB the reflective getControlls path replaces setDisplayZoomControls; on
        // newer systems zoom stays on but its buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);// 隐藏缩放工具
        } else {
            getControlls();
        }
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTbsWebView.setWebViewClient(mWebViewClient);
        mTbsWebView.setWebChromeClient(mWebChromeClient);
        // Page scripts reach TbsWebViewJS under the global name "organization"; the name must
        // match what the pages call.
        mTbsWebView.addJavascriptInterface(new TbsWebViewJS(getContext()), "organization");
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The check uses the fixed initial URL rather than the current page, and both scheme
            // and host must match. With mUrl on https host A, an https link to host A stays in the
            // sheet, while an http link to host A or any link to host B goes to ACTION_VIEW.
            Uri target = Uri.parse(url);
            Uri origin = Uri.parse(mUrl);
            if (TextUtils.equals(target.getScheme(), origin.getScheme())
                    && TextUtils.equals(target.getHost(), origin.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the URL, the tap is only logged and the sheet keeps its
                    // page.
                    YLog.d("TBSWEB", "no activity for url:" + url);
                }
            }
            // Returning true for every URL leaves all navigation to the branches above, never to
            // the WebView itself.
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
            // failure is caught and only printed, so the dialog still opens.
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
