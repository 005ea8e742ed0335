/*
 * Shows the account's phone number and WeChat binding state, and lets the user bind WeChat or open
 * the password-change screen. onCreate wires up the presenter and views, then requests the bind
 * info, which comes back in handleAccountBindInfo. Tapping the WeChat label starts Umeng
 * authorization. authListener takes the unionid from the result and hands it to the presenter,
 * whose reply arrives in handleWxBindPhone. Both replies write to mTvWxBind, setting its label and
 * whether it still accepts taps.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.example.loginlib.R;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.contract.AccountSecurityContract;
import com.sydaren.impart.presenter.AccountSecurityPresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

import java.util.Map;

/**
 * 账号安全界面
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener, AccountSecurityContract.View {

    private AccountSecurityContract.Presenter mPresenter;

    private TextView mTvPhone;
    private TextView mTvWxBind;

    /**
     * Status value that marks WeChat as bound in the pair read by handleAccountBindInfo; any other
     * value is treated as unbound.
     */
    private int BINFED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Built before the bind-info request because mPresenter is assigned only through
        // setPresenter, and the request below reads it.
        new AccountSecurityPresenter(this);
        initView();
        mPresenter.reqAccountBindInfo();
    }



    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_account_security));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        findViewById(R.id.upDatePassWord).setOnClickListener(this);

        mTvPhone = (TextView) findViewById(R.id.tvPhone);
        mTvWxBind = (TextView) findViewById(R.id.tvWxBind);

        mTvWxBind.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // 返回
        if (v.getId() == R.id.left_event_latout) {
            finish();

            // 修改登录密码
        } else if (v.getId() == R.id.upDatePassWord) {
            ActivityRouter.jump(this, "com.dravivan.app.view.personalcenter.ModifyPasswordActivity");

            // 绑定微信
        } else if (v.getId() == R.id.tvWxBind) {
            // If WeChat is already authorized, the old authorization is revoked first. Both
            // branches report to authListener, which starts verification again when its result
            // carries no map.
            if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
            } else {
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
            }
        }

    }

    @Override
    public void handleWxBindPhone(UIData uiData) {
        dismissProgress();
        // On success the label shows the bound text and stops taking taps, so a second bind cannot
        // be started from this screen.
        if (uiData.isRspSuccess()) {
            mTvWxBind.setText(getString(R.string.str_binded));
            mTvWxBind.setClickable(false);
            ToastUtil.showMessage(getString(R.string.str_binded_wx));
        } else {
            ToastUtil.showMessage(getString(R.string.str_bind_error));
        }
    }

    @Override
    public void handleAccountBindInfo(UIData uiData) {
        if (uiData.isRspSuccess()) {
            // The data is cast unchecked to a pair of phone number and status; a null pair leaves
            // both views unchanged.
            Pair<String, Integer> bindInfo = (Pair<String, Integer>) uiData.getData();
            if (bindInfo != null) {
                // pair的值 手机号 微信绑定状态
                mTvPhone.setText(String.valueOf(bindInfo.first));
                // Example: status 1 shows the bound text and disables taps; status 0 shows the
                // bind text and keeps the label tappable.
                mTvWxBind.setText(bindInfo.second == BINFED ? getString(R.string.str_binded):getString(R.string.str_bind));
                mTvWxBind.setClickable(bindInfo.second == BINFED ? false:true);

            }
        } else {
            showError(uiData.getErrorCode());
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void completeRefresh() {

    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The unionid is read from the result map. If it is empty or absent, the flow ends
            // quietly with no bind request.
            if (map != null) {
                String unionID = map.get(getString(R.string.str_unionid));
                if (!TextUtils.isEmpty(unionID)) {
                    // This progress indicator is dismissed in handleWxBindPhone once the presenter
                    // answers.
                    showProgress(getString(R.string.please));
                    mPresenter.reqWxBindPhone(unionID);
                }
            } else {
                // With no map, verification restarts with the same listener, so this path repeats
                // until a map arrives, an error is reported or the user cancels.
                UMShareAPI.get(AccountSecurityActivity.this).doOauthVerify(AccountSecurityActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showMessage(getString(R.string.str_wx_accredit_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showMessage(getString(R.string.str_wx_accredit_success));
        }
    };

    @Override
    public void setPresenter(AccountSecurityContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
