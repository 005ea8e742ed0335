/*
 * Presenter that listens for pushes from the Yueyun IM, friend, group, enterprise, article and
 * circle services and turns them into updates of a message list view. initNotify builds the single
 * callback, registNotify subscribes it to each service's ids, and unRegistNotify removes the same
 * ids from the same services. The callback must therefore exist before registration, and the two
 * id lists have to be kept in step. Inside the callback the function id picks the view method.
 * Many unrelated ids share handleUpdateListData.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.MessageListContract;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;

public class MessageListPresenter extends BaseAbsPresenter<MessageListContract.View> implements MessageListContract.Presenter{
    public MessageListPresenter(MessageListContract.View view) {
        super(view);
    }

    /**
     * Assigned in initNotify. The same instance is passed to every register and unregister call
     * below.
     */
    private INotifyCallBack<UIData> mCallBack;

    @Override
    protected void initNotify() {
        super.initNotify();
        mCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {

                // Returns early when no view is attached, so no case below needs its own check.
                if(view == null) {
                    return;
                }

                // dispatch by SDK function id
                switch (uiData.getFuncId()) {
                    // These two numeric IM ids share a full list reload with the friend and group
                    // changes further down.
                    case 352322304:
                    case 352322560: {
                        view.handleUpdateListData();
                        break;
                    }

                    // The other two numeric IM ids are passed on with the whole UIData, so the
                    // view reads the details itself.
                    case 352321558:
                    case 352321559:
                        view.handleChatRevokeMsg(uiData);
                        break;
                    case FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY:
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY: {
                        view.handleUpdateListData();
                        break;
                    }

                    case FriendDefine.FUNC_ID_ADD_FRIEND_PASS: {
                        // The toast text depends only on whether the response succeeded. No view
                        // method is called, so the list is not reloaded here.
                        boolean addSuccess = uiData.isRspSuccess();
                        ToastUtils.show(addSuccess ? R.string.add_friend_success_pass :
                                        R.string.add_friend_error);
                        break;
                    }
                    case FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY:
                    case FriendDefine.NOTIFY_ID_UPDATE_HEAD:
                        view.handleUpdate();
                        break;
                    case FriendDefine.NOTIFY_ID_UPDATE_NICK:
                        // The payload is cast to UserEntity without a check, so this id must carry
                        // a UserEntity or a ClassCastException is thrown.
                        UserEntity userEntity = (UserEntity) uiData.getData();
                        view.handleUserNameChange(userEntity);
                        break;
                    case GroupDefine.NOTIFY_ID_MEMBER_CHANGE:
                    case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                    // FUNC_ID_MY_GROUPS is registered alongside the group notify ids and likewise
                    // only reloads the list.
                    case GroupDefine.FUNC_ID_MY_GROUPS:
                        view.handleUpdateListData();
                        break;

                    case GroupDefine.NOTIFY_ID_KICK_OR_DISBAND:
                        // Every kick or disband event shows the toast first, then reloads the
                        // list.
                        ToastUtils.show(R.string.kick_or_close_group);
                        view.handleUpdateListData();
                        break;
                    // Article new-period pushes and circle comment pushes both update only the
                    // header, not the list.
                    case ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH:
                        view.handleHeadUpdate();
                        break;

                    case PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH:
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
        // These four IM ids must match the first four cases of the switch. An id added on only one
        // side is either delivered and ignored, or handled but never delivered.
        YueyunClient.getImService().registNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);

        YueyunClient.getFriendService().registNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY);
        YueyunClient.getFriendService().registNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_UPDATE_NICK,
                FriendDefine.NOTIFY_ID_UPDATE_HEAD);

        // NOTIFY_ID_INVITE is registered but has no case in the switch, so it falls to default and does
        // nothing.
        YueyunClient.getGroupService().registNotifiers(mCallBack,
                GroupDefine.NOTIFY_ID_INVITE,
                GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.NOTIFY_ID_KICK_OR_DISBAND,
                GroupDefine.FUNC_ID_MY_GROUPS);
        // This enterprise id has no case in the switch, so it reaches default and changes nothing.
        YueyunClient.getEntService().registNotifiers(mCallBack,
                855638020);
        // The article and circle services take one id per call through registNotifier, with the id
        // first and the callback second.
        YueyunClient.getArticalService().registNotifier(ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH,mCallBack);
        YueyunClient.getPgCircleService().registNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH,mCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Mirrors registNotify call for call, with identical id lists. Any id added there needs
        // its matching removal here.
        YueyunClient.getImService().unRegistNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_UPDATE_NICK,
                FriendDefine.NOTIFY_ID_UPDATE_HEAD);

        YueyunClient.getGroupService().unRegistNotifiers(mCallBack,
                GroupDefine.NOTIFY_ID_INVITE,
                GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.NOTIFY_ID_KICK_OR_DISBAND,
                GroupDefine.FUNC_ID_MY_GROUPS);
        YueyunClient.getEntService().unRegistNotifiers(mCallBack,
                855638020);
        YueyunClient.getArticalService().unRegistNotifier(ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH,mCallBack);
        YueyunClient.getPgCircleService().unRegistNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mCallBack);
    }
}
