/*
 * Models one chat message as a mutable bean that Android can pass between components as a
 * Parcelable. Identity is the messageId: the no-arg constructor fills it with a random UUID, and
 * equals and hashCode use only that field. Two static helpers map between file types and message
 * types, and two predicates classify msgType. writeToParcel and the Parcel constructor move the
 * same fields in the same order, covering every field except customMessageContent.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * One chat message. Message types: 0 text, 1 audio, 2 picture, 3 video, 4 file, 5 location,
 * 6 expression, 0x2000 | n custom (0x2002 shared content, 0x2100 meeting), 0x3001 and up group
 * notices. For a media message the content is its file id. Chat types: 1 single, 2 group,
 * 100 meeting.
 */
public class ImMessage implements Parcelable {

    /**
     * A fresh UUID string for each new instance; setMessageId or the parcel can replace it, and
     * equals and hashCode compare nothing else.
     */
    private String messageId;
    /**
     * Raw id bytes, possibly null. The getter hands out this array itself, not a copy, so changes
     * made by a caller show up in the message.
     */
    private byte[] msgIdFullBytes;
    private int senderId;
    private String senderName;
    private String chatId;
    private int chatType;
    /**
     * Holds the codes listed above; isMediaMessage and isCustomMessage test ranges of it.
     */
    private int msgType;
    private String msgContent;
    private long timestamp;
    private int status;
    private int readStatus;
    private int receiptStatus;
    private int audioReadStatus;
    private int progress;
    private int duration;
    private float photoRadio;
    private int picWidth;
    private int picHeight;
    /**
     * The only string field that starts non-null. The parcel constructor overwrites it with
     * whatever was written, null included.
     */
    private String realFileId = "";
    private String realUploadFileId;
    private String sendFileName;
    private String sendFilePath;
    private String expressionId;
    private String expressionName;
    /**
     * Written to a parcel as an int, 1 for true and 0 for false.
     */
    private boolean replyMsg;
    /**
     * Together with beRepliedTimestamp, this is one of the two values
     * IImService.queryBeRepliedMessage uses to look up a replied message.
     */
    private int beRepliedIid;
    private String beRepliedMsgId;
    private long beRepliedTimestamp;
    /**
     * This field is never written to a parcel, so it is null on any copy made by CREATOR.
     */
    private CustomMessageContent customMessageContent;

    /**
     * Each new message gets its own id at once, so two separately built messages are unequal until
     * one takes the other's id.
     */
    public ImMessage() {
        this.messageId = UUID.randomUUID().toString();
    }

    public ImMessage(int senderId, String chatId, int msgType, String msgContent, long timestamp) {
        // this() must run first so the message has its UUID. Fields not passed here, such as
        // chatType and status, stay 0.
        this();
        this.senderId = senderId;
        this.chatId = chatId;
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.timestamp = timestamp;
    }

