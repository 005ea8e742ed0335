/*
 * Describes an organization: its name, logo, creator, pinyin sort key, members, attachments and
 * counters. equals and hashCode use the orgId, while compareTo orders organizations by pinyin,
 * ignoring case. getPinyin and getOrgName fall back to orgId when their own value is empty.
 * isCreater checks the creator against the signed-in account through AccountManager, and haveRight
 * tests bit flags in an integer rights mask.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;

import java.util.ArrayList;
import java.util.List;

public class OrgEntity implements HavePinEntry, Comparable<OrgEntity> {


    String orgId;
    String orgName;
    String logoId;
    int creater;
    int type = 6;
    String subject;
    String pinyin = "";
    String auth = "";
    String authUrl;
    private int unReadCount;
    private List<Integer> userIds;
    private List<OrgMemberEntry> userEntrys;
    private List<FileParam> attachList = new ArrayList<FileParam>();
    private int sortIndex;
    private int subCount;
    private int cate;
    private int moneyId;
    private int vipCount;    //vip 用户人数
    private int leaveCount;  //留言数量
    private int contentCount;  //文章数量

    /**
     * True only when every bit of check is set in auth. With auth 6, check 2 gives 6 & 2 = 2,
     * which is true, while check 3 also gives 2, which is false. A check of 0 is always true.
     */
    public static boolean haveRight(int auth, int check){
        return check == (auth & check);
    }

    @Override
    public int hashCode() {
        // Hashes orgId alone so it agrees with equals; a null orgId hashes to 0.
        if(orgId != null)
            return orgId.hashCode();
        return 0;
    }

    /**
     * Members start as an empty list, while userIds stays null until setUserIds is called.
     */
    public OrgEntity() {

        userEntrys = new ArrayList<>();
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        // Falls back to orgId when no name is set or the name is empty, so display code gets an
        // identifier instead of null as long as orgId is set.
        return TextUtils.isEmpty(orgName)?orgId:orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public int getCreater() {
        return creater;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<FileParam> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<FileParam> attachList) {
        this.attachList = attachList;
    }

    @Override
    public String getPinyin() {
        return TextUtils.isEmpty(pinyin)?orgId:pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Case-insensitive comparison of getPinyin values, so an organization without pinyin sorts by
     * its orgId; "abc" and "ABC" compare as equal.
     */
    @Override
    public int compareTo(OrgEntity e) {
        return this.getPinyin().compareToIgnoreCase(e.getPinyin());
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public List<OrgMemberEntry> getUserEntrys() {
        return userEntrys;
    }

    public void setUserEntrys(List<OrgMemberEntry> userEntrys) {
        this.userEntrys = userEntrys;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Two different instances are equal only when both have a non-null orgId and the ids match. A
     * null orgId on either side makes them unequal, and because getClass must match, a subclass
     * instance never equals a plain OrgEntity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        OrgEntity other = (OrgEntity) obj;

        if ((orgId != null) && (other.orgId != null)) {
            return orgId.equals(other.orgId);
        }

        return false;
    }


    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getCate() {
        return cate;
    }

    public int getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(int moneyId) {
        this.moneyId = moneyId;
    }

    public boolean isCreater(){

        // Compares the signed-in account's id with creater, which is 0 until setCreater is called.
        return AccountManager.getInstance().getSelfId() == getCreater();
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    @Override
    public String toString() {
        // Lists the identity and counter fields; the member lists, attachments, unread count, sort
        // index, category and content count are left out.
        return "OrgEntity{" +
                "orgId='" + orgId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", logoId='" + logoId + '\'' +
                ", creater=" + creater +
                ", type=" + type +
                ", subject='" + subject + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", auth='" + auth + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", subCount=" + subCount +
                ", moneyId=" + moneyId +
                ", vipCount=" + vipCount +
                ", leaveCount=" + leaveCount +
                '}';
    }
}
