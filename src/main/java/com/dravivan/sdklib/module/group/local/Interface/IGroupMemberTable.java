/*
 * Describes a local table of group memberships, one row per user in a group, with a primary key
 * column, group ID, user ID, join timestamp and role. It declares inserts, deletes, role updates,
 * counts and queries over that table, with rows addressed by group ID plus user ID. Several
 * queries return nothing and instead take a caller-supplied list as their output, so the caller
 * allocates and owns that list.
 */
package com.dravivan.sdklib.module.group.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;

import java.util.List;

public interface IGroupMemberTable extends IBaseTable {

    String TABLE_NAME = "GroupMemberTable";

    String AUTO_KEY = "AUTO_KEY"; //表主键
    int AUTO_KEY_INDEX = 0;

    String GROUP_ID = "GROUP_ID"; //指所属群的编号
    int GROUP_ID_INDEX = 1;

    String USER_ID = "USER_ID";
    int USER_ID_INDEX = 2;

    String USER_ROLE = "USER_ROLE"; //群成员角色
    /**
     * Positions come from these _INDEX values, not from declaration order: ENTER_TIMESTAMP is 3
     * and USER_ROLE is 4.
     */
    int USER_ROLE_INDEX = 4;

    String ENTER_TIMESTAMP = "ENTER_TIMESTAMP";
    int ENTER_TIMESTAMP_INDEX = 3;

    /**
     * Covers indexes 0 to 4.
     */
    int FIELD_COUNT = 5;

    //好友对象插入群数据库表中
    void insertMember(UserEntity userEntity, String groupId, long timeStamp);

    void insertMemberIds(List<Integer> members, String groupId, long timeStamp);

    void deleteMember(int userId, String groupId);

    void updateMemberRole(String groupId, int userId, int userRole);

    void queryUserIdsInGroup(List<Integer> members, String groupId);

    //查询群成员
    void queryMembers(List<GroupUserEntity> members, String groupId);

    //条件查询群成员
    void queryMemberByCondition(List<UserEntity> members, String filter, String groupId);

    //清除群成员
    void clearMember(String groupId);

    boolean exist(String groupId, int userId);

    //群成员数量
    int queryMemberCount(String groupId);

    GroupUserEntity queryOne(String groupId, int userId);

    boolean hasGroupMember(String userInfo);

    //新批量插入群成员
    void insertMembersNew(List<GroupUserEntity> members, String groupId);

    List<String> queryMemberIdsWithoutSelf(String groupId);

    void insertMembers(List<UserEntity> members, String groupId);

    //群成员管理
    void queryMembersNoCreate(List<GroupUserEntity> members, String groupId, boolean hasOwner);


}
