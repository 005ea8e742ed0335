/*
 * Turns JSON strings from the server, keyed by single letters, into GroupEntity, GroupUserEntity
 * and UserEntity objects, lists of them, or Pairs of ints. Every method is static synchronized, so
 * all calls lock the class and run one at a time. Fields are read with opt methods, which give 0
 * or an empty string for a missing key instead of throwing, so only text that is not a JSON object
 * reaches the catch. There the trace is printed and the method falls back to null, an empty list
 * or 0. A key's meaning is local to each method: "a" is pay type in parsePayInfo but group type in
 * parseInfo.
 */
package com.dravivan.sdklib.module.group.remote;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberParser {

    /**
     * Maps a full group-detail object onto one GroupEntity, turning the numeric "d" into the
     * string group ID: {"d":12} gives "12", and a missing "d" gives "0". Absent int fields read as
     * 0 and absent text fields as empty strings.
     */
    public synchronized static GroupEntity parseInfo(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject root = new JSONObject(data);
            GroupEntity groupInfoRsp = new GroupEntity();
            groupInfoRsp.setGroupId(root.optInt("d") + "");
            groupInfoRsp.setGroupName(root.optString("n"));
            groupInfoRsp.setSponsorId(root.optInt("i"));
            groupInfoRsp.setGroupLogo(root.optString("l"));
            groupInfoRsp.setGroupPoster(root.optString("h"));
            groupInfoRsp.setGroupDescribe(root.optString("r"));
            groupInfoRsp.setGroupAffiche(root.optString("b"));
            groupInfoRsp.setType(root.optInt("a"));
            groupInfoRsp.setPayMoney(root.optInt("f"));
            groupInfoRsp.setPayType(root.optInt("k"));
            groupInfoRsp.setGroupShutup(root.optInt("g"));
            groupInfoRsp.setUserShutup(root.optInt("m"));
            groupInfoRsp.setGroupRole(root.optInt("q"));
            groupInfoRsp.setGroupMemberCount((root.optInt("p")));
            return groupInfoRsp;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only the pay settings: "a" is pay type, "b" is amount and "g" is group ID, the same
     * keys GroupPackage.createGroupPay writes. No other GroupEntity field is set here.
     */
    public synchronized static GroupEntity parsePayInfo(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject root = new JSONObject(data);
            GroupEntity groupEntity = new GroupEntity();
            groupEntity.setPayType(root.optInt("a"));
            groupEntity.setPayMoney(root.optInt("b"));
            groupEntity.setGroupId(root.optInt("g") + "");
            return groupEntity;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Group ID is read with optString, so a numeric "a" such as 7 still arrives as "7". The keys
     * match those GroupPackage.getGroupShutUpString writes, and when "b" is left out there the
     * user ID here reads as 0.
     */
    public synchronized static GroupEntity parseGroupShutUp(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject root = new JSONObject(data);
            GroupEntity groupEntity = new GroupEntity();
            groupEntity.setUserID(root.optInt("b"));
            groupEntity.setGroupId(root.optString("a"));
            groupEntity.setGroupShutup(root.optInt("c"));
            return groupEntity;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Writes sponsor and name into the caller's groupEntity and appends one UserEntity per element
     * of "u", keeping entries already in the list. With empty input or malformed JSON neither
     * argument is touched, and nothing is returned to show that.
     */
    public synchronized static void parseMember(String data, GroupEntity groupEntity, List<UserEntity> groupMenbers) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject root = new JSONObject(data);
            groupEntity.setSponsorId(root.optInt("i"));
            groupEntity.setGroupName(root.optString("n"));
            // A missing or non-array "u" gives null here, so the group fields are still set but no
            // members are added.
            JSONArray array = root.optJSONArray("u");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    UserEntity entity = new UserEntity();
                    entity.setUserId(item.optInt("a"));
                    groupMenbers.add(entity);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the arguments like parseMember, but each member also carries a role from "c". The
     * result is Pair(pageSize, total): {"b":35,"p":20} gives first 20, second 35. Null means empty
     * input or malformed JSON, so a non-null Pair marks a parsed response even when "u" is absent.
     */
    public synchronized static Pair<Integer, Integer> parseMemberNew(String data, GroupEntity groupEntity, List<GroupUserEntity> groupMenbers) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject root = new JSONObject(data);
            groupEntity.setSponsorId(root.optInt("i"));
            groupEntity.setGroupName(root.optString("n"));
            int total = root.optInt("b");
            int pageSize = root.optInt("p");
            JSONArray array = root.optJSONArray("u");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    GroupUserEntity entity = new GroupUserEntity();
                    entity.setUserId(item.optInt("a"));
                    entity.setUserRole(item.optInt("c"));
                    groupMenbers.add(entity);
                }
            }
            return new Pair<>(pageSize, total);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fresh list from array "a" and returns it as the second half of a Pair whose first
     * half is "b". The item keys differ from parseSearchGroup: here "a" is the name, "b" the ID
     * and "f" the logo, against "n", "d" and "l" there.
     */
    public synchronized static Pair<Integer, List<GroupEntity>> parseRecommendGroup(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject root = new JSONObject(data);
            List<GroupEntity> groups = new ArrayList<>();
            int count = root.optInt("b");
            JSONArray array = root.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    GroupEntity entity = new GroupEntity();
                    entity.setGroupName(item.optString("a"));
                    entity.setGroupId(item.optString("b"));
                    entity.setSponsorId(item.optInt("c"));
                    entity.setGroupDescribe(item.optString("e"));
                    entity.setGroupLogo(item.optString("f"));
                    entity.setIsAddGroup(item.optInt("k"));
                    groups.add(entity);
                }
            }
            return new Pair<>(count, groups);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The list is created before the try, so malformed JSON returns an empty list while empty
     * input returns null.
     */
    public synchronized static List<GroupEntity> parseSearchGroup(String data) {
        if (TextUtils.isEmpty(data)) return null;
        List<GroupEntity> groups = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    GroupEntity entity = new GroupEntity();
                    entity.setGroupName(item.optString("n"));
                    entity.setGroupId(item.optString("d"));
                    entity.setSponsorId(item.optInt("i"));
                    entity.setGroupDescribe(item.optString("e"));
                    entity.setGroupLogo(item.optString("l"));
                    entity.setIsAddGroup(item.optInt("k"));
                    groups.add(entity);
                }
            }
            return groups;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return groups;
    }

    /**
     * Each GroupEntity here carries only one member's user ID from "b" and role from "c", one per
     * element of "a".
     */
    public synchronized static List<GroupEntity> parseMemberRolePush(String data) {
        if (TextUtils.isEmpty(data)) return null;
        List<GroupEntity> groups = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    GroupEntity entity = new GroupEntity();
                    entity.setUserID(item.optInt("b"));
                    entity.setGroupRole(item.optInt("c"));
                    groups.add(entity);
                }
            }
            return groups;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return groups;
    }

    /**
     * Works like parseMemberRolePush but keeps only the user ID from "b", giving one GroupEntity
     * per element of "a".
     */
    public synchronized static List<GroupEntity> parseHelperList(String data) {
        if (TextUtils.isEmpty(data)) return null;
        List<GroupEntity> groups = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    GroupEntity entity = new GroupEntity();
                    entity.setUserID(item.optInt("b"));
                    groups.add(entity);
                }
            }
            return groups;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return groups;
    }

    /**
     * Returns the int under "a". Empty input, malformed JSON and a missing key all give 0, so a 0
     * result looks the same as a failure.
     */
    public synchronized static int parseGroupPayPush(String data) {
        if (TextUtils.isEmpty(data)) return 0;
        try {
            JSONObject root = new JSONObject(data);
            return root.optInt("a");
        } catch (JSONException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns Pair("a", "b"), with the value named roam first and money second. Missing keys give
     * 0, and only empty input or malformed JSON give null.
     */
    public synchronized static Pair<Integer ,Integer> parseGroupRewardPush(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject root = new JSONObject(data);
            int roam =  root.optInt("a");
            int money = root.optInt("b");
           return new Pair<>(roam, money);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
