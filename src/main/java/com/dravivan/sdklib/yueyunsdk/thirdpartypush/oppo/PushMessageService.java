/*
 * OPPO compatible data-message service that hands each DataMessage to its base class with the
 * application context, then reads the message content.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(android.content.Context context, DataMessage message) {
        super.processMessage(context.getApplicationContext(), message);
        String content = message.getContent();
    }
}
