/*
 * Orders chat boxes for the conversation list: higher top timestamp first, then, among equal top
 * timestamps, boxes with unread messages before those without, then the newest message time first.
 */
package com.rentevan.imlib;

import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.Comparator;

public class MessageListComparator implements Comparator<ChatBox> {
  
  @Override
  public int compare(ChatBox lhs, ChatBox rhs) {
    
    if (lhs == null || rhs == null) {
      return 0;
    }

    // 判断是否置顶,判断置顶时间,判断是否提醒(有无未读消息),一般消息日期
    if (lhs.getTopTimestamp() == rhs.getTopTimestamp()) {
      // 未读数(注:判断有无未读消息,而不是数目)
      if(((lhs.getUnreadCount() != 0) && (rhs.getUnreadCount() == 0)) ||
        ((lhs.getUnreadCount() == 0) && (rhs.getUnreadCount() != 0))){
         // Exactly one side is zero here, so only the sign matters: lhs with 3 unread and rhs with
         // 0 gives -3, putting lhs first.
         return rhs.getUnreadCount() - lhs.getUnreadCount();
      }
      // 置顶时间相同,判断消息时间
      return lhs.getTimestamp() > rhs.getTimestamp() ? -1 :
        (lhs.getTimestamp() == rhs.getTimestamp()) ? 0 : 1;
    }
    return lhs.getTopTimestamp() > rhs.getTopTimestamp() ? -1 :
      (lhs.getTopTimestamp() == rhs.getTopTimestamp()) ? 0 : 1;
  }
}
