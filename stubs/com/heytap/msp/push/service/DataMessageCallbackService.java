// Stand-in for OPPO push com.heytap.msp.push.service.DataMessageCallbackService (not served): the service that
// receives pushed data messages through processMessage; nothing delivers messages here.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
