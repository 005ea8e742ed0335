/*
 * Builds request bodies as JSON strings with single-letter keys from IDs, names, flags and
 * GroupEntity fields. Each method creates a new JSONObject, fills it and returns its text. A
 * JSONException is logged through YLog.e and the method returns an empty string, so callers get ""
 * rather than an exception. Several layouts mirror GroupMemberParser: createGroupPay writes the
 * same a/b/g keys parsePayInfo reads, and getGroupShutUpString writes the a/b/c keys
 * parseGroupShutUp reads.
 */
package com.dravivan.sdklib.module.group.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPackage {

    /**
     * groupID must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException, which the catch does not handle. Members [5, 9] in group "3" named
     * "x" give {"g":3,"n":"x","u":[{"a":5},{"a":9}]}, and an empty list gives "u":[].
     */
    public static String createInviteMembers(String groupID, String groupName,List<Integer> members) {
        try {
            JSONObject root = new JSONObject();
            root.put("g", Integer.parseInt(groupID));
            root.put("n", groupName);
            JSONArray array = new JSONArray();
            for (int i = 0; i < members.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("a", members.get(i));
                array.put(item);
            }
            root.put("u", array);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    /**
     * Only the new name is sent, and a null name leaves "n" out, since JSONObject.put with a null
     * value removes the key, giving "{}".
     */
    public static String createModifyGroupInfo( String groupName) {
        try {
            JSONObject root = new JSONObject();
           root.put("n", groupName);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    public static String createGroupPay( int payType, int payMoney, int groupId) {
        try {
            JSONObject root = new JSONObject();
            root.put("a", payType);
            root.put("b", payMoney);
            root.put("g", groupId);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }


    /**
     * Here "f" carries the user ID, while GroupMemberParser.parseInfo reads "f" as pay money, so
     * keys only mean something within one message.
     */
    public static String createGroupPayResult(int money, int groupId, int UserId) {
        try {
            JSONObject root = new JSONObject();
            root.put("b", money);
            root.put("g", groupId);
            root.put("f", UserId);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    /**
     * Wraps each member of the entity's list in its own object under "a", as createInviteMembers
     * does, but writes no group ID key.
     */
    public static String createCreateGroup(GroupEntity groupEntity) {
        try {
            JSONObject root = new JSONObject();
            root.put("n", groupEntity.getGroupName());
            JSONArray array = new JSONArray();
            for (int i = 0; i < groupEntity.getMembers().size(); i++) {
                JSONObject item = new JSONObject();
                item.put("a", groupEntity.getMembers().get(i));
                array.put(item);
            }
            root.put("u", array);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    /**
     * Sends the name, and adds the description under "m" only when it is neither null nor empty,
     * so an absent description leaves the key out.
     */
    public static String createCreateGroupNew(GroupEntity groupEntity) {
        try {
            JSONObject root = new JSONObject();
            root.put("n", groupEntity.getGroupName());
            if (!TextUtils.isEmpty(groupEntity.getGroupDescribe())) {
                root.put("m", groupEntity.getGroupDescribe());
            }
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    public static String createKickGroupMember(int userId) {
        try {
            JSONObject root = new JSONObject();
            root.put("t", userId);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    /**
     * The caller's flag is written unchanged under "b" next to the URL under "a".
     */
    public static  String getSetGroupLogoOrPosterString(String url, int flag) {
        try {
            JSONObject root = new JSONObject();
            root.put("a", url);
            root.put("b", flag);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }
    public static  String getSetPubGroupAfficeString( int groupId,String affceStr) {
        try {
            JSONObject root = new JSONObject();
            root.put("b", affceStr);
            root.put("a", groupId);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }
    /**
     * A userId of -1 leaves out "b", so (-1, 8, 1) gives {"a":8,"c":1}. Any other value, 0
     * included, is written.
     */
    public static  String getGroupShutUpString(int userId, int groupId, int oc) {
        try {
            JSONObject root = new JSONObject();
            if(userId != -1)
                root.put("b", userId);
            root.put("a", groupId);
            root.put("c", oc);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    public static  String getRecommendGroupString(int page) {
        try {
            JSONObject root = new JSONObject();
            root.put("a", page);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }

    /**
     * With isId set, the text is sent as a number under "a", and a non-numeric name throws an
     * uncaught NumberFormatException. Otherwise the text goes under "b", so exactly one of the two
     * keys is present.
     */
    public static  String getSearchGroupString(boolean isId, String name) {
        try {
            JSONObject root = new JSONObject();
            if(isId) {
                root.put("a", Integer.parseInt(name));
            } else {
                root.put("b", name);
            }
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }
    public static  String getTransferGroupString(int userID) {
        try {
            JSONObject root = new JSONObject();
            root.put("a", userID);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }
    public static  String getSetGroupHelperString(int userId, int flag) {
        try {
            JSONObject root = new JSONObject();
            root.put("a", userId);
            root.put("b", flag);
            return root.toString();
        } catch (JSONException ex) {
            YLog.e(ex);
        }
        return "";
    }
}
