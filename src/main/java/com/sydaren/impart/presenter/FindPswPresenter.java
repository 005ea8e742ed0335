/*
 * Handles password recovery with three requests: check whether a phone is registered, send a
 * verification code and reset the password. All three are answered through one callback that
 * dispatches by function id.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.FindPswContract;

public class FindPswPresenter extends BaseAbsPresenter<FindPswContract.View> implements FindPswContract.Presenter
{
    public FindPswPresenter(FindPswContract.View view)
    {
        super(view);
    }


    @Override
    protected void initNotify()
    {
        super.initNotify();
    }

    @Override
    protected void registNotify()
    {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify()
    {
        super.unRegistNotify();
    }

    @Override
    public void reqCheckPhone(String phone)
    {
        // The answer comes back through mCallBack under FUN_ID_CHECK_NUM_IS_REGISTED.
        YueyunClient.getAuthService().reqCheckPhoneNumRegist(phone, mCallBack);
    }

    @Override
    public void reqPhoneCode(String phone)
    {
        // Same arguments as BindPhonePresenter's code request, including the literal 2.
        YueyunClient.getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID,
                YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION, 2, phone, mCallBack);
    }

    @Override
    public void reqFindPsw(String phoneNum, String code, String password)
    {
        YueyunClient.getAuthService().reqGetBackPassword(phoneNum, code, password, mCallBack);
    }

    /**
     * Drops replies once the view is null and calls completeRefresh before every dispatch.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData uiData)
        {
            if (null == view)
            {
                return;
            }
            view.completeRefresh();
            if (uiData.getFuncId() == AuthDefine.FUN_ID_CHECK_NUM_IS_REGISTED)
            {
                view.handleCheckPhoneNum(uiData);

            }else if(uiData.getFuncId() == AuthDefine.FUNC_ID_GETCODE)
            {
                view.handlePhoneNumCode(uiData);
            }else
            {
                // Any reply whose id matches neither branch above is treated as the password-reset
                // result.
                view.handleFindPsw(uiData);
            }

        }
    };
}