    /**
     * File types (FileType): 1 picture, 2 audio, 3 video, 33 mp3, 8 thumbnail; anything else is
     * sent as a file message.
     */
    public static int fileTypeToMessageType(int fileType) {
        // Cases 1 and 8 both give 2, cases 2 and 33 both give 1, and 3 gives 3. For example,
        // fileType 33 gives message type 1 (audio), and an unlisted type such as 5 gives 4 (file).
        switch (fileType) {
            case 1:
            case 8:
                return 2;
            case 2:
            case 33:
                return 1;
            case 3:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * This is not an exact inverse of fileTypeToMessageType. Audio maps back to file type 2, never
     * 33, and picture to 1, never 8, so file type 33 goes to message type 1 and then to file type
     * 2. Any msgType outside 1 to 3, text 0 included, gives 4.
     */
    public static int msgTypeToFileType(int msgType) {
        switch (msgType) {
            case 2:
                return 1;
            case 1:
                return 2;
            case 3:
                return 3;
            default:
                return 4;
        }
    }

    public boolean isMediaMessage() {
        // True for 1 to 4 inclusive, that is audio, picture, video and file; text 0, location 5
        // and expression 6 are excluded.
        return msgType >= 1 && msgType <= 4;
    }

    public boolean isCustomMessage() {
        // Keeps only bits 12 to 15. 0x2002 & 0xF000 is 0x2000, so it counts as custom; a group
        // notice 0x3001 gives 0x3000, so it does not. Bits above 15 are ignored, so 0x12002 also
        // counts as custom.
        return (msgType & 0xF000) == 0x2000;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public byte[] getMsgIdFullBytes() {
        return msgIdFullBytes;
    }

    public void setMsgIdFullBytes(byte[] msgIdFullBytes) {
        this.msgIdFullBytes = msgIdFullBytes;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public int getAudioReadStatus() {
        return audioReadStatus;
    }

    public void setAudioReadStatus(int audioReadStatus) {
        this.audioReadStatus = audioReadStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getPhotoRadio() {
        return photoRadio;
    }

    public void setPhotoRadio(float photoRadio) {
        this.photoRadio = photoRadio;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getRealFileId() {
        return realFileId;
    }

    public void setRealFileId(String realFileId) {
        this.realFileId = realFileId;
    }

    public String getRealUploadFileId() {
        return realUploadFileId;
    }

    public void setRealUploadFileId(String realUploadFileId) {
        this.realUploadFileId = realUploadFileId;
    }

    public String getSendFileName() {
        return sendFileName;
    }

    public void setSendFileName(String sendFileName) {
        this.sendFileName = sendFileName;
    }

    public String getSendFilePath() {
        return sendFilePath;
    }

    public void setSendFilePath(String sendFilePath) {
        this.sendFilePath = sendFilePath;
    }

    public String getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(String expressionId) {
        this.expressionId = expressionId;
    }

    public String getExpressionName() {
        return expressionName;
    }

    public void setExpressionName(String expressionName) {
        this.expressionName = expressionName;
    }

    public boolean isReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(boolean replyMsg) {
        this.replyMsg = replyMsg;
    }

    public int getBeRepliedIid() {
        return beRepliedIid;
    }

    public void setBeRepliedIid(int beRepliedIid) {
        this.beRepliedIid = beRepliedIid;
    }

    public String getBeRepliedMsgId() {
        return beRepliedMsgId;
    }

    public void setBeRepliedMsgId(String beRepliedMsgId) {
        this.beRepliedMsgId = beRepliedMsgId;
    }

    public long getBeRepliedTimestamp() {
        return beRepliedTimestamp;
    }

    public void setBeRepliedTimestamp(long beRepliedTimestamp) {
        this.beRepliedTimestamp = beRepliedTimestamp;
    }

    public CustomMessageContent getCustomMessageContent() {
        return customMessageContent;
    }

    public void setCustomMessageContent(CustomMessageContent customMessageContent) {
        this.customMessageContent = customMessageContent;
    }

    /**
     * Two messages are the same message when their ids are equal; a receipt is matched to the
     * listed message this way.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses, and a null argument fails it, so null gives false.
        if (!(o instanceof ImMessage)) {
            return false;
        }
        // A message whose id is null equals only itself.
        return messageId != null && messageId.equals(((ImMessage) o).messageId);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal messages hash alike; a null id hashes to
        // 0.
        return messageId != null ? messageId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Only the identity, routing, type, content, time and status fields appear, and the
        // content text is printed in full.
        return "ImMessage{messageId=" + messageId + ", senderId=" + senderId + ", chatId=" + chatId
                + ", chatType=" + chatType + ", msgType=" + msgType + ", msgContent=" + msgContent
                + ", timestamp=" + timestamp + ", status=" + status + "}";
    }

    /**
     * The custom content object is not parcelled; a receiver rebuilds it from the content.
     */
    protected ImMessage(Parcel in) {
        // The reads must follow writeToParcel's order exactly, one read of the same kind for each
        // write. A field added to one method must be added at the same place in the other, or
        // every later field is misread. This constructor does not call this(), so no UUID is made
        // here.
        messageId = in.readString();
        msgIdFullBytes = in.createByteArray();
        senderId = in.readInt();
        senderName = in.readString();
        chatId = in.readString();
        chatType = in.readInt();
        msgType = in.readInt();
        msgContent = in.readString();
        timestamp = in.readLong();
        status = in.readInt();
        readStatus = in.readInt();
        receiptStatus = in.readInt();
        audioReadStatus = in.readInt();
        progress = in.readInt();
        duration = in.readInt();
        photoRadio = in.readFloat();
        picWidth = in.readInt();
        picHeight = in.readInt();
        realFileId = in.readString();
        realUploadFileId = in.readString();
        sendFileName = in.readString();
        sendFilePath = in.readString();
        expressionId = in.readString();
        expressionName = in.readString();
        // Reverses the flag's encoding: 1 becomes true and any other value false.
        replyMsg = in.readInt() == 1;
        beRepliedIid = in.readInt();
        beRepliedMsgId = in.readString();
        beRepliedTimestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        // writeByteArray accepts null, and createByteArray reads that back as null.
        dest.writeByteArray(msgIdFullBytes);
        dest.writeInt(senderId);
        dest.writeString(senderName);
        dest.writeString(chatId);
        dest.writeInt(chatType);
        dest.writeInt(msgType);
        dest.writeString(msgContent);
        dest.writeLong(timestamp);
        dest.writeInt(status);
        dest.writeInt(readStatus);
        dest.writeInt(receiptStatus);
        dest.writeInt(audioReadStatus);
        dest.writeInt(progress);
        dest.writeInt(duration);
        dest.writeFloat(photoRadio);
        dest.writeInt(picWidth);
        dest.writeInt(picHeight);
        dest.writeString(realFileId);
        dest.writeString(realUploadFileId);
        dest.writeString(sendFileName);
        dest.writeString(sendFilePath);
        dest.writeString(expressionId);
        dest.writeString(expressionName);
        dest.writeInt(replyMsg ? 1 : 0);
        dest.writeInt(beRepliedIid);
        dest.writeString(beRepliedMsgId);
        dest.writeLong(beRepliedTimestamp);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcelable needs this to rebuild messages. createFromParcel calls the Parcel constructor,
     * and newArray gives an array of nulls of the requested size.
     */
    public static final Creator<ImMessage> CREATOR = new Creator<ImMessage>() {
        @Override
        public ImMessage createFromParcel(Parcel in) {
            return new ImMessage(in);
        }

        @Override
        public ImMessage[] newArray(int size) {
            return new ImMessage[size];
        }
    };
}
