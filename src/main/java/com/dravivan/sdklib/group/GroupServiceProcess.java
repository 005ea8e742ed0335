/*
 * Turns group-service responses and pushed updates into local database writes and UI
 * notifications. Most handle methods fetch the argument stored for the request's message id and
 * pass an RspHandle to commonHandle, whose onSuccess or onFailure branch updates the group table,
 * group store, member table, shut-up table or chat boxes and then calls notifyUI with a numeric
 * id. Pay and shut-up changes arriving with errcode -1 bypass commonHandle and also broadcast a
 * local chat message. Member lists arrive in several packets that are tracked per group in two
 * maps until the last one is in. Groups dropped locally are recorded in the pending-delete list
 * that GroupServiceShare holds.
 */
package com.dravivan.sdklib.group;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.module.chat.db.ChatBoxManager;
import com.dravivan.sdklib.chat.process.CallbackHub;
import com.dravivan.sdklib.chat.process.ProcessShareState;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.groupdb.GroupDbHelper;
import com.dravivan.sdklib.module.group.remote.GroupMemberParser;
import com.dravivan.sdklib.module.group.remote.GroupParser;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组功能处理层
 */
final class GroupServiceProcess extends BaseServiceProcess implements GroupDefine {

    private static volatile GroupServiceProcess instance;
    /**
     * Per group id, one entry for each member packet received since the packet with index 0;
     * cleared when that packet arrives or the list completes.
     */
    private Map<String, List<Integer>> groupMemberIds = new HashMap<String, List<Integer>>();
    /**
     * Per group id, the count read from the packet with index 0; completion is reached when the
     * entries in groupMemberIds reach this count.
     */
    private Map<String, Integer> groupMemberTotals = new HashMap<String, Integer>();

    private GroupServiceProcess() {
    }

