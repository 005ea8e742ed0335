/*
 * Enterprise features are exposed through one shared service that either sends requests to the
 * server or reads and writes the local enterprise database. Most req* methods build a body with
 * RequestBodyFactory and pass it to commonSend together with a command id, a context object and
 * the caller's callback. The query*, update* and del* methods delegate straight to DAOs obtained
 * from DbHelper. Per-user state such as the cached department string and sync timestamp lives in
 * EnterpriseShare preferences keyed by user id. loginPost and getDepartment send through
 * newRequest and store the user id against the returned sequence, so a reply can be tied back to
 * its user.
 */
package com.dravivan.sdklib.enterprise.service;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.module.enterprise.db.DbHelper;
import com.dravivan.sdklib.json2.RequestBodyFactory;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.entold.IEntService;
import com.dravivan.sdklib.yueyunsdk.entold.constant.EntDefine;
import com.dravivan.sdklib.yueyunsdk.entold.entities.AppEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.AttendanceClassifyEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.AttendanceHistoryEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.AttendancePunchEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.AttendanceSummaryEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.AttendanceTheDayEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DemandEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DemandHandleEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DemandHandlePushEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DemandPushEntry;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartEmployeeAddEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartEmployeeDelEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartEmployeeSyncEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartmentAddEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartmentDelEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartmentEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartmentSyncEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.EnterpriseAuthEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.EnterpriseEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.EnterprisePostEntity;
import com.dravivan.sdklib.yueyunsdk.entold.entities.LeaveMessage;
import com.dravivan.sdklib.yueyunsdk.entold.entities.NameIdPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-user fields itself; every piece of cached state is reached through getShare(),
 * which returns the EnterpriseShare singleton on each call.
 */
public final class EnterpriseService extends BaseService implements IEntService, EntDefine {
    private static final String TAG = EnterpriseService.class.getSimpleName();

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread cannot
     * observe a reference to a partly constructed instance.
     */
    private static volatile EnterpriseService instance;

    private EnterpriseService() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check under the
     * class lock stops two racing threads from each creating an instance.
     */
    public static EnterpriseService getInstance() {
        if (instance == null) {
            synchronized (EnterpriseService.class) {
                if (instance == null)
                    instance = new EnterpriseService();
            }
        }

        return instance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return getShare();
    }

    public EnterpriseShare getShare() {
        return EnterpriseShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Same value that newRequest stamps as the module id on each request it builds.
        return 33;
    }

    @Override
    public String getEnterpriseId(int userId) {
        return getShare().getEnterpriseId(userId);
    }

    @Override
    public void loginPost(int userId) {
        // Command 1 is the login post; the returned sequence is the key used to find the user when
        // the response arrives.
        RequestParam param = newRequest(1);
        param.setDataString(RequestBodyFactory.buildLoginPostBody());
        long seq = asyncRequest(param);
        // -1 and -2 mean the request was not sent
        if (seq != -1L
                && seq != -2L) {
            // The user id is stored as text, e.g. sequence 57 for user 1001 becomes putParam(57,
            // "1001").
            getShare().putParam(seq, String.valueOf(userId));
        }
        // Runs after the send attempt whatever its outcome, including when the sequence was -1 or
        // -2.
        DbHelper.getDemandDao().onLogin();
    }

    @Override
    public void getDepartment(int userId) {
        // The key is the user id followed by the suffix, e.g. user 1001 reads
        // "1001SHARE_SUFF_ENTERPRISE"; the default "" means nothing is cached yet.
        String department = getShare().getDefaultPrefs().getString(userId + "SHARE_SUFF_ENTERPRISE", "");
        if (TextUtils.isEmpty(department)) {
            // With no cached department string, the full login post is sent instead of an
            // incremental sync.
            loginPost(userId);
        } else {
            // If no timestamp was stored, the empty default is passed into the sync body as it is.
            String ts = getShare().getDefaultPrefs().getString(userId + "SHARE_SUFF_TIMESTAMP", "");
            String body = RequestBodyFactory.buildEntInfoSyncBody(ts, department);
            // Command 4 is the enterprise info sync; like loginPost, it records the user id under
            // the sequence only when the request was sent.
            RequestParam param = newRequest(4);
            param.setDataString(body);
            long seq = asyncRequest(param);
            if (seq != -1L
                    && seq != -2L) {
                getShare().putParam(seq, String.valueOf(userId));
            }
        }
    }

