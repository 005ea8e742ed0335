/*
 * Builds the JSON request bodies for the friend and user-info calls. Each static method puts its
 * arguments under single-letter keys in a new JSONObject and returns it as a string. If org.json
 * throws a JSONException, the error is logged under TAG and the method returns an empty string, so
 * callers get "" rather than an exception. The methods share no state and can be called in any
 * order.
 */
package com.dravivan.sdklib.module.friend.protocol;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 好友/用户信息模块的请求体，单字母键与其他模块的请求包一致
 */
public class RequestParamBuilder {
    private static final String TAG = RequestParamBuilder.class.getSimpleName();

    /**
     * 加好友：a 为来源，b 为验证消息
     */
    public static String buildAddFriend(String source, String message) {
        try {
            JSONObject json = new JSONObject();
            // org.json's put with a null value removes the key, so a null source or message leaves
            // that key out of the body instead of sending JSON null.
            json.put("a", source);
            json.put("b", message);
            return json.toString();
        } catch (JSONException e) {
            // After logging, control falls through to the empty-string return below; every builder
            // in this class handles errors the same way.
            YLog.e(TAG, "buildAddFriend exp:" + e.toString());
        }
        return "";
    }

    public static String buildSearchFriend(String account) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", account);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildSearchFriend exp:" + e.toString());
        }
        return "";
    }

    /**
     * 回复好友邀请：a 为是否同意(1/0)，b 为附言，c 为邀请带来的参数
     */
    public static String buildReplyInvite(boolean agreed, String msg, String param) {
        try {
            JSONObject json = new JSONObject();
            // The boolean is sent as an integer, not JSON true or false: agreed = true with msg
            // "ok" and a null param gives {"a":1,"b":"ok"}.
            json.put("a", agreed ? 1 : 0);
            json.put("b", msg);
            json.put("c", param);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildReplyInvite exp:" + e.toString());
        }
        return "";
    }

    /**
     * 修改资料：只放入不为空的项
     */
    public static String buildModifySelfInfo(Integer sexFlag, String birthday, String signature) {
        try {
            JSONObject json = new JSONObject();
            // Each field is checked separately, so only the fields given are sent: (1, null, "hi")
            // gives {"s":1,"g":"hi"}, and three nulls give "{}".
            if (sexFlag != null) {
                json.put("s", sexFlag.intValue());
            }
            if (birthday != null) {
                json.put("b", birthday);
            }
            if (signature != null) {
                json.put("g", signature);
            }
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildModifySelfInfo exp:" + e.toString());
        }
        return "";
    }

    public static String buildModifyOtherInfo(int sexFlag, String birthday, String signature) {
        // The int is autoboxed, so the sex flag is always sent; birthday and signature are still
        // left out when null, and the keys are the same as for self info.
        return buildModifySelfInfo(sexFlag, birthday, signature);
    }

    public static String buildModifyPassword(String oldPwd, String newPwd) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", oldPwd);
            json.put("b", newPwd);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildModifyPassword exp:" + e.toString());
        }
        return "";
    }

    public static String buildBindCellPhone(String cellPhone, String smsCode) {
        try {
            JSONObject json = new JSONObject();
            // The phone goes under m, the same key buildValidateCode uses, and the SMS code goes
            // under c.
            json.put("m", cellPhone);
            json.put("c", smsCode);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildBindCellPhone exp:" + e.toString());
        }
        return "";
    }

    public static String buildModifyNick(String nick) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", nick);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildModifyNick exp:" + e.toString());
        }
        return "";
    }

    public static String buildValidateCode(String cellPhone) {
        try {
            JSONObject json = new JSONObject();
            json.put("m", cellPhone);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildValidateCode exp:" + e.toString());
        }
        return "";
    }

    /**
     * 好友同步：t 为上次同步的时间
     */
    public static String buildFriendPost(long newPostTime) {
        try {
            JSONObject json = new JSONObject();
            // The time is sent as a JSON number: 0 gives {"t":0}.
            json.put("t", newPostTime);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildFriendPost exp:" + e.toString());
        }
        return "";
    }

    public static String buildUserIdList(List<Integer> userIds) {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            // List order is kept: [3, 7] gives {"a":[3,7]}, and an empty list gives {"a":[]}. A
            // null list throws a NullPointerException, which the JSONException catch does not
            // handle.
            for (Integer userId : userIds) {
                array.put(userId);
            }
            json.put("a", array);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildUserIdList exp:" + e.toString());
        }
        return "";
    }

    public static String buildRemarks(String remark) {
        try {
            JSONObject json = new JSONObject();
            // Only the remark goes in, under key b, with no user id in the body.
            json.put("b", remark);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "buildRemarks exp:" + e.toString());
        }
        return "";
    }
}
