/*
 * Screen for changing the login password: it reads the current password, a new one and its repeat,
 * checks the new pair locally, then sends current and new password to the presenter with a
 * progress dialog shown. The presenter's result comes back through handleModifyPassword, which
 * either closes the screen or clears the new-password fields for another try. The presenter
 * reference arrives through setPresenter during onCreate, before any click can reach it.
 */
package com.dravivan.app.view.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravivan.app.R;
import com.dravivan.app.contract.UpdatePersonalInfoContract;
import com.dravivan.app.presenter.UpdatePersonalInfoPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

public class ModifyPasswordActivity extends BaseActivity implements
        View.OnClickListener, UpdatePersonalInfoContract.View {

    /**
     * Inputs for the current password, the new password and its repeat, bound in initview.
     */
    private EditText new_psw_ed, init_psw_ed, again_new_loginPsw_ed;
    private String title;
    UpdatePersonalInfoContract.Presenter mpresenter;
    /**
     * Trimmed texts captured from the three inputs on each click.
     */
    private String new_psw, init_psw, again_new_loginPsw;
    private Button confirm_modify_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new UpdatePersonalInfoPresenter(this);
        initdate();
        initview();
    }

    private void initdate() {
        title = getIntent().getStringExtra("UPDATE_PERSONAL_TITLE");
    }

    private void initview() {
        setContentView(R.layout.activity_modify_psw);
        View titleView = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(titleView);
        titleModule.setActionTitle(getString(R.string.modify_psw));
        titleModule.initActionMode(true, false, true, false, false);
        // The activity receives title-bar clicks too, which is why onClick also handles the left
        // title action.
        titleModule.setEvent(this);

        init_psw_ed = (EditText) findViewById(R.id.init_psw_ed);
        new_psw_ed = (EditText) findViewById(R.id.new_psw_ed);
        again_new_loginPsw_ed = (EditText) findViewById(R.id.again_new_loginPsw_ed);


        confirm_modify_btn = (Button) findViewById(R.id.confirm_modify_btn);
        confirm_modify_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, including the back action.
        init_psw = init_psw_ed.getText().toString().trim();
        new_psw = new_psw_ed.getText().toString().trim();
        again_new_loginPsw = again_new_loginPsw_ed.getText().toString().trim();

        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.confirm_modify_btn) {
            // New-password checks run in order: empty, repeat empty, both at least six characters,
            // then equality. Example: "abc" fails the length check; "abc123" against "abc124"
            // passes length but fails equality. The current password is not checked here.
            if (TextUtils.isEmpty(new_psw)) {
                ToastUtil.showMessage(getString(R.string.new_loginPsw_noNone));
                return;
            }
            if (TextUtils.isEmpty(again_new_loginPsw)) {
                ToastUtil.showMessage(getString(R.string.again_new_loginPsw_noNone));
                return;
            }
            if (new_psw.length() >= 6 && again_new_loginPsw.length() >= 6) {
                if (!again_new_loginPsw.equals(new_psw)) {
                    ToastUtil.showMessage(R.string.pass_len_unpro);
                    return;
                }
            } else {
                ToastUtil.showMessage(R.string.edit_psdlen_len);
                return;
            }

            // This dialog stays up until handleModifyPassword dismisses it.
            showProgress(getString(R.string.modify_password_ing));
            mpresenter.reqModifyPassword(init_psw, new_psw);
        }
    }

    /**
     *  修改密码
     */
    @Override
    public void handleModifyPassword(UIData data) {
        dismissProgress();
        // A non-zero code counts as failure; only the new-password inputs are cleared, so the
        // current password stays entered.
        if (data.getErrorCode() != 0) {
            ToastUtil.showMessage(R.string.edit_psdlen_tip);
            new_psw_ed.setText("");
            again_new_loginPsw_ed.setText("");
        } else {
            ToastUtil.showMessage(R.string.edit_psd_complete);
            finish();
        }

    }

    /**
     * The remaining contract callbacks are left empty here.
     */
    @Override
    public void handleUdpateModifyNick(boolean success) {

    }

    @Override
    public void handleUdpateModifySignature(boolean success) {

    }

    @Override
    public void handleIdeaFeedBc(boolean state) {

    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void setPresenter(UpdatePersonalInfoContract.Presenter presenter) {
        // Saved for onClick's reqModifyPassword call.
        mpresenter = presenter;
    }

}