    /**
     * Double-checked locking on the class; the volatile field keeps other threads from seeing a
     * partly built instance.
     */
    public static GroupServiceProcess getInstance() {
        if (instance == null) {
            synchronized (GroupServiceProcess.class) {
                if (instance == null) {
                    instance = new GroupServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        return 23;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return getGroupShare();
    }

    /**
     * The same singleton as getServiceShare, typed so callers reach the pending-delete list and
     * the syncing flag.
     */
    public GroupServiceShare getGroupShare() {
        return GroupServiceShare.getInstance();
    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    protected void syncModuleData() {
        // Asks for the joined-group list with no callback attached.
        YueyunClient.getGroupService().reqGetMyGroups(null);
    }

    /**
     * 处理收款通知
     */
    public void handlePayNotify(final RspParam param) {
        // With errcode -1 the entity is parsed from the response payload itself; any other code is
        // treated as a reply to a request, whose entity was stored under the message id.
        if (param.getErrcode() == -1) {
            GroupEntity entity = GroupMemberParser.parsePayInfo(param.getParam());
            //如果是收款类型的消息，插入一条消息用于显示到聊天框中
            insertPayMessage(entity);
            YueyunClient.getGroupService().updatePay(entity);
            notifyUI(385876007, entity);
        } else {
            commonHandle(param, new RspHandle() {
                @Override
                public Object onSuccess() {
                    GroupEntity entity = (GroupEntity) getParam(param.getMsgId());
                    YueyunClient.getGroupService().updatePay(entity);
                    notifyUI(385876007, entity);
                    return entity;
                }
            });
        }
    }

    /**
     * 根据类型插入消息
     */
    private void insertPayMessage(GroupEntity entity) {
        ImMessage message;
        // Pay type 1 selects message type 12299 and any other value 12300; the same choice is
        // repeated for setMsgType below.
        message = new ImMessage(0, "" + entity.getGroupId(), entity.getPayType() == 1 ? 12299 : 12300, "", DateUtil.currentTime());
        message.setReadStatus(0);
        // 2 is the chat type that this class also passes with group ids to delChatBoxById and
        // deleteByChatId.
        message.setChatType(2);
        message.setMsgType(entity.getPayType() == 1 ? 12299 : 12300);
        sendLocalMessage(message);
    }

    /**
     * 处理清除收费结果
     */
    public void handleClearPay(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored argument for a clear request is just the group id, so a fresh entity
                // with money and type set to 0 is what updatePay writes.
                String groupId = (String) getParam(param.getMsgId());
                GroupEntity entity = new GroupEntity();
                entity.setGroupId(groupId);
                entity.setPayMoney(0);
                entity.setPayType(0);
                YueyunClient.getGroupService().updatePay(entity);
                notifyUI(385876008, null);
                return null;
            }
        });
    }

    /**
     * 处理群组信息修改结果
     */
    public void handleModifyGroupInfo(RspParam param) {

        // The edited entity was stored when the request went out; without it the change cannot be
        // applied, so the group is fetched again by the response's fiid.
        final GroupEntity group = (GroupEntity) getParam(param.getMsgId());
        if (group == null) {
            YLog.e("handleModifyGroupInfo local param error");
            YueyunClient.getGroupService().reqGetGroupInfo("" + param.getFiid(), null);
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The group id must parse as an int for the table update.
                GroupDbHelper.getGroupTable().updateGroupName(Integer.parseInt(group.getGroupId()), group.getGroupName());
                ChatBoxManager.getChatBoxTable().updateGroupChatTitle(group.getGroupId(), group.getGroupName());
                // Renames the cached entity too, so the UI receives the cached object with the new
                // name.
                GroupEntity groupEntity = ClientCleaner.getGroup(group.getGroupId());
                groupEntity.setGroupName(group.getGroupName());
                notifyUI(NOTIFY_ID_GROUP_INFO_UPDATE, groupEntity);
                return group;
            }
        });
    }

    /**
     * 处理获取群信息结果
     */
    public void handleGetGroupInfo(RspParam param) {

        final String groupId = (String) getParam(param.getMsgId());
        if (TextUtils.isEmpty(groupId)) {
            YLog.e("handleGetGroupInfo local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                GroupEntity groupEntity = GroupMemberParser.parseInfo(param.getParam());
                if (groupEntity != null) {
                    // Read from the store before the inserts below overwrite it, so the old notice
                    // text is still available for comparison.
                    GroupEntity dbEntity = GroupDbHelper.getGroupStore().queryOne(groupEntity.getGroupId());
                    GroupDbHelper.getGroupTable().insertOne(groupEntity);
                    GroupDbHelper.getGroupStore().insertOne(groupEntity);

                    boolean isGroupExist = ChatBoxManager.getChatBoxTable().isGroupExist(groupEntity.getGroupId());

                    // Only an existing chat box gets its title and box type refreshed; none is
                    // created here.
                    if (isGroupExist) {
                        YLog.d("group is exist:" + groupEntity.getGroupId());
                        ChatBoxManager.getChatBoxTable().updateChatTitle(groupEntity.getGroupId(), groupEntity.getGroupName(), ChatBox.getChatBoxType(groupEntity.getType()));
                    }
                    YLog.d(groupEntity.toString());

                    // Marks the notice as new when the text changed in either direction, e.g. old
                    // "A" and new "" sets it by the first test, old "" and new "B" by the second,
                    // while both empty leaves it unset.
                    if (dbEntity != null && groupEntity != null) {
                        if (!TextUtils.isEmpty(dbEntity.getGroupAffiche()) && !dbEntity.getGroupAffiche().equals(groupEntity.getGroupAffiche())) {
                            groupEntity.setShowNotice(1);
                        }
                        if (!TextUtils.isEmpty(groupEntity.getGroupAffiche()) && !groupEntity.getGroupAffiche().equals(dbEntity.getGroupAffiche())) {
                            groupEntity.setShowNotice(1);
                        }
                    }
                    notifyUI(NOTIFY_ID_GROUP_INFO_UPDATE, groupEntity);
                } else {
                    YLog.e("groupEntity:" + groupEntity + " groupId:" + groupId);
                }
                return groupEntity;
            }

            @Override
            public Object onFailure() {
                // Error codes 17 and 18 drop the group locally; other failures leave local data as
                // it is.
                if (param.getErrcode() == 17
                        || param.getErrcode() == 18) {
                    int type = GroupDbHelper.getGroupTable().queryGroupTpye(groupId);
                    // Type 0 and any type other than 100 are removed; only type 100 keeps its
                    // local records.
                    if (type == 0) {
                        removeGroupLocally(groupId);
                    } else if (type == 100) {
                        // 类型100的群保留本地数据
                    } else {
                        removeGroupLocally(groupId);
                    }
                    // The UI is told about the kick or disband even for a type-100 group whose
                    // data was kept.
                    notifyUI(NOTIFY_ID_KICK_OR_DISBAND, groupId);
                }
                return null;
            }
        });
    }

    /**
     * 发送本地消息
     */
    private void sendLocalMessage(ImMessage imMessage) {
        YLog.d("lmyGroup", "sendLocalMsg");
        // Delivered as an app-wide broadcast carrying the message under "IM_MESSAGE", so whichever
        // receiver handles that action shows it in the chat.
        Intent intent = new Intent("com.sydaren.impart.intent.action.NEW_GROUP_MESSAGE");
        intent.putExtra("IM_MESSAGE", imMessage);
        SdkInitializer.getAppContext().sendBroadcast(intent);
    }

    /**
     * 处理获取已加入群结果
     */
    public void handleGetMyGroups(RspParam param) {

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                //获取群列表数据
                List<GroupEntity> mList = GroupParser.parseGetMyGroups(param.getParam());
                YLog.d("lmyGroup", "groups" + mList.size() + "--" + mList.toString());
                // Titles are updated on the chat module's db executor rather than here, after
                // chat-box writes already queued there.
                if (mList != null && mList.size() > 0) {
                    //把获得的群列表插入数据库中
                    GroupDbHelper.getGroupTable().insertAll(mList);
                    // a chat box that came before its group's record (chat kept for a member not
                    // logged in, written on the chat module's thread) takes the group's name, as a
                    // renamed group's does: on the thread that writes chat boxes, after those queued
                    ProcessShareState.getInstance().dbExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (GroupEntity group : mList) {
                                ChatBoxManager.getChatBoxTable().updateGroupChatTitle(group.getGroupId(), group.getGroupName());
                            }
                        }
                    });
                }

                //同步群组信息，释放锁
                synchronized (GroupServiceProcess.getInstance()) {
                    YLog.protocolLog("group notify");
                    // Wakes any thread that waits on this singleton's monitor for the group list;
                    // notify must be called while holding that monitor.
                    GroupServiceProcess.getInstance().notify();
                }

                //通知界面群组列表已更新
                notifyUI(FUNC_ID_MY_GROUPS);

                // Stores the time of this fetch with an empty key, giving RequestThrottle a
                // per-function timestamp for the group list.
                RequestThrottle.getInstance().recordRequest(FUNC_ID_MY_GROUPS, DateUtil.currentTime(), "");
                return mList;
            }
        });
        // Runs after commonHandle whatever the outcome, so a failed fetch also ends the syncing
        // state.
        getGroupShare().setSyncing(false);
    }


    /**
     * 处理群信息更新通知
     */
    public void handleGroupInfoUpdate(RspParam param) {
        // Read before commonHandle; onSuccess sets its group id from fiid, so the stored entity
        // may lack one.
        final GroupEntity group = (GroupEntity) getParam(param.getMsgId());

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                YLog.d("lmyGroup", "NOTIFY_ID_GROUP_INFO_UPDATE");
                String groupId = String.valueOf(param.getFiid());
                group.setGroupId(groupId);
                GroupDbHelper.getGroupTable().insertOne(group);
                notifyUI(NOTIFY_ID_GROUP_INFO_UPDATE, group);
                return group;
            }
        });
    }

    /**
     * 处理退出群结果
     */
    public void handleExitGroup(RspParam param) {
        final String groupId = (String) getParam(param.getMsgId());
        if (TextUtils.isEmpty(groupId)) {
            YLog.e("handleExitGroup local param error");
            return;
        }

        // Type is read before commonHandle, while the group row still exists, and both callbacks
        // use this snapshot.
        final int state = GroupDbHelper.getGroupTable().queryGroupTpye(groupId);

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                // Type 0 loses its group row and chat box; type 100 keeps both, its chat box is
                // marked with meeting status 1 and its messages are deleted.
                if (state == 0) {

                    //删除本地GroupEntity
                    GroupDbHelper.getGroupTable().deleteOne(groupId);
                    //删除本地ChatBox
                    YueyunClient.getImService().delChatBoxById(groupId, 2);

                } else if (state == 100) {

                    ChatBoxManager.getChatBoxTable().updateMeetingStatus(groupId, 1);
                    ChatBoxManager.messageTable().deleteByChatId(groupId, 2);

                }
                return state;
            }

            @Override
            public Object onFailure() {
                // Only error 17 on a type-0 group triggers full local removal, which also clears
                // members and records the id as pending delete.
                if (param.getErrcode() == 17) {
                    if (state == 0) {
                        removeGroupLocally(groupId);
                    }
                }
                return state;
            }
        });
    }

    /**
     * 处理邀请好友至群聊结果
     */
    @SuppressWarnings("unchecked")
    public void handleInviteMember(RspParam param) {

        // The stored argument pairs the group id with the invited user ids.
        final Pair<String, List<Integer>> pair = (Pair<String, List<Integer>>) getParam(param.getMsgId());
        if (pair == null) {
            YLog.e("handleInviteMember local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Invited users are written straight into the member table with the current time.
                String groupId = pair.first;
                List<Integer> ids = pair.second;

                //插入本地数据
                GroupDbHelper.getMemberTable().insertMembersWithTime(ids, groupId, DateUtil.currentTime());

                //通知成员数据更新
                notifyUI(FUNC_ID_INVITE_MEMBER);

                return null;
            }
        });
    }

    /**
     * 处理解散群结果
     */
    public void handleDisbandGroup(RspParam param) {
        final String groupId = (String) getParam(param.getMsgId());
        if (TextUtils.isEmpty(groupId)) {
            YLog.e("handleDisbandGroup local param error");
            return;
        }

        // Loaded before commonHandle; a group missing from the table leaves local data untouched
        // in both callbacks.
        final GroupEntity group = GroupDbHelper.getGroupTable().queryOne(groupId);

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                // Same split as exit: type 0 removes group row and chat box, type 100 keeps the
                // chat box, sets meeting status 1 and deletes its messages; other types change
                // nothing locally but still notify.
                if (group != null && group.getType() == 0) {

                    //删除本地GroupEntity
                    GroupDbHelper.getGroupTable().deleteOne(groupId);
                    //删除本地ChatBox
                    YueyunClient.getImService().delChatBoxById(groupId, 2);

                } else if (group != null && group.getType() == 100) {

                    ChatBoxManager.getChatBoxTable().updateMeetingStatus(groupId, 1);
                    ChatBoxManager.messageTable().deleteByChatId(groupId, 2);

                }

                //通知界面群组已解散
                if (group != null) {
                    notifyUI(FUNC_ID_DISBAND_GROUP, group);
                }
                return group;
            }

            @Override
            public Object onFailure() {
                // On failure only error 17 with a type-0 group removes local data; type 100 is
                // left untouched.
                if (param.getErrcode() == 17 && group != null) {
                    if (group.getType() == 0) {
                        removeGroupLocally(groupId);
                    } else if (group.getType() == 100) {
                    }
                }
                return group;
            }
        });
    }

    /**
     * 从本地移除群组
     */
    private void removeGroupLocally(String groupId) {
        // Order: the id is recorded as pending delete first, then the group row, its chat box and
        // its members are deleted.
        markGroupForDelete(groupId);

        GroupDbHelper.getGroupTable().deleteOne(groupId);
        CallbackHub.getInstance().delChatBoxById(groupId, 2);
        GroupDbHelper.getMemberTable().deleteGroupMembers(groupId);
    }

    /**
     * 标记groupId为待删除群
     */
    private void markGroupForDelete(String groupId) {
        // The contains check keeps each group id in the shared list at most once.
        if (!getGroupShare().getPendingDeleteGroupIds().contains(groupId)) {
            getGroupShare().getPendingDeleteGroupIds().add(groupId);
            YLog.d("add group for delete:" + groupId);
        }
    }

    /**
     * 处理踢人
     */
    public void handleKickMember(RspParam param) {

        @SuppressWarnings("unchecked")
        final Pair<String, Integer> pair = (Pair<String, Integer>) getParam(param.getMsgId());
        if (pair == null) {
            YLog.e("handleKickMember local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                // Pair holds the group id first and the removed user id second.
                int id = pair.second;
                String groupId = pair.first;                    //群

                GroupDbHelper.getMemberTable().deleteMember(id, groupId);               //更新成员数据
                // Read receipts from the removed user are dropped only when receipts are enabled;
                // the group id must parse as an int for that call.
                if (YueyunConfigs.hasMessageReceipt()) {
                    ChatBoxManager.getReceiptTable().deleteReceipts(id, Integer.parseInt(groupId));
                }

                //通知群详情成员数据更新
                notifyUI(FUNC_ID_KICK_MEMBER);
                // Both callbacks return the user id as a string, so the caller gets the same type
                // on success and failure.
                return String.valueOf(id);
            }

            @Override
            public Object onFailure() {
                return String.valueOf(pair.second);
            }
        });
    }

    /**
     * 处理获取群成员信息结果
     */
    public void handleGetGroupMembers(RspParam param) {

        // justGetParam is used because the request answers with several packets under one message
        // id; the stored callback and param are removed further down, once the last packet is in.
        String groupId = (String) justGetParam(param.getMsgId());
        if (TextUtils.isEmpty(groupId)) {
            YLog.e("handleGetGroupMembers local param error");
            return;
        }

        // Errcode 0 is handled directly here instead of through commonHandle, because a single
        // response spans several packets.
        if (param.getErrcode() == 0) {

            //包含包序号和总数的Pair
            List<GroupUserEntity> groupUserEntityList = new ArrayList<GroupUserEntity>();
            GroupEntity groupEntity = new GroupEntity();
            // The parser fills groupEntity and the user list and returns the packet index and the
            // count; a null pair stops processing of this packet.
            Pair<Integer, Integer> pair = GroupMemberParser.parseMemberNew(param.getParam(), groupEntity, groupUserEntityList);
            if (pair == null) {
                YLog.e("handleGetGroupMembersNew rsp param error");
                return;
            }
            int currIndex = pair.first;
            int userCount = pair.second;
            // Index 0 starts a new round: the count is stored and entries from any earlier round
            // are dropped.
            if (currIndex == 0) {//重新记录总数
                groupMemberTotals.put(groupId, userCount);
                groupMemberIds.remove(groupId);
            }
            //记录已收到的成员包
            List<Integer> infoList = groupMemberIds.get(groupId);
            // Packets that arrive before any index-0 packet still get an entry here, but
            // completion stays false without a stored count.
            if (infoList == null) {
                infoList = new ArrayList<Integer>();
                groupMemberIds.put(groupId, infoList);
            }
            infoList.add(userCount);

            List<Integer> userIds = new ArrayList<Integer>(); //需要获取的用户id
            // Collects members, except the current account, whose nickname is empty in the local
            // user db, so their basic info is fetched in one batch.
            for (int i = 0; i < groupUserEntityList.size(); i++) {
                int userId = groupUserEntityList.get(i).getUserId();
                if (userId != AccountManager.getInstance().getSelfId()) {
                    String nick = UserInfoManager.getInstance().getUserNickDB(userId);
                    if (TextUtils.isEmpty(nick)) {
                        userIds.add(userId);
                    }
                }
            }
            if (!userIds.isEmpty()) {
                UserInfoManager.getInstance().reqUserBasicInfoBatch(userIds, null);
            }

            //刷新成员数据
            GroupDbHelper.getMemberTable().insertMembers(groupUserEntityList, groupId);
            //刷新sponsorId
            GroupDbHelper.getGroupTable().updateGroupCreator(groupId, groupEntity.getSponsorId());
            //刷新缓存中的数据
            GroupEntity temp = (GroupEntity) ClientCleaner.getGroupMap().get(groupId);
            if (temp != null) {
                temp.setSponsorId(groupEntity.getSponsorId());
            }

            // For example, a count of 3 from packet 0 completes on the third packet received; a
            // count of 0 never completes.
            boolean isAllGet = isAllMembersLoaded(groupId);//是否已经全获取到

            if (isAllGet) {//获取数据完毕

                // Clears the round's tracking before loading the full list from the member table
                // for the UI callback.
                groupMemberIds.remove(groupId);
                groupMemberTotals.remove(groupId);
                List<GroupUserEntity> groupUsers = new ArrayList<GroupUserEntity>();
                RequestThrottle.getInstance().recordRequest(FUNC_ID_GET_GROUP_MEMBERS_NEW, DateUtil.currentTime(), groupId);
                GroupDbHelper.getMemberTable().loadMembers(groupUsers, groupId);
                callbackUI(param, groupUsers);
                getGroupShare().removeCallBack(param.getMsgId());
                getGroupShare().removeParam(param.getMsgId());

            }

        } else {

            // Errors 17 or 18 remove a type-0 group locally; the UI callback follows for every
            // error.
            if ((param.getErrcode() == 17
                    || param.getErrcode() == 18)
                    && GroupDbHelper.getGroupTable().queryGroupTpye(groupId) == 0) {
                removeGroupLocally(groupId);
            }
            callbackUI(param);
        }
    }

    /**
     * 判断是否所有的成员信息已收到
     *
     * @param groupId 群id
     * @return true:所有信息收到，false:群信息不存在或未收到全部信息
     */
    private boolean isAllMembersLoaded(String groupId) {
        // Null means no packet 0 was seen for this group; zero would make the size check
        // meaningless, so both count as incomplete.
        Integer count = groupMemberTotals.get(groupId);
        if (count == null || count == 0) {//群信息不存在或总人数无效
            return false;
        }

        List<Integer> infoList = groupMemberIds.get(groupId);
        // Compares the number of packets received with the stored count; a larger or smaller list
        // is not complete.
        if (infoList == null || infoList.size() != count) {//群信息不存在或所有信息未收到
            return false;
        }

        return true;
    }

    /**
     * 更新群头像
     */
    public void handleUpdateGroupLogo(RspParam param) {

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                GroupEntity groupEntity = (GroupEntity) getParam(param.getMsgId());
                // The entity stored with the request holds the new logo or poster that is written
                // locally.
                YueyunClient.getGroupService().updateGroupLogoOrPoster(groupEntity);
                notifyUI(385876004, groupEntity);
                return groupEntity;
            }
        });
    }

    /**
     * 处理保存群组结果
     */
    public void handleSaveGroup(RspParam param) {

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                GroupEntity groupEntity = (GroupEntity) getParam(param.getMsgId());
                // Writes the notice or description carried by the stored entity into the group
                // store.
                GroupDbHelper.getGroupStore().upDateGroupAfficeOrDescribe(groupEntity);
                notifyUI(385876003, groupEntity);
                return groupEntity;
            }
        });
    }

    /**
     * 处理禁言
     */
    public void handleShutupUpdate(RspParam param) {
        // Errcode -1 parses the shut-up state from the payload, posts a chat message and updates
        // local state; other codes use the entity stored with the request.
        if (param.getErrcode() == -1) {
            final GroupEntity groupEntity = GroupMemberParser.parseGroupShutUp(param.getParam());
            //插入一条禁言消息用于显示到聊天框中
            insertShutupMessage(groupEntity);
            YueyunClient.getGroupService().updateShupup(groupEntity);
            notifyUI(385876006, groupEntity);
        } else {
            commonHandle(param, new RspHandle() {
                @Override
                public Object onSuccess() {
                    GroupEntity groupEntity = (GroupEntity) getParam(param.getMsgId());
                    // User id -1 means the whole list is cleared; any other id is added as a
                    // shut-up user.
                    if (groupEntity.getUserID() != -1) {
                        GroupDbHelper.getShutupTable().insertShutupUser(groupEntity);
                    } else {
                        GroupDbHelper.getShutupTable().clearShutupUsers();
                    }
                    return groupEntity;
                }
            });
        }
    }

    private void insertShutupMessage(GroupEntity entity) {
        // No message is posted for a group unknown to the local service.
        if (!YueyunClient.getGroupService().isGroupExist(entity.getGroupId())) return;
        ImMessage message;
        // User id 0 selects 12303/12304, any other id 12305/12306; within each pair the first is
        // used when groupShutup is 1.
        if (entity.getUserID() != 0) {
            message = new ImMessage(0, "" + entity.getGroupId(),
                    entity.getGroupShutup() == 1 ? 12305 : 12306, "", DateUtil.currentTime());
            message.setReadStatus(0);
            message.setChatType(2);
            message.setMsgType(entity.getGroupShutup() == 1 ? 12305 : 12306);
            sendLocalMessage(message);
        } else {
            message = new ImMessage(0, "" + entity.getGroupId(),
                    entity.getGroupShutup() == 1 ? 12303 : 12304, "", DateUtil.currentTime());
            message.setReadStatus(0);
            message.setChatType(2);
            message.setMsgType(entity.getGroupShutup() == 1 ? 12303 : 12304);
            sendLocalMessage(message);
        }
    }

    /**
     * 处理获取群信息分页
     */
    public void handleGetGroupListPage(RspParam param) {

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The pair comes from the parser and is handed to the UI unchanged.
                Pair<Integer, List<GroupEntity>> pair = GroupMemberParser.parseRecommendGroup(param.getParam());
                notifyUI(385876009, pair);
                return pair;
            }
        });
    }

    /**
     * 处理获取群信息列表
     */
    public void handleGetGroupList(RspParam param) {

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<GroupEntity> list = GroupMemberParser.parseSearchGroup(param.getParam());
                notifyUI(385876005, list);
                return list;
            }
        });
    }

    /**
     * 处理更改成员的角色结果
     */
    public void handleUpdateMemberRole(RspParam param) {

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // fiid is the group id; the stored argument is the user who becomes creator.
                int fiid = param.getFiid();
                int userId = (Integer) getParam(param.getMsgId());
                GroupDbHelper.getGroupTable().updateGroupCreator(fiid + "", userId);
                GroupDbHelper.getGroupStore().updateGroupCreate(fiid + "", userId);
                // The local user's role in the store becomes 3, the new creator's member role 1
                // and the local user's member role 3.
                GroupDbHelper.getGroupStore().updateGroupRole(fiid + "", 3);
                GroupDbHelper.getMemberTable().updateUserRole(fiid + "", userId, 1);
                GroupDbHelper.getMemberTable().updateUserRole(fiid + "", YueyunClient.getSelfId(), 3);
                notifyUI(385876011, null);
                return null;
            }
        });
    }

    /**
     * 处理更改成员的状态结果(禁言及取消禁言)
     */
    public void handleUpdateMemberStatus(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                @SuppressWarnings("unchecked")
                Pair<GroupEntity, Integer> pair = (Pair<GroupEntity, Integer>) getParam(param.getMsgId());
                GroupEntity entity = pair.first;
                int gravatConfigid = pair.second;

                // Flag 1 sets member role 2, any other value role 3.
                GroupDbHelper.getMemberTable().updateUserRole(entity.getGroupId(), entity.getUserID(), gravatConfigid == 1 ? 2 : 3);//更新群成员表

                notifyUI(385876012, pair);
                return pair;
            }

            @Override
            public Object onFailure() {
                @SuppressWarnings("unchecked")
                Pair<GroupEntity, Integer> pair = (Pair<GroupEntity, Integer>) getParam(param.getMsgId());
                // Failure sends the same notify id and pair, so the UI is told on either outcome.
                notifyUI(385876012, pair);
                return pair;
            }
        });
    }


    /**
     * Accepts a response and does nothing with it.
     */
    public void handleEmpty(RspParam param) {

    }

    /**
     * 根据类型获取群列表
     */
    public void handleGetGroupListByType(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parsed list goes to the UI under its own notify id and is returned as the
                // result.
                List<GroupEntity> list = GroupMemberParser.parseHelperList(param.getParam());
                notifyUI(385876013, list);
                return list;
            }
        });
    }
}
