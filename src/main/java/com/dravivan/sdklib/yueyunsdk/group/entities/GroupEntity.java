/*
 * Holds one group's profile as a mutable bean: identity, name and descriptions, images, pay
 * settings, member lists, and the current user's role and mute state in the group. Callers fill it
 * through setters and read it back through getters, and nothing here validates values or keeps
 * fields consistent with each other. The static int constants give meaning to the int fields, but
 * several constant groups reuse the same numbers. TYPE_BAN_GROUP, TYPE_LIVE_GROUP and
 * TYPE_GROUP_ROLE_HELPER are all 2, so a value must be read against the field it came from.
 */
package com.dravivan.sdklib.yueyunsdk.group.entities;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every int field starts at 0, so an unset type reads as TYPE_NORMAL_GROUP and an unset pay type
 * reads as TYPE_NOT_PAY_GROUP.
 */
public class GroupEntity {

    //0.未付费群 1.付费群
    public static final int TYPE_NOT_PAY_GROUP = 0;
    public static final int TYPE_IS_PAY_GROUP = 1;


    /**
     * These pay-state values reuse 0 and 1 from the pay-type pair above, so they must not be
     * compared across constant groups.
     */
    public static final int TYPE_FINSH_PAY_GROUP = 0;//付费群已结束开始付费状态
    public static final int TYPE_START_PAY_GROUP = 1;//付费群已开启正处于付费状态

    //群角色 1.创建者 2.管理者 3.成员
    public static final int TYPE_GROUP_ROLE_CREATE = 1;
    public static final int TYPE_GROUP_ROLE_HELPER = 2;
    public static final int TYPE_GROUP_ROLE_MEMBER = 3;
    /**
     * Values for setting or cancelling a helper, kept apart from the role codes even though 1 and
     * 2 appear in both sets.
     */
    public static final int TYPE_GROUP_SETTING_HELPER = 1;
    public static final int TYPE_GROUP_CANCLE_HELPER = 2;
    public static final int TYPE_SHUTUP_GROUP = 1;
    /**
     * Join-mode codes that match the documented values 0, 1 and 2 of the type field.
     */
    public static final int TYPE_ADD_GROUP = 1;
    public static final int TYPE_BAN_GROUP = 2;
    public static final int TYPE_NORMAL_GROUP = 0;
    public static final int TYPE_LIVE_GROUP = 2;
    public static final int TYPE_MEETING = 100;

    //1.打赏群 2.打赏课程
    public static final int TYPE_REWARD_GROUP = 1;
    public static final int TYPE_REWARD_CURRICULUM = 2;

    /**展示群置顶的标志（只在群列表进群时起作用）*/
    private boolean showPinLeble;

    /**
     * 群ID
     */
    private String groupId;

    /**
     * 群名称
     */
    private String groupName;

    /**
     * 群主ID
     */
    private int sponsorId;

    /**
     * 群描述
     */
    private String groupDesc;
    /**
     * 群组类别
     *    GrpTypeAdd = 1,        	// 自愿加入型
     GrpTypeBan = 2,             // 全员禁止型
     GrpTypeNormal = 0
     */
    private int type = 0;

    /**
     * 群成员
     */
    private List<UserEntity> conditionMembers = new ArrayList<>();
    /*
    成员id集合
     */
    private List<Integer> members = new ArrayList<>();

    /**
     * 群简介
     * */
    private String groupDescribe;
    /**
     * 群logo
     * */
    private String groupLogo;
    /**
     * 群海报
     * */
    private String groupPoster;
    /**
     * 群公告
     * */
    private String groupAffiche;
    /**
     * 收费 1.付费群 0.未付费群
     * */
    private int payType;
    /**
     * 群费用金额
     * */
    private int payMoney;

    private int userID ;
    /**群角色*/
    private int groupRole;
    /**群类别（加入方式）*/
    private int isAddGroup;
    private int showNotice;

    private int userShutup;//用户禁言状态
    private int groupShutup;//群禁言状态

    /**
     * Stored on its own: nothing in this class derives it from members or conditionMembers, so it
     * can differ from either list's size.
     */
    private int groupMemberCount;

    public int getShowNotice() {
        return showNotice;
    }

    public void setShowNotice(int showNotice) {
        this.showNotice = showNotice;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }



    public int getIsAddGroup() {
        return isAddGroup;
    }

    public void setIsAddGroup(int isAddGroup) {
        this.isAddGroup = isAddGroup;
    }

    public int getGroupShutup() {
        return groupShutup;
    }

    public void setGroupShutup(int groupShutup) {
        this.groupShutup = groupShutup;
    }

    public int getUserShutup() {
        return userShutup;
    }

    public void setUserShutup(int userShutup) {
        this.userShutup = userShutup;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupPoster() {
        return groupPoster;
    }

    public void setGroupPoster(String groupPoster) {
        this.groupPoster = groupPoster;
    }

    public String getGroupAffiche() {
        return groupAffiche;
    }

    public void setGroupAffiche(String groupAffiche) {
        this.groupAffiche = groupAffiche;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isShowPinLeble() {
        return showPinLeble;
    }

    public void setShowPinLeble(boolean showPinLeble) {
        this.showPinLeble = showPinLeble;
    }

    public String getGroupDescribe() {
        return groupDescribe;
    }

    public void setGroupDescribe(String groupDescribe) {
        this.groupDescribe = groupDescribe;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this entity. The list starts as
     * an empty ArrayList, but the setter stores whatever list it is given, including null.
     */
    public List<UserEntity> getConditionMembers() {
        return conditionMembers;
    }

    public void setConditionMembers(List<UserEntity> conditionMembers) {
        this.conditionMembers = conditionMembers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Works the same way as conditionMembers: the caller gets the stored list itself.
     */
    public List<Integer> getMembers() {
        return members;
    }

    public void setMembers(List<Integer> members) {
        this.members = members;
    }

    /**
     * Prints only identity, description, image and pay fields plus type. It shows groupDescribe
     * rather than groupDesc and leaves out members, roles and mute state.
     */
    @Override
    public String toString() {
        return "GroupEntity{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", sponsorId=" + sponsorId +
                ", groupDescribe='" + groupDescribe + '\'' +
                ", groupLogo='" + groupLogo + '\'' +
                ", groupPoster='" + groupPoster + '\'' +
                ", groupAffiche='" + groupAffiche + '\'' +
                ", payType=" + payType +
                ", payMoney=" + payMoney +
                ", type=" + type +
                '}';
    }
}
