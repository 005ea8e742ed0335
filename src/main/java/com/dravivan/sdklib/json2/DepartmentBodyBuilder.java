/*
 * Builds JSON bodies for department requests: syncing departments or their employees from a
 * timestamp, adding or deleting a department, and adding or removing an employee in one. Every
 * method fills a fresh JSONObject under single-letter keys, with "e" always the enterprise id.
 * Each logs at debug level and returns "" if org.json throws.
 */
package com.dravivan.sdklib.json2;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

class DepartmentBodyBuilder {

    private static final String TAG = DepartmentBodyBuilder.class.getSimpleName();

    /**
     * The long timestamp stays a JSON number under "t".
     */
    public static String buildSyncDepartmentBody(long deptTimestamp, String entId) {
        String postBody = "";		
    	try {
            JSONObject json = new JSONObject();
            json.put("t", deptTimestamp);
            json.put("e", entId);

            postBody = json.toString();
		} catch (JSONException e) {
			YLog.d(TAG, "getSyncDepartmentBody exp:" + e.toString());
		}
    	return postBody;
    }

    /**
     * Uses the same keys and value types as buildDepartEmployeeDelBody, so an add body and a
     * delete body with equal arguments are the same text.
     */
    public static String buildDepartEmployeeAddBody(String entId, String departId, int employeeId,String remark) {
    	String postBody = "";
    	try {
            JSONObject json = new JSONObject();
            json.put("e", entId);
            json.put("d", departId);
            json.put("a", employeeId);
            json.put("k",remark);
            postBody = json.toString();
		} catch (JSONException e) {
			YLog.d(TAG, "getDepartEmployeeAddBody exp:" + e.toString());
		}
    	return postBody;
    }
    public static String buildDepartEmployeeDelBody(String entId, String departId, int employeeId ,String remark) {
    	String postBody = "";
    	try {
            JSONObject json = new JSONObject();
            json.put("e", entId);
            json.put("d", departId);
            json.put("a", employeeId);
            json.put("k",remark);
            postBody = json.toString();
		} catch (JSONException e) {
			YLog.d(TAG, "getDepartEmployeeDelBody exp:" + e.toString());
		}
    	return postBody;
    }

    /**
     * The new department's name goes under "n", while the delete body names a department by its id
     * under "d".
     */
    public static String buildDepartmentAddBody(String entId, String depart,String remark) {
    	String postBody = "";
    	try {
            JSONObject json = new JSONObject();
            json.put("e", entId);
            json.put("n", depart);        
            json.put("k",remark);
            postBody = json.toString();
		} catch (JSONException e) {
			YLog.d(TAG, "getDepartmentAddBody exp:" + e.toString());
		}
    	return postBody;
    }
    
    public static String buildDepartmentDelBody(String entId, String departId,String remark) {
    	String postBody = "";
    	try {
            JSONObject json = new JSONObject();
            json.put("e", entId);
            json.put("d", departId);
            json.put("k",remark);
           
            postBody = json.toString();
		} catch (JSONException e) {
			YLog.d(TAG, "getDepartmentDelBody exp:" + e.toString());
		}
    	return postBody;
    }

    /**
     * Has the same keys as buildSyncDepartmentBody, plus the department id under "d".
     */
    public static String buildDepartEmployeeSyncBody(long timestamp, String deptId, String entId) {
    	String postBody = "";
    	try {
            JSONObject json = new JSONObject();
            json.put("t", timestamp);
            json.put("d", deptId);
            json.put("e", entId);
            postBody = json.toString();
		} catch (JSONException e) {
			YLog.d(TAG, "getDepartEmployeeSyncBody exp:" + e.toString());
		}
    	return postBody;
    }

}
