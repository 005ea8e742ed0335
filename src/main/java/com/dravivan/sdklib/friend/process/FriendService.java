/*
 * Client-side friend and user-profile service. Lookups try the in-memory user cache of
 * ClientCleaner first, then the DatabaseProvider tables, and send a server request only when both
 * lack the data. Requests go out through the inherited commonSend overloads with a command number
 * that matches the cids FriendProcess dispatches on, plus an optional context object and a
 * callback. Per-user request bookkeeping (pending ids, batch ids, online users) lives in the
 * FriendServiceShare singleton, whose post method also receives some of the sends. The service
 * itself is a lazily created singleton.
 */
package com.dravivan.sdklib.friend.process;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.protocol.TaskQueueThread;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.module.friend.db.DatabaseProvider;
import com.dravivan.sdklib.module.friend.protocol.RequestParamBuilder;
import com.dravivan.sdklib.property.json.PropertyJsonBuilder;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 联系人接口
 */
final class FriendService extends BaseService implements IFriendService, FriendDefine {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile FriendService instance;

    /**
     * Retrieves the share component.
     * 
     * @return the share
     */
    @Override
    public BaseServiceShare getServiceShare() {
        return getShare();
    }

    /**
     * Returns the instance.
     * 
     * @return the instance
     */
    public static IFriendService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FriendService.class) {

                if (instance == null) {
                    instance = new FriendService();
                }
            }
        }
        return instance;
    }

    private FriendService() {
    }

    @Override
    public int getServiceId() {
        return 19;
    }

    /**
     * Retrieves the share component.
     * 
     * @return the share
     */
    public FriendServiceShare getShare() {
        return FriendServiceShare.getInstance();
    }

    /**
     * 获取用户昵称
     * 
     * @param userId
     * @return
     */
    @Override
    public String getUserNick(int userId) {
        // A cache hit with a non-empty name returns at once. Otherwise the two-argument form runs
        // with no callback, which may send a request and return the id as text.
        UserEntity userEntity = ClientCleaner.getCachedUser(userId);
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserNameOrIid())) {
            return userEntity.getUserNameOrIid();
        }
        return getUserNick(userId, null);
    }

    /**
     * 获取用户昵称,如果没有找到
     * 
     * @param userId
     * @param callBack
     * @return
     */
    @Override
    public String getUserNick(int userId, INotifyCallBack callBack) {
        UserEntity userEntity = ClientCleaner.getCachedUser(userId);
        // On a cache hit with a non-empty name, any callback is handed the cached entity under
        // event code 318767112 before the name is returned.
        if (null != userEntity) {
            String nick = userEntity.getUserNameOrIid();
            if (!TextUtils.isEmpty(nick)) {
                YLog.d("return local nick:" + nick);
                if (callBack != null) {
                    callbackUICustom(318767112, 0, callBack, userEntity);
                }
                return nick;
            }
        }
        // Cache miss: the database nick is tried next. If it is empty, a basic-info request
        // carrying the caller's callback is sent, and the numeric id is returned in place of a
        // name; for example, user 1024 yields "1024".
        String nick = DatabaseProvider.getUserBasicTable().queryNick(userId);
        if (TextUtils.isEmpty(nick)) {
            this.reqUserBasicInfo(userId, callBack);
            YLog.d("getUserNick: return userId:" + userId);
            return String.valueOf(userId);
        }
        YLog.d("getUserNick:" + nick);
        if (callBack != null) {
            // the user as the database holds it, as a server reply would hand it on
            callbackUICustom(318767112, 0, callBack, DatabaseProvider.getUserBasicTable().queryUser(userId));
        }
        return nick;
    }

    /**
     * 获取用户昵称
     * 
     * @param userId
     * @return
     */
    @Override
    public String getUserNickDB(int userId) {
        // This method never sends a request. It tries the cache, then the database for other
        // users, or the account's own self info.
        UserEntity userEntity = ClientCleaner.getCachedUser(userId);
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserNameOrIid())) {
            return userEntity.getUserNameOrIid();
        }
        // Only other users are looked up in the database; the account's own name comes from
        // AccountManager.
        if (!isSelf(userId)) {
            return DatabaseProvider.getUserBasicTable().queryNick(userId);
        }
        UserEntity selfInfo = AccountManager.getInstance().getSelfInfo();
        return selfInfo.getUserName();
    }


    @Override
    public UserEntity queryUserDetailAutoReq(int userId, INotifyCallBack callBack) {
        YLog.dCaller("queryUserDetailAutoReq " + userId);

        UserEntity userEntity = ClientCleaner.getCachedUser(userId);

        // A cached entity is enough only when it already carries local extra info; otherwise the
        // database detail is used.
        if (userEntity != null && userEntity.hasLocalExtraInfo()) {
            return userEntity;
        }

        userEntity = DatabaseProvider.getUserDetailTable().queryUserDetail(userId);

        // Both requests can fire for the same user. For an unknown user, one basic-info and one
        // extra-info request are sent, and the database entity is returned at once while the
        // callback brings the rest later.
        if (TextUtils.isEmpty(userEntity.getUserName())) {
            reqUserBasicInfo(userId, callBack);
        }
        if (!userEntity.hasLocalExtraInfo()) {
            reqUserExtraInfo(userId, callBack);
        }
        return userEntity;
    }

    @Override
    public List<UserEntity> queryAllUserBasicFromDB() {
        return DatabaseProvider.getUserBasicTable().queryAll();
    }

    /**
     * 查询联系人资料
     */
    @Override
    public UserEntity queryUserBasicInfoDB(int userId) {
        return DatabaseProvider.getUserBasicTable().queryUser(userId);
    }

    /**
     * 判断联系人基本信息是否存在
     */
    @Override
    public boolean isUserExist(int userId) {
        // Presence in the cache alone counts as existing; the database is asked only on a miss.
        if (null != ClientCleaner.getCachedUser(userId)) {
            return true;
        }
        return DatabaseProvider.getUserBasicTable().exists(userId);
    }

    /**
     * 判断是否为好友
     */
    @Override
    public boolean isFriend(int userId) {


        if (ClientCleaner.getFriendIds().contains(userId)) {
            // 优先在缓存中检查
            return true;
        }
        return DatabaseProvider.getFriendTable().isExist(userId);
    }

    /**
     * 判断是否有未同意的好友
     */
    @Override
    public boolean haveUnAgree(int userId) {
        return DatabaseProvider.getInviteTable().haveUnAgree(userId);
    }

    /**
     * 获取邀请数量
     */
    @Override
    public int queryInviteCount() {
        return DatabaseProvider.getInviteTable().queryCount();
    }

    /**
     * 查询联系人信息
     */
    @Override
    public void queryUsersByConditionDB(List<UserEntity> listUserEntity, String gboUserId) {
        DatabaseProvider.getUserBasicTable().queryByCondition(listUserEntity, gboUserId);
    }

    @Override
    public void updateInviteReadStatus(int status) {
        DatabaseProvider.getInviteTable().updateReadStatus(status);
    }

    @Override
    public void queryInvites(List<FriendInvite> listInvite) {
        DatabaseProvider.getInviteTable().queryInvites(listInvite);
    }

    /**
     * 查询联系人信息
     */
    @Override
    public String queryUserNickByConditionDB(Integer nickId, String type) {
        return DatabaseProvider.getUserBasicTable().queryNickByCondition(nickId, type);
    }

    /**
     * 查询时间戳最大的通知
     *
     * @return FriendInvite
     */
    @Override
    public FriendInvite queryNotifyTimestampMAX() {
        return (FriendInvite) DatabaseProvider.getInviteTable().queryMaxTimestampNotify();
    }

    @Override
    public void queryInvitesNotify(List<INotifyEntry> result) {
        DatabaseProvider.getInviteTable().queryNotifies(result);
    }

    @Override
    public UserEntity queryFriend(int userId) {
        return DatabaseProvider.getFriendTable().queryOne(userId);
    }

    /**
     * 更换头像
     *
     * @param fileName
     */
    @Override
    public void reqUpdateHeadImg(String fileName, INotifyCallBack callBack) {
        ignoreHeadImgUpdate(fileName, callBack);
    }

    @Override
    public void reqModifyHeadPortrait(final String imagePath, final INotifyCallBack callback) {

        // The image name is split into a file id and a storage path for the upload. Only the
        // success event does anything: it sends cid 19 through reqValidateAccount with the
        // original name. Progress, failure, cancel and other events leave the callback uncalled.
        String fileId = YFileHelper.getFileIdByName(imagePath);
        final String path = YFileHelper.getPathByName(imagePath);

        FTransObserver observer = new FTransObserver() {
            @Override
            public void onProgress(FileTransferParam param, long percent, long count) {

            }

            @Override
            public void onSuccess(FileTransferParam param, int result) {//上传文件成功，该头像就是个有效文件

                reqValidateAccount(imagePath, callback);

            }

            @Override
            public void onFailure(FileTransferParam param, int result) {

            }

            @Override
            public void onCancel(FileTransferParam param, int result) {

            }

            @Override
            public void onOtherEvent(FileTransferParam param, int result) {

            }
        };
        YueyunClient.getFTransManager().upload(fileId, "3", 8, path, observer);


    }

    @Override
    public void updateUserNick(int userId, String nick) {
        // Updates the cached entity in place and the database row, so later cache and database
        // lookups return the same nick.
        UserEntity userEntity = ClientCleaner.getCachedUser(userId);
        if (userEntity != null) {
            userEntity.setUserName(nick);
        }

        DatabaseProvider.getUserBasicTable().updateNick(userId, nick);

    }

    @Override
    public List<UserEntity> queryAllFriendsFromDb() {
        return DatabaseProvider.getFriendTable().queryAll();
    }

    private boolean isSelf(int userId) {
        return userId == AccountManager.getInstance().getSelfId();
    }

    @Deprecated
    @Override
    public UserEntity queryUserInfo(int userId) {
        // The own account is answered from AccountManager. Other users come from the detail table,
        // where a missing pinyin is derived from the user name and the head file id is set in the
        // same branch.
        if (isSelf(userId)) {
            return AccountManager.getInstance().getSelfInfo();
        }

        UserEntity userEntity = DatabaseProvider.getUserDetailTable().queryUserDetail(userId);

        if (userEntity != null && TextUtils.isEmpty(userEntity.getPinyin()) && !TextUtils.isEmpty(userEntity.getUserName())) {

            String pinyin = PinyinUtil.cn2py(userEntity.getUserName());
            userEntity.setPinyin(pinyin);
            //头像PORTRAIT
            String headFileId = YFileHelper.getHeadFileId(userEntity.getUserId());
            userEntity.setHeadFileId(headFileId);
        }
        return userEntity;
    }

    /**
     * @see IFriendService#getUserInfo(int, INotifyCallBack)
     */
    @Override
    public UserEntity getUserInfo(int userId, INotifyCallBack callBack) {
        // Unlike queryUserDetailAutoReq, any cached entity is returned here, with or without extra
        // info.
        UserEntity userEntity = ClientCleaner.getCachedUser(userId);
        if (userEntity != null) {
            return userEntity;
        }

        YLog.d("no cache, query database");

        userEntity = DatabaseProvider.getUserDetailTable().queryUserDetail(userId);
        // A database row without a user name triggers a basic-info request and a null return, so
        // the caller gets the data only through the callback.
        if (TextUtils.isEmpty(userEntity.getUserName())) {
            reqUserBasicInfo(userId, callBack);
            return null;
        }
        return userEntity;
    }

    @Override
    public void getUserInfoBatch(final List<Integer> originList, final INotifyCallBack<UIData> callBack) {
        // Synchronized because cached entities are added on the calling thread while database
        // results are added from the queue's worker thread.
        final  List<UserEntity> entities = Collections.synchronizedList(new ArrayList<UserEntity>());

        // A new queue thread is started on every call, before any lookups are enqueued.
        final TaskQueueThread taskQueue = new TaskQueueThread();
        taskQueue.start();

        boolean needReq = false;
        for (int i = 0; i < originList.size(); ++i) {
            final int userId = originList.get(i);
            UserEntity entity = ClientCleaner.getCachedUser(userId);
            if (entity!=null) {
                entities.add(entity);
            } else {
                needReq = true;
                // Each cache miss queues a database lookup. Ids with no row are tagged
                // "need_req_list", and tryFinish lets the queue notice when its work is done.
                taskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        UserEntity userEntity = DatabaseProvider.getUserDetailTable().queryUserDetail(userId);
                        if (userEntity != null) {
                            entities.add(userEntity);
                        } else {
                            taskQueue.addToTag("need_req_list", Integer.valueOf(userId));
                        }
                        taskQueue.tryFinish();
                    }
                });
                // The idle callback is set again on every miss with the same body. If nothing was
                // tagged, every entity is reported under code 318767119; otherwise the tagged ids
                // go to reqUserBasicInfoBatch.
                taskQueue.setIdleCallback(new Runnable() {
                    @Override
                    public void run() {
                        List needReqIds = taskQueue.getTagged("need_req_list");
                        if (needReqIds == null || needReqIds.isEmpty()) {
                            callBack.notifyCallBack(new UIData(318767119, 0, entities));
                            return;
                        }

                        reqUserBasicInfoBatch(needReqIds, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object result) {
                                handleResult((UIData) result);
                            }

                            public void handleResult(UIData data) {
                                // On success the locally found entities are appended to the
                                // server's list, so the caller gets one combined list inside the
                                // server's UIData. On error that UIData is passed on without the
                                // local entities.
                                if (data.getErrorCode() == 0) {
                                    List<UserEntity> reqIdUsers = (List<UserEntity>) data.getData();
                                    reqIdUsers.addAll(entities);
                                    callBack.notifyCallBack(data);

                                } else {
                                    callBack.notifyCallBack(data);
                                }
                            }
                        });
                    }
                });
            }
            // Reached only at the last index when every id was a cache hit, so the caller is
            // answered on its own thread. For example, ids [5, 7] that are both cached produce one
            // callback with both entities.
            if (i == originList.size() - 1 && !needReq) {
                UIData uiData = new UIData(318767119, 0, entities);
                callBack.notifyCallBack(uiData);
            }
        }


    }

    @Override
    public void reqAddFriend(int targetUserId, String message, INotifyCallBack callBack) {
        String param = RequestParamBuilder.buildAddFriend("", message);
        commonSend(2, 0, targetUserId, param, callBack);
    }

    @Override
    public void reqDelFriend(int userId, INotifyCallBack callBack) {
        // The user id is sent both as the target and as the context object for the reply.
        commonSend(5, 0, userId, "", userId, callBack);
    }

    @Override
    public void reqSearchFriend(String account, INotifyCallBack callBack) {
        String param = RequestParamBuilder.buildSearchFriend(account);
        commonSend(1, param, callBack);
    }

    @Override
    public void reqReplyFriendInvite(boolean agreed, int userId, String msg, String param,
                                     INotifyCallBack callBack) {
        // Only an agreeing reply for a non-friend that the share allows is sent. In every other
        // case nothing is sent and the callback is not called.
        if (!agreed) {
            return;
        }

        if (isFriend(userId)) {
            return;
        }

        if (!getShare().canReplyInvite(userId)) {
            return;
        }
        String postParam = RequestParamBuilder.buildReplyInvite(agreed, msg, param);
        // The context pairs the user id with the agreed flag.
        commonSend(4, 0, userId, postParam, new Pair(userId, agreed), callBack);
    }

    @Override
    public void reqAddFriendPass(int userId, INotifyCallBack callBack) {
        commonSend(18, 0, userId, "", userId, callBack);
    }

    @Override
    public void reqUserBasicInfo(int userId, INotifyCallBack callBack) {
        if (!getShare().canReqBasicInfo(userId)) {
            return;
        }

        // Pending ids are kept as strings, so 42 is looked up as "42"; this method does not add
        // ids to that set itself.
        if (getShare().getBasicInfoReqIds().contains("" + userId)) {
            return;
        }
        commonSend(8, 0, userId, "", userId, callBack);
    }

    @Override
    public void reqUserExtraInfo(int userId, INotifyCallBack callBack) {
        if (!getShare().canReqExtraInfo(userId)) {
            return;
        }

        // The same string-keyed check as for basic info, against the share's separate extra-info
        // set.
        if (getShare().getExtraInfoReqIds().contains("" + userId)) {
            return;
        }
        commonSend(9, 0, userId, "", userId, callBack);
    }

    private void reqModifyProfile(Integer sexFlag, String birthday, String signature,
                                  INotifyCallBack back) {
        // The three values go into the request param, and a fresh UserEntity holding them is sent
        // as the context of cid 10.
        String param = RequestParamBuilder.buildModifySelfInfo(sexFlag, birthday, signature);
        UserEntity user = new UserEntity();
        user.setSexFlag(sexFlag);
        user.setBirthday(birthday);
        user.setSignature(signature);
        commonSend(10, param, user, back);
    }

    /**
     * 修改其他用户属性
     *
     * @param userId
     * @param sexFlag
     * @param signature
     * @param birthday
     * @param callBack
     */
    @Override
    public void reqModifyOtherInfo(int userId, int sexFlag, String signature, String birthday, INotifyCallBack callBack) {
        String param = RequestParamBuilder.buildModifyOtherInfo(sexFlag, birthday, signature);

        UserEntity user = new UserEntity();
        user.setUserId(userId);
        user.setSexFlag(sexFlag);
        user.setBirthday(birthday);
        user.setSignature(signature);
        commonSend(24, 0, userId, param, user, callBack);

    }


    @Override
    public void reqModifyBirthday(String birthday, INotifyCallBack back) {
        UserEntity user = AccountManager.getInstance().getSelfInfo();
        // Each profile change re-sends all three fields, filling the two unchanged ones from the
        // current self info.
        reqModifyProfile(user.getSexFlag(), birthday, user.getSignature(), back);
    }



    @Override
    public void reqModifySex(boolean male, INotifyCallBack back) {
        UserEntity user = AccountManager.getInstance().getSelfInfo();
        // male maps to sex flag 1 and female to 2; birthday and signature stay as they are in self
        // info.
        reqModifyProfile(male ? 1 : 2, user.getBirthday(), user.getSignature(), back);
    }

    @Override
    public void reqModifySignature(String signature, INotifyCallBack back) {
        UserEntity user = AccountManager.getInstance().getSelfInfo();
        reqModifyProfile(user.getSexFlag(), user.getBirthday(), signature, back);
    }

    @Override
    public void reqModifyPassword(String oldPwd, String newPwd, INotifyCallBack back) {
        String param = RequestParamBuilder.buildModifyPassword(oldPwd, newPwd);
        // The old password is passed as the context object of cid 11.
        commonSend(11, param, oldPwd, back);
    }

    @Override
    public void reqBindCellPhone(String cellPhone, String smsCode, INotifyCallBack back) {
        String param = RequestParamBuilder.buildBindCellPhone(cellPhone, smsCode);
        commonSend(12, param, back);
    }

    @Override
    public void reqModifyNick(String nick, INotifyCallBack back) {
        String param = RequestParamBuilder.buildModifyNick(nick);
        commonSend(13, param, nick, back);
    }

    /**
     * 头像上传成功后通知服务器
     *
     * @param account 头像文件名
     * @param back
     */
    private void reqValidateAccount(String account, INotifyCallBack back) {
        commonSend(19, "", account, back);
    }

    @Override
    public void reqGetValidateCode(String cellPhone, INotifyCallBack back) {
        String param = RequestParamBuilder.buildValidateCode(cellPhone);
        commonSend(14, param, back);
    }

    @Override
    public void reqFriendPost(long newPostTime) {
        String param = RequestParamBuilder.buildFriendPost(newPostTime);
        // Sent without a callback; the post time travels as the context object.
        commonSend(16, param, newPostTime, null);
    }

    @Override
    public boolean isUserOnline(int userId) {
        // Online users are stored as strings, so the id is converted before the lookup.
        return getShare().getOnlineUsers().contains(String.valueOf(userId));
    }

    /**
     * @param userEntities
     */
    @Deprecated
    @Override
    public void queryUsers(List<UserEntity> userEntities) {
        DatabaseProvider.getUserBasicTable().queryAll();
    }

    @Override
    public void reqUserBasicInfoBatch(List<Integer> userIds, INotifyCallBack callBack) {
        List<Integer> tempUserIds = new ArrayList<>();

        for (int i = 0; i < userIds.size(); i++) {
            if (userIds.get(i) == null) {
                YLog.e("userId is null");
                continue;
            }
            Integer userId = userIds.get(i);
            // An id is recorded in the share's batch set before it is sent, so duplicates within
            // one call are also sent once; for example, [3, 3] yields a single request for 3.
            if (getShare().getBatchReqIds().contains(userId)) {
                continue;
            }
            getShare().getBatchReqIds().add(userId);
            tempUserIds.add(userId);

            // Chunks hold at most 30 ids; for example, 65 new ids go out as 30, 30 and 5. Clearing
            // happens only after reqUserBasicInfoChunk has built its param string, so the list can
            // be reused.
            if (tempUserIds.size() == 30) {
                reqUserBasicInfoChunk(tempUserIds, callBack);
                tempUserIds.clear();
            }
        }
        if (tempUserIds.size() != 0) {
            reqUserBasicInfoChunk(tempUserIds, callBack);
            tempUserIds.clear();
        }
    }

    private void reqUserBasicInfoChunk(List<Integer> userIds, INotifyCallBack callBack) {
        String param = RequestParamBuilder.buildUserIdList(userIds);
        commonSend(15, param, callBack);
    }

    @Override
    public void reqAddOrgChangeFriendRemarks(int userId, String remark, INotifyCallBack callBack) {
        String param = RequestParamBuilder.buildRemarks(remark);
        commonSend(21, 0, userId, param, remark, callBack);
    }

    /**
     * Written on each loop pass in reqPhoneBookContactState.
     */
    private int batchIndex = 0;

    @Override
    public void reqPhoneBookContactState(List<UserEntity> userEntities, final INotifyCallBack<List<UserEntity>> callback) {
        int size = userEntities.size();
        // Always one more batch than whole blocks of 50. For 120 contacts the ranges are [0,50),
        // [50,100) and [100,120). For exactly 100, the third range [100,100) is empty and is still
        // sent, and an empty input sends one empty batch.
        int totalIndex = size / 50 + 1;
        final List<UserEntity> results = new ArrayList<>();
        final int totalCount = totalIndex;
        final AtomicInteger replied = new AtomicInteger();

        for (int i=0; i<totalIndex; ++i) {
            // batchIndex is an instance field holding the last loop index, so it has reached
            // totalCount-1 before any reply arrives. Replies are counted, and only the last one
            // triggers the UI callback.
            batchIndex = i;
            // A fresh copy is made on each pass because sliceList removes the slice from the list
            // it is given, which leaves the caller's list untouched.
            List<UserEntity> origin = new ArrayList<>();
            origin.addAll(userEntities);

            int start = i * 50;
            int end = (i == totalIndex - 1)? userEntities.size() : (i + 1) * 50;

            List<UserEntity> users = sliceList(origin, start, end);
            reqUploadPhoneBook(users, new INotifyCallBack() {
                @Override
                public void notifyCallBack(Object result) {
                    handleResult((UIData)result);
                }

                public void handleResult(UIData data) {
                    // Every reply raises the count. Only successful replies with data add results,
                    // and the UI callback fires only if the reply that brings the count to
                    // totalCount is one of those.
                    int received = replied.incrementAndGet();
                    if (data.isRspSuccess()) {
                        List<UserEntity> stateResult = (List<UserEntity>) data.getData();
                        if (null != stateResult) {
                            results.addAll(stateResult);
                            if (received == totalCount) {
                                // notify ui;
                                runOnUIThreadObj(callback, results);
                            }
                        }
                    }
                }
            });
        }
    }

    private <T> List<T> sliceList(List<T> list, int start, int end) {
        // Returns null when end is past the list's size. Otherwise it copies the range into a new
        // list and removes that range from the source through subList.clear.
        if (end > list.size()) {
            return null;
        }
        List<T> subList = list.subList(start, end);

        List<T> retList = new ArrayList<>(subList);
        subList.clear();

        return retList;
    }

    private void reqUploadPhoneBook(final List<UserEntity> users, final INotifyCallBack callback) {
        // Building the contact-state param and sending cid 25 both happen inside the runnable
        // handed to the share's post method.
        getShare().post(new Runnable() {
            @Override
            public void run() {
                String param = PropertyJsonBuilder.buildContactStateParams(users);
                commonSend(25, param, callback);
            }
        });
    }

    @Override
    public void reqWxBindPhone(final String param, final INotifyCallBack callback) {
        getShare().post(new Runnable() {
            @Override
            public void run() {
                String wxParam = PropertyJsonBuilder.buildWxBindPhoneStrParams(param);
                commonSend(28, wxParam, callback);
            }
        });

    }

    @Override
    public void reqAccountBindInfo(final INotifyCallBack callback) {
        getShare().post(new Runnable() {
            @Override
            public void run() {
                // cid 26 is sent with a null param, also from inside a runnable passed to post.
                commonSend(26, null, callback);
            }
        });
    }


    private void ignoreHeadImgUpdate(String upName,  INotifyCallBack callBack) {
    }
}
