/*
 * Lays out a four-column local table of groups, holding ID, name, sponsor ID and type at positions
 * 0 to 3. It declares inserting one or many groups, reading one or all, name and member searches,
 * sponsor and type lookups, creator, name and pay updates, and deletion. List queries take the
 * caller's list to fill, including queryGroupsWithChat, which fills ChatBox items. Group IDs are
 * Strings in most calls, but updateGroupName and upDatePay take ints.
 */
package com.dravivan.sdklib.module.group.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.List;

public interface IGroupTable extends IBaseTable {

    String TABLE_NAME = "GroupTable";

    String GROUP_ID = "GROUP_ID"; //群ID
    int GROUP_ID_INDEX = 0;

    String GROUP_NAME = "GROUP_NAME";
    int GROUP_NAME_INDEX = 1;

    String SPONSOR_ID = "SPONSOR_ID"; //群主ID
    int SPONSOR_ID_INDEX = 2;

    String GROUP_TYPE = "GROUP_TYPE";
    int GROUP_TYPE_INDEX = 3;

    int FIELD_COUNT = 4;

    public void insertOne(GroupEntity groupEntity);

    public void queryAll(List<GroupEntity> groups);

    public boolean isExist(String id);

    public boolean isGroupSponsor(String groupId, int userId);

    public void deleteOne(String groupId);

    public void upDatePay(int payType, int payMoney, int groupId);

    public void queryGroupsWithChat(List<ChatBox> groups);

    public void queryGroupsByNameCondition(List<GroupEntity> groups, String filter);

    public void queryGroupsByMemberCondition(List<GroupEntity> groups, String filter);

    public void insertAll(List<GroupEntity> groups);

    public GroupEntity queryOne(String groupId);

    public void updateGroupCreator(String groupId, int creatorId);

    public void updateGroupName(int groupId, String groupName);

    int queryGroupSponsorId(String groupId);

    int queryGroupTpye(String groupId);

}