    @Override
    public void refreshDepartment(int userId) {
        String department = getShare().getDefaultPrefs().getString(userId + "SHARE_SUFF_ENTERPRISE", "");
        // The cached department string is parsed into user ids; an empty or missing string gives
        // an empty list here, which sends control to getDepartment.
        List<Integer> cachedIds = DbHelper.getEmployeeDao().parseIds(department);
        if (!cachedIds.isEmpty()) {
            requestUserInfo(cachedIds);
        } else {
            getDepartment(userId);
        }
    }

    /**
     * Package-private so other classes in this package can trigger a user info fetch; an empty
     * list refreshes the UI at once instead of sending a request, and the batch request is sent
     * with a null callback.
     */
    void requestUserInfo(List<Integer> userIds) {
        if (userIds.isEmpty()) {
            notifyUi();
            return;
        }
        UserInfoManager.getInstance().reqUserBasicInfoBatch(userIds, null);
    }

    @Override
    public void reqReplyLeaveMessage(String messageId, String replyContent, INotifyCallBack retCb) {
        String data = RequestBodyFactory.buildReplyLvMsgBody(messageId, replyContent);
        LeaveMessage entry = new LeaveMessage();
        entry.setMessageId(messageId);
        entry.setReplyContent(replyContent);
        // The LeaveMessage carries the message id and reply text as the context object for command
        // 12.
        commonSend(12, data, entry, retCb);
    }

    private void notifyUi() {
        // Every UI refresh raised from this class uses this one notification code.
        notifyUI(553648384);
    }

    /**
     * Used only by loginPost and getDepartment, which need the sequence from asyncRequest; the
     * other requests go through commonSend instead.
     */
    private RequestParam newRequest(int cid) {
        RequestParam param = new RequestParam();
        // service id, command id, ack type
        param.setMid(33);
        param.setCid(cid);
        // The ack type is fixed at 255 for every request built here.
        param.setAckType(255);
        return param;
    }

    @Override
    public void reqAttendanceSummary(AttendanceSummaryEntry entry, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildSummaryBody(entry.getEnterPriseId(),
                entry.getUserId(),
                entry.getYearAndMonth(),
                entry.getPage());
        // Each attendance request passes its own entry as context; summary uses command 18,
        // classify 19, history 17, punch 15, punch test 29 and the-day 16.
        commonSend(18, body, entry, retCb);
    }

    @Override
    public void reqAttendanceClassify(AttendanceClassifyEntry entry, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildClassifyBody(entry.getEnterPriseId(),
                entry.getUserId(),
                entry.getYearAndMonth(),
                entry.getType());
        commonSend(19, body, entry, retCb);
    }

    @Override
    public void reqAttendanceHistory(AttendanceHistoryEntry entry, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildHistoryBody(entry.getEnterPriseId(),
                entry.getUserId(),
                entry.getYearAndMonth(),
                entry.getDay(),
                entry.getPage());
        commonSend(17, body, entry, retCb);
    }

    @Override
    public void reqAttendancePunch(AttendancePunchEntry entry, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildPunchBody(entry.getEnterPriseId(),
                entry.getPunchType(),
                entry.getLongitude(),
                entry.getLatitude(),
                entry.getDeviceId());
        commonSend(15, body, entry, retCb);
    }

