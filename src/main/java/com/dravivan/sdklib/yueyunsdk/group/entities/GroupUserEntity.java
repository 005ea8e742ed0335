/*
 * Represents a user as a member of one group, adding a group id and role to UserEntity. Equality
 * and hashing use only groupId and userId.
 */
package com.dravivan.sdklib.yueyunsdk.group.entities;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

public class GroupUserEntity extends UserEntity {

    private int groupId;
    private int userRole;

    public int getUserRole() {
        return userRole;
    }

    /**
     * Role 1 gives "群主" and role 2 gives "群助手"; any other value yields an empty string.
     */
    public String getUserRoleName() {
        if(1 == userRole){
            return "群主";
        }else if(2 == userRole){
            return "群助手";
        }
        return "";
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupUserEntity that = (GroupUserEntity) o;

        if (groupId != that.groupId) return false;
        return userId == that.userId;

    }

    @Override
    public int hashCode() {
        // For example, groupId 5 and userId 7 hash to 31*5+7 = 162.
        int result = groupId;
        result = 31 * result + userId;
        return result;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
