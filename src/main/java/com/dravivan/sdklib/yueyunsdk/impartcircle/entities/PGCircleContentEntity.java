/*
 * Represents one circle post: its text, publish time, author, counts, praise and collect state,
 * label, URL, attached files and loaded comments. It can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. files and circleComments are not in that sequence, so a copy rebuilt from a Parcel starts
 * with empty lists. toString leaves out url, the comments and isShowLoadCommentView.
 */
package com.dravivan.sdklib.yueyunsdk.impartcircle.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

public class PGCircleContentEntity implements Parcelable {

    private String circleID;
    private String circleContent;
    private String circleTxtID;
    private long pubTime;
    private int pubUserID;
    private int praiseCount;
    private int commentCount;
    private int isPraised;
    private boolean isCollectioned;
    private String label;
    private String url;
    /**
     * Starts as an empty list, so getFiles returns non-null until setFiles is called with
     * something else.
     */
    private List<FileParam> files = new ArrayList<>();

    /**
     * Collect (1) and cancel (2) codes. The entity itself keeps its collection state as the
     * boolean isCollectioned, so callers convert between the two.
     */
    public static int CIRCLE_CANCLE_COLLECTION=2;
    public static int CIRCLE_COLLECTION=1;

    /**
     * Praise (1) and cancel (2) codes fit the int isPraised; an isPraised that was never set stays
     * 0, which matches neither code.
     */
    public static int CIRCLE_PARISE = 1;
    public static int CIRCLE_CANCLE_PARISE = 2;

    /**
     * Comments loaded for this post. setCircleComments replaces the list reference, so this
     * becomes null if it is passed null.
     */
    private List<PGCircleCommentEntity> circleComments = new ArrayList<>();

    /**
     * Display flag for the load-comments view. Unlike the comment list, it does travel through the
     * Parcel, as the last byte.
     */
    private boolean isShowLoadCommentView;

    public PGCircleContentEntity(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read. Booleans come back from a single byte, where any non-zero
     * value means true.
     */
    protected PGCircleContentEntity(Parcel in) {
        circleID = in.readString();
        circleContent = in.readString();
        circleTxtID = in.readString();
        pubTime = in.readLong();
        pubUserID = in.readInt();
        praiseCount = in.readInt();
        commentCount = in.readInt();
        isPraised = in.readInt();
        isCollectioned = in.readByte() !=0;
        label = in.readString();
        url = in.readString();
        isShowLoadCommentView = in.readByte() !=0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<PGCircleContentEntity> CREATOR = new Creator<PGCircleContentEntity>() {
        @Override
        public PGCircleContentEntity createFromParcel(Parcel in) {
            return new PGCircleContentEntity(in);
        }

        @Override
        public PGCircleContentEntity[] newArray(int size) {
            return new PGCircleContentEntity[size];
        }
    };

    public String getCircleID() {
        return circleID;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public String getCircleContent() {
        return circleContent;
    }

    public void setCircleContent(String circleContent) {
        this.circleContent = circleContent;
    }

    public String getCircleTxtID() {
        return circleTxtID;
    }

    public void setCircleTxtID(String circleTxtID) {
        this.circleTxtID = circleTxtID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setCircleComments(List<PGCircleCommentEntity> circleComments) {
        this.circleComments = circleComments;
    }

    public void setShowLoadCommentView(boolean showLoadCommentView) {
        isShowLoadCommentView = showLoadCommentView;
    }

    public boolean isShowLoadCommentView() {
        return isShowLoadCommentView;
    }

    /**
     * Returns the live list rather than a copy, so callers that add comments change this entity
     * directly.
     */
    public List<PGCircleCommentEntity> getCircleComments() {
        return circleComments;
    }

    public int getPubUserID() {
        return pubUserID;
    }

    public void setPubUserID(int pubUserID) {
        this.pubUserID = pubUserID;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public boolean getIsCollectioned() {
        return isCollectioned;
    }

    public void setIsCollectioned(boolean isCollectioned) {
        this.isCollectioned = isCollectioned;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in this entity and in
     * toString.
     */
    public List<FileParam> getFiles() {
        return files;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    @Override
    public String toString() {
        return "PGCircleContentEntity{" +
                "circleID='" + circleID + '\'' +
                ", circleContent='" + circleContent + '\'' +
                ", circleTxtID='" + circleTxtID + '\'' +
                ", pubTime=" + pubTime +
                ", pubUserID=" + pubUserID +
                ", praiseCount=" + praiseCount +
                ", commentCount=" + commentCount +
                ", isPraised=" + isPraised +
                ", isCollectioned=" + isCollectioned +
                ", label='" + label + '\'' +
                ", files=" + files +
                '}';
    }

    /**
     * Writes each boolean as one byte (1 or 0) and strings as they are, null included; files and
     * circleComments are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(circleID);
        dest.writeString(circleContent);
        dest.writeString(circleTxtID);
        dest.writeLong(pubTime);
        dest.writeInt(pubUserID);
        dest.writeInt(praiseCount);
        dest.writeInt(commentCount);
        dest.writeInt(isPraised);
        dest.writeByte((byte) (isCollectioned ? 1 : 0));
        dest.writeString(label);
        dest.writeString(url);
        dest.writeByte((byte) (isShowLoadCommentView ? 1 : 0));
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
