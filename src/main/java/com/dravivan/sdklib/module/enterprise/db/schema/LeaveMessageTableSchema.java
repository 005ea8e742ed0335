package com.dravivan.sdklib.module.enterprise.db.schema;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.entold.entities.LeaveMessage;
import java.util.List;

/**
 * The table operations of LeaveMessageTableSchema; implemented by LeaveMessageDao.
 */
public interface LeaveMessageTableSchema extends TableCreator {

    /**
     * Takes a list of any supertype of LeaveMessage to receive the page starting at startIndex.
     */
    boolean queryPage(List<? super LeaveMessage> leaveMessageArrayList, int startIndex);

    int getUnreadCount();

    void updateStatus(int status, String replyContent, String messageId);
}