    @Override
    public void reqAttendancePunchForTest(AttendancePunchEntry entry, INotifyCallBack retCb) {
        // Builds the same punch fields as reqAttendancePunch plus explicit time, day and month
        // values, sent as command 29 rather than 15.
        String body = RequestBodyFactory.buildPunchTestBody(entry.getEnterPriseId(),
                entry.getPunchType(),
                entry.getLongitude(),
                entry.getLatitude(),
                entry.getDeviceId(),
                entry.getTime(),
                entry.getDay(),
                entry.getMonth());
        commonSend(29, body, entry, retCb);
    }

    @Override
    public void reqAttendanceTheDay(AttendanceTheDayEntry entry, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildTheDayBody(entry.getEnterPriseId(),
                entry.getUserId(),
                entry.getPage());
        commonSend(16, body, entry, retCb);
    }

    @Override
    public void reqDemand(DemandEntry entry, INotifyCallBack retCb) {

    }

    @Override
    public void reqDemandHandle(DemandHandleEntry entry, INotifyCallBack retCb) {
        // Sends the handle id and result for one demand as command 22, with the entry as context.
        String body = RequestBodyFactory.buildDemandHandleBody(entry.getEnterPriseId(),
                entry.getHandleId(), entry.getHandleResult());
        commonSend(22, body, entry, retCb);
    }

    @Override
    public void reqDemandUnhandleBatch(List<String> ids, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildDemandUnhandleBatchBody(ids);
        // The id list itself is the context object for command 31, so it is passed on unchanged.
        commonSend(31, body, ids, retCb);
    }

    @Override
    public void reqListDir(String enterprisedId, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildFileListBody(enterprisedId);
        // The enterprise id string doubles as the context for the directory listing, command 24.
        commonSend(24, body, enterprisedId, retCb);
    }

    @Override
    public void reqListFile(String enterprisedId, String dirId, int pageNo, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildFileListPagedBody(enterprisedId, dirId, pageNo);
        // The context nests the paging details, e.g. enterprise "e1", directory "d7", page 2
        // becomes ("e1", ("d7", 2)) for command 26.
        Pair<String, Integer> info = new Pair<>(dirId, pageNo);
        commonSend(26, body, new Pair<>(enterprisedId, info), retCb);
    }

    @Override
    public void reqDelFile(ShareFile shareFile, INotifyCallBack retCb) {

    }

    @Override
    public void reqGetShareFileUpId(ShareFile shareFile, INotifyCallBack retCb) {
        // Requests an upload key for a shared file from its enterprise id, directory, name and
        // type as command 25.
        String body = RequestBodyFactory.buildUploadShareFileKeyBody(shareFile.getEnterpriseId(),
                shareFile.getDirId(), shareFile.getName(), shareFile.getFileType());
        commonSend(25, body, shareFile, retCb);
    }

    @Override
    public void reqGetShareFileDownId(ShareFile shareFile, INotifyCallBack retCb) {

    }

    @Override
    public void queryByConditions(List<DemandPushEntry> entries, String enterpriseId, int demandType, int demandStatus, int approveResult, int limit, String did) {
        DbHelper.getDemandDao().queryByConditions(entries, enterpriseId, demandType, demandStatus, approveResult, limit, did);
    }

    @Override
    public void queryUserNamesByStatus(List<NameIdPair> datas, int status, String did) {
        List<Integer> names = new ArrayList<>();
        // The DAO fills a fresh list of user ids matching the status and demand id before the
        // caller's list is touched.
        DbHelper.getDemandDao().queryUserIdsByStatus(names, status, did);
        // The caller's list is cleared first, so it ends up holding only this query's results, in
        // the order the DAO returned them.
        datas.clear();
        for (int i = 0; i < names.size(); i++) {
            NameIdPair entity = new NameIdPair();
            entity.setUserId(names.get(i));
            // Each display name comes from UserInfoManager's cached nick for that id, not from the
            // demand database.
            String nick = UserInfoManager.getInstance().getUserNick(names.get(i));
            entity.setName(nick);
            datas.add(entity);
        }
    }

    @Override
    public void queryMyApproved(List<DemandPushEntry> datas, String did, int limit) {
        DbHelper.getDemandDao().queryMyApproved(datas, did, limit);
    }

