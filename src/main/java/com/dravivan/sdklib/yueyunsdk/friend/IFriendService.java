package com.dravivan.sdklib.yueyunsdk.friend;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.util.List;

public interface IFriendService extends IBaseService {

    /**
     * 更新数据库中好友昵称
     * @param uid 好友ID
     * @param userName 好友昵称
     */
    void updateUserNick(int uid, String userName);

    /**
     * 查询用户账号绑定信息
     * @param callBack
     */
    void reqAccountBindInfo(INotifyCallBack callBack);

    /**
     * 查询用户昵称
     * @param uid
     * @param callBack
     * @return
     */
    String getUserNick(int uid, INotifyCallBack callBack);

    /**
     * 查询用户昵称(更新数据库)
     * @param uid
     * @return
     */
    String getUserNick(int uid);

    /**
     * 从数据库查询用户昵称
     * @param uid
     * @return
     */
    String getUserNickDB(int uid);

    /**
     * 同步查询好友信息
     * @param uid
     * @return
     */
    UserEntity getUserInfo(int uid, INotifyCallBack callBack);


    /**
     * 批量查询用户信息
     * @param uid
     */
    void getUserInfoBatch(List<Integer> uid, INotifyCallBack<UIData> callBack);

    /**
     * 判断用户是否是我的好友
     * @param uid
     * @return
     */
    boolean isFriend(int uid);

    /**
     * 判断用户是否存在
     * @param uid
     * @return
     */
    boolean isUserExist(int uid);

    /**
     * 添加好友
     * @param userId
     * @param callBack
     */
    void reqAddFriend(int userId, String strRemark, INotifyCallBack callBack);

    /**
     * Sends the old and new password together; the result arrives through the callback.
     */
    void reqModifyPassword(String oldPassword, String newPassword, INotifyCallBack callBack);

    /**
     * 回复加好友验证
     * @param result 是否同意
     * @param userId 加好友ID
     * @param strIntroduction 自我介绍
     * @param StrRemark 好友备注
     * @param callBack
     */
    void reqReplyFriendInvite(boolean result, int userId, String strIntroduction, String StrRemark,
                                     INotifyCallBack callBack);

    /**
     * 查询加好友的个数
     * @return 未读加好友的个数
     */
    int queryInviteCount();

    /**
     * Binds a phone number to the account; the result is reported through the callback.
     */
    void reqWxBindPhone(String phone, INotifyCallBack callBack);

    /**
     * 更新加好友的阅读状态
     * @param inviteId 加好友ID
     */
    void updateInviteReadStatus(int inviteId);

    /**
     * 查询好友邀请列表
     * @param invites 好友列表
     */
    void queryInvitesNotify(List<INotifyEntry> invites);

    /**
     * Fills the caller's list with friend invites rather than returning a new list.
     */
    void queryInvites(List<FriendInvite> invites);

    /**
     * Returns the single invite record selected by its maximum notify timestamp.
     */
    FriendInvite queryNotifyTimestampMAX();

    /**
     * 请求搜索好友
     * @param searchKey
     * @param callBack
     */
    void reqSearchFriend(String searchKey, INotifyCallBack callBack);

    /**
     * Requests a change of the head portrait value given as a string.
     */
    void reqModifyHeadPortrait(String strHead, INotifyCallBack callBack);

    /**
     * Requests a change of the current user's nickname.
     */
    void reqModifyNick(String strNick, INotifyCallBack callBack);

    /**
     * Requests a change of the birthday, passed as a string.
     */
    void reqModifyBirthday(String strBirthday, INotifyCallBack callBack);

    /**
     * Generic profile change; type and id select which field strInfo replaces, and strTip is sent
     * along with it.
     */
    void reqModifyOtherInfo(int type, int id, String strInfo, String strTip, INotifyCallBack callBack);

    /**
     * 查询用户基础信息
     * @param userId
     * @param callBack
     */
    void reqUserBasicInfo(int userId, INotifyCallBack callBack);

    /**
     * 批量查询用户基础信息
     * @param userIds
     * @param callBack
     */
    void reqUserBasicInfoBatch(List<Integer> userIds, INotifyCallBack callBack);

    /**
     * 从数据库查询用户基础信息
     * @param uid
     * @return
     */
    UserEntity queryUserBasicInfoDB(int uid);


    /**
     * 查询用户详细信息，必要时自动请求
     * @param uid
     * @param callbackObj
     */
    UserEntity queryUserDetailAutoReq(int uid, INotifyCallBack callbackObj);

    /**
     * 列出好友列表
     */
    List<UserEntity> queryAllFriendsFromDb();

    /**
     * 列出所有用户基本信息
     */
    List<UserEntity> queryAllUserBasicFromDB();

    /**
     * Fills the caller's list with stored users.
     */
    void queryUsers(List<UserEntity> users);

    /**
     * Fills the caller's list with stored users matching condition.
     */
    void queryUsersByConditionDB(List<UserEntity> users, String condition);

    /**
     * Looks up one user's nickname in the database, filtered by condition.
     */
    String queryUserNickByConditionDB(Integer userId, String condition);

    /**
     * 删除好友
     * @param uid
     */
    void reqDelFriend(int uid, INotifyCallBack callBack);

    /**
     * 查询联系人列表个人信息
     */
    @Deprecated
    UserEntity queryUserInfo(int uid);

    /**
     * 查询好友信息
     * @param uid
     * @return
     */
    UserEntity queryFriend(int uid);

    /**
     * 查询本地联系人的微聊状态
     * @param contacts
     */
    void reqPhoneBookContactState(List<UserEntity> contacts, INotifyCallBack<List<UserEntity>> callBack);

    /**
     * Tells whether there is an invite from userId that has not yet been agreed to.
     */
    boolean haveUnAgree(int userId);

    /**
     * Requests a validation code for the phone number, to be used later by reqBindCellPhone.
     */
    void reqGetValidateCode(String phoneNum, INotifyCallBack callBack);

    /**
     * Binds the phone using the code obtained from reqGetValidateCode.
     */
    void reqBindCellPhone(String phone, String code, INotifyCallBack callBack);

    /**
     * 发朋友圈
     */
    void reqFriendPost(long time);

    /**
     * 上传头像
     * @param path
     */
    void reqUpdateHeadImg(String path, INotifyCallBack notifyCallBack);

    /**
     * The sex is passed as a boolean, while FriendDefine stores it as 1 or 2.
     */
    void reqModifySex(boolean sex, INotifyCallBack callBack);

    /**
     * Requests a change of the signature text.
     */
    void reqModifySignature(String signature, INotifyCallBack callBack);

    /**
     * 查询用户信息
     * @param uid
     * @param callBack
     */
    void reqUserExtraInfo(int uid, INotifyCallBack callBack);

    /**
     * 加为好友传过来的数据
     * @param friendId 好友ID
     * @param remarks  好友备注
     */
    void reqAddOrgChangeFriendRemarks(int friendId, String remarks, INotifyCallBack callBack);

    /**
     * 通过加好友传过来的数据
     * @param friendId 好友ID
     *
     */
    void reqAddFriendPass(int friendId, INotifyCallBack callBack);

    /**
     * 用户是否在线
     */
    boolean isUserOnline(int userId);

}
