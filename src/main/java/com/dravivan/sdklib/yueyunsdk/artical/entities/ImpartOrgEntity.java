/*
 * Holds the data of one organisation as a mutable bean that Android can pack into a Parcel.
 * Setters or the Parcel constructor fill its twelve fields, and writeToParcel and the protected
 * Parcel constructor must handle them in one identical order and type sequence. CREATOR links that
 * constructor to Android's unmarshalling, and toString prints every field for logging.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文档、文章被投稿的机构对象
 */
public class ImpartOrgEntity implements Parcelable {
    private String orgID;
    private String orgName;
    private long orgCreateTime;
    private String orgLocation;
    private String orgLogo;
    private String contactNumber;
    private int orgHot;
    private String orgUrl;
    /**
     * isCollection and isIxitLiveVideo are ints stored as given; no allowed values are checked
     * here.
     */
    private int isCollection;

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getDescFileID() {
        return descFileID;
    }

    public void setDescFileID(String descFileID) {
        this.descFileID = descFileID;
    }

    /**
     * Fields declared after some accessors are still ordinary instance fields. Their position in
     * the source does not affect the Parcel order, which only writeToParcel and the Parcel
     * constructor fix.
     */
    private String descFileID;
    private String smallLogo;

    public int getIsIxitLiveVideo() {
        return isIxitLiveVideo;
    }

    public void setIsIxitLiveVideo(int isIxitLiveVideo) {
        this.isIxitLiveVideo = isIxitLiveVideo;
    }

    private int isIxitLiveVideo;

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getOrgCreateTime() {
        return orgCreateTime;
    }

    public void setOrgCreateTime(long orgCreateTime) {
        this.orgCreateTime = orgCreateTime;
    }

    public String getOrgLocation() {
        return orgLocation;
    }

    public void setOrgLocation(String orgLocation) {
        this.orgLocation = orgLocation;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public int getOrgHot() {
        return orgHot;
    }

    public void setOrgHot(int orgHot) {
        this.orgHot = orgHot;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    /**
     * Leaves every field null or 0 until setters run; unlike the protected Parcel constructor, it
     * is public.
     */
    public ImpartOrgEntity() {

    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    @Override
    public String toString() {
        return "ImpartOrgEntity{" +
                "orgID='" + orgID + '\'' +
                ", orgName='" + orgName + '\'' +
                ", orgCreateTime=" + orgCreateTime +
                ", orgLocation='" + orgLocation + '\'' +
                ", orgLogo='" + orgLogo + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", orgHot=" + orgHot +
                ", orgUrl='" + orgUrl + '\'' +
                ", isCollection=" + isCollection +
                ", descFileID='" + descFileID + '\'' +
                ", smallLogo='" + smallLogo + '\'' +
                ", isIxitLiveVideo=" + isIxitLiveVideo +
                '}';
    }

    /**
     * Writes the twelve fields in a fixed sequence. orgCreateTime is the only long, and orgHot,
     * isCollection and isIxitLiveVideo are the ints; the Parcel constructor must read the same
     * types in the same places, or every later field is read from the wrong bytes. flags is
     * unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgID);
        dest.writeString(orgName);
        dest.writeLong(orgCreateTime);
        dest.writeString(orgLocation);
        dest.writeString(orgLogo);
        dest.writeString(contactNumber);
        dest.writeInt(orgHot);
        dest.writeString(orgUrl);
        dest.writeInt(isCollection);
        dest.writeString(descFileID);
        dest.writeString(smallLogo);
        dest.writeInt(isIxitLiveVideo);
    }

    /**
     * Returns 0, meaning the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel calls the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ImpartOrgEntity> CREATOR = new Creator<ImpartOrgEntity>() {
        @Override
        public ImpartOrgEntity createFromParcel(Parcel in) {
            return new ImpartOrgEntity(in);
        }

        @Override
        public ImpartOrgEntity[] newArray(int size) {
            return new ImpartOrgEntity[size];
        }
    };

    /**
     * Mirrors writeToParcel one read per write, from orgID to isIxitLiveVideo; a new field has to
     * be added at the same position in both methods.
     */
    protected ImpartOrgEntity(Parcel in) {
        orgID = in.readString();
        orgName = in.readString();
        orgCreateTime = in.readLong();
        orgLocation = in.readString();
        orgLogo = in.readString();
        contactNumber = in.readString();
        orgHot = in.readInt();
        orgUrl = in.readString();
        isCollection = in.readInt();
        descFileID = in.readString();
        smallLogo = in.readString();
        isIxitLiveVideo = in.readInt();
    }
}
