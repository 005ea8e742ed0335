/*
 * Sends profile edits and account requests (nickname, signature, feedback and password change)
 * through the friend and auth services, all with one shared reply callback. The callback tells the
 * replies apart by funcId. It gives the view the success flag, or the whole reply for the password
 * change.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.UpdatePersonalInfoContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;

public class UpdatePersonalInfoPresenter extends BaseAbsPresenter<UpdatePersonalInfoContract.View> implements UpdatePersonalInfoContract.Presenter {

    private INotifyCallBack<UIData> mNotifyCallBack;
    public UpdatePersonalInfoPresenter(UpdatePersonalInfoContract.View view) {
        super(view);
    }

    @Override
    public void udpateModifyNick(String nick) {
        YueyunClient.getFriendService().reqModifyNick(nick, mCallback);
    }

    @Override
    public void updateModifySignature(String sign) {
        YueyunClient.getFriendService().reqModifySignature(sign, mCallback);
    }

    @Override
    public void reqIdeaFeedBck(String content) {
        // The feedback reply is matched in mCallback by FUN_ID_CMD_AUTH_BACK.
        YueyunClient.getAuthService().reqIdeaFeedBck(content, mCallback);
    }

    @Override
    public void reqModifyPassword(String oldPwd, String newPwd) {
        YueyunClient.getAuthService().reqModifyPassword(oldPwd, newPwd, mCallback);
    }

    private INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // Replies that arrive while view is null are dropped, and any funcId not listed below
            // is ignored.
            if(view == null) return;
            
            // FUNC_ID_MODIFY_NICKNAME is the nick reply and FUNC_ID_MODIFY_EXTRA the signature reply; the view gets only
            // the success flag.
            if (data.getFuncId() == FriendDefine.FUNC_ID_MODIFY_NICKNAME) {
                view.handleUdpateModifyNick(data.isRspSuccess());
            } else if (data.getFuncId() == FriendDefine.FUNC_ID_MODIFY_EXTRA) {
                view.handleUdpateModifySignature(data.isRspSuccess());
            } else if (data.getFuncId() == AuthDefine.FUN_ID_CMD_AUTH_BACK) {
                view.handleIdeaFeedBc(data.isRspSuccess());
            } else if (data.getFuncId() == AuthDefine.FUNC_ID_MODIFY_PWD) {
                // The password reply goes to the view whole, so it can read more than the success
                // flag.
                view.handleModifyPassword(data);
            }
        }
    };
}
