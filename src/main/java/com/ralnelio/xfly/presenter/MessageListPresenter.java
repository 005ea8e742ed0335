package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.MessageListContract;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

/**
 * Listens to IM, friend, group, enterprise, article and circle notifications and refreshes the
 * message list.
 */
public class MessageListPresenter extends BaseAbsPresenter<MessageListContract.View> implements MessageListContract.Presenter{
    public MessageListPresenter(MessageListContract.View view) {
        super(view);
    }

    private INotifyCallBack<UIData> mCallBack;

    @Override
    protected void initNotify() {
        super.initNotify();
        // The callback is built in initNotify and must exist before registNotify, or null would be
        // registered.
        mCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {

                if(view == null) {
                    return;
                }

                // dispatch by SDK function id
                switch (uiData.getFuncId()) {
                    case 352322304:
                    case 352322560: {
                        view.handleUpdateListData();
                        break;
                    }

                    case 352321558:
                    case 352321559:
                        view.handleChatRevokeMsg(uiData);
                        break;
                    case 318767360:
                    case 318767616: {
                        view.handleUpdateListData();
                        break;
                    }

                    // This id is not in any registNotifiers call here, so this case runs only if
                    // the id arrives through another path.
                    case 318767122: {
                        boolean addSuccess = uiData.isRspSuccess();
                        ToastUtils.show(addSuccess ? R.string.add_friend_success_pass :
                                        R.string.add_friend_error);
                        break;
                    }
                    case 318767872:
                    case 318768384:
                        view.handleUpdate();
                        break;
                    case 318768128:
                        // The payload for this id is cast to UserEntity; a different payload type
                        // would throw ClassCastException.
                        UserEntity userEntity = (UserEntity) uiData.getData();
                        view.handleUserNameChange(userEntity);
                        break;
                    case 385876480:
                    case 385876736:
                    case 385875977:
                        view.handleUpdateListData();
                        break;

                    // The toast is shown first, then the list is reloaded.
                    case 385876992:
                        ToastUtils.show(R.string.kick_or_close_group);
                        view.handleUpdateListData();
                        break;
                    case 402653272:
                        view.handleHeadUpdate();
                        break;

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
        // Every id registered here must be unregistered with the same callback in unRegistNotify,
        // or the callback would outlive the presenter.
        YueyunClient.getImService().registNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);

        YueyunClient.getFriendService().registNotifiers(mCallBack,
                318767872,
                318767616,
                318767360);
        YueyunClient.getFriendService().registNotifiers(mCallBack,
                318768128,
                318768384);

        // 385876224 is registered but has no case in the switch, so it falls to default and does
        // nothing.
        YueyunClient.getGroupService().registNotifiers(mCallBack,
                385876224,
                385876480,
                385876736,
                385876992,
                385875977);
        // 855638020 is registered but has no case in the switch, so it has no effect.
        YueyunClient.getEntService().registNotifiers(mCallBack,
                855638020);
        YueyunClient.getArticalService().registNotifier(402653272,mCallBack);
        YueyunClient.getPgCircleService().registNotifier(637534220,mCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // This mirrors registNotify service by service and id by id; keep the two lists in step
        // when changing either.
        YueyunClient.getImService().unRegistNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                318767872,
                318767616,
                318767360);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                318768128,
                318768384);

        YueyunClient.getGroupService().unRegistNotifiers(mCallBack,
                385876224,
                385876480,
                385876736,
                385876992,
                385875977);
        YueyunClient.getEntService().unRegistNotifiers(mCallBack,
                855638020);
        YueyunClient.getArticalService().unRegistNotifier(402653272,mCallBack);
        YueyunClient.getPgCircleService().unRegistNotifier(637534220, mCallBack);
    }
}
