/*
 * Second step of password recovery. It receives the phone number and code from the first step,
 * checks that the new password is at least six characters and entered the same way twice, then
 * sends all three to the presenter. jump is the entry point; it packs the extras that onCreate
 * reads back. handleFindPsw handles the reply, and the check and code callbacks are left empty
 * because this screen only resets the password.
 */
package com.sydaren.impart.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.loginlib.R;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.contract.FindPswContract;
import com.sydaren.impart.presenter.FindPswPresenter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

/**
 * 找回密码2
 */

public class FindPswNextActivity extends BaseActivity implements View.OnClickListener, FindPswContract.View {

    private EditText mFinPswSetPsw;
    private EditText mFinPswSetPswAgain;
    private String mPhoneNum;
    private String mCode;

    private FindPswContract.Presenter mPresenter;

    /**
     * The extra keys here must match those read in onCreate; changing only one side leaves
     * mPhoneNum or mCode null.
     */
    public static void jump(Activity activity, String phone, String code) {
        final Intent intent = new Intent(activity.getBaseContext(), FindPswNextActivity.class);
        intent.putExtra("PHONE_NUM", phone).putExtra("CODE", code);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw_next);

        Intent intent = getIntent();
        mPhoneNum = intent.getStringExtra("PHONE_NUM");
        mCode = intent.getStringExtra("CODE");

        new FindPswPresenter(this);
        initview();
    }

    private void initview() {

        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.findpsw));
        titleModule.setActionLeftText(getString(R.string.findpsw_cancel));
        titleModule.initActionMode(false, true, true, false, false);
        titleModule.setEvent(this);

        mFinPswSetPsw = (EditText) findViewById(R.id.finPsw_setPsw);
        mFinPswSetPswAgain = (EditText) findViewById(R.id.finPsw_setPswAgain);

        findViewById(R.id.tv_findPsw_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.tv_findPsw_ok) {
            String setPsw = mFinPswSetPsw.getText().toString().trim();
            String setPswAgain = mFinPswSetPswAgain.getText().toString().trim();

            // Length is counted after trim. For example, "abc12 " trims to 5 characters and is
            // rejected, while "abc123" passes.
            if (TextUtils.isEmpty(setPsw) || setPsw.length() < 6) {
                ToastUtil.showMessage(getString(R.string.please_writer_pwd_length));
                return;
            }
            if (TextUtils.isEmpty(setPswAgain) || setPswAgain.length() < 6) {
                ToastUtil.showMessage(getString(R.string.please_again_writer_pwd_length));
                return;
            }
            // Once this check passes, setPswAgain equals setPsw, so the value sent to reqFindPsw
            // is the confirmed password.
            if (!setPsw.equals(setPswAgain)) {
                ToastUtil.showMessage(getString(R.string.findpsw_set_psw_inconformity));
                return;
            }
            // 提交 重置密码
            mPresenter.reqFindPsw(mPhoneNum, mCode, setPswAgain);
        }
    }


    @Override
    public void handleFindPsw(UIData uiData) {
        if (uiData.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.psw_reset_success));
            Intent intent = new Intent(FindPswNextActivity.this, LoginActivity.class);
            // If a login screen is already in the task, CLEAR_TOP finishes every screen above it,
            // this one included; otherwise a new login screen is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            ToastUtil.showMessage(getString(R.string.psw_reset_error));
        }
    }

    @Override
    public void handleCheckPhoneNum(UIData uiData) {

    }

    @Override
    public void handlePhoneNumCode(UIData uiData) {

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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown; this relies on setPresenter having run
        // during onCreate.
        mPresenter.recycle();
    }

}
