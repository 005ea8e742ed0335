/*
 * Reads share-to-chat message content and rebuilds it for forwarding. Parsing expects a JSON
 * object whose "e" array holds {"k","v"} pairs, and it maps the known keys onto a
 * ShareToChatEntity. createShareContent parses first, then writes four of those fields back out as
 * a bare k/v array. A parse failure returns null instead of throwing.
 */
package com.dravivan.sdklib.yueyunsdk.im;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareForwardHelper {

    /**
     * 解析分享到聊天的消息内容
     */
    public static ShareToChatEntity parseShareToChat(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            YLog.e("msgContent is null");
            return null;
        }

        try {
            JSONObject jo = new JSONObject(msgContent);
            JSONArray pa = jo.optJSONArray("e");
            jo.optString("m");

            ShareToChatEntity entity = null;

            // A missing "e" key, or one that is not an array, leaves entity null, so null is
            // returned without any log line.
            if (pa != null) {
                entity = parseShareContentJsonArray(pa.toString());
            }

            return entity;
        } catch (JSONException e) {
            YLog.e(e);
        }

        return null;
    }

    private static ShareToChatEntity parseShareContentJsonArray(String jsonArr) {

        if (TextUtils.isEmpty(jsonArr)) {
            YLog.e("msgContent is null");
            return null;
        }
        try {
            JSONArray ja = new JSONArray(jsonArr);
            ShareToChatEntity entity = new ShareToChatEntity();
            // Unknown keys are skipped, and a repeated key overwrites the earlier value. optString
            // returns "" for a missing "k", so equals never sees null, while an element that is
            // not an object makes getJSONObject throw and the whole parse returns null.
            for (int i = 0; i < ja.length(); ++i) {
                JSONObject js = ja.getJSONObject(i);
                String k = js.optString("k");
                String v = js.optString("v");
                if (k.equals("webTitle")) {
                    entity.setTitle(v);
                } else if (k.equals("webLogoId")) {
                    entity.setLogoId(v);
                } else if (k.equals("urlStr")) {
                    entity.setLinkUrl(v);
                } else if (k.equals("contentId")) {
                    entity.setArticleId(v);
                } else if (k.equals("orgId")) {
                    entity.setOrgID(v);
                }
                else if (k.equals("orgName")) {
                    entity.setOrgName(v);
                }
                else if (k.equals("contentType")) {
                    // A non-numeric or empty contentType, such as "abc" or a missing "v", throws
                    // NumberFormatException, which discards the whole entity and returns null.
                    entity.setContentType(Integer.parseInt(v));
                }
            }
            return entity;
        } catch (JSONException | NumberFormatException e) {
            YLog.d("parseShareContent exp:" + e.toString());
            return null;
        }
    }

    public static String createShareContent(ImMessage imMessage) {
        // Only the title, logo id, link url and content id are carried over. orgId, orgName and
        // contentType are dropped, and the array is not wrapped back under "e".
        ShareToChatEntity entity = parseShareToChat(imMessage.getMsgContent());
        if (entity == null) {
            YLog.e("parseShareToChat return null");
            return null;
        }
        try {
            JSONArray ja = new JSONArray();
            JSONObject j = new JSONObject();
            j.put("k", "webTitle");
            j.put("v", entity.getTitle());
            ja.put(j);
            JSONObject j2 = new JSONObject();
            j2.put("k", "webLogoId");
            j2.put("v", entity.getLogoId());
            ja.put(j2);
            JSONObject j3 = new JSONObject();
            j3.put("k", "urlStr");
            j3.put("v", entity.getLinkUrl());
            ja.put(j3);
            JSONObject j4 = new JSONObject();
            j4.put("k", "contentId");
            j4.put("v", entity.getArticleId());
            ja.put(j4);
            return ja.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        // A parse failure returns null, while a JSON write failure returns an empty string, so
        // callers see two different failure values.
        return "";
    }
}
