/*
 * Defines the notification store that NotifyMessageDao implements: table create and upgrade
 * inherited from TableCreator, plus insert, loading into a caller's list, an unread count and
 * marking everything read.
 */
package com.dravivan.sdklib.notify.db.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;

import java.util.List;

public interface NotifyDao extends TableCreator{

    void insertMessage(NotifyMessageEntity entity);

    void loadMessages(List<INotifyEntry> entops);

    int countUnread();

    void markAllRead();
}
