package com.dravivan.sdklib.p2p.codec;

import android.text.TextUtils;

import com.dravivan.sdklib.p2p.model.P2pMessage;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * P2P协议请求的结构包装
 *
 */
public class P2pCodec {
    private static final String TAG = P2pCodec.class.getSimpleName();

    /**
     * Sends a param that is itself JSON object text as a nested object and any other param as an
     * escaped string; slashes are left unescaped.
     */
    private static String toCleanJson(JSONObject json){
        try {
            JSONTokener param = new JSONTokener(json.getString("d"));
            Object value = param.nextValue();
            if (value instanceof JSONObject && !param.more()) {
                json.put("d", value);
            }
        } catch (JSONException e) {
            // Not JSON object text: the param is sent as a string.
        }
        return json.toString().replace("\\/", "/");
    }

    /**
     * 构建 iid to iid (p2p) 协议数据
     *
     * @param srcIid   请求方iid
     * @param destIid  目标iid
     * @param remark   业务码:唯一标识json中param数据的解析方式
     * @param param    请求参数
     */
    public static synchronized String buildP2pRequest(int srcIid, int destIid, String remark, String param){
        try {
            JSONObject jsonObject = new JSONObject();
            // The keys f, s, e and d make up the wire layout; the parsers read "t" rather than "s"
            // for the destination.
            jsonObject.put("f", srcIid);
            jsonObject.put("s", destIid);
            jsonObject.put("e", remark);
            jsonObject.put("d", param);
            // Returns null on JSONException so callers must check before sending.
            return toCleanJson(jsonObject);
        } catch (JSONException e) {
            YLog.e(e);
            return null;
        }
    }

    /**
     * 构建 user to user (e2p) 协议数据
     *
     * @param remark   业务码:唯一标识json中param数据的解析方式
     * @param param    请求参数
     */
    public static synchronized String buildE2pRequest(String remark, String param){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", remark);
            jsonObject.put("d", param);
            return toCleanJson(jsonObject);
        } catch (JSONException e) {
            YLog.e(e);
            return null;
        }
    }

    /**
     * 解析返回的参数
     *
     * @param resp   响应字段
     * @return {@code String}
     */
	public static synchronized String parseE2pParam(String resp){
		if(TextUtils.isEmpty(resp)){
			YLog.d(TAG, "parseE2p resp is null");
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(resp);
			return jsonObject.optString("d");
		} catch (Exception e) {
            YLog.e(e);
        }
		return null;
	}

	/**
	 * 解析返回的参数
	 *
	 * @param e2pMessage 响应字段
	 */
	public static synchronized void parseE2pInPlace(RspParam e2pMessage) {
		if(e2pMessage == null){
			YLog.d(TAG, "parseE2p rspParam is null");
			return;
		}
		try {
            // On failure the param is left unchanged; a null param goes into the JSONObject
            // constructor and the error is only logged.
            JSONObject json = new JSONObject(e2pMessage.getParam());
			e2pMessage.setParam(json.optString("d"));
		} catch (Exception e) {
            YLog.e(e);
        }

	}

    /**
     * 解析返回的参数
     *
     * @param resp   响应字段
     * @return {@code P2pMessage}
     */
    public static synchronized P2pMessage parseP2pMessage(String resp){
        if(TextUtils.isEmpty(resp)){
            YLog.d(TAG, "parseP2p resp is null");
            return null;
        }
        try {
            P2pMessage p2pMessage = new P2pMessage();
            JSONObject jsonObject = new JSONObject(resp);

            // In this layout "e" holds the business tag and "d" the param, the same as
            // parseP2pInPlace.
            p2pMessage.setFromIid(jsonObject.optInt("f"));
            p2pMessage.setToIid(jsonObject.optInt("t"));
            p2pMessage.setParam(jsonObject.optString("d"));
            p2pMessage.setBusinessTag(jsonObject.optString("e"));
            return p2pMessage;
        } catch (Exception e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * 解析返回的参数
     *
     * @param p2pMessage 响应字段
     */
    public static synchronized void parseP2pInPlace(RspParam p2pMessage) {
        if(p2pMessage == null){
            YLog.d(TAG, "parseP2p rspParam is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(p2pMessage.getParam());

            // Fields are overwritten in place, so the raw JSON param is lost after this call.
            p2pMessage.setToIid(json.optInt("t"));
            p2pMessage.setBusinessTag(json.optString("e"));
            p2pMessage.setParam(json.optString("d"));
        } catch (Exception e) {
            YLog.e(e);
        }
    }
}
