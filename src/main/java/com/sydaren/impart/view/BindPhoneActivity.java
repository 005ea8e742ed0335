/*
 * Binds a phone number to an account that arrives with a WeChat unionid: the user gets an SMS
 * code, signs in with it, and then the unionid is bound. Requesting a code runs in stages. onClick
 * checks the field and the mIsGetCoded guard. reqPhoneBindState then asks the server over HTTP
 * whether the number is taken, and getPhoneCode checks its format and calls the presenter.
 * Finally, handlePhoneNumCode stores the returned code and starts the countdown. After that,
 * codeLogin signs in, handleCodeLogin requests the bind, and handleWxBindPhone opens the main
 * screen.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.loginlib.R;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.contract.BindPhoneContract;
import com.sydaren.impart.presenter.BindPhonePresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.CountDownTimerUtil;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

/**
 * 绑定手机号界面
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, BindPhoneContract.View {

    private BindPhoneContract.Presenter mPresenter;

    private EditText mEtPhone;
    private EditText mEtCode;

    /**
     * Guard against overlapping code requests. It is cleared when a request starts and set back on
     * each exit of that chain: HTTP failure, number already bound, bad format, or presenter reply.
     */
    private boolean mIsGetCoded = true;
    /**
     * Code returned by the presenter. codeLogin will not continue while it is empty, that is,
     * until a code request has succeeded.
     */
    private String mHandlePhoneCode;
    /**
     * Number the last code was requested for. codeLogin requires the field to still match it, so a
     * code is not used with a different number.
     */
    private String mReqPhoneNum;

    private CountDownTimerUtil mCountDownTimerUtil;

    private String unionid; // 有微信过来的需要绑定微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // getStringExtra gives null when the extra is absent; the value goes unchanged to
        // reqWxBindPhone after sign-in.
        unionid = getIntent().getStringExtra("WX_UNIONID");
        new BindPhonePresenter(this);
        initView();

    }


    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_bing_phone));
        titleModule.setEvent(this);

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);

        TextView tvCode = (TextView) findViewById(R.id.tv_get_code);
        // 120000 ms in 1000 ms ticks gives a two-minute countdown of 120 steps on the get-code
        // label.
        mCountDownTimerUtil = new CountDownTimerUtil(tvCode,
                120000, 1000, this, true);

        tvCode.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.tv_get_code) {
            String phoneNum = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.showMessage(getString(R.string.please_writer_phone_number));
                return;
            }
            // While a request chain is in flight, further taps only pass the empty-field check and
            // then do nothing.
            if (mIsGetCoded) {
                mIsGetCoded = false;
                reqPhoneBindState(phoneNum);
            }
        } else if (v.getId() == R.id.tv_config) {
            codeLogin();
        }

    }

    /**
     * 获取手机号绑定状态
     *
     * @param phoneStr 手机号
     */
    private void reqPhoneBindState(String phoneStr) {
        OkHttpUtils.get(OkHttpUtils.getPhoneState + phoneStr, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Status 0 means the number is free, so the code request goes ahead. Any other
                // status counts as already bound and releases the guard.
                if (mPresenter.getPhoneBindStatus(response) == 0) {
                    getPhoneCode();
                } else {
                    mIsGetCoded = true;
                    ToastUtil.showMessage(getString(R.string.str_phone_binded));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed status query only releases the guard, so the user can tap again; no
                // message is shown.
                mIsGetCoded = true;
            }
        });
    }


    private void getPhoneCode() {
        // The field is read again here rather than passed in, so the stored number is whatever the
        // field holds when the status reply arrives.
        mReqPhoneNum = mEtPhone.getText().toString().trim();
        if (!StringCommonUtil.isMobileNO1(mReqPhoneNum)) {
            ToastUtil.showMessage(getString(R.string.str_pls_ent_phone));
            mIsGetCoded = true;
            return;
        }
        showProgress(getString(R.string.please), null);
        mPresenter.reqPhoneCode(mReqPhoneNum);
    }


    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }


    @Override
    public void completeRefresh() {

    }


    @Override
    public void setPresenter(BindPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handlePhoneNumCode(UIData uiData) {
        dismissProgress();
        // The guard is released before the result is checked, so both success and failure allow
        // another request.
        mIsGetCoded = true;
        if (uiData.isRspSuccess()) {
            mHandlePhoneCode = (String) uiData.getData();
            mCountDownTimerUtil.start();
            ToastUtil.showMessage(getString(R.string.str_code_send_success));
        } else {
            showError(uiData.getErrorCode());
        }
    }


    /**
     * 登录验证
     */
    private void codeLogin() {
        String phoneNum = mEtPhone.getText().toString().trim();
        String phoneCode = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showMessage(getString(R.string.please_writer_phone_number));
            return;
        }
        if (TextUtils.isEmpty(mHandlePhoneCode)) {
            ToastUtil.showMessage(getString(R.string.please_get_code));
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showMessage(getString(R.string.please_writer_correct_code));
            return;
        }

        // Example: a code was requested for one number and the field was then edited to another;
        // this check fails and nothing is sent.
        if (!phoneNum.equals(mReqPhoneNum)) {
            ToastUtil.showMessage(getString(R.string.writer_phone_number_inconformity));
            return;
        }

        showProgress(getString(R.string.please));
        mPresenter.reqCodeLogin(phoneNum, phoneCode);
    }

    @Override
    public void handleCodeLogin(UIData uiData) {
        dismissProgress();
        // Only a successful sign-in leads to the bind request; its reply arrives in
        // handleWxBindPhone.
        if (uiData.isRspSuccess()) {
            // 走绑定手机号流程
            mPresenter.reqWxBindPhone(unionid); // 调用绑定

        } else {
            showError(uiData.getErrorCode());
        }
    }

    @Override
    public void handleWxBindPhone(UIData uiData) {
        // On success the main screen opens by class name and this screen finishes. On failure the
        // user stays here and can submit again.
        if (uiData.isRspSuccess()) {
            // 绑定成功 跳去主界面
            ActivityRouter.jump(BindPhoneActivity.this, "com.dravivan.app.view.MainActivity");
            finish();
        } else {
            ToastUtil.showMessage(getString(R.string.str_bind_error));
        }
    }
}
