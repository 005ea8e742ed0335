/*
 * Phone-number login by SMS code; it also serves as the phone-binding step of WeChat login when a
 * WX_UNIONID extra is present. getCode asks the presenter for a code, first checking in the WeChat
 * case that the phone is not yet registered. handlePhoneCode stores the returned code and starts
 * the button timer. login compares the typed code with the stored one before calling the
 * presenter. On success, handleLogin binds the unionid when there is one and posts a TYPE_LOGIN
 * event, which finishes this screen and any other subscribed login screen.
 */
package com.ralnelio.loginlib.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.TimerUtil;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.loginlib.R;
import com.ralnelio.loginlib.R2;
import com.ralnelio.loginlib.contract.LoginContract;
import com.ralnelio.loginlib.presenter.LoginPresenter;
import com.ralnelio.sdklib.been.AccountBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PassWordLoginActivity extends QBaseActivity implements LoginContract.View, TitleView.OnBaseTitleClick {

    @BindView(R2.id.et_phone)
    EditText et_phone;
    @BindView(R2.id.et_pwd)
    EditText et_pwd;
    @BindView(R2.id.qmui_get_code)
    QMUIRoundButton qmui_get_code;
    @BindView(R2.id.qmui_login)
    QMUIRoundButton qmui_login;
    @BindView(R2.id.tv_tip)
    TextView tv_tip;
    @BindView(R2.id.tv_desc)
    TextView tv_desc;
    @BindView(R2.id.titleView)
    TitleView titleView;

    /**
     * Chooses code login (true) or password login (false) in login(), including which hint the
     * empty-input toast shows.
     */
    private boolean isCodeLogin = true;

    /**
     * getCode and login dereference this, so it must have been set through setPresenter before the
     * user taps.
     */
    private LoginContract.Presenter mPresenter;

    private static final String WX_UNIONID = "WX_UNIONID";

    private TimerUtil mTimerUtil;
    private String mTempCode;//临时保存验证码 用以和输入的验证码比对

    /**
     * Null or empty means a plain code login; otherwise the screen acts as the WeChat
     * phone-binding step.
     */
    private String mUnionid;//微信用户的UnionId

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void loadData() {
        // TimerUtil bound to the get-code button with a total of 120000 ms (2 * 60 * 1000) and a
        // 1000 ms step.
        mTimerUtil = new TimerUtil(qmui_get_code, 2 * 60 * 1000L, 1000L, this);
    }

    @Override
    protected void loadView() {
        EventBus.getDefault().register(this);

        // This line does not store the instance; mPresenter is filled only through setPresenter.
        new LoginPresenter(this);

        mUnionid = getIntent().getStringExtra(WX_UNIONID);

        if (TextUtils.isEmpty(mUnionid)) {
            tv_tip.setText(getString(R.string.str_code_login));
        } else {
            tv_tip.setText("绑定手机号");
            tv_desc.setVisibility(View.GONE);
        }

        titleView.setOnBaseTitleClick(this);
    }

    @OnClick({R2.id.qmui_get_code})
    public void getCode(View view) {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.str_wirter_phone_number));
            return;
        }
        //说明是微信登录流程
        if (!TextUtils.isEmpty(mUnionid)) {
            // The flag blocks a second status request while one is pending. It is cleared before
            // the request and set back in every callback, so repeated taps during the request are
            // ignored.
            if (mIsGetCoded) {
                mIsGetCoded = false;
                reqPhoneBindState(phone);
            }
        } else {
            mPresenter.getPhoneCode(phone);
        }
    }

    /**
     * 判断手机号是否注册,没有注册则发送验证码,否则不发送
     */
    private void reqPhoneBindState(String phone) {
        // Every outcome sets mIsGetCoded back to true, so the button works again after success,
        // refusal, failure or an empty reply.
        RequestUtils.getPhoneStatus(this, phone, new MyObserver<AccountBeen>(this) {
            @Override
            public void onSuccess(AccountBeen accountBeen) {
                // Any non-zero getA() shows the already-bound toast and sends no code.
                if (accountBeen.getA() == 0) {//没有被注册
                    mPresenter.getPhoneCode(phone);
                    mIsGetCoded = true;
                } else {
                    mIsGetCoded = true;
                    ToastUtils.show(getString(R.string.str_phone_binded));
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                mIsGetCoded = true;
            }

            @Override
            public void onDateEmpty() {
                mIsGetCoded = true;
            }
        });
    }

    @Override
    public void handlePhoneCode(String code) {
        // The timer starts only once a code has come back, not on the tap itself.
        mTimerUtil.start();//执行定时语句
        // mTempCode stays null until a code arrives, so before that login() rejects every typed
        // code, because equals(null) is false.
        this.mTempCode = code;
        ToastUtils.show(getString(R.string.str_send_code));
    }

    @OnClick({R2.id.qmui_login})
    public void login(View view) {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.str_wirter_phone_number));
            return;
        }
        String code = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(isCodeLogin ? R.string.str_wirter_code : R.string.str_wirter_password));
            return;
        }

        // The check is local: for example, a stored "1234" and a typed "1243" stop here without
        // any request being sent.
        if (isCodeLogin) {//如果是验证码登录，验证码不相等 则不让登录
            if (!code.equals(mTempCode)) {
                ToastUtils.show(getString(R.string.str_phone_code_error));
                return;
            }
        }
        showProgress(getString(R.string.str_loging));
        if (isCodeLogin)
            mPresenter.reqCodeLogin(phone, code);
        else
            mPresenter.reqLogin(phone, code);
    }

    @Override
    public void handleLogin(boolean result) {
        // On false, nothing happens in this method.
        if (result) {
            //判断是否是微信登录流程
            if (!TextUtils.isEmpty(mUnionid)) {
                //如果微信登录 需要手机号登录成功后 绑定微信号
                YueyunClient.getFriendService().reqWxBindPhone(mUnionid, null);
            }

            // TYPE_LOGIN closes this screen and LoginActivity through their onEventMainThread
            // handlers.
            EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_LOGIN, result));
        }
    }

    /**
     * True means no phone status request is pending; getCode and reqPhoneBindState read and write
     * it.
     */
    private boolean mIsGetCoded = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getType() == BaseEvent.TYPE_LOGIN) {
            finish();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void onClick(View view) {
        // Of the title bar clicks, only the left item does anything: it closes the screen.
        if (view.getId() == R.id.rl_left)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
