/*
 * Declares the group-member table operations as an interface, so callers depend on these
 * signatures and not on the DAO class. Most methods work within one group, named by a String
 * groupId. Several load methods return nothing, so any result they produce can only come back
 * through the list passed in.
 */
package com.dravivan.sdklib.module.group.db.store;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of GroupMemberStore; implemented by GroupMemberDao.
 */
public interface GroupMemberStore {

    void createTable(SQLiteDatabase db);

    void createTableIfAbsent(SQLiteDatabase db);

    void insertMembers(List<GroupUserEntity> entities, String groupId);

    /**
     * Unlike insertMembers, this takes bare user ids and a single time value that applies to all
     * of them.
     */
    void insertMembersWithTime(List<Integer> userIds, String groupId, long time);

    void insertMember(UserEntity user, String groupId, long timestamp);

    void deleteMember(int userId, String groupId);

    void deleteGroupMembers(String groupId);

    void loadMembers(List<GroupUserEntity> members, String groupId);

    /**
     * Same parameters as loadMembers plus an isAll switch; the results come back through the
     * members list.
     */
    void loadMemberInfos(List<GroupUserEntity> members, String groupId, boolean isAll);

    int countMembers(String groupId);

    void loadUserIds(List<Integer> userIds, String groupId);

    /**
     * Returns String ids, while loadUserIds gives Integer ids through the list it is passed.
     */
    List<String> loadOtherUserIds(String groupId);

    boolean hasMembers(String groupId);

    void updateUserRole(String groupId, int iid, int userRole);

    GroupUserEntity loadMember(String groupId, int userId);
}
