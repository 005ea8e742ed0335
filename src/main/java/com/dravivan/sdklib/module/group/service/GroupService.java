/*
 * Implements the group API along two paths. Request methods check their arguments and report -2 to
 * the callback on bad input. They then run on the fixed pool from GroupServiceShare, where they
 * build a body with GroupPackage and call commonSend with a command id, a sender id, the group id
 * as an int and an extra object (an id string, a GroupEntity or a Pair) passed alongside. Query
 * and update methods call straight into the GroupTableManager tables on the caller's thread. The
 * member list and the my-groups list come from the local tables until RequestThrottle reports that
 * the request window has lapsed.
 */
package com.dravivan.sdklib.module.group.service;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.component.cache.MemoryCacheManager;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.module.friend.service.FriendManager;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.module.group.remote.GroupPackage;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GroupService extends BaseService implements GroupDefine, IGroupService {

  /**
   * Marked volatile so the double-checked locking in getInstance publishes only a fully
   * constructed instance.
   */
  private static volatile GroupService instance;

  private GroupService() {

  }

  public static GroupService getInstance() {
    if (instance == null) {
      synchronized (GroupService.class) {
        if (instance == null) {
          instance = new GroupService();
        }
      }
    }
    return instance;
  }

  @Override
  public GroupServiceShare getServiceShare() {
    // The request methods below schedule their work through this shared object's fixed pool, and
    // reqGetMyGroups also keeps its syncing flag here.
    return GroupServiceShare.getInstance();
  }

  //ui interface...

  @Override
  public void reqInviteMembers(final int userId, final String groupId, final String groupName, final List<Integer> members, final INotifyCallBack callback) {
    // The work runs on the pool, so this method returns before anything is sent. groupId must be
    // the decimal text of an int because it is parsed there, and the Pair of group id and invited
    // ids is passed with the send.
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        String reqBody = GroupPackage.createInviteMembers(groupId, groupName, members);
        Pair<String, List<Integer>> bundle = new Pair<>(groupId, members);
        commonSend(CID_GROUP_INVITE, userId,Integer.parseInt(groupId), reqBody, bundle, callback);
      }
    });
  }

  @Override
  public void reqExitGroup(String groupId, INotifyCallBack callback) {
    // An empty id fails fast. The callback gets -2 under code FUNC_ID_EXIT_GROUP, and nothing is sent.
    if (TextUtils.isEmpty(groupId)) {
      if (callback != null) {
        callbackUICustom(FUNC_ID_EXIT_GROUP, -2, callback);
      }
      YLog.e("groupId is empty");
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // The sender is the logged-in user, and the raw groupId string goes along as the extra
        // object.
        commonSend(CID_EXIT_GROUP, YueyunClient.getSelfId(),Integer.parseInt(groupId), null, groupId, callback);
      }
    });
  }

  @Override
  public void reqDisbandGroup(String groupId, INotifyCallBack callback) {
    // Fails fast in the same way as reqExitGroup, but reports under FUNC_ID_DISBAND_GROUP.
    if (TextUtils.isEmpty(groupId)) {
      if (callback != null) {
        callbackUICustom(FUNC_ID_DISBAND_GROUP, -2, callback);
      }
      YLog.e("groupId is empty");
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        commonSend(CID_DISBAND_GROUP, YueyunClient.getSelfId(),Integer.parseInt(groupId) , null, groupId, callback);
      }
    });
  }

  @Override
  public void reqGetGroupMembers(final String groupId, final INotifyCallBack back) {
    // Delegates entirely, so this method shares the throttle check and the local-table shortcut of
    // reqGetGroupMembersNew.
    reqGetGroupMembersNew(groupId,back);
  }
  @Override
  public void refreshGetGroupMembers(final String groupId, final INotifyCallBack callback) {
    // Rejects an empty id with -2 under the same function id that the normal member request uses.
    if (TextUtils.isEmpty(groupId)) {
      //异常回调
      if (callback != null) {
        callbackUICustom(FUNC_ID_GET_GROUP_MEMBERS_NEW, -2, callback);
      }
      YLog.e("groupId is empty");
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // A forced refresh first wipes the cached members of this group, and then always asks the
        // server again (cid 15). It does not consult RequestThrottle.
        GroupTableManager.getGroupMemberTable().clearMember(groupId);
        commonSend(CID_GET_GROUP_MEMBERS_NEW, 0,Integer.parseInt(groupId), null, groupId, callback);
      }
    });
  }

  /**
   * Answers from the member table when it can and refetches otherwise. For example, the first call
   * for group 1001 finds no rows, so hasMember is false and a request goes out. A second call
   * inside the throttle window finds rows and returns them with code 0 without any network
   * traffic.
   */
  public void reqGetGroupMembersNew(final String groupId, final INotifyCallBack callback) {
    if (TextUtils.isEmpty(groupId)) {
      //异常回调
      if (callback != null) {
        callbackUICustom(FUNC_ID_GET_GROUP_MEMBERS_NEW, -2, callback);
      }
      YLog.e("groupId is empty");
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        boolean expired = RequestThrottle.getInstance().needRequest(FUNC_ID_GET_GROUP_MEMBERS_NEW, groupId);
        boolean hasMember = GroupTableManager.getGroupMemberTable().hasGroupMember(groupId);
        if (expired || !hasMember) {
          // Removing the rows before sending leaves the table with nothing for this group while
          // the request is pending.
          GroupTableManager.getGroupMemberTable().clearMember(groupId);
          commonSend(CID_GET_GROUP_MEMBERS_NEW, 0,Integer.parseInt(groupId), null, groupId, callback);
        } else {
          //直接用db数据返回
          ArrayList<GroupUserEntity> memberList = new ArrayList<>();
          // The list is built fresh on each call and handed to the callback as the result object.
          GroupTableManager.getGroupMemberTable().queryMembers(memberList, groupId);
          callbackUICustom(FUNC_ID_GET_GROUP_MEMBERS_NEW,0,callback,memberList);
        }
      }
    });
  }

  @Override
  public void reqModifyGroupInfo(final int groupId,  final String groupName,  final INotifyCallBack callback) {
    // A group id of 0 and an empty name are both rejected before anything is scheduled.
    if (groupId == 0|| TextUtils.isEmpty(groupName)) {
      //异常callback
      if (callback != null) {
        callbackUICustom(FUNC_ID_CHANGE_GROUP_INFO, -2, callback);
      }
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        String reqBody = GroupPackage.createModifyGroupInfo(groupName);
        // The entity carries only the id and the new name, and it is passed with the send.
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(String.valueOf(groupId));
        entity.setGroupName(groupName);
        commonSend(CID_MODIFY_GROUP_INFO, YueyunClient.getSelfId(),groupId , reqBody, entity, callback);
      }
    });
  }


  @Override
  public void setGroupPay(final int isPay, final int money, final int groupID, final INotifyCallBack callBack) {
    // Sends with sender id 0 rather than the user's own id. The entity passed along records the
    // group id, pay type and amount.
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        String reqBody = GroupPackage.createGroupPay(isPay, money,groupID);
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(String.valueOf(groupID));
        entity.setPayType(isPay);
        entity.setPayMoney(money);
        commonSend(CMD_TG_PAY_MG, 0, groupID, reqBody, entity,callBack);
      }
    });
  }

  @Override
  public void reqGroupPayResult(final int money, final int groupID, final int createID, final INotifyCallBack callback) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        String reqBody = GroupPackage.createGroupPayResult(money, groupID, createID);
        // The group id goes along as a string made from the int.
        commonSend(CMD_TG_PAY_END, YueyunClient.getSelfId(), groupID, reqBody, groupID+"", callback);
      }
    });
  }

  @Override
  public void reqGetGroupInfo(final String groupId, final INotifyCallBack callback) {
    // An empty id gets -2 under FUNC_ID_GET_GROUP_INFO and nothing is scheduled. Unlike the exit
    // and disband requests, nothing is logged.
    if (TextUtils.isEmpty(groupId)) {
      //异常回调
      if (callback != null) {
        callbackUICustom(FUNC_ID_GET_GROUP_INFO, -2, callback);
      }
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        commonSend(CID_GET_GROUP_INFO, 0,Integer.parseInt(groupId), null, groupId, callback);
      }
    });
  }

  @Override
  public void reqKickGroupMember(final String groupId, final int kickedId, final INotifyCallBack callback) {
    // An empty group id and a kicked id of 0 both yield -2.
    if (TextUtils.isEmpty(groupId) || kickedId == 0) {
      if (callback != null) {
        callbackUICustom(FUNC_ID_KICK_MEMBER, -2, callback);
      }
      return;
    }
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        String reqBody = GroupPackage.createKickGroupMember(kickedId);
        //组队数据，组ID 与 踢出ids
        Pair<String, Integer> bundle = new Pair<>(groupId, kickedId);
        commonSend(CID_KICK_OUT_GROUP, YueyunClient.getSelfId(),Integer.parseInt(groupId), reqBody, bundle, callback);
      }
    });

  }

  @Override
  public void reqGetMyGroups(final INotifyCallBack callback) {
    // While a sync is marked as running, a second call returns at once and its callback is never
    // invoked.
    if (getServiceShare().isGroupSyncing()) {
      return;
    }
    // The flag is set on the caller's thread before the task is queued, so calls made while the
    // request still waits in the pool are also turned away.
    getServiceShare().setGroupSync(true);
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        commonSend(CID_GET_MY_GROUPS, "",callback);
      }
    });
  }

  //更新用户名称
  @Override
  public <T extends UserEntity> void updateUserName(List<T> userList, INotifyCallBack back) {
    // Users with a nickname in the local friend data get it written into their entity in place,
    // and the rest are collected by id to be fetched in one batch. For example, three users where
    // only the second has no stored name give needQueryList = [id of the second].
    List<Integer> needQueryList = new ArrayList<>();
    if (null != userList && !userList.isEmpty()) {
      for (int i = 0; i < userList.size(); ++i) {
        UserEntity userEntity = userList.get(i);
        String userName = FriendManager.getService().getUserNickDB(userEntity.getUserId());
        if (!TextUtils.isEmpty(userName)) {
          userEntity.setUserName(userName);
        } else {
          needQueryList.add(userEntity.getUserId());
        }
      }
    }
    // Runs even when the list is empty or userList is null, so back is handed to
    // reqUserBasicInfoBatch in every case.
    FriendManager.getService().reqUserBasicInfoBatch(needQueryList, back);
  }


  /**
   * Called only from reqCreateGroup, and it packs the whole entity with createCreateGroup.
   */
  private void createGroup(GroupEntity entity, INotifyCallBack back) {
    String body = GroupPackage.createCreateGroup(entity);
    commonSend(CID_CREATE_GROUP, body, entity, back);
  }

  @Override
  public void reqCreateGroup(final int sponsorId, final String groupInfo, final String groupName, final List<Integer> members, final int groupType, final INotifyCallBack callback) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // The entity gets sponsor, name, members and type from the arguments. It goes into the
        // body and is also passed with the send.
        GroupEntity entity = new GroupEntity();
        entity.setSponsorId(sponsorId);
        entity.setGroupName(groupName);
        entity.setMembers(members);
        entity.setType(groupType);
        createGroup(entity, callback);
      }
    });
  }

  @Override
  public void reqCreateGroupNew(final String groupName, final String groupInfo, final INotifyCallBack callback) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // Uses the logged-in user as sponsor, type 0 and groupInfo as the description. The body
        // comes from createCreateGroupNew instead of createGroup's format.
        GroupEntity entity = new GroupEntity();
        entity.setSponsorId(YueyunClient.getSelfId());
        entity.setGroupName(groupName);
        entity.setGroupDescribe(groupInfo);
        entity.setType(0);
        String body = GroupPackage.createCreateGroupNew(entity);
        commonSend(CID_CREATE_GROUP, body, entity, callback);
      }
    });
  }

  @Override
  public boolean isGroupDel(String groupId) {
    // Returns true only if the id is in the share's deleted-group list, and the tables are not
    // consulted.
    return getServiceShare().getDelGroupList().contains(groupId);
  }

  @Override
  public int queryGroupTpye(String groupId) {
    return GroupTableManager.getGroupTable().queryGroupTpye(groupId);
  }

  @Override
  public boolean hasGroupMember(String groupId) {
    return GroupTableManager.getGroupMemberTable().hasGroupMember(groupId);
  }

  @Override
  public GroupEntity queryGroup(String groupId) {
    return GroupTableManager.getGroupTable().queryOne(groupId);
  }

  @Override
  public boolean isGroupExist(String groupId) {
    return GroupTableManager.getGroupTable().isExist(groupId);
  }
  @Override
  public GroupEntity queryGroupDetail(String groupId) {
    return GroupTableManager.getGroupDetailTable().queryOne(groupId);
  }
  @Override
  public GroupUserEntity queryMember(String groupID,int userID) {
    return GroupTableManager.getGroupMemberTable().queryOne(groupID,userID);
  }
  @Override
  public  GroupEntity queryUserISShutup(String groupID , int userID) {
    return GroupTableManager.getGroupShutupUserTable().queryOne(groupID,userID);
  }
  @Override
  public void updatePay(GroupEntity entity) {
    // The entity's group id must be numeric text, and only the pay type and amount are written.
    GroupTableManager.getGroupDetailTable().upDatePay(Integer.parseInt(entity.getGroupId()), entity.getPayType(), entity.getPayMoney());
  }
  @Override
  public void updateShupup(GroupEntity entity) {
    GroupTableManager.getGroupDetailTable().updateShupup(entity);
  }

  @Override
  public void updateGroupLogoOrPoster(GroupEntity entity) {
    GroupTableManager.getGroupDetailTable().updateGroupLogoOrPoster(entity);
  }

  @Override
  public int queryMemberCount(String groupId) {
    return GroupTableManager.getGroupMemberTable().queryMemberCount(groupId);
  }

  @Override
  public void queryUserIdsInGroup(List<Integer> list, String groupId) {
    GroupTableManager.getGroupMemberTable().queryUserIdsInGroup(list, groupId);
  }

  @Override
  public void queryAllMembers(List<GroupUserEntity> list, String groupId) {
    GroupTableManager.getGroupMemberTable().queryMembers(list, groupId);
  }

  @Override
  public void queryAllMembersNoCreate(List<GroupUserEntity> list, String groupId, boolean isProxy) {
    GroupTableManager.getGroupMemberTable().queryMembersNoCreate(list, groupId, isProxy);
  }

  @Override
  public int queryGroupSponsorId(String groupId) {
    // The memory cache wins when it holds the group with a sponsor id above 0. A cached entity
    // with sponsor 0 falls through to the table.
    GroupEntity entity = MemoryCacheManager.getGroupCache(groupId);
    if (null != entity && entity.getSponsorId() > 0) {
      return entity.getSponsorId();
    }
    return GroupTableManager.getGroupTable().queryGroupSponsorId(groupId);
  }

  @Override
  public boolean isGroupOwner(String groupId, int userId) {
    // Asks the group table directly, unlike queryGroupSponsorId, which tries the memory cache
    // first.
    return GroupTableManager.getGroupTable().isGroupSponsor(groupId, userId);
  }

  @Override
  public void delGroupById(String groupId) {
    GroupTableManager.getGroupTable().deleteOne(groupId);
  }

  @Override
  public void insertMember(UserEntity userEntity, String groupId, long joinTime) {
    GroupTableManager.getGroupMemberTable().insertMember(userEntity, groupId, joinTime);
  }

  @Override
  public void queryGroupsByNameCondition(List<GroupEntity> list, String name) {
    GroupTableManager.getGroupTable().queryGroupsByNameCondition(list, name);
  }

  @Override
  public void queryGroupsByMemberCondition(List<GroupEntity> list, String name) {
    GroupTableManager.getGroupTable().queryGroupsByMemberCondition(list, name);
  }

  @Override
  public List<GroupEntity> queryAllGroupFromDb() {
    // Returns a new list filled from the group table, which is empty when the table has no groups.
    List<GroupEntity> list = new ArrayList<>();
    GroupTableManager.getGroupTable().queryAll(list);
    return list;
  }

  @Override
  public void queryGroupsWithChat(List<ChatBox> list) {

    // Cid 9 corresponds to code FUNC_ID_MY_GROUPS here. When the request window has lapsed, this only
    // triggers a sync with a null callback and leaves the list untouched. The caller gets no rows
    // on that call.
    boolean needQuery = RequestThrottle.getInstance().needRequest(FUNC_ID_MY_GROUPS, "");

    if (needQuery) {
      //需要网络请求
      YueyunClient.getGroupService().reqGetMyGroups(null);
    } else {
      // Inside the window the list is filled from the table, and each box gets its unread count
      // looked up by chat id and chat type.
      GroupTableManager.getGroupTable().queryGroupsWithChat(list);
      for (ChatBox box : list) {
        int count = ImManager.getService().queryUnreadMessageCountByChatId(box.getChatId(), box.getChatType());
        box.setUnreadCount(count);
      }
    }
  }

  @Override
  public void setGroupLogoOrPoster(final String groupID, final String fileName, final int type, final INotifyCallBack callBack) {
    // Both the local file id and the upload path are derived from the same file name.
    String fileID = YFileHelper.getFileIdByName(fileName);
    // The file is uploaded first, and the group is updated only on success, using the
    // server-assigned file id rather than the local one. Failure and cancel report -2 to the
    // callback; other events (a server id assigned, another upload of the file) do not end it.
    YueyunClient.getFTransManager().upload(fileID, "2", 1, YFileHelper.getPathByName(fileName), new FTransObserver() {
      @Override
      public void onProgress(FileTransferParam fileParam, long totalSize, long completeSize) {

      }

      @Override
      public void onSuccess(FileTransferParam fileParam, int what) {
        reqSetGroupLogoOrPoster(groupID, fileParam.getRealUploadfileId(), type, callBack);
      }

      @Override
      public void onFailure(FileTransferParam fileParam, int what) {
        notifyUploadFailed(callBack);
      }

      @Override
      public void onCancel(FileTransferParam fileParam, int what) {
        notifyUploadFailed(callBack);
      }

      @Override
      public void onOtherEvent(FileTransferParam fileParam, int what) {

      }
    });
  }

  /**
   * Reports under FUNC_ID_CMD_TG_SET_IMG, so a failed or cancelled upload reaches the callback
   * under the same function id as the set-image request.
   */
  private void notifyUploadFailed(INotifyCallBack callBack) {
    if (callBack != null) {
      callbackUICustom(FUNC_ID_CMD_TG_SET_IMG, -2, callBack);
    }
  }

  private void reqSetGroupLogoOrPoster(final String groupID, final String fileID, final int type, final INotifyCallBack callBack) {

    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(groupID);
        // A type of 1 sets the logo and every other value sets the poster. The body builder
        // receives type unchanged.
        if (type == 1) {
          entity.setGroupLogo(fileID);
        } else {
          entity.setGroupPoster(fileID);
        }
        String reqBody = GroupPackage.getSetGroupLogoOrPosterString(fileID, type);
        commonSend(CMD_TG_SET_IMG, 0, Integer.parseInt(groupID), reqBody, entity, callBack);
      }
    });
  }

  @Override
  public void reqPubGroupAffice(final int contentType, final String groupID, final String content, final INotifyCallBack callBack) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(groupID);
        // A contentType of 1 fills the notice text and any other value fills the description. Both
        // are sent with CMD_TG_ADD_NOTICE.
        if (contentType == 1) {
          entity.setGroupAffiche(content);
        } else {
          entity.setGroupDescribe(content);
        }
        String reqBody = GroupPackage.getSetPubGroupAfficeString(contentType, content);
        commonSend(CMD_TG_ADD_NOTICE, 0, Integer.parseInt(groupID), reqBody, entity, callBack);
      }
    });
  }

  @Override
  public void reqGroupShutUp(final int userID, final String groupID, final int shutUpType, final INotifyCallBack callBack) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // The entity records the target user and shutUpType, so these values travel with the send.
        String reqBody = GroupPackage.getGroupShutUpString(userID, Integer.parseInt(groupID), shutUpType);
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(groupID);
        entity.setUserID(userID);
        entity.setUserShutup(shutUpType);
        commonSend(CMD_TG_PROH_GRP, 0, Integer.parseInt(groupID), reqBody, entity, callBack);
      }
    });
  }

  @Override
  public void reqRecommendGroup(final int page, final INotifyCallBack callBack) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // Only the page number goes into the body, and the short commonSend form is used.
        String reqBody = GroupPackage.getRecommendGroupString(page);
        commonSend(CMD_TG_RECOMMEND, reqBody, callBack);
      }
    });
  }

  @Override
  public void reqSearchGroup(final String searchCotent, final INotifyCallBack callBack) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // isNumeric picks the body form: "100234" counts as numeric, while "12345" (too short) and
        // "10a234" do not.
        boolean isPureNum = isNumeric(searchCotent);
        String reqBody = GroupPackage.getSearchGroupString(isPureNum,searchCotent);
        commonSend(CMD_TG_SEARCH_GRP, YueyunClient.getSelfId(),0,reqBody, callBack);
      }
    });
  }

  @Override
  public void transferGroup(final String groupID , final int userID,final INotifyCallBack callBack){
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        String reqBody = GroupPackage.getTransferGroupString(userID);
        // The new owner's id goes along as a boxed Integer.
        commonSend(CMD_TG_OWNER_CHANGE, YueyunClient.getSelfId(),Integer.parseInt(groupID), reqBody,Integer.valueOf(userID), callBack);
      }
    });
  }

  @Override
  public void reqSetGroupHelper(final String groupID , final int userID,final int type, final INotifyCallBack callBack) {
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(groupID);
        entity.setUserID(userID);
        String reqBody = GroupPackage.getSetGroupHelperString(userID,type);
        // A raw Pair of the entity and the helper type is passed, so both reach the send together.
        commonSend(CMD_TG_HELPER_SET, YueyunClient.getSelfId(),Integer.parseInt(groupID), reqBody,new Pair(entity,type), callBack);
      }
    });
  }

  @Override
  public void reqHelperList(final String groupID , final INotifyCallBack callBack){
    getServiceShare().executeInFixedPool(new Runnable() {
      @Override
      public void run() {
        // Sends no body, so the group id alone identifies the list being asked for.
        commonSend(CMD_TG_HELPER_LIST, YueyunClient.getSelfId(),Integer.parseInt(groupID),null, callBack);
      }
    });
  }


  @Override
  public int getServiceId() {
    return MID_GROUP;
  }

  /**
   * Returns true only for strings of six or more characters made wholly of ASCII digits. Shorter
   * strings fail before the pattern is tried. The pattern would accept empty input, but the length
   * check already rules it out.
   */
  public boolean isNumeric(String str){
    if(str.length()<6){
      return false;
    }
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(str);
    if(!isNum.matches()){
      return false;
    }
    return true;
  }
}
