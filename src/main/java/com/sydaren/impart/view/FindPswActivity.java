/*
 * First step of password recovery: the user enters a phone number, gets an SMS code, types it in,
 * and moves on to FindPswNextActivity with the number and code. getCode checks the number's format
 * and asks the presenter whether it is registered. handleCheckPhoneNum then starts the countdown
 * and requests the code, and handlePhoneNumCode stores it. nextFindPsw proceeds only once a code
 * is stored and the field still holds the number it was sent to.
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
import com.sydaren.impart.contract.FindPswContract;
import com.sydaren.impart.presenter.FindPswPresenter;
import com.sydaren.impart.util.CountDownTimerUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

/**
 * 找回密码1
 */

public class FindPswActivity extends BaseActivity implements View.OnClickListener, FindPswContract.View {

    private CountDownTimerUtil mCountDownTimerUtil;

    private EditText mFinPswGetPhoneCode;
    private EditText mFinPswGetPhoneNum;

    /**
     * Gate that onClick checks before calling getCode; it is set true on invalid input and in both
     * code callbacks.
     */
    private boolean isGetCoded = true;
    /**
     * Code returned by the presenter; nextFindPsw checks only that it is present before moving on.
     */
    private String mPhoneCode;
    /**
     * Number taken from the check reply, which nextFindPsw compares against the field.
     */
    private String mReqPhone;

    private FindPswContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        new FindPswPresenter(this);
        initview();
    }

    private void initview() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.findpsw));
        titleModule.setActionLeftText(getString(R.string.findpsw_cancel));
        titleModule.initActionMode(false, true, true, false, false);
        titleModule.setEvent(this);

        mFinPswGetPhoneNum = (EditText) findViewById(R.id.finPsw_getPhoneNum);
        mFinPswGetPhoneCode = (EditText) findViewById(R.id.finPsw_getPhoneCode);
        TextView tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        // Two-minute countdown (120000 ms in 1000 ms ticks), started only after the number passes
        // the registration check.
        mCountDownTimerUtil = new CountDownTimerUtil(tvGetCode,
                120000, 1000, this, true);

        findViewById(R.id.tvNext).setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.tvNext) {
            nextFindPsw();
        } else if (v.getId() == R.id.tvGetCode && isGetCoded) {
            getCode();
        }
    }

    /**
     * 获取手机验证码
     */
    private void getCode() {
        String phoneNum = mFinPswGetPhoneNum.getText().toString().trim();
        if (!StringCommonUtil.isMobileNO1(phoneNum)) {
            ToastUtil.showMessage(getString(R.string.str_pls_ent_phone));
            isGetCoded = true;
            return;
        }
        // This progress indicator is dismissed through completeRefresh.
        showProgress(getString(R.string.please), null);
        mPresenter.reqCheckPhone(phoneNum);
    }

    /**
     * 下一步修改密码
     */
    private void nextFindPsw() {
        String phoneNum = mFinPswGetPhoneNum.getText().toString().trim();
        String phoneCode = mFinPswGetPhoneCode.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showMessage(getString(R.string.please_writer_phone_number));
            return;
        }
        if (TextUtils.isEmpty(mPhoneCode)) {
            ToastUtil.showMessage(getString(R.string.please_get_code));
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showMessage(getString(R.string.please_writer_correct_code));
            return;
        }
        if (!phoneNum.equals(mReqPhone)) {
            ToastUtil.showMessage(getString(R.string.writer_phone_number_inconformity));
            return;
        }
        // The code the user typed is forwarded, not mPhoneCode; the stored value only shows that a
        // request succeeded.
        FindPswNextActivity.jump(this, phoneNum, phoneCode);
    }

    @Override
    public void handleCheckPhoneNum(UIData uiData) {

        // Only error code 12 lets the flow continue. Every other code shows the not-registered
        // message and reopens the gate.
        if (uiData.getErrorCode() != 12) {
            isGetCoded = true;
            ToastUtil.showMessage(getString(R.string.phone_no_regist));
        } else if (uiData.getErrorCode() == 12) {
            mCountDownTimerUtil.start();
            // The number for the code request comes from the reply data rather than the field, and
            // it is kept for the comparison in nextFindPsw.
            mReqPhone = (String) uiData.getData();
            mPresenter.reqPhoneCode(mReqPhone);
        }
    }

    @Override
    public void handlePhoneNumCode(UIData uiData) {
        isGetCoded = true;
        if (uiData.isRspSuccess()) {
            mPhoneCode = (String) uiData.getData();
        } else {
            //获取验证码失败
            showErrorToast(uiData.getErrorCode());
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void completeRefresh() {
        dismissProgress();
    }


    @Override
    public void setPresenter(FindPswContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleFindPsw(UIData uiData) {

    }

}
