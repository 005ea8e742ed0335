package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.WelcomeContract;

/**
 * Presenter for the welcome screen. It only listens for the upgrade push on id
 * AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR.
 */
public class WelcomePresenter extends BaseAbsPresenter<WelcomeContract.View> implements WelcomeContract.Presenter {
    public WelcomePresenter(WelcomeContract.View view) {
        super(view);
    }

    private INotifyCallBack mNotifier;

    @Override
    protected void initNotify() {
        super.initNotify();

        mNotifier = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                UIData uiData = (UIData) o;
                if (uiData.getFuncId() == AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR) {
                    // The payload is unboxed to int, which throws if it is not an Integer. Unlike
                    // LoginPresenter, every code goes to the view, not just ERRCODE_CBK_FORCE_UPGRADE.
                    int code = (int) uiData.getData();

                    view.handleVersionUpgrade(code);
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        // Registration needs mNotifier from initNotify. Removal must pass the same instance and
        // id.
        YueyunClient.getAuthService().registNotifiers(mNotifier, AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();

        YueyunClient.getAuthService().unRegistNotifiers(mNotifier, AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR);
    }
}