    @Override
    public void queryILaunched(List<DemandHandlePushEntry> datas, int pageNo, String did) {
        DbHelper.getHandleDao().queryILaunched(datas, pageNo, did);
    }

    @Override
    public void updateIsRead(String deid, int item) {
        DbHelper.getHandleDao().updateIsRead(deid, 1);
    }

    @Override
    public void updateIsRead(String deid) {
        DbHelper.getDemandDao().updateIsRead(deid);
    }

    @Override
    public void delDemandPushById(String deid) {
        DbHelper.getHandleDao().deleteById(deid);
    }

    @Override
    public void delDemandById(String demandId) {
        DbHelper.getDemandDao().deleteById(demandId);
    }

    @Override
    public List<FileParam> queryDemandAttathsById(String id) {
        return DbHelper.getDemandDao().queryAttathsById(id);
    }

    @Override
    public void queryEmployees(List<UserEntity> datas, String deptId, String enterpriseId) {
        DbHelper.getEmployeeDao().queryEmployees(datas, enterpriseId, deptId);
    }

    @Override
    public void queryDepartments(List<DepartmentEntity> datas, String enterpriseId) {
        DbHelper.getDepartmentDao().queryDepartments(datas, enterpriseId);
    }

    @Override
    public void queryEnterprises(List<EnterpriseEntity> datas) {
        DbHelper.getEnterpriseDao().queryAll(datas);
    }

    @Override
    public int queryNotReadCount(String did) {
        return DbHelper.getDemandDao().queryNotReadCount(did);
    }

    @Override
    public int queryHandleNotReadCount(String did) {
        return DbHelper.getHandleDao().queryNotReadCount(did);
    }

    @Override
    public List<EnterpriseEntity> queryEnterprisesByIds(List<String> ids) {
        return DbHelper.getEnterpriseDao().queryByIds(ids);
    }

    @Override
    public int queryEnterpriseCount() {
        return DbHelper.getEnterpriseDao().getCount();
    }

    @Override
    public long queryDepartmentSyncTime(String deptId) {
        return 0;
    }

    @Override
    public boolean queryLeaveMessages(List<LeaveMessage> msgs, int page) {
        // The page number becomes a row offset of page * 10, e.g. page 0 starts at row 0 and page
        // 3 at row 30.
        return DbHelper.getLeaveMessageDao().queryPage(msgs, page * 10);
    }

    @Override
    public void updateMessageStatus(int replyStatus, String msgId, String content) {
        // The DAO takes status, content, then message id, which is a different order from this
        // method's own parameters.
        DbHelper.getLeaveMessageDao().updateStatus(replyStatus, content, msgId);
    }

    @Override
    public int queryUnHandledMessageCount() {
        // Counts come from the leave message DAO's unread count for the whole table; no user or
        // enterprise filter is passed.
        return DbHelper.getLeaveMessageDao().getUnreadCount();
    }

    @Override
    public void reqDepartEmployeeSync(DepartEmployeeSyncEntity entity, INotifyCallBack retCb) {
        // Department and employee management use commands 33 to 37; each passes its entity as
        // context so the reply can be matched.
        String body = RequestBodyFactory.buildDepartEmployeeSyncBody(entity.getSyncTime(),
                entity.getDepartmentId(), entity.getEnterpriseId());
        commonSend(33, body, entity, retCb);
    }

    @Override
    public void reqDepartmentAdd(DepartmentAddEntity entity, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildDepartmentAddBody(entity.getEnterpriseId(),
                entity.getDepartmentName(), entity.getKey());
        commonSend(34, body, entity, retCb);
    }

    @Override
    public void reqDepartEmployeeAdd(DepartEmployeeAddEntity entity, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildDepartEmployeeAddBody(entity.getEnterpriseId(),
                entity.getDepartmentId(), entity.getEmployeeId(), entity.getKey());
        commonSend(35, body, entity, retCb);
    }

