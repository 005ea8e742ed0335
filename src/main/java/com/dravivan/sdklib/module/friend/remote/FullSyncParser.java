/*
 * Turns a full friend-sync JSON reply into friend iids and UserEntity records, appending to both
 * caller lists in step so entry k of each describes the same friend, and returns the sync time
 * field.
 */
package com.dravivan.sdklib.module.friend.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全量同步解析工具
 *
 */
public class FullSyncParser {

    /**
     * Synchronized on the class, so concurrent calls run one at a time; the lists are appended to
     * and never cleared.
     */
    public static synchronized long parseUserIds(String userIdsJson,
                                                 List<Integer> friendIds, List<UserEntity> entities){

        if(TextUtils.isEmpty(userIdsJson))
            return 0;

        try {
            JSONObject jsonObject = new JSONObject(userIdsJson);
            long t = jsonObject.optLong("t");
            JSONArray a = jsonObject.optJSONArray("a");
            if(a != null){
                for(int i = 0;i < a.length();i++){
                    UserEntity userEntity = new UserEntity();
                    JSONObject jsonObject1 = a.optJSONObject(i);
                    // E.g. {"t":5,"a":[{"i":7,"b":"x"}]} adds 7 to friendIds and an entity with id
                    // 7 and remark x to entities, then returns 5.
                    int iid = jsonObject1.optInt("i");
                    String remark = jsonObject1.optString("b");
                    userEntity.setRemarkName(remark);
                    userEntity.setUserId(iid);
                    friendIds.add(iid);
                    entities.add(userEntity);
                }
            }
            return t;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
