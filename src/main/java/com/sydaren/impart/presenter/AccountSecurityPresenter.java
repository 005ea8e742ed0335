/*
 * Sends account-bind-info and WeChat phone-binding requests through the friend service with one
 * shared callback. That callback clears the view's refresh state and routes each reply by its
 * function id to the matching view handler.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.AccountSecurityContract;

public class AccountSecurityPresenter extends BaseAbsPresenter<AccountSecurityContract.View> implements AccountSecurityContract.Presenter
{
    public AccountSecurityPresenter(AccountSecurityContract.View view)
    {
        super(view);
    }


    /**
     * These lifecycle hooks only defer to BaseAbsPresenter.
     */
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
    public void reqAccountBindInfo()
    {
        YueyunClient.getFriendService().reqAccountBindInfo(mCallBack);
    }

    @Override
    public void reqWxBindPhone(String key)
    {
        YueyunClient.getFriendService().reqWxBindPhone(key, mCallBack);
    }

    /**
     * Shared by both requests. Replies that arrive once the view is null are dropped, and
     * completeRefresh runs for every reply, including ids that neither branch matches.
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
            if (uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_ACCOUNT_BIND_MSG)
            {
                view.handleAccountBindInfo(uiData);

            }else if(uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_WEIXIN_BIND)
            {
                view.handleWxBindPhone(uiData);
            }

        }
    };
}
