/*
 * Declares the group module's operations. These are local lookups keyed by a String group id
 * (named groupId or roomId) and int member uids, local updates and inserts, and requests whose
 * results arrive through an INotifyCallBack. Several queries take a caller-supplied result list
 * and return void, so any output goes into a list the caller must create and own.
 */
package com.dravivan.sdklib.yueyunsdk.group;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.List;

public interface IGroupService extends IBaseService {

    /**
     * 查询数据库中所有群
     */
    List<GroupEntity> queryAllGroupFromDb();

    /**
     * 根据群成员查询所有合适的群
     */
    void queryGroupsByMemberCondition(List<GroupEntity> result, String condition);

    /**
     * 根据群名称查询所有群信息
     */
    void queryGroupsByNameCondition(List<GroupEntity> result, String condition);

    /**
     * 是否存在
     */
    boolean isGroupExist(String groupId);

    /**
     * 群是否已经解散
     */
    boolean isGroupDel(String groupId);

    /**
     * 查询用户在群中的禁言状态
     */
    GroupEntity queryUserISShutup(String groupId, int uid);

    /**
     * Returns an int user id for the group named by groupId. isGroupOwner instead takes a uid and
     * answers with a boolean.
     */
    int queryGroupSponsorId(String groupId);

    /**
     * Returns an int type code for the group keyed by the String groupId.
     */
    int queryGroupTpye(String groupId);

    /**
     * Takes a whole GroupEntity, the same type queryUserISShutup returns, so a queried entity can
     * be changed and passed back.
     */
    void updateShupup(GroupEntity groupEntity);

    /**
     * Also writes from a GroupEntity. reqGroupPayResult and setGroupPay are the request methods
     * that take these values as separate ints.
     */
    void updatePay(GroupEntity groupEntity);


    /**
     * 查询群信息
     */
    GroupEntity queryGroup(String roomId);

    /**
     * 查询群详细信息
     */
    GroupEntity queryGroupDetail(String roomId);



    /**
     * Search results come back only through the callback, because the method returns void.
     */
    void reqSearchGroup(String searchInfo , INotifyCallBack callBack);

    /**
     * 群被解散
     *
     * @param groupId
     */
    void delGroupById(String groupId);

    /**
     * Adds one member with a long role to the group keyed by groupId. queryMember and
     * queryAllMembers read members back as GroupUserEntity.
     */
    void insertMember(UserEntity entity, String groupId, long role);

    /**
     * 查询群成员数量
     */
    int queryMemberCount(String roomId);

    /**
     * 群是否有成员
     */
    boolean hasGroupMember(String roomId);

    /**
     * 获取群成员uid
     *
     * @param roomId
     */
    void queryUserIdsInGroup(List<Integer> result, String roomId);

    /**
     * 获取群成员
     *
     * @param excludeMe 是否查询结果不包含主帐号的信息
     */
    void queryAllMembersNoCreate(List<GroupUserEntity> memberList, String roomId, boolean excludeMe);

    /**
     * 获取群成员
     */
    void queryAllMembers(List<GroupUserEntity> memberList, String roomId);

    /**
     * 查询单个群成员
     */
    GroupUserEntity queryMember(String roomId, int userId);

    /**
     * 查询有会话的群
     */
    void queryGroupsWithChat(List<ChatBox> result);

    /**
     * 批量更新群成员昵称
     */
    <T extends UserEntity> void updateUserName(List<T> userEntities, INotifyCallBack callBack);

    /**
     * 判断是否是群主
     */
    boolean isGroupOwner(String roomId, int userId);

    /**
     * Local counterpart of setGroupLogoOrPoster, which sends the url, group id and int type as a
     * request instead of taking an entity.
     */
    void updateGroupLogoOrPoster(GroupEntity entity);


    /**
     * 申请建群
     */
    void reqCreateGroup(int type, String strTitle, String strDesc, List<Integer> ids,
                               int flag, INotifyCallBack callBack);

    /**
     * 申请建群
     */
    void reqCreateGroupNew(String strTitle, String strDesc,
                               INotifyCallBack callBack);

    /**
     * 获取群成员信息
     */
    void reqGetGroupMembers(String groupId, INotifyCallBack callBack);

    /**
     * 刷新群成员信息
     */
    void refreshGetGroupMembers(String groupId, INotifyCallBack callBack);
    /**
     * 获取群信息
     */
    void reqGetGroupInfo(String groupId, INotifyCallBack callBack);



    /**
     * 邀请成员入群
     */
    void reqInviteMembers(int invite,String groupId,String strInfo,
                               List<Integer> inviteIds, INotifyCallBack callBack);

    /**
     * 设置群属性
     */
   void reqModifyGroupInfo(int type, String strInfo, INotifyCallBack callBack);

    /**
     * 踢出群成员
     */
  void  reqKickGroupMember(String groupId, int uid, INotifyCallBack callBack);


    /**
     * 查询我的群列表
     */
  void  reqGetMyGroups(INotifyCallBack callBack);

    /**
     * 解散群
     */
void reqDisbandGroup(String groupId, INotifyCallBack callBack);

    /**
     * 请求退群
     */
  void reqExitGroup(String groupId, INotifyCallBack callBack);

    /**
     * 转让群
     */
   void  transferGroup(String groupId, int uid, INotifyCallBack callBack);

    /**
     * 上传公告
     */
void reqPubGroupAffice(int type, String title, String content, INotifyCallBack callBack);

    /**
     * Takes the shut-up and pay flags as separate ints along with a type, and reports the outcome
     * through the callback.
     */
    void reqGroupPayResult(int type, int isShutup, int isPay, INotifyCallBack callBack);

    /**
     * Requests the helper list for one group. reqSetGroupHelper changes a single helper by uid and
     * int type.
     */
    void reqHelperList(String groupId, INotifyCallBack callBack);







    /**
     * 设置群助手
     */
    void reqSetGroupHelper(String groupId, int uid, int type, INotifyCallBack callBack);

    /**
     * 设置群封面或者大头像
     */
    void setGroupLogoOrPoster(String url, String groupId, int type, INotifyCallBack callBack);

    /**
     * 设置收费群信息
     */
    void setGroupPay(int isShutup, int isPay, int price, INotifyCallBack callBack);

    /**
     * 设置群成员禁言时间
     */
    void reqGroupShutUp(int type, String groupId, int flag, INotifyCallBack callBack);


    /**
     * 推荐收费群，网络请求
     */
    void reqRecommendGroup(int type, INotifyCallBack callBack);

}
