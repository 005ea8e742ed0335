/*
 * Holds one user's profile as Serializable data that also supplies a pinyin key. Identity is the
 * integer userId. Several getters fall back instead of returning empty values: getUserNameOrIid
 * and getPinyin substitute the userId as text, and getSignature substitutes an empty string. The
 * flag fields headFlag, sexFlag and localExtraInfoFlag are read through boolean helpers that
 * compare them against the constants declared at the top.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;

import java.io.Serializable;

/**
 * 用户实体数据
 */
public class UserEntity implements HavePinEntry, Serializable {

    /**
     * Fixed version for Java serialization. Changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    private static final int NO_HEAD = 0;
    /**
     * Only the value 2 counts as female in isMale, so both 0 and 1 read as male.
     */
    private static final int IS_FEMALE = 2;
    /**
     * These are public static but not final, and hasLocalExtraInfo reads LOCAL_HAS_EXTRA at call
     * time.
     */
    public static int LOCAL_HAS_EXTRA = 1;
    public static int LOCAL_NO_EXTRA = 0;
    // 用户Id
    protected int userId;
    // 用户名
    protected String userName;
    private int phoneRegister;
    /**
     * 是否有头像：0无头像,1有头像
     */
    private int headFlag;
    /**
     * 头像文件Id
     */
    private String headFileId;
    /**
     * 头像签名
     */
    private String headSignature;
    // 性别：1男，2女
    private int sexFlag;
    /**
     * 电话号码
     */
    private String cellPhone;
    // 出生日期：YYYY-MM-DD
    private String birthday;
    /**
     * 个性签名
     */
    private String signature;
    /**
     * 显示账号
     */
    private String displayId;
    /**
     * 名称拼音
     */
    private String pinyin;
    /**
     * 是否选中
     */
    private boolean selected;


    /**
     * 备注名，如果有则优先显示
     */
    private String remarkName;
    private String deptInfo;
    private String detailBGFileId;
    /**
     * 同步时间戳(数据更新)
     */
    private long syncTime;
    /**
     * 添加好友时间戳
     */
    private long enterTimestamp;
    /**
     * 这个不用持久化
     */
    private boolean showPinLeble;
    /**
     * Stays 0, the same as LOCAL_NO_EXTRA, until it is set.
     */
    private int localExtraInfoFlag;

    public int getPhoneRegister() {
        return phoneRegister;
    }

    public void setPhoneRegister(int phoneRegister) {
        this.phoneRegister = phoneRegister;
    }

    public int getLocalExtraInfoFlag() {
        return localExtraInfoFlag;
    }

    public void setLocalExtraInfoFlag(int localExtraInfoFlag) {
        this.localExtraInfoFlag = localExtraInfoFlag;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public boolean hasLocalExtraInfo() {
        // Only an exact match with LOCAL_HAS_EXTRA returns true, so any other flag value reads as
        // having no extra info, not only LOCAL_NO_EXTRA.
        return localExtraInfoFlag == LOCAL_HAS_EXTRA;
    }

    public long getEnterTimestamp() {
        return enterTimestamp;
    }

    public void setEnterTimestamp(long enterTimestamp) {
        this.enterTimestamp = enterTimestamp;
    }


    public boolean isShowPinLeble() {
        return showPinLeble;
    }

    public void setShowPinLeble(boolean showPinLeble) {
        this.showPinLeble = showPinLeble;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadFileId() {
        return headFileId;
    }

    public void setHeadFileId(String headFileId) {
        this.headFileId = headFileId;
    }


    public String getDeptInfo() {
        return deptInfo;
    }

    public void setDeptInfo(String deptInfo) {
        this.deptInfo = deptInfo;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 获取名称 如果没有则显示iid
     */
    public String getUserNameOrIid() {
        // TextUtils.isEmpty covers both null and "", so a user with userId 1024 and no name
        // returns "1024".
        if (TextUtils.isEmpty(userName))
            return String.valueOf(userId);
        else
            return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isHasHead() {
        // Any headFlag other than 0 counts as having a head image, not only 1.
        return headFlag != NO_HEAD;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(int headFlag) {
        this.headFlag = headFlag;
    }

    public boolean isMale() {
        // An unset sexFlag of 0 also returns true here, so a user created without a sex value is
        // treated as male.
        return sexFlag != IS_FEMALE;
    }

    public void setSexFlag(int sexFlag) {
        this.sexFlag = sexFlag;
    }

    public int getSexFlag() {
        return sexFlag;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        // Never returns null: a null or empty signature becomes "", although the raw field can
        // still be null and shows that way in toString.
        if (TextUtils.isEmpty(signature))
            return "";
        else
            return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    @Override
    public String getPinyin() {
        // Implements HavePinEntry. With no pinyin the userId is returned as text, so callers
        // always get a non-empty key; for example, userId 7 gives "7".
        if (TextUtils.isEmpty(pinyin))
            return String.valueOf(userId);
        else
            return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getdetailBGFileId() {
        return detailBGFileId;
    }

    public void setdetailBGFileId(String detailBGFileId) {
        this.detailBGFileId = detailBGFileId;
    }


    /**
     * Identity is userId alone. hashCode is based on userId too, so equal users hash alike in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserEntity)) return false;
        // Objects that are not a UserEntity (including null) are never equal to a user.
        UserEntity that = (UserEntity) o;
        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        return userId;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getHeadSignature() {
        return headSignature;
    }

    public void setHeadSignature(String headSignature) {
        this.headSignature = headSignature;
    }

    @Override
    public String toString() {
        // Every field except phoneRegister is printed. Raw values are shown, so signature and
        // pinyin appear as null here rather than as their getter fallbacks.
        return "UserEntity{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", headFlag=" + headFlag +
                ", headFileId='" + headFileId + '\'' +
                ", headSignature='" + headSignature + '\'' +
                ", sexFlag=" + sexFlag +
                ", cellPhone='" + cellPhone + '\'' +
                ", birthday='" + birthday + '\'' +
                ", signature='" + signature + '\'' +
                ", displayId='" + displayId + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", deptInfo='" + deptInfo + '\'' +
                ", detailBGFileId='" + detailBGFileId + '\'' +
                ", syncTime=" + syncTime +
                ", enterTimestamp=" + enterTimestamp +
                ", selected=" + selected +
                ", showPinLeble=" + showPinLeble +
                ", localExtraInfoFlag=" + localExtraInfoFlag +
                '}';
    }
}