    @Override
    public void reqDepartmentDel(DepartmentDelEntity entity, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildDepartmentDelBody(entity.getEnterpriseId(),
                entity.getDepartmentId(), entity.getKey());
        commonSend(36, body, entity, retCb);
    }

    @Override
    public void reqDepartEmployeeDel(DepartEmployeeDelEntity entity, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildDepartEmployeeDelBody(entity.getEnterpriseId(),
                entity.getDepartmentId(), entity.getEmployeeId(), entity.getKey());
        commonSend(37, body, entity, retCb);
    }

    @Override
    public void reqEnterpriseAuth(EnterpriseAuthEntity entity, INotifyCallBack retCb) {
        // The user name and password are written into the request body together with the
        // enterprise id, sent as command 38.
        String body = RequestBodyFactory.buildEnterpriseAuthBody(entity.getUserName(), entity.getPassword(), entity.getEnterpriseId());
        commonSend(38, body, entity, retCb);
    }

    @Override
    public void reqEnterprisePost(INotifyCallBack retCb) {

        EnterprisePostEntity entity = new EnterprisePostEntity();
        // Integer.parseInt throws NumberFormatException if the configured product id is not a
        // decimal integer.
        entity.setProductId(Integer.parseInt(YueyunConfigs.PRODUCT_ID));

        int selfId = AccountManager.getInstance().getSelfId();
        // This lookup uses getPrefs rather than getDefaultPrefs, keyed by the signed-in user, e.g.
        // "1001SHARE_DEFAULT_ORG_ID".
        String orgIds = getShare().getPrefs().getString(selfId + "SHARE_DEFAULT_ORG_ID", "");
        List<String> entIds = new ArrayList<>();
        int postType = 1;
        if (!TextUtils.isEmpty(orgIds) && !entIds.isEmpty()) {
            postType = 0;
        }
        // The body holds only the product id and post type; the entity is sent as context for
        // command 39.
        String body = RequestBodyFactory.buildEnterprisePostBody(entity.getProductId(), postType);
        commonSend(39, body, entity, retCb);
    }

    @Override
    public void reqDepartmentSync(DepartmentSyncEntity entity, INotifyCallBack retCb) {
        // With no enterprise id, an enterprise post is sent instead with a null callback, so retCb
        // is not called from this path.
        if (TextUtils.isEmpty(entity.getEnterpriseId())) {
            reqEnterprisePost(null);
            return;
        }
        // The sync time and enterprise id form the body of the department sync, command 40.
        String body = RequestBodyFactory.buildSyncDepartmentBody(entity.getSyncTime(), entity.getEnterpriseId());
        commonSend(40, body, entity, retCb);
    }

    @Override
    public void reqSign(String enterpriseId, String deptId, String signId, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildSignBody(enterpriseId, deptId, signId);
        // The sign id alone is kept as context for command 42, not the enterprise or department
        // id.
        commonSend(42, body, signId, retCb);
    }

    @Override
    public void reqGetSignList(String enterpriseId, String departmentId, int timeStamp, INotifyCallBack retCb) {
        // The body is built the same way in both branches; only the command differs.
        String body = RequestBodyFactory.buildSignListBody(enterpriseId, departmentId, timeStamp);
        if (!TextUtils.isEmpty(enterpriseId)) {
            // A non-empty enterprise id selects command 44, otherwise 43; the int timestamp is
            // boxed as the context object.
            commonSend(44, body, timeStamp, retCb);
        } else {
            commonSend(43, body, timeStamp, retCb);
        }

    }

    @Override
    public void reqAppList(AppEntity entity, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildAppListBody(entity.getProductId());
        // This commonSend overload takes no context object, so only the body and callback go with
        // command 45.
        commonSend(45, body, retCb);
    }

    @Override
    public void reqDefaultOrgs(int timeStamp, INotifyCallBack retCb) {
        String body = RequestBodyFactory.buildDefaultOrgsBody(timeStamp);
        // Like reqAppList, command 46 is sent without a context object; only the timestamp is in
        // the body.
        commonSend(46, body, retCb);
    }
}
