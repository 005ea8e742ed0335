/*
 * Presenter for the message list. One callback is built in initNotify. registNotify registers it
 * with the IM, friend, group, getEntService, article and circle services, and unRegistNotify
 * removes it with the same ids. Each event is routed by function id to a view refresh: a full list
 * reload, a lighter update, a name change, revoke handling or an avatar update. Toasts report
 * add-friend results and removal from a group.
 */
package com.rentevan.imlib.presenter;

import com.rentevan.imlib.R;
import com.rentevan.imlib.contract.MessageListContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.util.ToastUtil;

public class MessageListPresenter extends BaseAbsPresenter<MessageListContract.View> implements MessageListContract.Presenter {

    /**
     * A single instance serves every service. It must be built by initNotify before registNotify
     * passes it on.
     */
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
                // Events that arrive after the view is gone are dropped.
                if (null == view) {
                    return;
                }
                switch (data.getFuncId()) {
                    case FriendDefine.FUNC_ID_ADD_FRIEND_PASS: // add friend response
                        // Only a toast is shown, success or failure. The list is not refreshed for
                        // this id.
                        ToastUtil.showMessage(data.isRspSuccess() ? R.string.add_friend_success_pass : R.string.add_friend_error);
                        break;
                    case FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY:
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                        // Friend and user changes both trigger a full list reload.
                        view.handleUpdateListData();
                        break;
                    case FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY:
                        view.handleUpdate();
                        break;
                    case FriendDefine.NOTIFY_ID_UPDATE_NICK: // user name change
                        UserEntity userEntity = (UserEntity) data.getData();
                        view.handleUserNameChange(userEntity);
                        break;
                    case FriendDefine.NOTIFY_ID_UPDATE_HEAD:
                        view.handleUpdate();
                        break;
                    case 352321558: // revoked message
                        // Both revoke ids pass the whole UIData to the same handler.
                        view.handleChatRevokeMsg(data);
                        break;
                    case 352321559: // revoked message
                        view.handleChatRevokeMsg(data);
                        break;
                    // These two IM ids have no named constants. Like the group changes below, they
                    // reload the whole list.
                    case 352322304:
                    case 352322560:
                        view.handleUpdateListData();
                        break;
                    case GroupDefine.FUNC_ID_MY_GROUPS:
                    case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                        view.handleUpdateListData();
                        break;
                    case GroupDefine.NOTIFY_ID_MEMBER_CHANGE:
                        view.handleUpdateListData();
                        break;
                    case GroupDefine.NOTIFY_ID_KICK_OR_DISBAND: // self kicked from group
                        // The toast comes before the reload, so the user sees why the entry
                        // changed.
                        ToastUtil.showMessage(R.string.kick_or_close_group);
                        view.handleUpdateListData();
                        break;
                    case ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH:  //头像更新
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
        // The IM ids here must match the numeric cases in the switch, or those cases never fire.
        YueyunClient.getImService().registNotifiers(mCallBack, 352322304, 352322560,
                352321558, 352321559);
        // Friend ids are registered in two calls, but with the same callback.
        YueyunClient.getFriendService().registNotifiers(mCallBack, FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY);
        YueyunClient.getFriendService().registNotifiers(mCallBack, FriendDefine.NOTIFY_ID_UPDATE_NICK, FriendDefine.NOTIFY_ID_UPDATE_HEAD);
        // Group ids are registered with the group service in one call; the list must match the
        // group cases in the switch.
        YueyunClient.getGroupService().registNotifiers(mCallBack, GroupDefine.NOTIFY_ID_INVITE, GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, GroupDefine.NOTIFY_ID_KICK_OR_DISBAND, GroupDefine.FUNC_ID_MY_GROUPS);
        YueyunClient.getEntService().registNotifiers(mCallBack, 855638020);
        // The article and circle services take one id each, through their single-id registration
        // method.
        YueyunClient.getArticalService().registNotifier(ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH, mCallBack);
        YueyunClient.getPgCircleService().registNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Each unregister call repeats its registration exactly. If an id were left out, the
        // callback would stay registered for it after the list goes away.
        YueyunClient.getImService().unRegistNotifiers(mCallBack, 352322304, 352322560,
                352321558, 352321559);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack, FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack, FriendDefine.NOTIFY_ID_UPDATE_NICK, FriendDefine.NOTIFY_ID_UPDATE_HEAD);
        YueyunClient.getGroupService().unRegistNotifiers(mCallBack, GroupDefine.NOTIFY_ID_INVITE, GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, GroupDefine.NOTIFY_ID_KICK_OR_DISBAND, GroupDefine.FUNC_ID_MY_GROUPS);
        YueyunClient.getEntService().unRegistNotifiers(mCallBack, 855638020);
        YueyunClient.getArticalService().unRegistNotifier(ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH, mCallBack);
        YueyunClient.getPgCircleService().unRegistNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mCallBack);
    }
}
