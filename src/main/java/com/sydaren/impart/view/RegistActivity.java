/*
 * Runs sign-up through a presenter. onCreate builds RegistPresenter with this view, but mPresenter
 * is set only through setPresenter, so that presenter must call it back before any click reaches
 * mPresenter. Tapping the get-code text checks the phone, blocks further taps and asks to check
 * the number. handleCheckPhoneNum then either reports the number taken or starts the countdown and
 * requests the SMS code. Submitting checks that all four fields are filled before reqRegist, and
 * handleRegist closes the screen on success. Each request opens a progress dialog that
 * completeRefresh closes.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.example.loginlib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.contract.RegistContract;
import com.sydaren.impart.presenter.RegistPresenter;
import com.sydaren.impart.util.CountDownTimerUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

/**
 * 注册: phone number, SMS code (asked for only when the number is not registered yet), password
 * and nickname; a successful registration goes back to the login screen.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, RegistContract.View {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPsw;
    private EditText mEtNickname;
    private CountDownTimerUtil mCountDownTimerUtil;
    /**
     * Gate for the get-code text: true while a code may be requested. Each accepted tap clears it;
     * it is set again when the number proves taken or when the code request answers, so repeated
     * taps can't start overlapping requests.
     */
    private boolean isGetCoded = true;
    private RegistContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // The instance isn't kept here; setPresenter is the only place mPresenter gets its value.
        new RegistPresenter(this);

        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_regist));
        // The five flags are left icon, left text, title, right text and right icon, so only the
        // back icon and the title show.
        titleModule.initActionMode(true, false, true, false, false);
        // The activity itself gets left and right bar clicks; onClick treats left_event_latout as
        // back, and a right-side click matches no branch.
        titleModule.setEvent(this);

        mEtPhone = (EditText) findViewById(R.id.regist_phone);
        mEtCode = (EditText) findViewById(R.id.regist_code);
        mEtPsw = (EditText) findViewById(R.id.regist_psw);
        mEtNickname = (EditText) findViewById(R.id.regist_nickname);
        TextView tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        // Counts down 120000 ms in 1000 ms ticks on the get-code text, but only from the start
        // call in handleCheckPhoneNum.
        mCountDownTimerUtil = new CountDownTimerUtil(tvGetCode, 120000, 1000, this, true);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.regist_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.tvGetCode && isGetCoded) {
            String phone = mEtPhone.getText().toString().trim();
            // an 11-digit mainland mobile number
            if (!phone.matches("1\\d{10}")) {
                ToastUtil.showMessage(getString(R.string.str_pls_ent_phone));
                return;
            }
            // Cleared before the request goes out, so a second tap is ignored until a reply sets
            // it back.
            isGetCoded = false;
            showProgress(getString(R.string.please), null);
            // The answer arrives in handleCheckPhoneNum.
            mPresenter.reqCheckPhone(phone);
        } else if (v.getId() == R.id.regist_submit) {
            regist();
        }
    }

    private void regist() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String psw = mEtPsw.getText().toString().trim();
        String nickname = mEtNickname.getText().toString().trim();
        // Fields are checked in order and only the first empty one is reported; the code is
        // checked for presence, not format.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getString(R.string.please_writer_phone_number));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage(getString(R.string.please_writer_correct_code));
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtil.showMessage(getString(R.string.str_pls_ent_psw));
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showMessage(getString(R.string.str_pls_ent_nickname));
        } else {
            showProgress(getString(R.string.please), null);
            // Arguments go as phone, password, code, nickname, not in the order of the fields on
            // screen.
            mPresenter.reqRegist(phone, psw, code, nickname);
        }
    }

    @Override
    public void handleCheckPhoneNum(UIData result) {
        // error code 12: the number is registered already
        if (result.getErrorCode() == 12) {
            // Reopened right away, because no code will be sent for a number that is taken.
            isGetCoded = true;
            ToastUtil.showMessage(getString(R.string.phone_registed));
        } else {
            // Reads the phone field again here rather than reusing the checked value, so an edit
            // made during the check is what gets the code.
            mCountDownTimerUtil.start();
            mPresenter.reqPhoneRegistCode(mEtPhone.getText().toString().trim());
        }
    }

    @Override
    public void handlePhoneNumRegistCode(UIData result) {
        // Reopened whether or not the code was sent; only a failure shows a toast.
        isGetCoded = true;
        if (!result.isRspSuccess()) {
            showErrorToast(result.getErrorCode());
        }
    }

    @Override
    public void handleRegist(UIData result) {
        if (result.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.str_regist_success));
            finish();
        } else {
            showErrorToast(result.getErrorCode());
        }
    }

    @Override
    public void showError(int errorResId) {
        showErrorToast(errorResId);
    }

    @Override
    public void completeRefresh() {
        // Closes the progress dialog that onClick and regist open before each request.
        dismissProgress();
    }

    @Override
    public void setPresenter(RegistContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
