/*
 * Turns the server's joined-groups reply into a list of GroupEntity objects. The array under key a
 * is read, and each item's single-letter keys are mapped onto entity fields. Empty input, a
 * missing array or unparsable JSON all give an empty list instead of an exception.
 */
package com.dravivan.sdklib.module.group.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析已加入的群列表，群字段的键与 GroupMemberParser.parseInfo 相同
 */
public class GroupParser {

    /**
     * Static synchronized locks on the class, so concurrent calls run one at a time.
     */
    public synchronized static List<GroupEntity> parseGetMyGroups(String data) {
        List<GroupEntity> groups = new ArrayList<>();
        if (TextUtils.isEmpty(data)) return groups;
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    GroupEntity entity = new GroupEntity();
                    // The id arrives as a JSON number and is stored as a string; a missing d gives
                    // "0", because optInt defaults to 0.
                    entity.setGroupId(item.optInt("d") + "");
                    // optString returns "" for an absent key, and the optInt fields below default
                    // to 0, so missing fields never leave null strings.
                    entity.setGroupName(item.optString("n"));
                    entity.setSponsorId(item.optInt("i"));
                    entity.setGroupLogo(item.optString("l"));
                    entity.setGroupPoster(item.optString("h"));
                    entity.setGroupDescribe(item.optString("r"));
                    entity.setGroupAffiche(item.optString("b"));
                    entity.setType(item.optInt("a"));
                    entity.setGroupRole(item.optInt("q"));
                    entity.setGroupMemberCount(item.optInt("p"));
                    groups.add(entity);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return groups;
    }
}
