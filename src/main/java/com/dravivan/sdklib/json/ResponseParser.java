/*
 * Turns JSON response strings back into plain values and entity objects, including the command
 * envelopes that RequestBuilder produces. Each method parses a fresh JSONObject from its input.
 * Fields are read with opt* calls, which fall back to "" or 0 when a key is missing, and with get*
 * calls only where a field must be present. Empty input or a JSONException gives null, except in
 * parseDataAInt, which gives 0.
 */
package com.dravivan.sdklib.json;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dravivan.sdklib.auth.entity.AuthEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyInfo;
import com.dravivan.sdklib.yueyunsdk.auth.entities.RtmEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Requires a numeric "ret" and a "data" object, and a missing one of either throws and gives
     * null. A missing "a" or "b" inside data becomes "". For example, {"ret":0,"data":{"a":"x"}}
     * gives ("x","").
     */
    public static synchronized Pair<String,String> parseTwoFieldPair(String convertStr) {
        if(TextUtils.isEmpty(convertStr)) {
            return null;
        }
        String paramA = "";
        String paramB = "";
        try {
            JSONObject jsonObject = new JSONObject(convertStr);
            int result = jsonObject.getInt("ret");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            paramA = dataObject.optString("a");
            paramB = dataObject.optString("b");
            return new Pair<String, String>(paramA,paramB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析验证响应
     */
    public static AuthEntity parseAuthResponse(RspParam rspParam) {
        // rspParam itself must be non-null, because only its param string is checked for
        // emptiness.
        if (TextUtils.isEmpty(rspParam.getParam())) {
            return null;
        }

        try {
            AuthEntity authEntity = new AuthEntity();

            // Every field is read with opt*, so absent keys give "" or 0, and only malformed JSON
            // leads to null.
            JSONObject jsonObject = new JSONObject(rspParam.getParam());
            authEntity.setAccount(jsonObject.optString("u"));
            authEntity.setPassword(jsonObject.optString("m"));
            authEntity.setMode(jsonObject.optInt("o"));
            authEntity.setIid(jsonObject.optInt("i"));
            authEntity.setToken(jsonObject.optString("p"));
            authEntity.setDeviceId(jsonObject.optString("f"));
            authEntity.setServerTime(jsonObject.optLong("t"));
            return authEntity;
        } catch (JSONException e) {
            YLog.e("parseAuthResponse exp:" + e.toString());
        }

        return null;
    }

    /**
     * 解析验证码响应
     */
    public static String parseGetCodeResponse(RspParam rspParam) {
        if (TextUtils.isEmpty(rspParam.getParam())) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(rspParam.getParam());
            // A response without "c" returns "" rather than null.
            String code = jsonObject.optString("c");
            return code;
        } catch (JSONException e) {
            YLog.e("parseGetCode exp:" + e.toString());
        }
        return null;
    }



    public static synchronized String parseTel(String convertStr) {
        if(TextUtils.isEmpty(convertStr)) {
            return null;
        }
        String tel = "";
        try {
            JSONObject info=new JSONObject(convertStr);
            tel=info.optString("tel");
            return tel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized CompanyEntity parseCompanyEntity(String convertStr) {
        if(TextUtils.isEmpty(convertStr)) {
            return null;
        }
        try {
            CompanyEntity companyEntity = new CompanyEntity();
            JSONObject info=new JSONObject(convertStr);
            // msg and code are required. data is optional, and when it is absent or not an array
            // the entity's list is left unset rather than set to an empty list.
            companyEntity.setMsg(info.getString("msg"));
            companyEntity.setCode(info.getInt("code"));
            JSONArray idList = info.optJSONArray("data");
            if (idList!=null){
                List<CompanyInfo> mCompanyInfos = new ArrayList<>();
                for(int i=0;i<idList.length();i++){
                    CompanyInfo companyInfo =new CompanyInfo();
                    JSONObject object=idList.optJSONObject(i);
                    companyInfo.setCompanyName(object.optString("a"));
                    companyInfo.setShopInfo(object.optString("b"));
                    companyInfo.setStaffid(object.optInt("staffId"));
                    mCompanyInfos.add(companyInfo);
                }
                companyEntity.setData(mCompanyInfos);
            }
            return companyEntity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 for empty input, bad JSON, a missing "data" object or a missing "a", so a failure
     * cannot be told apart from a real 0.
     */
    public static int parseDataAInt(String convertStr){
        try {
            if(TextUtils.isEmpty(convertStr)){
                return 0;
            }
            JSONObject info=new JSONObject(convertStr);
            int data=info.getJSONObject("data").optInt("a");
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String parseToken(String convertStr){
        if(TextUtils.isEmpty(convertStr)){
            return null;
        }
        try {
            JSONObject info=new JSONObject(convertStr);
            // getInt makes a missing or non-numeric "ret" throw, so such a response gives null. A
            // missing token inside data gives "".
            int ret=info.getInt("ret");
            return info.getJSONObject("data").optString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Behaves the same as parseToken. The only difference is that the emptiness check runs inside
     * the try.
     */
    public static String parseTokenAlt(String convertStr){
        try {
            if(TextUtils.isEmpty(convertStr)){
                return null;
            }
            JSONObject info=new JSONObject(convertStr);
            int ret=info.getInt("ret");
            return info.getJSONObject("data").optString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * cmd must be an int, and body must be JSON text. For example,
     * {"cmd":1,"body":"{\"a\":\"x\"}"} gives (1,"x").
     */
    public static Pair<Integer,String> parseCmdBody(String convertStr){
        try {
            if(TextUtils.isEmpty(convertStr)){
                return null;
            }
            JSONObject info=new JSONObject(convertStr);
            String body=info.getString("body");
            int cmd=info.getInt("cmd");
            String a=new JSONObject(body).optString("a");
            return new Pair<>(cmd,a);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String parseResourceId(String convertStr){
        try {
            if (TextUtils.isEmpty(convertStr)){
                return null;
            }
            JSONObject info=new JSONObject(convertStr);
            String resourceId = info.optString("resourceId");
            return resourceId;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * serverResponse must itself be JSON text. If it is missing, optString gives "", parsing that
     * throws, and the result is null. fileList is returned as raw text and is not parsed.
     */
    public static String parseFileList(String convertStr){
        try {
            if (TextUtils.isEmpty(convertStr)){
                return null;
            }
            JSONObject info=new JSONObject(convertStr);
            String serverResponse = info.optString("serverResponse");
            JSONObject json = new JSONObject(serverResponse);
            String fileList = json.optString("fileList");
            return fileList;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    public static String parseSid(String convertStr){
        try {
            if (TextUtils.isEmpty(convertStr)){
                return null;
            }
            JSONObject info=new JSONObject(convertStr);
            // Only sid is returned.
            String sid = info.optString("sid");
            String resourceId = info.optString("resourceId");
            return sid;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike parseCmdBody, cmd and a default to 0. A missing body still gives null, because "" is
     * not valid JSON.
     */
    public static Pair<Integer,Integer> parseCmdAndA(String convertStr){
        try {
            if(TextUtils.isEmpty(convertStr)){
                return null;
            }
            JSONObject info=new JSONObject(convertStr);
            int cmd = info.optInt("cmd");
            String body = info.optString("body");
            int a = new JSONObject(body).optInt("a");
            return new Pair<>(cmd,a);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    public static RtmEntity parseRtmEntity(String convertStr){
        try {
            if (TextUtils.isEmpty(convertStr)){
                return null;
            }
            RtmEntity mEntity = new RtmEntity();
            JSONObject info=new JSONObject(convertStr);
            mEntity.setMod(info.optInt("mod"));
            mEntity.setCmd(info.optInt("cmd"));
            mEntity.setName(info.optString("name"));
            Log.d("RTMDEBUG","getHandUpHandle:"+mEntity.toString());
            String body = info.optString("body");
            // Reads body.a and body.b only when a body is present. A body-less envelope such as
            // buildSelfInfoJson's still parses, with type and broadID left unset.
            if (!TextUtils.isEmpty(body)){
                JSONObject json = new JSONObject(body);
                mEntity.setType(json.optInt("a"));
                mEntity.setBroadID(json.optString("b"));
            }
            Log.d("RTMDEBUG","getHandUpHandle:"+mEntity.toString());
            return mEntity;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }
}
