// Stand-in for lame com.uraroji.garage.android.lame.RecMicToMp3 (not served; its MP3 encoder is native).
// Records what the microphone gives (the platform AudioRecord: 16-bit mono PCM at the sample rate) into
// the target file, unencoded: start() opens the file and the microphone and reports MSG_REC_STARTED; a
// thread writes each read (none while paused) and reports its volume (what 9, 0..100 in arg1); stop()
// returns once all read is written, and the thread reports MSG_REC_STOPPED.
package com.uraroji.garage.android.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

public class RecMicToMp3 {

    public static final int MSG_REC_STARTED = 0;
    public static final int MSG_REC_STOPPED = 1;
    public static final int MSG_ERROR_CREATE_FILE = 3;
    public static final int MSG_ERROR_REC_START = 4;
    private static final int MSG_VOLUME = 9;

    private final String filePath;
    private final int sampleRate;
    private Handler handler;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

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
        final FileOutputStream output;
        try {
            output = new FileOutputStream(filePath);
        } catch (IOException e) {
            send(MSG_ERROR_CREATE_FILE, 0);
            return;
        }
        int size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2));
        try {
            mic.startRecording();
        } catch (IllegalStateException e) {
            // reported below
        }
        if (mic.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            mic.release();
            close(output);
            send(MSG_ERROR_REC_START, 0);
            return;
        }
        recording = true;
        paused = false;
        send(MSG_REC_STARTED, 0);
        final byte[] buffer = new byte[Math.max(size, 2)];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(mic, output, buffer);
            }
        }, "RecMicToMp3");
        thread.start();
    }

    private void record(AudioRecord mic, FileOutputStream output, byte[] buffer) {
        long begin = System.nanoTime();
        long bytes = 0;
        try {
            while (recording) {
                int n = mic.read(buffer, 0, buffer.length);
                if (n < 0) {
                    break;
                }
                if (n > 0 && !paused) {
                    output.write(buffer, 0, n);
                    send(MSG_VOLUME, volume(buffer, n));
                }
                // a microphone gives sampleRate samples of 2 bytes a second: read no faster
                bytes += n;
                long ahead = bytes * 1000 / (2L * sampleRate) - (System.nanoTime() - begin) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the recording ends with what was written
        } finally {
            recording = false;
            mic.stop();
            mic.release();
            close(output);
        }
        send(MSG_REC_STOPPED, 0);
    }

    /** The loudest sample of the read, 0..100. */
    private static int volume(byte[] pcm, int n) {
        int peak = 0;
        for (int i = 0; i + 1 < n; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return peak * 100 / 32768;
    }

    public void stop() {
        Thread running;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            paused = false;
            running = thread;
        }
        try {
            running.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    public boolean isPause() {
        return paused;
    }

    private static void close(FileOutputStream output) {
        try {
            output.close();
        } catch (IOException ignored) {
        }
    }

    private void send(int what, int arg) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg, 0));
        }
    }
}
