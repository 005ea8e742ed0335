/*
 * Turns the raw JSON text of a custom message into a MeetingMessageContent. The outer object
 * supplies type (t), version (v) and description (w), and the meeting fields come from a second
 * JSON document stored as a string under k inside the object e. Any exception yields null instead
 * of a partial object.
 */
package com.rentevan.imlib;

import android.os.SystemClock;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONObject;

public class MeetingMessageParser {

  public  static MeetingMessageContent parse(String msgContent){
    long startTime = SystemClock.uptimeMillis();
    YLog.d("msgContent " + msgContent);
    MeetingMessageContent content = new MeetingMessageContent();
    try{
      JSONObject msgObject = new JSONObject(msgContent);
      JSONObject extObject;

            content.setCustomMsgType(msgObject.optInt("t"));
            content.setVersion(msgObject.optInt("v"));
            content.setDesc(msgObject.optString("w"));
            // optJSONObject returns null when e is absent or not an object, so the next line
            // throws and the method returns null.
            extObject = msgObject.optJSONObject("e");
            String key = extObject.optString("k");  // 会议信息以JSON字符串形式存放在 k 中
            JSONObject openCardObject = new JSONObject(key);

            content.setType(openCardObject.optInt("type"));
            content.setMeetingId(openCardObject.optString("meetingId"));
            content.setSponsorIid(openCardObject.optInt("sponsorIid"));
            YLog.d("parse cost time: " + (SystemClock.uptimeMillis() - startTime));

    } catch (Exception e) {
      YLog.e(e);
      YLog.e("MeetingMessageContent is null");
      return null;
    }
    return content;
  }
}
