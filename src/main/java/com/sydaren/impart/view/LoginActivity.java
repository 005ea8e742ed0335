/*
 * Signs a user in by password, by SMS code, or through WeChat authorization, sending each request
 * through the login presenter and reacting to its callbacks. One text field holds either the
 * password or the code, depending on loginMode, which the other-login link toggles and
 * changeLoginUi applies to the views. The WeChat path first asks the app server whether the union
 * id is bound to a phone, then either opens phone binding or logs in through the presenter.
 * handlePwdLogin routes to the main screen and closes this one, and handleVersionUpgrade shows an
 * upgrade dialog when given version info.
 */
package com.sydaren.impart.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.loginlib.R;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LoginContract;
import com.sydaren.impart.presenter.LoginPresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.CountDownTimerUtil;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        LoginContract.View {


    private LoginContract.Presenter mPresenter;
    private EditText mEtLoginPhone;
    private EditText mEtLoginPwd;
    private TextView mTvLogin;
    private RelativeLayout mRlLoginHelp;
    private LinearLayout mLlUserProtocol;
    private TextView mTvGetCode;
    private TextView mTvOtherLogin;
    private CountDownTimerUtil mCountDownTimerUtil;
    private boolean isLogin = false;

    /**
     * Guards the get-code link: it is false from the moment a code is requested until
     * handlePhoneNumCode answers, so repeated taps send only one request.
     */
    private boolean isGetCoded = true;
    private String mPhoneCode;
    private static final int LOGIN_PWD = 1;
    private static final int LOGIN_CODE = 2;
    private int loginMode;
    /**
     * Bind status the presenter reports for a WeChat account with no linked phone.
     */
    private int WX_NO_REGIST = 0;

    private VersionInfo mVersionInfo;
    private Dialog mUpdateDialog;

    public static void jump(Activity activity, String account) {
        Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class)
                .putExtra("LOGIN_ACCOUNT", account);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The reference is not kept here; mPresenter is only filled in through setPresenter.
        new LoginPresenter(this);

        loginMode = LOGIN_PWD;
        initView();

        // When the kicked extra is true, a one-button notice is shown over the login form.
        if (getIntent().getBooleanExtra("kicked", false)) {
            DialogUtil.DialogParams param = new DialogUtil.DialogParams(null
                    , getString(R.string.str_kicked), null);
            DialogUtil.showOneButtonDialog(this, param);
        }
    }

    private void initView() {
        mEtLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        mEtLoginPwd = (EditText) findViewById(R.id.et_login_pwd);

        mTvGetCode = (TextView) findViewById(R.id.tvGetCode);
        mRlLoginHelp = (RelativeLayout) findViewById(R.id.rlLoginHelp);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvOtherLogin = (TextView) findViewById(R.id.tv_other_login);
        mLlUserProtocol = (LinearLayout) findViewById(R.id.llUserProtocol);
        // The layout holds app B's login too (close, 微信登录, 手机号登录, its protocol line); A's
        // screen shows its own form alone.
        for (int viewB : new int[]{R.id.iv_close, R.id.qmui_wx_login, R.id.tv_phone_login, R.id.tv_portocol}) {
            findViewById(viewB).setVisibility(View.GONE);
        }

        // Drives the get-code link for 120 s in 1 s ticks; it is started only after a code request
        // succeeds in handlePhoneNumCode.
        mCountDownTimerUtil = new CountDownTimerUtil(mTvGetCode, 120000L, 1000L, this, false);

        mTvOtherLogin.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.ll_wx_login).setOnClickListener(this);
        LoginRecord loginRecord = YueyunClient.getAuthService().queryLastLoginUser();
        // Prefills the phone field with the last login account only when it has more than 7
        // characters, e.g. an 11-digit mobile number passes and a short account name does not.
        if (loginRecord != null && !TextUtils.isEmpty(loginRecord.getAccount()) && loginRecord.getAccount().length() > 7) {
            mEtLoginPhone.setText(loginRecord.getAccount());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            // The same button submits in either mode; loginMode decides whether the second field
            // is sent as a password or as a code.
            if (loginMode == LOGIN_PWD)
                reqLogin();
            else
                reqCodeLogin();
        } else if (v.getId() == R.id.tv_regist) {
            startActivity(new Intent(this, RegistActivity.class));
        } else if (v.getId() == R.id.tv_forget_pwd) {
            startActivity(new Intent(this, FindPswActivity.class));
        } else if (v.getId() == R.id.tv_other_login) {
            // Toggles between the two modes, then changeLoginUi swaps the views and clears the
            // shared field.
            loginMode = loginMode == LOGIN_PWD ? LOGIN_CODE : LOGIN_PWD;
            changeLoginUi();
        } else if (v.getId() == R.id.tvGetCode) {
            if (isGetCoded)
                getCode();
        } else if (v.getId() == R.id.ll_wx_login) {
            authorization(SHARE_MEDIA.WEIXIN);
        }
    }

    private void authorization(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The union id and name are read from the authorization result using keys held in
                // string resources. The progress shown here is dismissed by reqWxBindState's
                // callbacks only on the no-bind and failure paths.
                String unionid = map.get(getString(R.string.str_unionid));
                String name = map.get(getString(R.string.str_name));
                showProgress(getString(R.string.please));
                reqWxBindState(unionid, name);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtil.showMessage(getString(R.string.str_wx_accredit_error));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.showMessage(getString(R.string.str_wx_accredit_success));
            }
        });
    }

    private void reqWxBindState(String unionid, String name) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                // Status 0 opens phone binding and passes along the union id. Any other status
                // logs in through the presenter with that id and name, leaving the progress dialog
                // showing.
                if (mPresenter.getWxBindStatus(response) == WX_NO_REGIST) {
                    dismissProgress();
                    startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class)
                            .putExtra("WX_UNIONID", unionid));
                } else {
                    mPresenter.reqTouristLogin(unionid, name);
                }
            }

            @Override
            public void onFailure(Exception e) {
                dismissProgress();
                ToastUtil.showMessage(getString(R.string.str_wx_accredit_error));
            }
        };
        // The union id is appended directly to the status URL.
        OkHttpUtils.get(OkHttpUtils.getWxState + unionid, resultCallback);
    }

    private void getCode() {
        String phone = mEtLoginPhone.getText().toString().trim();
        // Only the code request checks the phone format; reqCodeLogin and reqLogin check only that
        // the fields are not empty.
        if (!StringCommonUtil.isMobileNO1(phone)) {
            ToastUtil.showMessage(getString(R.string.str_pls_ent_phone));
            return;
        }
        isGetCoded = false;
        showProgress(getString(R.string.please), null);
        mPresenter.reqPhoneCode(phone);
    }

    private void reqCodeLogin() {
        String phone = mEtLoginPhone.getText().toString().trim();
        String phoneCode = mEtLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getString(R.string.please_writer_phone_number));
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showMessage(getString(R.string.please_writer_correct_code));
            return;
        }
        showProgress(getString(R.string.login_wait), null);
        // The login button stays disabled until completeRefresh re-enables it and hides the
        // progress dialog.
        mTvLogin.setClickable(false);
        mPresenter.reqCodeLogin(phone, phoneCode);
    }

    private void changeLoginUi() {
        // Password mode hides the protocol line and get-code link and shows login help; code mode
        // does the reverse. Either way the shared field is emptied, so text typed for one mode is
        // not sent as the other.
        if (loginMode == LOGIN_PWD) {
            mLlUserProtocol.setVisibility(View.GONE);
            mTvGetCode.setVisibility(View.GONE);
            mRlLoginHelp.setVisibility(View.VISIBLE);
            mEtLoginPwd.setText("");
            mTvOtherLogin.setText(getString(R.string.code_login));
            // Masks the password; code mode below switches to a visible-text variation instead.
            mEtLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtLoginPwd.setHint(getString(R.string.please_writer_pwd));
        } else {
            mLlUserProtocol.setVisibility(View.VISIBLE);
            mTvGetCode.setVisibility(View.VISIBLE);
            mRlLoginHelp.setVisibility(View.GONE);
            mEtLoginPwd.setText("");
            mTvOtherLogin.setText(getString(R.string.account_pwd_login));
            mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mEtLoginPwd.setHint(getString(R.string.please_writer_phone_code));
        }
    }

    private void reqLogin() {
        String phone = mEtLoginPhone.getText().toString().trim();
        String pwd = mEtLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getString(R.string.please_writer_phone_number));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage(getString(R.string.please_writer_pwd));
            return;
        }

        showProgress(getString(R.string.login_wait), null);
        mTvLogin.setClickable(false);
        mPresenter.reqPwdLogin(phone, pwd, true, true);
    }

    @Override
    public void handlePwdLogin() {
        dismissProgress();
        // Opens the main screen by its class-name string, then finishes so that back does not
        // return to login.
        ActivityRouter.jump(this, "com.dravivan.app.view.MainActivity");
        finish();
    }

    /**
     * Has the View-parameter signature that an android:onClick layout attribute requires, and
     * opens the agreement page in the web view screen.
     */
    public void onClickUserProtocol(View view) {
        BaseWebViewActivity.startWebViewActivity(this, getString(R.string.str_user_agreement),
                OkHttpUtils.getUserPortocol, "",
                2);
    }

    public void onClickUserPrivacy(View view) {
        BaseWebViewActivity.startWebViewActivity(this, getString(R.string.str_privacy),
                OkHttpUtils.getUserPrivacy, "",
                2);
    }

    /**
     * Opens the upgrade URL of the last VersionInfo shown in a viewer app, then closes the dialog.
     */
    private View.OnClickListener versionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(mVersionInfo.getUpgradeUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            mUpdateDialog.dismiss();
        }
    };

    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns false, so key events, including back, are left to the dialog's normal
            // handling.
            return false;
        }
    };

    @Override
    public void handleVersionUpgrade(VersionInfo versionInfo) {
        if (versionInfo == null) return;
        mVersionInfo = versionInfo;
        DialogUtil.DialogParams param = new DialogUtil.DialogParams(versionInfo.forceUpdate()
                ? getString(R.string.version_update_force)
                : getString(R.string.version_update_option),
                versionInfo.getUpgradeDesc(), versionClick);
        param.setKeyListener(mOnKeyListener);
        mUpdateDialog = DialogUtil.showUpdateVersionDialog(this, param);
        // A forced update makes the dialog non-cancelable, so back or a touch outside does not
        // close it; an optional update can be dismissed.
        if (mVersionInfo.forceUpdate()) {
            mUpdateDialog.setCancelable(false);
        }
    }

    @Override
    public void handlePhoneNumCode(UIData data) {
        // Re-enabled on both success and failure, so a failed request can be retried at once,
        // while a successful one also starts the countdown.
        isGetCoded = true;
        if (data.isRspSuccess()) {
            mCountDownTimerUtil.start();
            mPhoneCode = (String) data.getData();
        } else {
            showErrorToast(data.getErrorCode());
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void completeRefresh() {
        // Undoes the busy state set by reqLogin and reqCodeLogin.
        mTvLogin.setClickable(true);
        dismissProgress();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter that never called setPresenter before the activity is
        // destroyed.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

}
