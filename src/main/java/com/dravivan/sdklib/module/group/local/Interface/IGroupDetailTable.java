/*
 * Names the fourteen columns of a local group-detail table and gives each a zero-based position.
 * It then declares the operations on one row per group: insert, delete, an existence check, a read
 * by group ID, and updates for the creator, text fields, images, role, mute settings and pay
 * settings. Each column name is paired with an _INDEX constant, and the positions run 0 to 13
 * without gaps, which is why FIELD_COUNT is 14. Most operations key the row by a String group ID,
 * but upDatePay takes it as an int.
 */
package com.dravivan.sdklib.module.group.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;

public interface IGroupDetailTable extends IBaseTable {

    String TABLE_NAME = "GroupDetailTable";

    String GROUP_ID = "GROUP_ID"; //群ID
    int GROUP_ID_INDEX = 0;

    String GROUP_NAME = "GROUP_NAME";
    int GROUP_NAME_INDEX = 1;

    String SPONSOR_ID = "SPONSOR_ID";
    int SPONSOR_ID_INDEX = 2;

    String GROUP_LOGO_ID = "GROUP_LOGO_ID";
    int GROUP_LOGO_ID_INDEX = 3;

    String GROUP_POSTER_ID = "GROUP_POSTER_ID";
    int GROUP_POSTER_ID_INDEX = 4;

    String GROUP_DESCRIBE_ID = "GROUP_DESCRIBE_ID";
    int GROUP_DESCRIBE_ID_INDEX = 5;

    String GROUP_AFFICHE_ID = "GROUP_AFFICHE_ID";
    int GROUP_AFFICHE_ID_INDEX = 6;

    String GROUP_TYPE = "GROUP_TYPE";
    int GROUP_TYPE_INDEX = 7;

    String PAY_TYPE_ID = "PAY_TYPE_ID";
    int PAY_TYPE_ID_INDEX = 8;

    String PAY_MONEY_ID = "PAY_MONEY_ID";
    int PAY_MONEY_ID_INDEX = 9;

    //群禁言
    String GROUP_SHUTUP_ID = "GROUP_SHUTUP_ID";
    int GROUP_SHUTUP_ID_INDEX = 10;

    String USER_SHUTUP_ID = "USER_SHUTUP_ID"; //用户禁言
    int USER_SHUTUP_ID_INDEX = 11;

    String GROUP_USER_ROLE = "GROUP_USER_ROLE"; //群角色，群主，群管理员，群成员
    int GROUP_USER_ROLE_INDEX = 12;

    String GROUP_MEMBER_COUNT = "GROUP_MEMBER_COUNT"; //群成员数量
    int GROUP_MEMBER_COUNT_INDEX = 13;

    /**
     * Must stay one above the highest _INDEX, so adding a column means a new name, the next index
     * and raising this count.
     */
    int FIELD_COUNT = 14;

    void insertOne(GroupEntity groupEntity);

    void deleteOne(String groupId);

    void updateGroupCreate(String groupId, int creatorId);

    void upDateGroupAfficeOrDescribe(GroupEntity groupEntity);

    void updateGroupLogoOrPoster(GroupEntity groupEntity);

    void updateGroupRole(String groupId, int groupRole);

    void updateShupup(GroupEntity groupEntity);

    void upDatePay(int payType, int payMoney, int groupsID);

    boolean isExist(String groupId);

    GroupEntity queryOne(String groupId);

}
