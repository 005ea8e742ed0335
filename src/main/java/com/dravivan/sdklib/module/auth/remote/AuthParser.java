/*
 * Decodes JSON responses from the auth server, real-time messaging and cloud recording into
 * strings, pairs or entity objects. Each static method parses its input with org.json and reads
 * fields by short or named keys. It returns null, or 0 for getWxBindStatus, when the input is
 * empty or a JSONException occurs. Required fields are read with getX calls, which throw and so
 * end in that fallback, while optional ones use optX defaults of "" or 0.
 */
package com.dravivan.sdklib.module.auth.remote;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.module.auth.remote.entities.AuthEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyInfo;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthParser {

    /**
     * Requires a "ret" field and a "data" object; if either is missing it falls to the null
     * return. It returns the resource id "a" and the URL "b" as a pair, each "" when absent.
     */
    public synchronized static Pair<String,String> getWelcomePhoto(String json)
    {
        if(TextUtils.isEmpty(json))return null;
        try {
            JSONObject root = new JSONObject(json);
            int ret = root.getInt("ret");
            JSONObject body = root.getJSONObject("data");
            String resId = body.optString("a");
            String url = body.optString("b");
            return new Pair<>(resId,url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Fills an AuthEntity from the response's param string. Missing numeric fields become 0 and
     * missing strings become "", so the method returns null only when the param text is not a JSON
     * object.
     */
    public static AuthEntity parseAuthResponse(RspParam rspParam){
        try {
            AuthEntity entity = new AuthEntity();
            JSONObject rData = new JSONObject(rspParam.getParam());

            entity.setUpgradeUrl(rData.optString("u"));//升级链接
            entity.setUpgradeInfo(rData.optString("m"));//升级提示信息
            entity.setIsUpgrade(rData.optInt("o"));//升级标识
            entity.setIid(rData.optInt("i"));
            entity.setWxPassword(rData.optString("p"));
            entity.setDeviceId(rData.optString("f"));
            entity.setServierTime(rData.optLong("t"));
            return entity;
        } catch (JSONException e) {
            YLog.e("parseAuthResponse exp:"+e.toString());
        }

        return null;
    }

    /**
     * Returns only the server time "t" as decimal text, so an absent field gives "0" rather than
     * null.
     */
    public static String parseReAuthResponse(RspParam rspParam){
        try {
            JSONObject rData = new JSONObject(rspParam.getParam());
            long servierTime = rData.optLong("t");
            return String.valueOf(servierTime);
        } catch (JSONException e) {
            YLog.e("parseAuthResponse exp:"+e.toString());
        }

        return null;
    }

    /**
     * Returns the code "c", or "" when that field is absent.
     */
    public static String parseGetCode(RspParam rsp){
        try {
            JSONObject rData = new JSONObject(rsp.getParam());
            return rData.optString("c");
        } catch (JSONException e) {
            YLog.e("parseGetCode exp:"+e.toString());
        }
        return null;
    }

    /**
     * Reads "tel" from a flat object. A missing key gives "", which differs from the null returned
     * for empty or invalid input.
     */
    public synchronized static String paresPhoneString(String json){
        if(TextUtils.isEmpty(json))return null;
        try {
            JSONObject item = new JSONObject(json);
            String tel = item.optString("tel");
            return tel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * msg and code are required, and if either is missing the method returns null. data is
     * optional; when it is absent, setData is never called.
     */
    public synchronized static CompanyEntity paresCompanyString(String json){
        if(TextUtils.isEmpty(json))return null;
        try {
            CompanyEntity enti = new CompanyEntity();
            JSONObject item = new JSONObject(json);
            enti.setMsg(item.getString("msg"));
            enti.setCode(item.getInt("code"));

            JSONArray arrays = item.optJSONArray("data");
            if(arrays != null){

                List<CompanyInfo> infoList = new ArrayList<>();
                int len = arrays.length();
                for(int i = 0; i < len; i++){
                    CompanyInfo en = new CompanyInfo();
                    // Every element of data must be an object: optJSONObject returns null
                    // otherwise, and the next line would then throw NullPointerException, which is
                    // not caught here.
                    JSONObject data = arrays.optJSONObject(i);
                    en.setCompanyName(data.optString("a"));
                    en.setShopInfo(data.optString("b"));
                    en.setStaffid(data.optInt("staffId"));
                    infoList.add(en);
                }

               enti.setData(infoList);
            }


            return enti;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns 0 for empty or invalid input and also for a status of 0, so the result alone cannot
     * tell these cases apart.
     */
    public static int getWxBindStatus(String json)
    {
        if(TextUtils.isEmpty(json))return 0;
            try {
                JSONObject object = new JSONObject(json);
                JSONObject obt = object.getJSONObject("data");
                int status = obt.optInt("a");
                return status;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return 0;
    }



    /**
     * Needs an integer "ret" and a "data" object to succeed, although only data.token is returned;
     * that value is "" when the token is absent.
     */
    public static String getRtcToken(String json)
    {
        if(TextUtils.isEmpty(json))return null;
        try {
            JSONObject object = new JSONObject(json);

            int code = object.getInt("ret");

            JSONObject obt = object.getJSONObject("data");

            String token = obt.optString("token");

            return token;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as getRtcToken, applied to the messaging token.
     */
    public static String getRtmToken(String json)
    {
        if(TextUtils.isEmpty(json))return null;
        try {
            JSONObject object = new JSONObject(json);

            int code = object.getInt("ret");

            JSONObject obt = object.getJSONObject("data");

            String token = obt.optString("token");

            return token;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * cmd is required. body is read as a string and parsed again, which works when body is a
     * nested object like the one createRtmTextMsg builds, because getString returns that object's
     * JSON text.
     */
    public static Pair<Integer,String> getRtmMsg(String json)
    {
        if(TextUtils.isEmpty(json))return null;
            try {
                JSONObject object = new JSONObject(json);

                String body = object.getString("body");

                int cmd = object.getInt("cmd");

                JSONObject sun = new JSONObject(body);
                String msg = sun.optString("a");

                return new Pair<Integer, String>(cmd,msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * Returns the top-level resourceId, or "" when it is absent.
     */
    public static String getResourceId(String json)
    {
        if(TextUtils.isEmpty(json))return null;
            try {
                JSONObject root = new JSONObject(json);
                String resId = root.optString("resourceId");
                return resId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return null;
    }


    /**
     * Returns the recording session id "sid", or "" when it is absent.
     */
    public static String getstartRecord(String json){
        if(TextUtils.isEmpty(json))return null;

        try {
            JSONObject root = new JSONObject(json);

            String sId = root.optString("sid");
            String resourceId = root.optString("resourceId");
            return sId;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike getRtmMsg, cmd and body are optional here: a missing cmd gives 0, and a missing body
     * gives "", whose parse throws and ends in null.
     */
    public static Pair<Integer,Integer> getAudioState(String json){
        if(TextUtils.isEmpty(json))return null;

        try {
            JSONObject root = new JSONObject(json);
            int cmd = root.optInt("cmd");
            String body = root.optString("body");

            JSONObject sun = new JSONObject(body);

            int type = sun.optInt("a");

            return new Pair<Integer, Integer>(cmd,type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * serverResponse is parsed again as an object. fileList is returned as text, so an array value
     * comes back as its JSON string, and an absent one as "".
     */
    public static String getRecordFileName(String json)
    {
        if(TextUtils.isEmpty(json))return null;

        try {
            JSONObject root = new JSONObject(json);

            String servResp = root.optString("serverResponse");

            JSONObject serv = new JSONObject(servResp);
            String ext = serv.optString("fileList");


            return ext;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }








}
