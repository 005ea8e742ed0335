/*
 * Presenter for a group chat screen, built on the shared chat presenter. notifyCallBack first lets
 * the base class handle a reply or push and hides any progress indicator. It then switches on the
 * function id to refresh the title, mute, pay or payment UI, or to close the screen once the group
 * is gone or the user has left it. Most group-scoped events are compared with chatId, either as a
 * string or as a parsed int, so events for other groups are skipped. chatBoxChatType comes only
 * from the longer constructor and chooses the toast shown for ids 17 and 18.
 */
package com.rentevan.imlib.presenter;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Pair;
import android.view.View;

import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.IGroupChatView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupInfoChange;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.dialog.DialogUtil;

public class GroupChatPresenter extends BaseChatPresenter<IGroupChatView>{

    /**
     * Left at 0 by the shorter constructor, so ids 17 and 18 then show the group message rather
     * than the meeting one.
     */
    private int chatBoxChatType;

    public GroupChatPresenter(Activity rootActivity, String chatName, int chatId, int chatType,
                              int unReadCnt, IMPlayerWrapper imPlayerWrapper, AudioManager audioManager) {
        super(rootActivity, chatName, chatId, chatType, unReadCnt, imPlayerWrapper, audioManager);
    }

    public GroupChatPresenter(Activity rootActivity, String chatName, int chatId, int chatType, int
                                      unReadCnt, IMPlayerWrapper imPlayerWrapper, AudioManager audioManager, int chatBoxChatType) {
        super(rootActivity, chatName, chatId, chatType, unReadCnt, imPlayerWrapper, audioManager);
        this.chatBoxChatType = chatBoxChatType;
    }

