/*
 * Singleton enterprise service with two kinds of method. Request methods build a JSON body through
 * RequestBodies and pass it to the inherited commonSend, together with a per-request integer,
 * sometimes an extra object, and the callback. Query, update and delete methods act directly on
 * the local tables reached through EntDataStore. Frequent contacts are read from the ClientCleaner
 * in-memory map first and from the table only when no map or entry is found. The product id comes
 * from YueyunConfigs.PRODUCT_ID, and the shared state object is EntServiceShare.
 */
package com.dravivan.sdklib.ent.service;

import android.text.TextUtils;

import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.module.ent.db.EntDataStore;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.ent.body.RequestBodies;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.ent.IEntService;
import com.dravivan.sdklib.yueyunsdk.ent.constant.EntDefine;
import com.dravivan.sdklib.yueyunsdk.ent.entities.AttendanceClassifyEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.AttendanceHistoryEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.AttendancePunchEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.AttendanceSummaryEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.AttendanceTheDayEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.DemandEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.DemandHandleEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.DemandHandlePushEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.DemandPushEntry;
import com.dravivan.sdklib.yueyunsdk.ent.entities.DepartmentEntity;
import com.dravivan.sdklib.yueyunsdk.ent.entities.EntInfo;
import com.dravivan.sdklib.yueyunsdk.ent.entities.EntUserInfo;
import com.dravivan.sdklib.yueyunsdk.ent.entities.LeaveMessage;
import com.dravivan.sdklib.yueyunsdk.ent.entities.NameIdPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EntService extends BaseService implements IEntService, EntDefine {

    /**
     * Volatile so that the double-checked locking in getInstance does not publish a partly
     * constructed instance to another thread.
     */
    private static volatile EntService instance;

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private EntService() {
    }

    public static EntService getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (EntService.class) {
                if (instance == null) {
                    instance = new EntService();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        // Fixed service id 51 reported to the base service.
        return 51;
    }

    /**
     * Returns the shared EntServiceShare singleton, which getServiceShare also returns as the
     * base-class share.
     */
    public EntServiceShare getShare() {
        return EntServiceShare.getInstance();
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return getShare();
    }

    @Override
    public String getEnterpriseId(int productId) {
        return getShare().getEnterpriseId(productId);
    }

    /**
     * 获取企业信息
     *
     * @param productId
     */
    private void sendEntInfosRequest(int productId, INotifyCallBack callBack) {
        String body = RequestBodies.buildProductEntDataBody(productId);
        // Enterprise-info and member-info requests both pass 2 to commonSend; their bodies differ,
        // one holding "p" and the other "e" and "i".
        commonSend(2, body, callBack);
    }

    /**
     * 获取企业信息
     */
    @Override
    public void reqGetEntInfos(INotifyCallBack callBack) {
        // A non-numeric PRODUCT_ID throws NumberFormatException before any request is sent.
        sendEntInfosRequest(Integer.parseInt(YueyunConfigs.PRODUCT_ID), callBack);
    }


    /**
     * 获取企业成员信息
     *
     * @param userId
     */
    @Override
    public void reqGetEntUserInfo(int userId, INotifyCallBack callBack) {
        // The enterprise id is fixed at 0 here, so the body is {"e":0,"i":userId}.
        sendEntUserInfoRequest(0, userId, callBack);
    }

    /**
     * 获取企业成员信息
     *
     * @param enterpriseId
     * @param userId
     */
    private void sendEntUserInfoRequest(int enterpriseId, int userId, INotifyCallBack callBack) {
        String body = RequestBodies.buildEntUserDataBody(enterpriseId, userId);
        commonSend(2, body, callBack);
    }

    @Override
    public void reqReplyLeaveMessage(String messageId, String messageContent, INotifyCallBack callBack) {
        String body = RequestBodies.buildReplyLvMsgBody(messageId, messageContent);
        // A LeaveMessage holding the same id and reply text is passed to commonSend with the body;
        // the info requests above pass only the body and callback.
        LeaveMessage message = new LeaveMessage();
        message.setMessageId(messageId);
        message.setReplyContent(messageContent);
        commonSend(6, body, message, callBack);
    }

    /**
     * 查找用户信息
     *
     * @param userName
     * @param deptId
     * @param callBack
     */
    @Override
    public void reqSearchUserInfo(String userName, String deptId, INotifyCallBack callBack) {
        String body = RequestBodies.buildSearchUserInfoBody(YueyunConfigs.PRODUCT_ID, userName, deptId);
        commonSend(22, body, callBack);
    }

    @Override
    public void reqAttendanceSummary(AttendanceSummaryEntry entry, INotifyCallBack callBack) {
        // Each attendance request builds its body from the entry's getters and passes the entry
        // itself as the extra commonSend argument. The summary sends year-and-month under "d".
        String body = RequestBodies.buildSummaryBody(entry.getEnterPriseId(), entry.getUserId(),
                entry.getYearAndMonth(), entry.getPage());
        commonSend(10, body, entry, callBack);
    }

    @Override
    public void reqAttendanceClassify(AttendanceClassifyEntry entry, INotifyCallBack callBack) {
        String body = RequestBodies.buildClassifyBody(entry.getEnterPriseId(), entry.getUserId(),
                entry.getYearAndMonth(), entry.getType());
        commonSend(11, body, entry, callBack);
    }

    @Override
    public void reqAttendanceHistory(AttendanceHistoryEntry entry, INotifyCallBack callBack) {
        String body = RequestBodies.buildHistoryBody(entry.getEnterPriseId(), entry.getUserId(),
                entry.getYearAndMonth(), entry.getDay(), entry.getPage());
        commonSend(9, body, entry, callBack);
    }

    @Override
    public void reqAttendancePunch(AttendancePunchEntry entry, INotifyCallBack callBack) {
        // The punch type becomes the "c" work status; the body stores latitude under "a" and
        // longitude under "b".
        String body = RequestBodies.buildPunchBody(entry.getEnterPriseId(), entry.getPunchType(),
                entry.getLongitude(), entry.getLatitude(), entry.getDeviceId());
        commonSend(7, body, entry, callBack);
    }

    @Override
    public void reqAttendanceTheDay(AttendanceTheDayEntry entry, INotifyCallBack callBack) {
        String body = RequestBodies.buildTheDayBody(entry.getEnterPriseId(), entry.getUserId(), entry.getPage());
        commonSend(8, body, entry, callBack);
    }

    @Override
    public void reqDemand(DemandEntry entry, INotifyCallBack callBack) {
        String body = RequestBodies.buildDemandBody(entry.getEnterPriseId(), entry.getType(),
                entry.getDesc(), entry.getHandler(), entry.getAttaths());
        commonSend(12, body, entry, callBack);
    }

    @Override
    public void reqDemandHandle(DemandHandleEntry entry, INotifyCallBack callBack) {
        String body = RequestBodies.buildDemandHandleBody(entry.getEnterPriseId(), entry.getHandleId(),
                entry.getHandleResult());
        commonSend(15, body, entry, callBack);
    }

    @Override
    public void reqDemandUnhandleBatch(List<String> demandIds, INotifyCallBack callBack) {
        String body = RequestBodies.buildDemandUnhandleBatchBody(demandIds);
        // The id list itself is passed along with the body; a null list throws inside the builder
        // before anything is sent.
        commonSend(18, body, demandIds, callBack);
    }

    @Override
    public void queryByConditions(List<DemandPushEntry> result, String enterpriseId, int demandType, int isRead
            , int type, int page, String orderField) {
        // Pass-through to the local demand-push table, which writes its rows into the caller's
        // list.
        EntDataStore.getDemandPushTable().queryByConditions(result, enterpriseId, demandType, isRead, type, page, orderField);

    }

    @Override
    public void queryUserNamesByStatus(List<NameIdPair> pairs, int demandType, String enterpriseId) {
        List<Integer> userIds = new ArrayList<>();
        EntDataStore.getDemandPushTable().queryUserIdsByStatus(userIds, demandType, enterpriseId);
        // The list is cleared after the id query, so any previous contents of pairs are discarded.
        // Each id then gets a nickname from UserInfoManager, in the order the table returned the
        // ids.
        pairs.clear();
        for (int i = 0; i < userIds.size(); i++) {
            NameIdPair pair = new NameIdPair();
            pair.setUserId(userIds.get(i));
            pair.setName(UserInfoManager.getInstance().getUserNick(userIds.get(i)));
            pairs.add(pair);
        }
    }

    @Override
    public void reqSign(String enterpriseId, String time, String address, INotifyCallBack callBack) {
        String result = RequestBodies.buildSignBody(enterpriseId, time, address);
        // The address string, not the time, is passed as the extra commonSend argument.
        commonSend(19, result, address, callBack);
    }

    @Override
    public void reqGetSignList(String departmentId, String enterpriseId
            , int page, INotifyCallBack callBack) {
        String result = RequestBodies.buildSignListBody(departmentId, enterpriseId, page);
        // 指定部门与本公司使用不同的命令
        if (!TextUtils.isEmpty(departmentId)) {
            commonSend(21, result, page, callBack);
        } else {
            commonSend(20, result, page, callBack);
        }
    }

    @Override
    public void delDemandById(String demandId) {
        EntDataStore.getDemandPushTable().deleteById(demandId);
    }

    @Override
    public List<FileParam> queryDemandAttathsById(String demandId) {
        return EntDataStore.getDemandPushTable().queryAttathsById(demandId);
    }

    @Override
    public void queryMyApproved(List<DemandPushEntry> result, String enterpriseId, int isRead) {
        EntDataStore.getDemandPushTable().queryMyApproved(result, enterpriseId, isRead);
    }

    @Override
    public void updateIsRead(String demandId) {
        EntDataStore.getDemandPushTable().updateIsRead(demandId);
    }

    @Override
    public void updateIsRead(String demandId, int demandType) {
        // Marks the handle-push row for this id by passing 1 as the second argument.
        EntDataStore.getDemandHandlePushTable().updateIsRead(demandId, 1);
    }

    @Override
    public void delDemandPushById(String demandId) {
        EntDataStore.getDemandHandlePushTable().deleteById(demandId);
    }

    @Override
    public void queryILaunched(List<DemandHandlePushEntry> result, int demandType, String enterpriseId) {
        EntDataStore.getDemandHandlePushTable().queryILaunched(result, demandType, enterpriseId);
    }

    @Override
    public void queryEmployees(List<UserEntity> result, String enterpriseId, String department) {
        EntDataStore.getEmployeeTable().queryEmployees(result, enterpriseId, department);
    }

    @Override
    public void queryDepartments(List<DepartmentEntity> result, String enterpriseId) {
        EntDataStore.getDepartmentTable().queryDepartments(result, enterpriseId);
    }

    @Override
    public void queryEnterprises(List<EntInfo> result) {
        EntDataStore.getEntInfoTable().queryAll(result);
    }

    @Override
    public int queryNotReadCount(String enterpriseId) {
        return EntDataStore.getDemandPushTable().queryNotReadCount(enterpriseId);
    }

    @Override
    public List<EntInfo> queryEnterprisesByIds(List<String> entIds) {
        // Copies the table result into a new ArrayList, so the caller gets its own list.
        return new ArrayList<EntInfo>(EntDataStore.getEntInfoTable().queryByIds(entIds));
    }

    @Override
    public int queryEnterpriseCount() {
        return EntDataStore.getEntInfoTable().getCount();
    }

    @Override
    public boolean queryLeaveMessages(List<LeaveMessage> result, int page) {
        // page becomes a row offset of page*10, so page 0 starts at row 0 and page 2 at row 20;
        // the boolean comes straight from the table.
        return EntDataStore.getLeaveMessageTable().queryPage(result, page * 10);
    }

    @Override
    public void updateMessageStatus(int status, String messageId, String adminId) {
        // The table method takes adminId before messageId, the reverse of this method's parameter
        // order.
        EntDataStore.getLeaveMessageTable().updateStatus(status, adminId, messageId);
    }

    @Override
    public int queryHandleNotReadCount(String enterpriseId) {
        return EntDataStore.getDemandHandlePushTable().queryNotReadCount(enterpriseId);
    }

    @Override
    public int queryUnHandledMessageCount() {
        return EntDataStore.getLeaveMessageTable().getUnreadCount();
    }

    @Override
    public List<EntUserInfo> queryFrequentContacts() {
        Map<Integer, EntUserInfo> infoMap = ClientCleaner.getEntUserInfoMap();
        // A null map means there is no in-memory data, so the table is read. An empty but non-null
        // map returns an empty list without touching the table.
        if (infoMap != null) {
            List<EntUserInfo> temp = new ArrayList<>();
            for (Map.Entry<Integer, EntUserInfo> entry : infoMap.entrySet()) {
                temp.add(entry.getValue());
            }
            return temp;
        } else {
            return EntDataStore.getFrequentContactTable().queryAll();
        }
    }

    @Override
    public EntUserInfo queryFrequentContact(int userId) {
        EntUserInfo temp = ClientCleaner.getEntUserInfo(userId);
        // A cache hit returns at once; only a null from ClientCleaner falls back to the
        // frequent-contact table lookup by id.
        if (temp != null) {
            return temp;
        } else {
            return EntDataStore.getFrequentContactTable().queryById(userId);
        }
    }

}
