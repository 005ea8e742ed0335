/*
 * Presenter for the group settings screen. It forwards group and friend requests to the client
 * services and turns their replies and pushes into view calls. mNotify handles server pushes: it
 * is built in initNotify, and registNotify and unRegistNotify add and remove it for three ids.
 * callBack receives the reply to every request method. mNotify must be built before registNotify
 * hands it to the group service.
 */
package com.rentevan.imlib.presenter;

import com.rentevan.imlib.contract.BaseSettingContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.UINotify;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

/**
 * Description: 群设置主页P层
 */

public class BaseSettingPresenter extends BaseAbsPresenter<BaseSettingContract.View> implements BaseSettingContract.Presenter {

    /**
     * The push listener. It is a raw UINotify typed at creation as UINotify<UIData>.
     */
    private UINotify mNotify;

    public BaseSettingPresenter(BaseSettingContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotify = new UINotify<UIData>() {
            @Override
            public void notify(UIData uiData) {
                // Function ids other than the three handled cases are ignored.
                switch (uiData.getFuncId()) {
                    case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE: // group info update push
                        // For this id the payload must be a GroupEntity, or the cast throws
                        // ClassCastException.
                        GroupEntity groupEntity = (GroupEntity) uiData.getData();
                        view.handleGroupUpdatePush(groupEntity);
                        break;
                    case GroupDefine.NOTIFY_ID_MEMBER_CHANGE: // member change push
                        view.handleMemberChangePush();
                        break;
                    // This handler also covers the add-notice function id, whose payload is
                    // likewise cast to GroupEntity.
                    case GroupDefine.FUNC_ID_CMD_TG_ADD_NOTICE: // group info modified
                        GroupEntity groupName = (GroupEntity) uiData.getData();
                        view.handleUpdateGroupInfo(groupName);
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // The same listener is registered under all three ids. unRegistNotify must remove exactly
        // the same ids, or the listener stays attached after the screen goes away.
        YueyunClient.getGroupService().registNotifier(GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, mNotify);
        YueyunClient.getGroupService().registNotifier(GroupDefine.NOTIFY_ID_MEMBER_CHANGE, mNotify);
        YueyunClient.getGroupService().registNotifier(GroupDefine.FUNC_ID_CMD_TG_ADD_NOTICE, mNotify);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getGroupService().unRegistNotifier(GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, mNotify);
        YueyunClient.getGroupService().unRegistNotifier(GroupDefine.NOTIFY_ID_MEMBER_CHANGE, mNotify);
        YueyunClient.getGroupService().unRegistNotifier(GroupDefine.FUNC_ID_CMD_TG_ADD_NOTICE, mNotify);
    }

    /**
     * Set in a field initializer, so it exists before any request method runs. Every request below
     * passes this same instance, and each reply is routed by its function id.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // A reply that arrives after the view is detached is dropped.
            if (view == null) {
                return;
            }
            // Failed replies go to showError with their code and stop here, so the switch below
            // only ever sees successful replies.
            if (data.isRspError()) {
                view.showError(data.getErrorCode());
                return;
            }
            switch (data.getFuncId()) {
                case FriendDefine.FUNC_ID_DEL_FRIEND: // delete friend
                    view.handledelFriend();
                    break;
                case GroupDefine.FUNC_ID_EXIT_GROUP: // exit group
                    view.handleExitGroup();
                    break;
                case GroupDefine.FUNC_ID_DISBAND_GROUP: // close group
                    view.handleCloseGroup();
                    break;
                case GroupDefine.FUNC_ID_CMD_TG_SET_IMG: // group logo uploaded
                    // The whole UIData goes to the view, not just its payload.
                    view.handleUploadGroupLogo(data);
                    break;
                case GroupDefine.FUNC_ID_CMD_TG_PROH_GRP: // group shut up
                    // A successful mute reply must carry a GroupEntity.
                    GroupEntity groupEntity = (GroupEntity) data.getData();
                    view.handleGroupShutup(groupEntity);
                    break;
                case GroupDefine.FUNC_ID_CMD_TG_PAY_MG: // group pay setting
                    view.handleSetGroupPay();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setGroupLogo(String groupId, String fileKey) {
        YueyunClient.getGroupService().setGroupLogoOrPoster(groupId, fileKey, 1, callBack);
    }

    @Override
    public void reqModifyGroupInfo(int infoType, String infoVal) {
        // This request takes no group id; only the info type and value are sent.
        YueyunClient.getGroupService().reqModifyGroupInfo(infoType, infoVal, callBack);
    }

    @Override
    public void reqGroupShutUp(String groupId, int day) {
        YueyunClient.getGroupService().reqGroupShutUp(-1, groupId, day, callBack);
    }

    @Override
    public void reqDisbandGroup(String groupId) {
        YueyunClient.getGroupService().reqDisbandGroup(groupId, callBack);
    }

    @Override
    public void reqExitGroup(String groupId) {
        YueyunClient.getGroupService().reqExitGroup(groupId, callBack);
    }

    @Override
    public void reqDelFriend(int gotUserId) {
        // This goes to the friend service, but the reply still comes back to callBack as
        // FUNC_ID_DEL_FRIEND.
        YueyunClient.getFriendService().reqDelFriend(gotUserId, callBack);
    }

    @Override
    public void reqSetGroupPay(int status, int gid, int uCoinCnt) {
        // The reply arrives as FUNC_ID_CMD_TG_PAY_MG and reaches handleSetGroupPay.
        YueyunClient.getGroupService().setGroupPay(status, gid, uCoinCnt, callBack);
    }

}
