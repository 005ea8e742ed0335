package com.sydaren.impart.base.playlesson;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service screens bind to while lesson audio plays, so playback outlives a single screen.
 */
public class LessonPlayService extends Service {

    /**
     * Every bind gets this same binder, which hands back the service instance itself.
     */
    private final PlayBinder mBinder = new PlayBinder();

    public class PlayBinder extends Binder {
        public LessonPlayService getService() {
            return LessonPlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
