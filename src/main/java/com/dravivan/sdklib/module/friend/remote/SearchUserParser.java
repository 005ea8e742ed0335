/*
 * Parses a user-search JSON reply, appending one UserEntity per element of its "u" array with id,
 * name and head flag; nothing is returned, so results reach the caller only through the list.
 */
package com.dravivan.sdklib.module.friend.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索用户解析
 *
 */
public class SearchUserParser {


    /**
     * Empty input returns at once; malformed JSON is printed and leaves the list unchanged, since
     * only the constructor throws.
     */
    public static synchronized void parseBatchUsers(String userIdsJson,
                                                    List<UserEntity> userEntities){

        if(TextUtils.isEmpty(userIdsJson))
            return ;

        try {
            JSONObject jsonObject = new JSONObject(userIdsJson);
            JSONArray a = jsonObject.optJSONArray("u");
            if(a != null){
                for(int i = 0;i < a.length();i++){

                    JSONObject jsonObject1 = a.optJSONObject(i);
                    UserEntity userEntity = new UserEntity();
                    // Missing keys fall back to the opt defaults: 0 for i and f, and an empty
                    // string for n.
                    int iid = jsonObject1.optInt("i");
                    String name = jsonObject1.optString("n");
                    int f = jsonObject1.optInt("f");
                    userEntity.setUserId(iid);
                    userEntity.setUserName(name);
                    userEntity.setHeadFlag(f);
                    userEntities.add(userEntity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
