/*
 * Handles group operations for the client SDK. Request methods check their arguments on the
 * caller's thread and report -2 through callbackUICustom when a required id or name is missing.
 * They then queue a task on the shared GroupServiceShare, which builds a payload with GroupPackage
 * and passes it to commonSend along with a context object such as the group id, a Pair or a partly
 * filled GroupEntity. Query and update methods go straight to the GroupDbHelper tables on the
 * calling thread. Member and group-list loading ask RequestThrottle whether to use the network or
 * local data, and a logo or poster change sends its request only after the image upload succeeds.
 */
package com.dravivan.sdklib.group;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.chat.process.CallbackHub;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.groupdb.GroupDbHelper;
import com.dravivan.sdklib.module.group.remote.GroupPackage;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.group.IGroupService;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 群业务服务类
 */
final class GroupService extends BaseService implements IGroupService, GroupDefine {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile GroupService instance = null;

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private GroupService() {}

    public static GroupService getInstance() {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both passed the first check from each creating an
        // instance.
        if(null == instance) {
            synchronized (GroupService.class) {
                if(null == instance) {
                    instance = new GroupService();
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
        // Returns the same singleton share as getShare, so base-class code and the tasks queued
        // here share one object and its state, such as the syncing flag and the pending-delete
        // ids.
        return getShare();
    }

    public GroupServiceShare getShare() {
        return GroupServiceShare.getInstance();
    }

    /**
     * 群邀请成员
     */
    @Override
    public void reqInviteMembers(final int sponsorId, final String groupId,
                                 final String groupName, final List<Integer> userIds,
                                 final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                // The arguments are not validated. groupId must be a string of decimal digits, or
                // Integer.parseInt throws inside the queued task instead of reaching callBack.
                String data = GroupPackage.createInviteMembers(groupId,groupName,userIds);
                // The Pair of group id and invited user ids is handed to commonSend as the context
                // that goes with this request.
                Pair<String, List<Integer>> pair = new Pair<>(groupId, userIds);
                commonSend(CID_GROUP_INVITE, sponsorId, Integer.parseInt(groupId),
                        data, pair, callBack);
            }
        });
    }

