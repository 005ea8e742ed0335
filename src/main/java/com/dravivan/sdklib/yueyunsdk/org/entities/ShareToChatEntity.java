/*
 * Holds what is needed to share an organization notice or article into a chat and passes it
 * between Android components as a Parcelable. Parcel values are read back by position, not by
 * name, so writeToParcel and the Parcel constructor must use one identical order. Adding, removing
 * or reordering a field on only one side shifts every later read into the wrong field.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareToChatEntity implements Parcelable {

    private int contentType;//1：通知 2：微讯
    private String orgName;
    private String orgID;    //跳转组织详情
    private String articleId;//跳转微讯详情
    private String title;
    private String logoId;
    private String linkUrl;


    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields cross the parcel: title, logoId, linkUrl, articleId, contentType, orgName
        // and orgID.
        dest.writeString(this.title);
        dest.writeString(this.logoId);
        dest.writeString(this.linkUrl);
        dest.writeString(this.articleId);
        // contentType is the only int, written fifth, so the constructor's readInt must also be
        // the fifth read.
        dest.writeInt(this.contentType);
        dest.writeString(this.orgName);
        dest.writeString(this.orgID);
    }

    /**
     * Leaves every string null and contentType at 0 until the setters fill them; this is the
     * constructor to use when building an entity in code.
     */
    public ShareToChatEntity() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a string written as null
     * comes back as null.
     */
    protected ShareToChatEntity(Parcel in) {
        this.title = in.readString();
        this.logoId = in.readString();
        this.linkUrl = in.readString();
        this.articleId = in.readString();
        this.contentType = in.readInt();
        this.orgName = in.readString();
        this.orgID = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Parcelable.Creator<ShareToChatEntity> CREATOR = new Parcelable.Creator<ShareToChatEntity>() {
        @Override
        public ShareToChatEntity createFromParcel(Parcel source) {
            return new ShareToChatEntity(source);
        }

        @Override
        public ShareToChatEntity[] newArray(int size) {
            return new ShareToChatEntity[size];
        }
    };

    @Override
    public String toString() {
        // This prints only four of the fields that are parcelled.
        return "ShareToChatEntity{" +
                "title='" + title + '\'' +
                ", logoId='" + logoId + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", articleId='" + articleId + '\'' +
                '}';
    }
}
