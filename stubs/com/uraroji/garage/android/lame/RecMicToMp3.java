// Stand-in for lame com.uraroji.garage.android.lame.RecMicToMp3 (not served; its MP3 encoder is native).
// A plain recorder stand-in: start() creates the target file and reports MSG_REC_STARTED, stop() closes it
// and reports MSG_REC_STOPPED, pause toggles the paused state; no audio is captured or encoded.
package com.uraroji.garage.android.lame;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

public class RecMicToMp3 {

    public static final int MSG_REC_STARTED = 0;
    public static final int MSG_REC_STOPPED = 1;
    public static final int MSG_ERROR_CREATE_FILE = 3;
    public static final int MSG_ERROR_REC_START = 4;

    private final String filePath;
    private final int sampleRate;
    private Handler handler;
    private FileOutputStream output;
    private boolean recording;
    private boolean paused;

    public RecMicToMp3(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public synchronized void start() {
        if (recording) {
            return;
        }
        try {
            output = new FileOutputStream(filePath);
        } catch (IOException e) {
            send(MSG_ERROR_CREATE_FILE);
            return;
        }
        recording = true;
        paused = false;
        send(MSG_REC_STARTED);
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        paused = false;
        try {
            output.close();
        } catch (IOException ignored) {
        }
        output = null;
        send(MSG_REC_STOPPED);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized void pause(boolean pause) {
        paused = pause;
    }

    public synchronized boolean isPause() {
        return paused;
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
