/*
 * Lays out a three-column local table of per-user mute entries, each holding a group ID, a user ID
 * and a mute value at positions 0 to 2. It declares inserting one entry from a GroupEntity,
 * reading one by group and user ID, and clearing every row.
 */
package com.dravivan.sdklib.module.group.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;

public interface IGroupShutupUserTable extends IBaseTable {

	public static final String TABLE_NAME = "GroupShutupUserTable";

	public static final String GROUP_ID = "GROUP_ID"; //指属的群的ID
	public static final int GROUP_ID_INDEX = 0;

	public static final String USER_ID = "USER_ID"; //指属的群成员的ID
	public static final int USER_ID_INDEX = 1;

	public static final String SHUTUP_ID = "SHUTUP_ID"; //禁言时间
	public static final int SHUTUP_ID_INDEX = 2;

	public static final int FIELD_COUNT = 3;

	public  void insertOne(GroupEntity groupEntity) ;


	public  GroupEntity queryOne(String groupId, int userId) ;

	public  void cleanAll();

}
