/*
 * Screen for editing one text value, used for the nickname, the signature or feedback. The mode is
 * chosen by comparing the title passed to jump with string resources. loadView reads the three
 * extras, shows the character-limit label only for the signature, and prefills the current value
 * except for feedback, which shows a question hint instead. onUpdateInfo validates the trimmed
 * text for the active mode and sends it to the presenter. Results come back through the handle
 * methods, which show a toast and close the screen on success.
 */
package com.ralnelio.xfly.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.UpdatePersonalInfoContract;
import com.ralnelio.xfly.presenter.UpdatePersonalInfoPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;

/**
 * @Description: 修改类为昵称，签名和意见返回
 */
public class UpdatePersonalInfoActivity extends QBaseActivity implements UpdatePersonalInfoContract.View, TitleView.OnBaseTitleClick {

    /**
     * These intent extra keys are shared by jump and loadView, so both sides must use the same
     * constants.
     */
    private static final String UPDATE_PERSONAL_TITLE = "UPDATE_PERSONAL_TITLE";//帐号设置TIitle显示值
    private static final String UPDATE_PERSONAL_CONTENT = "UPDATE_PERSONAL_CONTENT";//帐号设置EditText显示内容
    private static final String FEEDBACK_COMMIT = "FEEDBACK_COMMIT";//意见反馈提交
    /**
     * Nickname limit in characters after trimming: 15 characters are sent, 16 trigger the too-long
     * toast.
     */
    private static final int STYLE_NAME_MAX_LEN = 15;

    private static final int STYLE_SIGNATURE_MAX_LEN = 25;

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ed_myself_editName)
    EditText ed_myself_editName;
    @BindView(R.id.btn_myself_edit_save)
    Button btn_myself_edit_save;
    @BindView(R.id.tv_myself_editName_maxText)
    TextView tv_myself_editName_maxText;

    private String mTitle;
    private String mContent;
    private String mBtncommit;

    private UpdatePersonalInfoContract.Presenter mPresenter;

    /**
     * loadView calls equals on the title and commit values, so callers must pass both as non-null.
     */
    public static void jump(Activity activity, String title, String content,String commit) {
        activity.startActivity(new Intent(activity.getBaseContext(), UpdatePersonalInfoActivity.class)
                .putExtra(UPDATE_PERSONAL_TITLE, title)
                .putExtra(UPDATE_PERSONAL_CONTENT, content)
                .putExtra(FEEDBACK_COMMIT, commit));
    }

    @Override
    public void setPresenter(UpdatePersonalInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void loadView() {
        new UpdatePersonalInfoPresenter(this);
        mTitle = getIntent().getStringExtra(UPDATE_PERSONAL_TITLE);
        mContent = getIntent().getStringExtra(UPDATE_PERSONAL_CONTENT);
        mBtncommit = getIntent().getStringExtra(FEEDBACK_COMMIT);
        titleView.setTitle(mTitle);
        titleView.setOnBaseTitleClick(this);
        tv_myself_editName_maxText.setVisibility(mTitle.equals(getString(R.string.str_sign)) ? View.VISIBLE : View.GONE);
        // The button shows the passed commit label only when it equals the commit string resource;
        // any other value falls back to the save label.
        btn_myself_edit_save.setText(mBtncommit.equals(getString(R.string.str_commit)) ? mBtncommit : getString(R.string.str_save));
        // Feedback starts empty with a question hint; the nickname and signature modes start with
        // the current value.
        if (getString(R.string.str_feedback).equals(mTitle)) {
            ed_myself_editName.setHint(getString(R.string.str_edquestion));
        } else {
            ed_myself_editName.setText(mContent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @OnClick({R.id.btn_myself_edit_save})
    public void onUpdateInfo(View view) {
        // Because of trimming, surrounding spaces neither count toward the limits nor get sent;
        // for example, "  ab  " is sent as "ab".
        String content = ed_myself_editName.getText().toString().trim();
        // A title that matches none of the three modes makes the save button do nothing.
        if (getString(R.string.str_edit_nickname).equals(mTitle)) {
            // Empty text fails the first test and, with length 0, skips the second, so it reaches
            // the please-input toast.
            if (!TextUtils.isEmpty(content) && content.length() <= STYLE_NAME_MAX_LEN) {
                mPresenter.udpateModifyNick(content);
            } else if (content.length() > STYLE_NAME_MAX_LEN) {
                ToastUtils.show(getString(R.string.str_max_nickname_text));
            } else {
                ToastUtils.show(getString(R.string.str_please_input_infor));
            }
        } else if (getString(R.string.str_sign).equals(mTitle)) {
            // The signature uses the same three-way check with a 25 character limit: 25 characters
            // are sent, 26 get the max-text toast.
            if (!TextUtils.isEmpty(content) && content.length() <= STYLE_SIGNATURE_MAX_LEN) {
                mPresenter.updateModifySignature(content);
            } else if (content.length() > STYLE_SIGNATURE_MAX_LEN) {
                ToastUtils.show(getString(R.string.max_text));
            } else {
                ToastUtils.show(getString(R.string.str_please_input_infor));
            }
        } else if (getString(R.string.str_feedback).equals(mTitle)) {
            // Feedback has no upper limit here; any non-empty trimmed text is sent.
            if (content.length() > 0) {
                mPresenter.reqIdeaFeedBck(content);
            } else {
                ToastUtils.show(getString(R.string.str_desquestion));
            }
        }
    }

    @Override
    public void handleUdpateModifyNick(boolean success) {
        // Each handler toasts success or error and finishes only on success, so after a failure
        // the text stays in place for another try.
        ToastUtils.show(success ? R.string.str_modify_nickname_success : R.string.str_modify_nickname_error);
        if (success) {
            finish();
        }
    }

    @Override
    public void handleUdpateModifySignature(boolean success) {
        ToastUtils.show(success ? R.string.str_modify_stylename_success : R.string.str_modify_stylename_error);
        if (success) {
            finish();
        }
    }

    @Override
    public void handleIdeaFeedBc(boolean success) {
        ToastUtils.show(success ? R.string.str_feedback_success : R.string.str_feedback_error);
        if (success) {
            finish();
        }
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_update_personal_info;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void handleModifyPassword(UIData data) {
        //ps:没有用到
    }
}
