/*
 * Shows a login screen that offers phone login or WeChat login, and closes itself once any login
 * succeeds. WeChat login first calls UMShareAPI.getPlatformInfo. reqWxBindState then asks the
 * server about the returned unionid: the WX_NO_REGIST answer hands the unionid to
 * PassWordLoginActivity for phone binding, and any other answer logs in through YueyunClient's
 * tourist login. That login posts a TYPE_LOGIN BaseEvent on success. onEventMainThread finishes
 * this screen on any TYPE_LOGIN event, including one posted by PassWordLoginActivity. The EventBus
 * registration made in loadView is undone in onDestroy.
 */
package com.ralnelio.loginlib.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.loginlib.R;
import com.ralnelio.loginlib.R2;
import com.ralnelio.sdklib.been.AccountBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends QBaseActivity {

    /**
     * Holds the agreement text; generateSp makes two ranges of it clickable.
     */
    @BindView(R2.id.tv_portocol)
    QMUISpanTouchFixTextView tv_portocol;

    /**
     * Intent extra key for the WeChat unionid; PassWordLoginActivity reads the same literal, so
     * the two must stay equal.
     */
    private static final String WX_UNIONID = "WX_UNIONID";

    /**
     * getA() value from the unionid status request that sends the user to phone binding instead of
     * tourist login.
     */
    private static final int WX_NO_REGIST = 2;

    /**
     * Class name handed to ActivityRouter.jump, so the web page activity is reached by name
     * without a compile-time reference; URL is the bundle key that carries the page address to it.
     */
    private String PATH_WEB = "com.ralnelio.lessonlib.view.WebViewActivity";
    private String URL = "URL";

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadView() {
        // Registered so a TYPE_LOGIN event can close this screen; EventBus rejects a second
        // registration of the same subscriber, so this must pair with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The layout holds app A's login form too; B's screen shows its two buttons alone.
        for (int viewA : new int[]{R.id.et_login_phone, R.id.et_login_pwd, R.id.tvGetCode, R.id.tv_login,
                R.id.rlLoginHelp, R.id.tv_other_login, R.id.ll_wx_login, R.id.llUserProtocol}) {
            findViewById(viewA).setVisibility(View.GONE);
        }
        // A true "kicked" extra shows a toast saying the account was signed in elsewhere.
        if (getIntent().getBooleanExtra("kicked", false)) {
            ToastUtils.show("您的账号已在其他地方登录,请确保是您本人操作");
        }

        // The default movement method lets the spans receive taps, and forcing events to the
        // parent keeps taps outside the spans reaching the enclosing views.
        tv_portocol.setMovementMethodDefault();
        tv_portocol.setNeedForceEventToParent(true);
        tv_portocol.setText(generateSp(tv_portocol, getResources().getString(R.string.str_pretocol)));

    }
    /**
     * Wraps the text in two touchable spans, characters 11 to 15 and 16 to the end, each opening
     * the web activity on its own agreement page. The offsets are fixed, so they match only the
     * str_pretocol wording; a text shorter than 16 characters makes the second setSpan throw,
     * since its start would pass its end.
     */
    private SpannableString generateSp(TextView textView, String text) {
        SpannableString sp = new SpannableString(text);
        // The same skin attribute is used for normal and pressed text colour, so the span keeps
        // one colour when pressed; the two zeros give no background attribute.
        sp.setSpan(new QMUITouchableSpan(textView,R.attr.app_skin_span_normal_text_color,R.attr.app_skin_span_normal_text_color,
                0,0){
            @Override
            public void onSpanClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(URL,"http://docs.example:9050/uxWeb/html/protocol/userTreaty.html");
                ActivityRouter.jump(LoginActivity.this,PATH_WEB,bundle);
            }
        }, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 为协议文字设置点击的span
        sp.setSpan(new QMUITouchableSpan(textView,R.attr.app_skin_span_normal_text_color,R.attr.app_skin_span_normal_text_color,
                0,0){
            @Override
            public void onSpanClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(URL,"http://docs.example:9050/uxWeb/html/protocol/userProtection.html");
                ActivityRouter.jump(LoginActivity.this,PATH_WEB,bundle);
            }
        }, 16, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 为协议文字设置点击的span
        return sp;
    }

    @OnClick({R2.id.iv_close,R2.id.tv_phone_login,R2.id.qmui_wx_login, R2.id.tv_portocol})
    public void click(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.tv_phone_login) {
            // Plain phone login: no unionid extra is passed, so PassWordLoginActivity starts in
            // its ordinary code-login mode.
            startActivity(new Intent(this, PassWordLoginActivity.class));
        } else if (view.getId() == R.id.qmui_wx_login) {
            wxLogin(SHARE_MEDIA.WEIXIN);

        }
    }

    private void wxLogin(SHARE_MEDIA media) {
        // getPlatformInfo authorises with the platform and returns the user profile as a string
        // map; the result arrives through this listener.
        UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The unionid key comes from a string resource, while the nickname key is the
                // literal "name"; a missing key gives null, which is passed on as is.
                String unionid = map.get(getString(R.string.str_unionid));

                String nickName = map.get("name");

                // This progress dialog is closed by reqWxBindState's failure or WX_NO_REGIST
                // branch, or by loginCallback's error; when the tourist login succeeds, the screen
                // finishes instead.
                showProgress(getString(R.string.please));

                reqWxBindState(unionid, nickName);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.show(getString(R.string.str_wx_accredit_error));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show(getString(R.string.str_wx_accredit_success));
            }
        });
    }

    /**
     * Asks the server for the unionid's status and branches on getA(). For example, 2
     * (WX_NO_REGIST) opens PassWordLoginActivity carrying the unionid, while 0 or 1 goes straight
     * to tourist login with the WeChat nickname.
     */
    private void reqWxBindState(String unionid, String nickName) {
        RequestUtils.getWxUnionIdStatus(this, unionid, new MyObserver<AccountBeen>(this) {
            @Override
            public void onSuccess(AccountBeen accountBeen) {
                if (accountBeen.getA() == WX_NO_REGIST) {
                    //说明从来没有绑定过微信,而且未注册
                    dismissProgress();
                    startActivity(new Intent(LoginActivity.this, PassWordLoginActivity.class).putExtra(WX_UNIONID,unionid));
                } else {
                    // The progress dialog stays open here; loginCallback either posts the login
                    // event or closes the dialog on error.
                    YueyunClient.getAuthService().reqTouristLogin(unionid, nickName, loginCallback);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                dismissProgress();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onDateEmpty() {

            }
        });
    }

    /**
     * Callback for the tourist login. Success only posts TYPE_LOGIN with true and leaves the
     * finishing to onEventMainThread in every subscribed login screen.
     */
    private INotifyCallBack.CommonCallback loginCallback = new INotifyCallBack.CommonCallback() {
        @Override
        public void callbackSucc() {
            EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_LOGIN, true));
        }

        @Override
        public void callbackErr(int i) {
            ToastUtils.show("微信登录失败");
            dismissProgress();
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
        // Any TYPE_LOGIN event closes the screen whatever its payload, so a phone login that
        // succeeds in PassWordLoginActivity also removes this screen.
        if (baseEvent.getType() == BaseEvent.TYPE_LOGIN) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
