/*
 * Runs phone registration against the auth service: a check of whether a number is already
 * registered, a request for a phone code, and the registration itself. All three share mCallBack,
 * which ends the view's refresh and routes each reply whole to a view handler by function id. The
 * notify hooks only call the base class.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.RegistContract;

public class RegistPresenter extends BaseAbsPresenter<RegistContract.View> implements RegistContract.Presenter {
    public RegistPresenter(RegistContract.View view) {
        super(view);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // A reply arriving while view is null is dropped before completeRefresh, so no handler
            // runs for it.
            if(null == view) {
                return;
            }

            view.completeRefresh();

            // AuthDefine.FUNC_ID_GETCODE is the same code-reply id LoginPresenter routes to its code
            // handler.
            if(data.getFuncId() == AuthDefine.FUN_ID_CHECK_NUM_IS_REGISTED) {
                view.handleCheckPhoneNum(data);
            } else if(data.getFuncId() == AuthDefine.FUNC_ID_GETCODE) {
                view.handlePhoneNumRegistCode(data);
            } else if(data.getFuncId() == AuthDefine.FUNC_ID_REGIST || data.getFuncId() == AuthDefine.FUNC_ID_CA_IDENT) {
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
        // The result comes back to handleCheckPhoneNum without any success filtering.
        YueyunClient.getAuthService().reqCheckPhoneNumRegist(phoneNum, mCallBack);
    }

    @Override
    public void reqPhoneRegistCode(String phone) {
        YueyunClient.getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID, YueyunConfigs.APP_MAIN_VERSION,
                YueyunConfigs.APP_SUB_VERSION, 2, phone, mCallBack);
    }

    @Override
    public void reqRegist(String phone, String pwd, String code, String name) {
        // Phone, password, code and name are sent as given; this method checks none of them.
        YueyunClient.getAuthService().reqRegist(phone, pwd, code, name, mCallBack);
    }
}
