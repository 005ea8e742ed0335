/*
 * Sends the profile-edit requests to the friend and auth services: nickname, signature, feedback
 * and password change. All of them share one callback that picks the view handler by function id.
 * Unlike the other presenters here, it calls neither completeRefresh nor showError. The first
 * three handlers get only the success flag, while the password handler gets the full UIData. No
 * pushes are registered.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.UpdatePersonalInfoContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class UpdatePersonalInfoPresenter extends BaseAbsPresenter<UpdatePersonalInfoContract.View> implements UpdatePersonalInfoContract.Presenter {

    public UpdatePersonalInfoPresenter(UpdatePersonalInfoContract.View view) {
        super(view);
    }

    private INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // A reply that arrives after the view is detached is ignored, and a reply whose
            // function id matches no branch reaches no handler.
            if (view == null)return;
            if (uiData.getFuncId() == FriendDefine.FUNC_ID_MODIFY_NICKNAME){//昵称修改
                view.handleUdpateModifyNick(uiData.isRspSuccess());
            }else if (uiData.getFuncId() == FriendDefine.FUNC_ID_MODIFY_EXTRA){//个性签名
                view.handleUdpateModifySignature(uiData.isRspSuccess());
            }else if (uiData.getFuncId() == 268435468){//意见反馈
                view.handleIdeaFeedBc(uiData.isRspSuccess());
            }else if (uiData.getFuncId() == AuthDefine.FUNC_ID_MODIFY_PWD){//修改密码
                view.handleModifyPassword(uiData);
            }
        }
    };

    @Override
    public void udpateModifyNick(String nick) {
        YueyunClient.getFriendService().reqModifyNick(nick,mCallback);
    }

    @Override
    public void updateModifySignature(String signature) {
        YueyunClient.getFriendService().reqModifySignature(signature,mCallback);
    }

    @Override
    public void reqIdeaFeedBck(String blog) {
        YueyunClient.getAuthService().reqIdeaFeedBck(blog,mCallback);
    }

    @Override
    public void reqModifyPassword(String oldPassword, String newPassword) {
        YueyunClient.getAuthService().reqModifyPassword(oldPassword,newPassword,mCallback);
    }
}
