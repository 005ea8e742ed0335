/*
 * Each build method returns a JSON string, or "" after logging if a JSONException occurs. The
 * message builders start from base and add type-specific keys, while the custom, group-code and
 * read builders make their own objects. parse reverses the message format onto an ImMessage and
 * sets only the fields whose keys are present.
 */
package com.dravivan.sdklib.module.chat.content;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.ReadMsgEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息发送时的报文内容（JSON）。每条消息带内容 c、消息 id m，回复时带被回复的 ri/rm/rt；
 * 媒体、表情另带各自的字段。收包时由 parse 还原到 ImMessage。
 */
public class MessageContentBuilder {

    /**
     * Reply keys are written only for reply messages, and parse treats the presence of rm as the
     * sign of a reply.
     */
    private static JSONObject base(ImMessage msg) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("c", msg.getMsgContent());
        json.put("m", msg.getMessageId());
        if (msg.isReplyMsg()) {
            json.put("ri", msg.getBeRepliedIid());
            json.put("rm", msg.getBeRepliedMsgId());
            json.put("rt", msg.getBeRepliedTimestamp());
        }
        return json;
    }

    /** 所发文件在服务器上的 id：上传时服务器分配的，没有时为消息带来的 */
    private static String fileId(ImMessage msg) {
        // An empty or null upload id falls back to the message's file id, e.g. upload "" and file
        // "abc" give "abc".
        return TextUtils.isEmpty(msg.getRealUploadFileId()) ? msg.getRealFileId() : msg.getRealUploadFileId();
    }

    public static String buildContent(ImMessage msg) {
        try {
            return base(msg).toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String buildExpressionContent(ImMessage msg) {
        try {
            return base(msg).put("ei", msg.getExpressionId()).put("en", msg.getExpressionName()).toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String buildShareContent(ImMessage msg) {
        // Shared content carries only the base keys.
        return buildContent(msg);
    }

    public static String buildPicContent(ImMessage msg) {
        try {
            // The id goes under "f" as in file content, so on receipt parse stores it as the real
            // file id.
            return base(msg).put("f", fileId(msg)).put("w", msg.getPicWidth())
                    .put("h", msg.getPicHeight()).toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String buildFileContent(ImMessage msg) {
        try {
            // Here "d" holds a numeric duration, while buildCustomContent uses the same key for a
            // text description.
            return base(msg).put("f", fileId(msg)).put("d", msg.getDuration()).toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String buildSendFileContent(ImMessage msg) {
        try {
            return base(msg).put("f", fileId(msg)).put("n", msg.getSendFileName()).toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * 自定义消息的内容：类型、版本、扩展 JSON、描述
     */
    public static String buildCustomContent(int customType, int version, String ext, String desc) {
        try {
            JSONObject json = new JSONObject();
            // The keys overlap with message content ("d") and with read content ("t"), but this
            // object has no c or m.
            json.put("t", customType);
            json.put("v", version);
            json.put("e", ext);
            json.put("d", desc);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String buildGroupCodeContent(int groupId) {
        try {
            return new JSONObject().put("g", groupId).toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String buildReadMsgContent(ReadMsgEntity entity) {
        try {
            JSONObject json = new JSONObject();
            json.put("to", entity.getChatTo());
            json.put("u", entity.getUserId());
            json.put("s", entity.getSerial());
            json.put("t", entity.getType());
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * 收到的报文内容还原到消息上；不是 JSON 的内容原样作为消息内容
     */
    public static void parse(String body, ImMessage msg) {
        JSONObject json;
        try {
            // Anything that is not a JSON object leaves the raw body as the content, with no other
            // field changed.
            json = new JSONObject(body);
        } catch (Exception e) {
            msg.setMsgContent(body);
            return;
        }
        // Without a "c" key, the whole body string becomes the content.
        msg.setMsgContent(json.optString("c", body));
        if (json.has("m")) {
            msg.setMessageId(json.optString("m"));
        }
        // The presence of "rm" alone marks a reply; a missing ri or rt reads as 0.
        if (json.has("rm")) {
            msg.setReplyMsg(true);
            msg.setBeRepliedIid(json.optInt("ri"));
            msg.setBeRepliedMsgId(json.optString("rm"));
            msg.setBeRepliedTimestamp(json.optLong("rt"));
        }
        if (json.has("f")) {
            msg.setRealFileId(json.optString("f"));
        }
        if (json.has("w")) {
            // "h" is read only when "w" is present, as buildPicContent writes the two together; a
            // missing "h" gives 0.
            msg.setPicWidth(json.optInt("w"));
            msg.setPicHeight(json.optInt("h"));
        }
        if (json.has("d")) {
            // Any content with a "d" key sets the duration, e.g. {"d":5} gives 5.
            msg.setDuration(json.optInt("d"));
        }
        if (json.has("n")) {
            msg.setSendFileName(json.optString("n"));
        }
        if (json.has("ei")) {
            msg.setExpressionId(json.optString("ei"));
            msg.setExpressionName(json.optString("en"));
        }
    }
}
