/*
 * Parses a home-list response into a pair: the string under "b", and a list of ContentArtical
 * built from the objects in array "a" using their fields t, n, f and c. It returns null when the
 * input is null or is not valid JSON. It also returns null when an element of "a" is not an
 * object, because getJSONObject then throws and the whole parse is abandoned.
 */
package com.dravivan.sdklib.content.json;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentListParser {
    public static Pair<String, List<ContentArtical>> parseHomeList(String json) {
        Pair<String, List<ContentArtical>> pair = null;

        if (null == json) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            List<ContentArtical> contentArticalList = new ArrayList<>();
            // optString returns an empty string when "b" is absent, so the pair's first value is
            // not null.
            String timestamp = jsonObject.optString("b");

            JSONArray home = jsonObject.optJSONArray("a");
            // A missing or non-array "a" gives an empty list rather than null.
            if (null != home) {
                JSONObject node;
                ContentArtical artical;
                for (int i = 0; i < home.length(); ++i) {

                    node = home.getJSONObject(i);
                    artical = new ContentArtical();
                    artical.setPubTime(node.optLong("t"));
                    artical.setContentId(node.optString("n"));
                    artical.setStickType(node.optInt("f"));
                    artical.setNextContentList(node.optInt("c"));
                    contentArticalList.add(artical);
                }
            }
            pair = new Pair<String, List<ContentArtical>>(timestamp, contentArticalList);
            return pair;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
