package com.rentevan.imlib.presenter;

import com.rentevan.imlib.R;
import com.rentevan.imlib.contract.MessageListContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.util.ToastUtil;

/**
 * Refreshes the conversation list when IM, friend, group, avatar and circle notifications arrive.
 */
public class MessageListPresenter extends BaseAbsPresenter<MessageListContract.View> implements MessageListContract.Presenter {

    private INotifyCallBack<UIData> mCallBack;

    public MessageListPresenter(MessageListContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                // Notifications arriving after the view is gone are dropped.
                if (null == view) {
                    return;
                }
                switch (data.getFuncId()) {
                    case 318767122: // add friend response
                        // The same id reports both outcomes, and isRspSuccess picks the toast.
                        ToastUtil.showMessage(data.isRspSuccess() ? R.string.add_friend_success_pass : R.string.add_friend_error);
                        break;
                    case 318767360:
                    case 318767616:
                        view.handleUpdateListData();
                        break;
                    case 318767872:
                        view.handleUpdate();
                        break;
                    case 318768128: // user name change
                        UserEntity userEntity = (UserEntity) data.getData();
                        view.handleUserNameChange(userEntity);
                        break;
                    case 318768384:
                        view.handleUpdate();
                        break;
                    case 352321558: // revoked message
                        view.handleChatRevokeMsg(data);
                        break;
                    case 352321559: // revoked message
                        view.handleChatRevokeMsg(data);
                        break;
                    case 352322304:
                    case 352322560:
                        view.handleUpdateListData();
                        break;
                    case 385875977:
                    case 385876736:
                        view.handleUpdateListData();
                        break;
                    case 385876480:
                        view.handleUpdateListData();
                        break;
                    // This shows a toast in addition to refreshing, unlike the other group pushes.
                    case 385876992: // self kicked from group
                        ToastUtil.showMessage(R.string.kick_or_close_group);
                        view.handleUpdateListData();
                        break;
                    case 402653272:  //头像更新
                    case 637534220:
                        view.handleHeadUpdate();
                        break;
                    default:
                        break;

                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // Every id and service here must be mirrored in unRegistNotify with the same mCallBack.
        // Ids 385876224 and 855638020 have no case, so they reach default and do nothing.
        YueyunClient.getImService().registNotifiers(mCallBack, 352322304, 352322560,
                352321558, 352321559);
        YueyunClient.getFriendService().registNotifiers(mCallBack, 318767872, 318767616, 318767360);
        YueyunClient.getFriendService().registNotifiers(mCallBack, 318768128, 318768384);
        YueyunClient.getGroupService().registNotifiers(mCallBack, 385876224, 385876480,
                385876736, 385876992, 385875977);
        YueyunClient.getEntService().registNotifiers(mCallBack, 855638020);
        YueyunClient.getArticalService().registNotifier(402653272, mCallBack);
        YueyunClient.getPgCircleService().registNotifier(637534220, mCallBack);
    }

    @Override
    protected void unRegistNotify() {
        // The removal list must stay identical to registNotify, or mCallBack stays registered
        // after this presenter is gone.
        super.unRegistNotify();
        YueyunClient.getImService().unRegistNotifiers(mCallBack, 352322304, 352322560,
                352321558, 352321559);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack, 318767872, 318767616, 318767360);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack, 318768128, 318768384);
        YueyunClient.getGroupService().unRegistNotifiers(mCallBack, 385876224, 385876480,
                385876736, 385876992, 385875977);
        YueyunClient.getEntService().unRegistNotifiers(mCallBack, 855638020);
        YueyunClient.getArticalService().unRegistNotifier(402653272, mCallBack);
        YueyunClient.getPgCircleService().unRegistNotifier(637534220, mCallBack);
    }
}
