/*
 * Declares the old enterprise service: server requests for attendance, demands, leave messages,
 * shared files, departments, employees, sign-ins and apps, plus queries on locally held enterprise
 * data. Every req method takes an INotifyCallBack as its last parameter and returns nothing. The
 * query and update methods take no callback; they either return a value directly or take a
 * caller's list as their first argument.
 */
package com.dravivan.sdklib.yueyunsdk.entold;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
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
import com.dravivan.sdklib.yueyunsdk.entold.entities.LeaveMessage;
import com.dravivan.sdklib.yueyunsdk.entold.entities.NameIdPair;
import java.util.List;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 企业服务（旧版）
 */
public interface IEntService extends IBaseService {

    /**
     * Takes a numeric user id and returns the enterprise id as a String, the form that the query
     * and request methods below take.
     */
    String getEnterpriseId(int userId);

    void loginPost(int userId);

    void getDepartment(int userId);

    void refreshDepartment(int userId);

    /**
     * The leave message is named by its messageId string; the reply text goes with it.
     */
    void reqReplyLeaveMessage(String messageId, String replyContent, INotifyCallBack retCb);

    void reqAttendanceSummary(AttendanceSummaryEntry entry, INotifyCallBack retCb);

    void reqAttendanceClassify(AttendanceClassifyEntry entry, INotifyCallBack retCb);

    void reqAttendanceHistory(AttendanceHistoryEntry entry, INotifyCallBack retCb);

    void reqAttendancePunch(AttendancePunchEntry entry, INotifyCallBack retCb);

    /**
     * Takes the same entry type as reqAttendancePunch, so both are built the same way.
     */
    void reqAttendancePunchForTest(AttendancePunchEntry entry, INotifyCallBack retCb);

    void reqAttendanceTheDay(AttendanceTheDayEntry entry, INotifyCallBack retCb);

    void reqDemand(DemandEntry entry, INotifyCallBack retCb);

    void reqDemandHandle(DemandHandleEntry entry, INotifyCallBack retCb);

    /**
     * Takes a list of demand ids in one call, unlike reqDemandHandle, which takes a single entry.
     */
    void reqDemandUnhandleBatch(List<String> ids, INotifyCallBack retCb);

    /**
     * enterprisedId, spelled that way here, is the enterprise's String id; reqListFile adds a
     * directory id and a page number.
     */
    void reqListDir(String enterprisedId, INotifyCallBack retCb);

    void reqListFile(String enterprisedId, String dirId, int pageNo, INotifyCallBack retCb);

    /**
     * The three shared-file requests take the same ShareFile; one deletes it and the others ask
     * for an upload id or a download id.
     */
    void reqDelFile(ShareFile shareFile, INotifyCallBack retCb);

    void reqGetShareFileUpId(ShareFile shareFile, INotifyCallBack retCb);

    void reqGetShareFileDownId(ShareFile shareFile, INotifyCallBack retCb);

    /**
     * demandType, demandStatus and approveResult are plain ints; their meanings and any limits on
     * them are not fixed by this interface.
     */
    void queryByConditions(List<DemandPushEntry> entries, String enterpriseId, int demandType, int demandStatus, int approveResult, int limit, String did);

    /**
     * The list of name-id pairs is passed in together with a status code and a did.
     */
    void queryUserNamesByStatus(List<NameIdPair> datas, int status, String did);

    void queryMyApproved(List<DemandPushEntry> datas, String did, int limit);

    /**
     * Paged by pageNo, whereas queryMyApproved is bounded by limit.
     */
    void queryILaunched(List<DemandHandlePushEntry> datas, int pageNo, String did);

    /**
     * Two overloads: one takes an extra int item and the other marks by deid alone.
     */
    void updateIsRead(String deid, int item);

    void updateIsRead(String deid);

    void delDemandPushById(String deid);

    void delDemandById(String demandId);

    /**
     * Returns the attachments of one demand directly as FileParam objects instead of filling a
     * passed-in list.
     */
    List<FileParam> queryDemandAttathsById(String id);

    void queryEmployees(List<UserEntity> datas, String deptId, String enterpriseId);

    void queryDepartments(List<DepartmentEntity> datas, String enterpriseId);

    void queryEnterprises(List<EnterpriseEntity> datas);

    /**
     * Both unread counts are keyed by did; queryHandleNotReadCount is the counterpart for handled
     * demands.
     */
    int queryNotReadCount(String did);

    int queryHandleNotReadCount(String did);

    /**
     * Returns the entities for the given ids in a new list, unlike queryEnterprises, which takes
     * the list to use.
     */
    List<EnterpriseEntity> queryEnterprisesByIds(List<String> ids);

    int queryEnterpriseCount();

    /**
     * The sync time of a department comes back as a long, keyed by deptId.
     */
    long queryDepartmentSyncTime(String deptId);

    /**
     * Paged by page number; the boolean is the only result besides the passed-in list.
     */
    boolean queryLeaveMessages(List<LeaveMessage> msgs, int page);

    /**
     * replyStatus is an int code set on the message identified by msgId, together with content.
     */
    void updateMessageStatus(int replyStatus, String msgId, String content);

    int queryUnHandledMessageCount();

    void reqDepartEmployeeSync(DepartEmployeeSyncEntity entity, INotifyCallBack retCb);

    void reqDepartmentAdd(DepartmentAddEntity entity, INotifyCallBack retCb);

    void reqDepartEmployeeAdd(DepartEmployeeAddEntity entity, INotifyCallBack retCb);

    void reqDepartmentDel(DepartmentDelEntity entity, INotifyCallBack retCb);

    void reqDepartEmployeeDel(DepartEmployeeDelEntity entity, INotifyCallBack retCb);

    void reqEnterpriseAuth(EnterpriseAuthEntity entity, INotifyCallBack retCb);

    void reqEnterprisePost(INotifyCallBack retCb);

    void reqDepartmentSync(DepartmentSyncEntity entity, INotifyCallBack retCb);

    void reqSign(String enterpriseId, String deptId, String signId, INotifyCallBack retCb);

    /**
     * timeStamp is an int here and in reqDefaultOrgs, whereas queryDepartmentSyncTime returns a
     * long.
     */
    void reqGetSignList(String enterpriseId, String departmentId, int timeStamp, INotifyCallBack retCb);

    void reqAppList(AppEntity entity, INotifyCallBack retCb);

    void reqDefaultOrgs(int timeStamp, INotifyCallBack retCb);
}