    @Override
    public void reqExitGroup(final String groupId, final INotifyCallBack callBack) {
        // An empty id is rejected synchronously. The callback gets -2 on the caller's thread and
        // no task is queued.
        if(TextUtils.isEmpty(groupId)) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_EXIT_GROUP, -2, callBack);
            }
            YLog.e("groupId is empty");
            return;
        }

        getShare().execute(new Runnable() {
            @Override
            public void run() {
                // The caller's own id from YueyunClient is passed as the sponsor id, and the group
                // id string serves as the context.
                commonSend(CID_EXIT_GROUP, YueyunClient.getSelfId(), Integer.parseInt(groupId),
                        null, groupId, callBack);
            }
        });

    }

    @Override
    public void reqDisbandGroup(final String groupId, final INotifyCallBack callBack) {
        if(TextUtils.isEmpty(groupId)) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_DISBAND_GROUP, -2, callBack);
            }
            YLog.e("groupId is empty");
            return;
        }

        getShare().execute(new Runnable() {
            @Override
            public void run() {
                commonSend(CID_DISBAND_GROUP, YueyunClient.getSelfId(), Integer.parseInt(groupId),
                        null, groupId, callBack);
            }
        });
    }

    @Override
    public void reqGetGroupMembers(String groupId, INotifyCallBack callBack) {
        // Delegates to loadGroupMembers, so the answer may come from the local database rather
        // than the server.
        loadGroupMembers(groupId, callBack);
    }

    @Override
    public void refreshGetGroupMembers(final String groupId, final INotifyCallBack callBack) {
        if(TextUtils.isEmpty(groupId)) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_GET_GROUP_MEMBERS_NEW, -2, callBack);
            }
            YLog.e("groupId is empty");
            return;
        }

        // Unlike loadGroupMembers, this always discards the stored members and asks the server,
        // whatever RequestThrottle says.
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                //删除成员
                GroupDbHelper.getMemberTable().deleteGroupMembers(groupId);

                // Passes 0 as the sponsor id, unlike exit and disband, which pass the caller's own
                // id.
                commonSend(CID_GET_GROUP_MEMBERS_NEW, 0, Integer.parseInt(groupId),
                        null, groupId, callBack);
            }
        });
    }

    public void loadGroupMembers(final String groupId, final INotifyCallBack callBack) {
        if(TextUtils.isEmpty(groupId)) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_GET_GROUP_MEMBERS_NEW, -2, callBack);
            }
            YLog.e("groupId is empty");
            return;
        }


        getShare().execute(new Runnable() {
            @Override
            public void run() {
                //判断是否需要刷新群成员数据
                boolean needRefresh = RequestThrottle.getInstance()
                        .needRequest(FUNC_ID_GET_GROUP_MEMBERS_NEW, groupId);
                boolean isLocalSaved = GroupDbHelper.getMemberTable().hasMembers(groupId);
                // The server is asked when the throttle says a request is due or no members are
                // stored locally. For example, if needRequest returns false and hasMembers returns
                // true, the database branch answers with code 0.
                if(needRefresh || !isLocalSaved) {
                    //删除成员
                    GroupDbHelper.getMemberTable().deleteGroupMembers(groupId);
                    // The stored members were deleted on the line above, so the local copy for
                    // this group is gone before the reply arrives.
                    commonSend(CID_GET_GROUP_MEMBERS_NEW, 0, Integer.parseInt(groupId),
                            null, groupId, callBack);
                } else {
                    //获取本地DB数据
                    List<GroupUserEntity> userList = new ArrayList<GroupUserEntity>();
                    // The true flag matches queryAllMembers. The list is filled in place and then
                    // handed to the callback.
                    GroupDbHelper.getMemberTable().loadMemberInfos(userList, groupId, true);
                    callbackUICustom(FUNC_ID_GET_GROUP_MEMBERS_NEW, 0, callBack, userList);
                }
            }
        });
    }

    @Override
    public void reqModifyGroupInfo(final int groupId, final String groupName, final INotifyCallBack callBack) {
        // A group id of 0 or an empty name ends with -2 and queues no task. Unlike the other
        // checks, no log line is written.
        if(groupId == 0 || TextUtils.isEmpty(groupName)) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_CHANGE_GROUP_INFO, -2, callBack);
            }
            return;
        }

        getShare().execute(new Runnable() {
            @Override
            public void run() {
                String data = GroupPackage.createModifyGroupInfo(groupName);
                // The entity carries the new name and id as the context for commonSend; only these
                // two fields are set.
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setGroupId(String.valueOf(groupId));
                groupEntity.setGroupName(groupName);
                commonSend(CID_MODIFY_GROUP_INFO, YueyunClient.getSelfId(), groupId,
                        data, groupEntity, callBack);
            }
        });
    }

    @Override
    public void setGroupPay(final int payType, final int payMoney,
                            final int groupId, final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                // No argument checks. The entity records the pay type and amount as the context
                // passed with the request.
                String data = GroupPackage.createGroupPay(payType, payMoney, groupId);
                GroupEntity entity = new GroupEntity();
                entity.setGroupId(String.valueOf(groupId));
                entity.setPayType(payType);
                entity.setPayMoney(payMoney);
                commonSend(39, 0, groupId, data, entity, callBack);
            }
        });
    }

    @Override
    public void reqGroupPayResult(final int payType, final int groupId,
                                  final int payMoney, final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                String data = GroupPackage.createGroupPayResult(payType, groupId, payMoney);
                // Here the context is the group id converted to a string, and the caller's own id
                // is sent as the sponsor.
                commonSend(40, YueyunClient.getSelfId(), groupId, data, groupId+"", callBack);
            }
        });

    }

    @Override
    public void reqGetGroupInfo(final String groupId, final INotifyCallBack callBack) {
        if(TextUtils.isEmpty(groupId)) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_GET_GROUP_INFO, -2, callBack);
            }
            return;
        }

        getShare().execute(new Runnable() {
            @Override
            public void run() {
                commonSend(CID_GET_GROUP_INFO, 0, Integer.parseInt(groupId),
                        null, groupId, callBack);
            }
        });
    }

    @Override
    public void reqKickGroupMember(final String groupId, final int userId, final INotifyCallBack callBack) {
        // Both an empty group id and a user id of 0 are rejected with -2 before any task is
        // queued.
        if(TextUtils.isEmpty(groupId) || userId == 0) {
            if(null != callBack) {
                callbackUICustom(FUNC_ID_KICK_MEMBER, -2, callBack);
            }
            return;
        }
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                String data = GroupPackage.createKickGroupMember(userId);
                // The Pair holds the group id and the kicked user's id as the request context.
                Pair<String, Integer> pair = new Pair<String, Integer>(groupId, userId);
                commonSend(CID_KICK_OUT_GROUP, YueyunClient.getSelfId(), Integer.parseInt(groupId),
                        data, pair, callBack);
            }
        });
    }

    @Override
    public void reqGetMyGroups(final INotifyCallBack callBack) {
        // While the share reports syncing, further calls return at once and callBack is never
        // invoked.
        if(getShare().isSyncing()) return;

        // The flag is set before the task is queued, so a second call made before the task runs is
        // dropped by the check above.
        getShare().setSyncing(true);

        getShare().execute(new Runnable() {
            @Override
            public void run() {
                commonSend(CID_GET_MY_GROUPS, "", callBack);
            }
        });
    }


    @Override
    public void reqCreateGroup(final int sponsorId, final String groupSetting, final String groupName,
                               final List<Integer> members, final int type,
                               final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                // The task only fills a GroupEntity, then calls the private overload, which builds
                // the payload and sends it on this same task's thread. groupSetting is not copied
                // into the entity.
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setSponsorId(sponsorId);
                groupEntity.setGroupName(groupName);
                groupEntity.setMembers(members);
                groupEntity.setType(type);
                reqCreateGroup(groupEntity, callBack);
            }
        });
    }

    @Override
    public <T extends UserEntity> void updateUserName(List<T> users, INotifyCallBack callBack) {
        // Users that have a nickname in the local database are renamed in place, and the rest are
        // collected for one batch request. For example, if user A has a stored nickname and user B
        // does not, A gets it and only [B] is requested.
        List<Integer> needReqIds = new ArrayList<Integer>();
        if(null != users && !users.isEmpty()) {
            for(int i = 0; i < users.size(); i++) {
                T t = users.get(i);
                //通过好友信息
                String nickName = UserInfoManager.getInstance().getUserNickDB(t.getUserId());
                if(!TextUtils.isEmpty(nickName)) {
                    t.setUserName(nickName);
                } else {
                    needReqIds.add(t.getUserId());
                }
            }
        }
        // Called even when no id was collected, including when users is null or empty, so callBack
        // is always handed to reqUserBasicInfoBatch.
        UserInfoManager.getInstance().reqUserBasicInfoBatch(needReqIds, callBack);
    }

    /**
     * Runs on whatever thread calls it; in the code shown, that is only the task queued by the
     * public reqCreateGroup.
     */
    private void reqCreateGroup(final GroupEntity groupEntity, final INotifyCallBack callBack) {
        String data = GroupPackage.createCreateGroup(groupEntity);
        commonSend(CID_CREATE_GROUP, data, groupEntity, callBack);
    }

    @Override
    public void reqCreateGroupNew(final String groupName, final String groupDesc,
                                  final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                GroupEntity groupEntity = new GroupEntity();
                // The caller's own id becomes the sponsor and the type is fixed at 0. The
                // description is set, which the older create path leaves unset.
                groupEntity.setSponsorId(YueyunClient.getSelfId());
                groupEntity.setGroupName(groupName);
                groupEntity.setGroupDescribe(groupDesc);
                groupEntity.setType(0);

                String data = GroupPackage.createCreateGroupNew(groupEntity);
                commonSend(CID_CREATE_GROUP, data, groupEntity, callBack);
            }
        });
    }

    @Override
    public boolean isGroupDel(String groupId) {
        // Answers from the share's in-memory pending-delete collection, not from the database.
        return getShare().getPendingDeleteGroupIds().contains(groupId);
    }


    @Override
    public int queryGroupTpye(String groupId) {
        return GroupDbHelper.getGroupTable().queryGroupTpye(groupId);
    }


    @Override
    public boolean hasGroupMember(String groupId) {
        return GroupDbHelper.getMemberTable().hasMembers(groupId);
    }


    @Override
    public GroupEntity queryGroup(String groupId) {
        return GroupDbHelper.getGroupTable().queryOne(groupId);
    }


    @Override
    public boolean isGroupExist(String groupId) {
        return GroupDbHelper.getGroupTable().isExist(groupId);
    }


    @Override
    public GroupEntity queryGroupDetail(String groupId) {
        return GroupDbHelper.getGroupDetailTable().queryOne(groupId);
    }


    @Override
    public GroupUserEntity queryMember(String groupId,int uid){
        return  GroupDbHelper.getMemberTable().loadMember(groupId,uid);
    }


    @Override
    public GroupEntity queryUserISShutup(String groupId,int userId){
        return  GroupDbHelper.getShutupTable().loadShutupUser(groupId,userId);
    }


    @Override
    public void updatePay(GroupEntity entity){
        GroupDbHelper.getGroupDetailTable().upDatePay(Integer.parseInt(entity.getGroupId()),entity.getPayType(),entity.getPayMoney());
    }


    @Override
    public void updateShupup(GroupEntity entity){
        GroupDbHelper.getGroupDetailTable().updateShupup(entity);
    }


    @Override
    public void updateGroupLogoOrPoster(GroupEntity entity){
        GroupDbHelper.getGroupDetailTable().updateGroupLogoOrPoster(entity);
    }


    @Override
    public int queryMemberCount(String groupId) {
        return GroupDbHelper.getMemberTable().countMembers(groupId);
    }


    @Override
    public void queryUserIdsInGroup(List<Integer> userIds,String groupId){
        GroupDbHelper.getMemberTable().loadUserIds(userIds, groupId);
    }


    @Override
    public void queryAllMembers(List<GroupUserEntity> userEntities,String groupId){
        GroupDbHelper.getMemberTable().loadMemberInfos(userEntities, groupId, true);
    }


    @Override
    public void queryAllMembersNoCreate(List<GroupUserEntity> userEntities,String groupId,boolean isCreateNotFound){
        GroupDbHelper.getMemberTable().loadMemberInfos(userEntities, groupId, isCreateNotFound);
    }


    @Override
    public int queryGroupSponsorId(String groupId) {
        // The cached group is checked first. If it is missing or its sponsor id is 0 or less, the
        // group table is queried instead.
        GroupEntity groupEntity = ClientCleaner.getCachedGroup(groupId);
        if (null != groupEntity && groupEntity.getSponsorId() > 0) {
            return groupEntity.getSponsorId();
        }
        return GroupDbHelper.getGroupTable().queryGroupSponsorId(groupId);
    }


    @Override
    public boolean isGroupOwner(String groupId, int userId){
        return GroupDbHelper.getGroupTable().isGroupSponsor(groupId, userId);
    }


    @Override
    public void delGroupById(String groupId){
        GroupDbHelper.getGroupTable().deleteOne(groupId);
    }


    @Override
    public void insertMember(UserEntity entity, String groupId,long timeStamp){
        GroupDbHelper.getMemberTable().insertMember(entity, groupId, timeStamp);
    }


    @Override
    public void queryGroupsByNameCondition(List<GroupEntity> groupEntityList,String name){
        GroupDbHelper.getGroupTable().queryGroupsByNameCondition(groupEntityList, name);
    }


    @Override
    public void queryGroupsByMemberCondition(List<GroupEntity> groupEntityList,String mname){
        GroupDbHelper.getGroupTable().queryGroupsByMemberCondition(groupEntityList, mname);
    }


    @Override
    public List<GroupEntity> queryAllGroupFromDb() {
        // A new list is made on each call and filled by the group table.
        List<GroupEntity> result = new ArrayList<>();
        GroupDbHelper.getGroupTable().queryAll(result);
        return result;
    }



    @Override
    public void queryGroupsWithChat(List<ChatBox> chatBoxList){
        // The empty string is the throttle key for the whole group list, not for any one group.
        boolean needRefresh = RequestThrottle.getInstance()
                .needRequest(FUNC_ID_MY_GROUPS, "");
        if(needRefresh) {
            // When a refresh is due, only a list request with no callback is fired. chatBoxList is
            // left unchanged, so the caller gets no boxes from this call.
            YueyunClient.getGroupService().reqGetMyGroups(null);
        } else {
            GroupDbHelper.getGroupTable().queryGroupsWithChat(chatBoxList);
            for (ChatBox chatBox : chatBoxList) {
                //获取未读消息数
                int unreadCnt = CallbackHub.getInstance().queryUnreadMessageCountByChatId(chatBox.getChatId(), chatBox.getChatType());
                chatBox.setUnreadCount(unreadCnt);
            }
        }
    }

    @Override
    public void setGroupLogoOrPoster(final String groupId, final String srcImgPath, final int isLogo,
                                     final INotifyCallBack callBack) {
        // The upload is started from the caller's thread. On success, callBack is reached after
        // the upload has finished and the request is sent; on failure or cancel it gets -1.
        String fileId = YFileHelper.getFileIdByName(srcImgPath);
        // The file id is derived from the image name and the local path from YFileHelper. The
        // transfer itself is started on the calling thread.
        YueyunClient.getFTransManager().upload(fileId, "2", 1,
                YFileHelper.getPathByName(srcImgPath), new FTransObserver(){

                    @Override
                    public void onSuccess(FileTransferParam fileTransferParam, int tag) {
                        // The id reported by the finished transfer is sent, not the fileId worked
                        // out before the upload started.
                        sendLogoOrPoster(groupId, fileTransferParam.getRealUploadfileId(), isLogo, callBack);
                    }

                    @Override
                    public void onCancel(FileTransferParam fileTransferParam, int tag) {
                        // A cancel goes through the same path as a failure.
                        onFailure(fileTransferParam, tag);
                    }

                    @Override
                    public void onFailure(FileTransferParam fileTransferParam, int tag) {
                        if(null != callBack) {
                            callbackUICustom(385876004, -1, callBack);
                        }
                    }

                    @Override
                    public void onProgress(FileTransferParam fileTransferParam, long progress, long total) {

                    }

                    @Override
                    public void onOtherEvent(FileTransferParam fileTransferParam, int tag) {

                    }
                });
    }

    private void sendLogoOrPoster(final String groupId, final String fileId, final int isLogo,
                                  final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setGroupId(groupId);
                // A value of 1 sets the logo. Any other value, including 0 or 2, sets the poster
                // instead.
                if (isLogo == 1) {
                    groupEntity.setGroupLogo(fileId);
                } else {
                    groupEntity.setGroupPoster(fileId);
                }
                // The same isLogo value goes into the payload, so the entity and the request
                // always agree on which image changed.
                String data = GroupPackage.getSetGroupLogoOrPosterString(fileId, isLogo);
                commonSend(CMD_TG_SET_IMG, 0, Integer.parseInt(groupId),
                        data, groupEntity, callBack);
            }
        });
    }


    @Override
    public void reqPubGroupAffice(final int afficeType, final String groupId, final String content,
                                  final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setGroupId(groupId);
                // Type 1 fills the affiche field. Every other type is stored as the group
                // description, and the raw type still goes into the payload.
                if (afficeType == 1) {
                    groupEntity.setGroupAffiche(content);
                } else {
                    groupEntity.setGroupDescribe(content);
                }

                String data = GroupPackage.getSetPubGroupAfficeString(afficeType, content);
                commonSend(35, 0, Integer.parseInt(groupId),
                        data, groupEntity, callBack);
            }
        });
    }


    @Override
    public void reqGroupShutUp(final int userId, final String groupId, final int shutupType, final INotifyCallBack callBack){
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                // groupId is parsed here and again for commonSend. The entity records the target
                // user and shutup type as the context.
                String data = GroupPackage.getGroupShutUpString(userId, Integer.parseInt(groupId), shutupType);
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setGroupId(groupId);
                groupEntity.setUserID(userId);
                groupEntity.setUserShutup(shutupType);

                commonSend(38, 0, Integer.parseInt(groupId),
                        data, groupEntity, callBack);
            }
        });
    }

    @Override
    public  void  reqRecommendGroup(final int type, final INotifyCallBack callBack){
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                String data = GroupPackage.getRecommendGroupString(type);
                // No group or sponsor id is given, so this uses the shorter commonSend overload
                // with only the payload.
                commonSend(CMD_TG_RECOMMEND, data, callBack);
            }
        });
    }


    @Override
    public  void  reqSearchGroup(final String conditon, final INotifyCallBack callBack){
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                // Decides whether the condition is searched as a numeric id or as text; the flag
                // and the raw string both go to GroupPackage.
                boolean isNum = isNumericId(conditon);
                String data = GroupPackage.getSearchGroupString(isNum, conditon);
                commonSend(CMD_TG_SEARCH_GRP, YueyunClient.getSelfId(), 0,
                        data, callBack);
            }
        });
    }


    public boolean  isNumericId(String str){
        // Anything shorter than six characters counts as not numeric. For example, "12345" gives
        // false, "123456" gives true and "12a456" gives false.
        if(str.length()<6){//最低6位
            return false;
        }
        // matches() needs the whole string to consist of digits. The pattern also accepts an empty
        // string, but that case is already rejected by the length check above.
        Pattern pattern = Pattern.compile("[0-9]*");
        return  pattern.matcher(str).matches();
    }

    @Override
    public void transferGroup(final String groupId, final int userId, final INotifyCallBack callBack) {
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                String data = GroupPackage.getTransferGroupString(userId);
                // The new owner's id, boxed, is the context passed with the request.
                commonSend(CMD_TG_OWNER_CHANGE, YueyunClient.getSelfId(), Integer.parseInt(groupId),
                        data, Integer.valueOf(userId), callBack);
            }
        });
    }


    @Override
    public void reqSetGroupHelper(final String groupId,final int userId,final int isHelper, final INotifyCallBack callBack){
        getShare().execute(new Runnable() {
            @Override
            public void run() {
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setGroupId(groupId);
                groupEntity.setUserID(userId);
                String data = GroupPackage.getSetGroupHelperString(userId, isHelper);
                // A raw Pair joins the entity, which holds the group and user ids, with the helper
                // flag, so the request context carries both.
                commonSend(CMD_TG_HELPER_SET, YueyunClient.getSelfId(), Integer.parseInt(groupId),
                        data, new Pair(groupEntity, Integer.valueOf(isHelper)), callBack);
            }
        });
    }


    @Override
    public void reqHelperList(final String groupId, final INotifyCallBack callBack){
        getShare().execute(new Runnable() {
            @Override
            public void run() {

                // Sends no payload; only the caller's id and the parsed group id identify the
                // request.
                commonSend(CMD_TG_HELPER_LIST, YueyunClient.getSelfId(), Integer.parseInt(groupId),
                        null, callBack);
            }
        });
    }
}
