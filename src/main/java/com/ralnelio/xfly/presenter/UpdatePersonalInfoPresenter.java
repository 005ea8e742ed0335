package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.UpdatePersonalInfoContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Sends profile, feedback and password changes; one shared callback tells the replies apart by
 * funcId.
 */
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
        YueyunClient.getAuthService().reqIdeaFeedBck(content, mCallback);
    }

    @Override
    public void reqModifyPassword(String oldPwd, String newPwd) {
        YueyunClient.getAuthService().reqModifyPassword(oldPwd, newPwd, mCallback);
    }

    private INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if(view == null) return;
            
            // 318767117 is the nick reply and 318767114 the signature reply; the view gets only
            // the success flag.
            if (data.getFuncId() == 318767117) {
                view.handleUdpateModifyNick(data.isRspSuccess());
            } else if (data.getFuncId() == 318767114) {
                view.handleUdpateModifySignature(data.isRspSuccess());
            } else if (data.getFuncId() == 268435468) {
                view.handleIdeaFeedBc(data.isRspSuccess());
            } else if (data.getFuncId() == 301989898) {
                // The password reply passes the whole UIData, so the view can read error details.
                view.handleModifyPassword(data);
            }
        }
    };
}
