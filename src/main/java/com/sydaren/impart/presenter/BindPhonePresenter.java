/*
 * Drives phone binding. Bind status is read synchronously from the auth service, while code,
 * code-login and WeChat-bind requests all reply through one callback. That callback routes by
 * function id across both the auth and friend constants.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.BindPhoneContract;

public class BindPhonePresenter extends BaseAbsPresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter
{
    public BindPhonePresenter(BindPhoneContract.View view)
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
    public int getPhoneBindStatus(String phone)
    {
        // Synchronous: the status comes straight from the auth service rather than through the
        // callback.
        return YueyunClient.getAuthService().getWxBindStatus(phone);
    }

    @Override
    public void reqPhoneCode(String phone)
    {
        // Product id and app versions come from YueyunConfigs; the literal 2 is the same value
        // FindPswPresenter sends for its code request.
        YueyunClient.getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID,
                YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION, 2, phone, mCallBack);
    }

    @Override
    public void reqCodeLogin(String phoneNum, String vertifyCode)
    {
        YueyunClient.getAuthService().reqCodeLogin(phoneNum, vertifyCode, mCallBack);
    }

    @Override
    public void reqWxBindPhone(String key)
    {
        YueyunClient.getFriendService().reqWxBindPhone(key, mCallBack);
    }

    /**
     * Replies are ignored once the view is null. completeRefresh runs before dispatch for every
     * reply, and ids that match no branch reach no handler.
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
            if (uiData.getFuncId() == AuthDefine.FUNC_ID_GETCODE)
            {
                view.handlePhoneNumCode(uiData);

            }else if(uiData.getFuncId() == AuthDefine.FUNC_ID_AUTH)
            {
                view.handleCodeLogin(uiData);
            }else if(uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_WEIXIN_BIND)
            {
                view.handleWxBindPhone(uiData);
            }

        }
    };
}
