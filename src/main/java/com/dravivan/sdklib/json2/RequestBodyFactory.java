/*
 * Serves as the public entry point for building the JSON text sent as request bodies. It builds
 * login, enterprise, leave-message reply, sign and app-list bodies itself. Department, attendance,
 * cloud-disk and demand bodies are handed to the package-private builder classes, which code
 * outside this package cannot reach. A JSONException gives an empty string, but the methods that
 * parse strings to int do not catch NumberFormatException, so that exception reaches the caller.
 */
package com.dravivan.sdklib.json2;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：请求包体构造工厂类
 */
public class RequestBodyFactory {

    private static final String TAG = RequestBodyFactory.class.getSimpleName();


    /**
     * PRODUCT_ID is parsed so that "p" is a JSON number. A non-numeric PRODUCT_ID throws
     * NumberFormatException out of this method, because only JSONException is caught.
     */
    public static String buildLoginPostBody() {
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            int productId = Integer.parseInt(YueyunConfigs.PRODUCT_ID);
            json.put("p", productId);

            postBody = json.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getLoginPostBody exp:" + e.toString());
        }
        return postBody;
    }

    /**
     * The timestamp is a String here, so it is written as a JSON string, unlike the long timestamp
     * in the department sync body.
     */
    public static String buildEntInfoSyncBody(String timestamp, String entId) {
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            json.put("t", timestamp);
            json.put("e", entId);
            postBody = json.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getEntInfoSyncBody exp:" + e.toString());
        }

        return postBody;
    }


    public static String buildReplyLvMsgBody(String recordId, String replyContent) {
        String postBody = "";

        try {
            JSONObject json = new JSONObject();
            // The record id goes under "d" and the reply text under "c".
            json.put("d", recordId);
            json.put("c", replyContent);
            postBody = json.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getReplyLvMsgBody exp:" + e.toString());
        }

        return postBody;
    }


    /**
     * Maps q to "a", l to "b" and a to "e", so the parameter letters do not match the keys they
     * fill.
     */
    public static String buildEnterpriseAuthBody(String q, String l, String a) {
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            json.put("a", q);
            json.put("b", l);
            json.put("e", a);

            postBody = json.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getEnterpriseAuthBody exp:" + e.toString());
        }
        return postBody;
    }


    /**
     * index goes under "p" and the enterprise id under "a", both as numbers.
     */
    public static String buildEnterprisePostBody(int index, int enterpriseId) {
        String postBody = "";

        try {
            JSONObject json = new JSONObject();
            json.put("p", index);
            json.put("a", enterpriseId);

            postBody = json.toString();

        } catch (JSONException e) {
            YLog.d(TAG, "getEnterprisePostBody exp:" + e.toString());
        }

        return postBody;
    }


    /**
     * All three values are written as JSON strings, the date included.
     */
    public static String buildSignBody(String ecid, String date, String address) {

        String postBody = "";

        try {
            JSONObject json = new JSONObject();
            json.put("e", ecid);
            json.put("d", date);
            json.put("a", address);

            postBody = json.toString();

        } catch (JSONException e) {
            YLog.d(TAG, "getSignBody exp:" + e.toString());
        }

        return postBody;
    }


    /**
     * ecid is optional: null or empty leaves "d" out. Otherwise it is parsed, so "42" becomes the
     * number 42 under "d", while "4x" throws NumberFormatException to the caller. eid, not ecid,
     * fills "e".
     */
    public static String buildSignListBody(String ecid, String eid, int pageIndex) {
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            json.put("e", eid);
            if (!TextUtils.isEmpty(ecid)) {
                json.put("d", Integer.parseInt(ecid));
            }
            json.put("p", pageIndex);

            postBody = json.toString();

        } catch (JSONException e) {
            YLog.d(TAG, "getSignListBody exp:" + e.toString());
        }

        return postBody;
    }

    public static String buildAppListBody(int page) {
        String postBody = "";

        try {
            JSONObject json = new JSONObject();
            json.put("p", page);
            postBody = json.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getAppListBody exp:" + e.toString());
        }

        return postBody;
    }

    /**
     * The enterprise id is sent under "p", the key that other bodies here use for a page index.
     */
    public static String buildDefaultOrgsBody(int EnterpriseId) {
        String postBody = "";

        try {
            JSONObject json = new JSONObject();
            json.put("p", EnterpriseId);

            postBody = json.toString();

        } catch (JSONException e) {
            YLog.d(TAG, "getDefaultOrgsBody exp:" + e.toString());
        }

        return postBody;
    }

    /******************************************************组织机构 start   *******************************************************/
    public static String buildSyncDepartmentBody(long deptTimestamp, String entId) {
        // Passes the arguments through unchanged, and the department builder keeps the timestamp
        // as a JSON number.
        return DepartmentBodyBuilder.buildSyncDepartmentBody(deptTimestamp, entId);
    }

    public static String buildDepartEmployeeAddBody(String entId, String departId, int employeeId,String remark) {
        return DepartmentBodyBuilder.buildDepartEmployeeDelBody(entId ,departId , employeeId,remark);
    }

    /****************************************************考勤 start   *******************************************************/
    public static String buildPunchBody(String userId, int classesId, float latitude,
                                        float longitude, String remark) {
        // Passes latitude before longitude, in the builder's parameter order. The builder places
        // them under "b" and "a".
        return AttendanceBodyBuilder.buildPunchBody(userId, classesId, latitude,
                longitude, remark);
    }

    public static String buildPunchTestBody(String userId, int classesId, float latitude,
                                            float longitude, String remark, long timestamp,
                                            int punchTimes, String address) {
        // Builds the test variant, which adds the timestamp, punch count and address to the punch
        // body.
        return AttendanceBodyBuilder.buildPunchTestBody(userId, classesId, latitude,
                longitude, remark, timestamp, punchTimes, address);
    }


    public static String buildTheDayBody(String userId, int classesId,int pageIndex){
        // These attendance wrappers add nothing of their own, so any change to keys or types
        // belongs in AttendanceBodyBuilder.
        return AttendanceBodyBuilder.buildTheDayBody(userId, classesId,pageIndex);
    }


    public static String buildHistoryBody(String userId, int classesId, String time,int type,int pageIndex){
        return AttendanceBodyBuilder.buildHistoryBody(userId, classesId, time, type, pageIndex);
    }

    public static String buildSummaryBody(String userId,int classesId,int type,int pageIndex){
        return AttendanceBodyBuilder.buildSummaryBody(userId, classesId, type, pageIndex);
    }


    public static String buildClassifyBody(String userId, int classesId, String time,int classify){
        return AttendanceBodyBuilder.buildClassifyBody(userId, classesId, time, classify);
    }



    public static String buildDepartEmployeeSyncBody(long timestamp, String deptId, String entId){
    	return DepartmentBodyBuilder.buildDepartEmployeeSyncBody(timestamp, deptId, entId);

    }
    public static String buildDepartmentAddBody(String entId, String depart,String remark){
    	// The department name is written under "n" by the builder, unlike the id-based delete
    	// body.
    	return DepartmentBodyBuilder.buildDepartmentAddBody(entId, depart, remark);

    }

    public static String buildDepartEmployeeDelBody(String entId, String departId, int employeeId,String remark) {
    	return DepartmentBodyBuilder.buildDepartEmployeeAddBody(entId ,departId , employeeId , remark);
    }

    public static String buildDepartmentDelBody(String entId, String departId,String remark){
    	return DepartmentBodyBuilder.buildDepartmentDelBody(entId, departId, remark);

    }

    /******************************************************组织机构 end   *******************************************************/

    /******************************************************云盘 start  *******************************************************/
    public static String buildFileListBody(String userId){
        // The cloud-disk wrappers pass their arguments straight through. An empty return means
        // FileBodyBuilder caught a JSONException.
        return FileBodyBuilder.buildFileListBody(userId);

    }

    public static String buildFileListPagedBody(String userId, String dirName, int pageNo){
        return FileBodyBuilder.buildFileListPagedBody(userId, dirName, pageNo);
    }


    public static String buildUploadShareFileKeyBody(String userId, String fileKey, String fileName, int shareFlag){
        return FileBodyBuilder.buildUploadShareFileKeyBody(userId, fileKey, fileName, shareFlag);
    }
    /******************************************************云盘 end  *******************************************************/



    /******************************************************需求处理 start   *******************************************************/
    public static String buildDemandHandleBody(String demandId, String replyId, int demandResult){
        // Sends a single demand result, with demandResult written as a JSON number under "r".
        return DemandBodyBuilder.buildDemandHandleBody(demandId, replyId, demandResult);

    }

    public static String buildDemandUnhandleBatchBody(List<String> recvIdList){
        // The batch body nests each id in its own object under "a", and an empty list still
        // produces a body.
        return DemandBodyBuilder.buildDemandUnhandleBatchBody(recvIdList);

    }
    /******************************************************需求处理处理 end   *******************************************************/
}
