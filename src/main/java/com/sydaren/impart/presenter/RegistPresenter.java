package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.RegistContract;

/**
 * Presenter for registration. Phone check, code and register replies share mCallBack.
 */
public class RegistPresenter extends BaseAbsPresenter<RegistContract.View> implements RegistContract.Presenter {
    public RegistPresenter(RegistContract.View view) {
        super(view);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if(null == view) {
                return;
            }

            // Runs before dispatch, so the indicator stops even for unhandled ids.
            view.completeRefresh();

            // 268435460 is the same code-reply id LoginPresenter routes to its code handler.
            if(data.getFuncId() == 268435461) {
                view.handleCheckPhoneNum(data);
            } else if(data.getFuncId() == 268435460) {
                view.handlePhoneNumRegistCode(data);
            } else if(data.getFuncId() == 268435462 || data.getFuncId() == 268435457) {
                view.handleRegist(data);
            }
        }
    };

    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void registNotify() {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
    }

    @Override
    public void reqCheckPhone(String phoneNum) {
        YueyunClient.getAuthService().reqCheckPhoneNumRegist(phoneNum, mCallBack);
    }

    @Override
    public void reqPhoneRegistCode(String phone) {
        // Identical to the login code request, with the literal 2 as the fourth argument.
        YueyunClient.getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID, YueyunConfigs.APP_MAIN_VERSION,
                YueyunConfigs.APP_SUB_VERSION, 2, phone, mCallBack);
    }

    @Override
    public void reqRegist(String phone, String pwd, String code, String name) {
        YueyunClient.getAuthService().reqRegist(phone, pwd, code, name, mCallBack);
    }
}
