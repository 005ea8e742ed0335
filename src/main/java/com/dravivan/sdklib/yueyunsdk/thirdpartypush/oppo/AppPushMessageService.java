/*
 * OPPO data-message service that lets the base class process each DataMessage, then reads its
 * content without passing it further.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(android.content.Context context, DataMessage message) {
        super.processMessage(context, message);
        String content = message.getContent();
    }
}