    @Override
    public void notifyCallBack(UIData pData) {
        // The base class sees every reply first. The cases below add group-specific handling on
        // top of it.
        super.notifyCallBack(pData);
        // Each view call is guarded because a reply can arrive after the view has detached.
        if (isViewAttached()) {
            getView().hideProgress();
        }
        switch (pData.getFuncId()) {
            case GroupDefine.NOTIFY_ID_MEMBER_CHANGE: // group member change
                doMemberChange((GroupInfoChange) pData.getData());
                break;
            // Invite, kick and info-change replies all refresh the title. They are not checked
            // against chatId.
            case GroupDefine.FUNC_ID_INVITE_MEMBER:
            case GroupDefine.FUNC_ID_KICK_MEMBER:
            case GroupDefine.FUNC_ID_CHANGE_GROUP_INFO:
                if (isViewAttached()) {
                    getView().updateChatTitle();
                }
                break;
            case GroupDefine.FUNC_ID_CREATE_GROUP: // create group
                if (isViewAttached()) {
                    getView().hideProgress();
                }
                // Only ERRCODE_SUCCESS counts as success. Any other code shows the error toast and
                // keeps the screen open.
                if (pData.getErrorCode() == ErrorCode.ERRCODE_SUCCESS) {
                    ToastUtil.showMessage(R.string.create_meeting_success);
                    final GroupEntity groupEntity = (GroupEntity) pData.getData();

                    if (isViewAttached()) {
                        getView().closeActivity();
                    }
                } else {
                    ToastUtil.showMessage(R.string.create_group_error);
                }
                break;
            case GroupDefine.FUNC_ID_DISBAND_GROUP: // group disbanded
                doGroupDisband((GroupEntity) pData.getData());
                break;
            case GroupDefine.FUNC_ID_EXIT_GROUP: // exit group
                handleExitGroup(pData.getErrorCode());
                break;
            // Closes the screen without checking which group the push names.
            case GroupDefine.NOTIFY_ID_KICK_OR_DISBAND: // self kicked from group
                ToastUtil.showMessage(R.string.kick_or_close_group);
                if (isViewAttached()) {
                    getView().closeActivity();
                }
                break;
            // Both ids take the same path: a toast chosen by chatBoxChatType, then closing the
            // screen.
            case 17:
            case 18:
                // 100: meeting chat box
                if (chatBoxChatType == 100) {
                    ToastUtil.showMessage(R.string.kick_or_close_meeting);
                } else {
                    ToastUtil.showMessage(R.string.kick_or_close_group);
                }
                if (isViewAttached()) {
                    getView().closeActivity();
                }
                break;
            case GroupDefine.FUNC_ID_GET_GROUP_MEMBERS_NEW:
                if (isViewAttached()) {
                    getView().updateChatTitle();
                }
                break;
            case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE: // group info update
                YLog.d("lmyGroup", "NOTIFY_ID_GROUP_INFO_UPDATE");
                GroupEntity groupEntity = (GroupEntity) pData.getData();
                // chatId is turned into a string to compare ids. For example, chatId 1024 matches
                // "1024" but not "01024". A null group id would throw here.
                if (groupEntity.getGroupId().equals(String.valueOf(chatId))) {
                    if (isViewAttached()) {
                        getView().updateChatTitle(groupEntity);
                    }
                }
                break;
            // The braces scope the local entity, so the same name can be declared again in later
            // cases.
            case GroupDefine.FUNC_ID_CMD_TG_PROH_GRP: { // shut up
                GroupEntity entity = (GroupEntity) pData.getData();
                if (entity.getGroupId().equals(String.valueOf(chatId))) {
                    if (isViewAttached()) {
                        getView().updateShutupUi(entity);
                    }
                }
            }
            break;
            // The pay-end and member-role cases both refresh the paid state the same way.
            case GroupDefine.FUNC_ID_CMD_TG_PAY_END: {
                if (isViewAttached()) {
                    getView().updatePayedUi();
                }
            }
            break;
            case GroupDefine.FUNC_ID_CMD_TG_MEMBER_ROLE: {
                if (isViewAttached()) {
                    getView().updatePayedUi();
                }
            }
            break;
            case GroupDefine.FUNC_ID_CMD_TG_PAY_MG: { // pay setting
                GroupEntity entity = (GroupEntity) pData.getData();
                if (entity.getGroupId().equals(String.valueOf(chatId))) {
                    if (isViewAttached()) {
                        getView().updatePayUi(entity);
                    }
                }
            }
            break;
            case PropertyDefine.FUNC_ID_MOD_ALI_COURSE_SHOP: // alipay
                // Only successful replies reach the view; a failed Alipay order request shows
                // nothing here.
                if (pData.isRspSuccess()) {
                    PayEntity entity = (PayEntity) pData.getData();
                    if (isViewAttached()) {
                        getView().alipayBuy(entity);
                    }
                }
                break;
            case PropertyDefine.FUNC_ID_MOD_GROUP_PAY_SHOP: { // group reward payment result
                // The payload is the group id string. It is read before the success check and used
                // only on success.
                String groupId = (String) pData.getData();
                if (pData.isRspSuccess()) {
                    if (groupId.equals(String.valueOf(chatId))) {
                        if (isViewAttached()) {
                            getView().groupPayResult(groupId);
                        }
                    }
                } else {
                    // Running out of coins offers a dialog; its confirm button opens the wallet
                    // screen through the router by class name. Any other failure shows a fixed
                    // toast.
                    if (pData.getErrorCode() == ErrorCode.ERRCODE_NO_UCION) {
                        DialogUtil.showTwoButtonDialog(getActivity(),
                                new DialogUtil.DialogParams(null, getActivity().getString(R.string.ucoin_deficiency), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_sure_btn) {  //去充值
                                            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.personalcenter.MyWalletActivity");
                                        }
                                    }
                                })
                        );
                    } else {
                        ToastUtil.showMessage("支付失败");
                    }
                }
            }
            break;
            case PropertyDefine.FUNC_ID_MOD_GROUP_SHOP_PUSH://1所有用户、2创建者
                // first is the audience type and second is the group id. For example, Pair(1, 77)
                // calls groupPayResult("77"), and any type other than 1 calls groupReward. No
                // chatId check is made.
                Pair<Integer, Integer> pair = (Pair<Integer, Integer>) pData.getData();
                if (pair != null) {
                    int type = pair.first;
                    int groupId = pair.second;
                    if (type == 1) {
                        if (isViewAttached()) {
                            getView().groupPayResult("" + groupId);
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().groupReward();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Left empty, so group chats set no read-receipt status.
     */
    @Override
    protected void setupReceiptMsgStatus() {

    }

    /**
     * Ignores changes for other groups. parseInt throws NumberFormatException if the group id is
     * not numeric.
     */
    private void doMemberChange(GroupInfoChange change) {
        if (Integer.parseInt(change.getGroupId()) != chatId) {
            return;
        }
        // Status 5 closes the screen only for a normal group; other group types stay open. Status
        // 4 closes the screen if the removed member is the current user, and otherwise refreshes
        // the title. Every other status refreshes the title.
        if (change.getStatus() == 5) {
            int groupType = YueyunClient.getGroupService().queryGroupTpye(String.valueOf(chatId));
            if (groupType == GroupEntity.TYPE_NORMAL_GROUP) {
                if (isViewAttached()) {
                    ToastUtil.showMessage(R.string.group_not_exist);
                    getView().closeActivity();
                }
            }
        } else if (change.getStatus() == 4) {
            if (change.getUserId() == selfId) {
                // The toast is shown even when the view has detached; only closing the screen is
                // guarded.
                ToastUtil.showMessage(R.string.self_kick_group);
                if (isViewAttached()) {
                    getView().closeActivity();
                }
            } else {
                if (isViewAttached()) {
                    getView().updateChatTitle();
                }
            }

        } else if (change.getStatus() == 3) {
            if (isViewAttached()) {
                getView().updateChatTitle();
            }
        } else {
            if (isViewAttached()) {
                getView().updateChatTitle();
            }
        }
    }

    private void doGroupDisband(GroupEntity entity) {
        if (Integer.parseInt(entity.getGroupId()) == chatId) {
            // Only normal groups close the screen. The group's sponsor leaves without a toast,
            // while everyone else sees the "not exist" message first.
            if (entity.getType() == GroupEntity.TYPE_NORMAL_GROUP) {
                if (isViewAttached()) {
                    if (YueyunClient.getSelfId() != entity.getSponsorId()) {//非会议创建者
                        ToastUtil.showMessage(R.string.group_not_exist);
                    }
                    getView().closeActivity();
                }
            }
        }
    }

    private void handleExitGroup(int errorCode) {
        // Codes 0 and 17 both close the screen. Any other code shows the error string mapped from
        // that code and leaves the screen open.
        if (0 == errorCode || 17 == errorCode) {
            if (isViewAttached()) {
                getView().closeActivity();
            }
        } else {
            ToastUtil.showMessage(ResourceUtil.getErrorString(errorCode));
        }
    }
}
