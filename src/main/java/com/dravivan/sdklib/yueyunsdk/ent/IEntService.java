/*
 * Gathers the enterprise features behind one interface. The req methods send requests for
 * enterprise and user info, leave message replies, attendance, demands and sign-ins, and they
 * answer through an INotifyCallBack. The query, update and del methods work on ids; they either
 * fill a result list the caller passes in or return a count, a list or an entry directly.
 */
package com.dravivan.sdklib.yueyunsdk.ent;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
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
import java.util.List;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 企业服务
 */
public interface IEntService extends IBaseService {

    String getEnterpriseId(int productId);

    /**
     * The req methods return nothing, so their outcome arrives only through callBack.
     */
    void reqGetEntInfos(INotifyCallBack callBack);

    void reqGetEntUserInfo(int userId, INotifyCallBack callBack);

    void reqReplyLeaveMessage(String messageId, String messageContent, INotifyCallBack callBack);

    void reqSearchUserInfo(String userName, String deptId, INotifyCallBack callBack);

    void reqAttendanceSummary(AttendanceSummaryEntry entry, INotifyCallBack callBack);

    void reqAttendanceClassify(AttendanceClassifyEntry entry, INotifyCallBack callBack);

    void reqAttendanceHistory(AttendanceHistoryEntry entry, INotifyCallBack callBack);

    void reqAttendancePunch(AttendancePunchEntry entry, INotifyCallBack callBack);

    void reqAttendanceTheDay(AttendanceTheDayEntry entry, INotifyCallBack callBack);

    void reqDemand(DemandEntry entry, INotifyCallBack callBack);

    void reqDemandHandle(DemandHandleEntry entry, INotifyCallBack callBack);

    void reqDemandUnhandleBatch(List<String> demandIds, INotifyCallBack callBack);

    /**
     * Results come back through the passed result list rather than a return value, so the caller
     * owns that list.
     */
    void queryByConditions(List<DemandPushEntry> result, String enterpriseId, int demandType, int isRead , int type, int page, String orderField);

    void queryUserNamesByStatus(List<NameIdPair> pairs, int demandType, String enterpriseId);

    void reqSign(String enterpriseId, String time, String address, INotifyCallBack callBack);

    /**
     * Paged by an int page number, as are queryByConditions and queryLeaveMessages.
     */
    void reqGetSignList(String departmentId, String enterpriseId , int page, INotifyCallBack callBack);

    void delDemandById(String demandId);

    List<FileParam> queryDemandAttathsById(String demandId);

    void queryMyApproved(List<DemandPushEntry> result, String enterpriseId, int isRead);

    /**
     * Two overloads: one takes the demand id alone, the other also takes a demandType.
     */
    void updateIsRead(String demandId);

    void updateIsRead(String demandId, int demandType);

    void delDemandPushById(String demandId);

    void queryILaunched(List<DemandHandlePushEntry> result, int demandType, String enterpriseId);

    void queryEmployees(List<UserEntity> result, String enterpriseId, String department);

    void queryDepartments(List<DepartmentEntity> result, String enterpriseId);

    void queryEnterprises(List<EntInfo> result);

    int queryNotReadCount(String enterpriseId);

    List<EntInfo> queryEnterprisesByIds(List<String> entIds);

    int queryEnterpriseCount();

    /**
     * Fills result for the given page and also returns a boolean.
     */
    boolean queryLeaveMessages(List<LeaveMessage> result, int page);

    void updateMessageStatus(int status, String messageId, String adminId);

    int queryHandleNotReadCount(String enterpriseId);

    int queryUnHandledMessageCount();

    /**
     * This method and queryFrequentContact return their results directly; queryFrequentContact
     * looks up one contact by user id.
     */
    List<EntUserInfo> queryFrequentContacts();

    EntUserInfo queryFrequentContact(int userId);
}
