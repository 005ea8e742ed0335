/*
 * Declares the storage contract for circle notification messages: the table name, column names,
 * and operations to insert a message, fill a caller's list with all notifications, count unread
 * ones and mark them read. Each column name is paired with an _INDEX constant, numbered 0 to 5 in
 * declaration order, so a renamed or reordered column must keep both in step.
 */
package com.dravivan.sdklib.module.impartcircle.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;

import java.util.List;

/**
 * 圈消息
 */

public interface INotifyMessageTable extends IBaseTable {
    String TABLE_NAME = "NotifyMessageTable";

    /**
     * Index and name constants come in pairs; adding a column means adding both and taking the
     * next index, here 6.
     */
    int USER_ID_INDEX = 0;
    String USER_ID = "USER_ID";

    int NOTIFY_TYPE_INDEX = 1;
    String NOTIFY_TYPE = "NOTIFY_TYPE";

    int NOTIFY_CONTENT_INDEX = 2;
    String NOTIFY_CONTENT = "NOTIFY_CONTENT";

    int NOTIFY_TIME_INDEX = 3;
    String NOTIFY_TIME = "NOTIFY_TIME";

    int NOTIFY_STATE_INDEX = 4;
    String NOTIFY_STATE = "NOTIFY_STATE";

    int ARTICAL_ID_INDEX = 5;
    String ARTICAL_ID = "ARTICAL_ID";

    /**
     * 插入一条信息
     *
     * @param entity
     */
    void insertOne(NotifyMessageEntity entity);

    /**
     * 查询所有通知
     *
     * @param list
     */
    void queryNotifysAll(List<INotifyEntry> list);

    /**
     * 消息未读数
     *
     * @return
     */
    int queryUnReadCount();

    /**
     * 通知已读
     */
    void setNotifyMessageRead();

}
