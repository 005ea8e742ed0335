package com.rentevan.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * A second user for A's chat tests (the SDK is one per JVM): a client of the stand-in server's
 * frame protocol, logged in as its own user, and of its TCP file server.
 */
public final class ChatPeer implements Closeable {

    /**
     * A phone that is already registered reuses that account, so a test can pair a peer with a
     * user made earlier.
     */
    public final StandInServer.User user;
    private final Socket socket;
    private final DataOutputStream out;
    private final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
    /**
     * Each frame sent gets the next id, starting at 1.
     */
    private long msgId = 1;

    private final StandInServer server;

    public ChatPeer(StandInServer server, String phone, String name) throws Exception {
        this.server = server;
        StandInServer.User known = server.users.get(phone);
        user = known != null ? known : server.addUser(phone, "pw123456", name);
        socket = new Socket("127.0.0.1", server.port());
        out = new DataOutputStream(socket.getOutputStream());
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        // Each frame is a 4-byte big-endian length followed by that many bytes of UTF-8 JSON. The
        // loop ends quietly when the socket closes or a frame fails to parse.
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    frames.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                // closed
            }
        });
        // A daemon thread, so a peer that is never closed does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Logs the peer in. The constructor fails unless the 16/1 reply carries err 0.
        send(16, 1, 0, new JSONObject().put("e", phone).put("w", "pw123456").put("l", "1").toString());
        assertEquals(0, next(16, 1).getInt("err"));
    }

    public void send(int mid, int cid, int toIId, String data) throws Exception {
        JSONObject frame = new JSONObject().put("t", "req").put("mid", mid).put("cid", cid)
                .put("fiid", user.iid).put("tiid", toIId).put("msgId", msgId++).put("data", data);
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        // Length and body are written under one lock, so frames sent from different threads never
        // interleave.
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    /** The next frame of mid and cid (any cid when -1), within 10 s. */
    public JSONObject next(int mid, int cid) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The short poll lets the 10 s deadline be checked. Frames that don't match are
            // dropped for good, so a later call cannot see them.
            JSONObject frame = frames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && frame.optInt("mid") == mid && (cid < 0 || frame.optInt("cid") == cid)) {
                return frame;
            }
        }
        // This assert always fails, so the return below is only there for the compiler.
        assertNotNull("no frame " + mid + "/" + cid, null);
        return null;
    }

    /**
     * A file upload (type 1) or download (type 3) on the TCP file server; returns the bytes
     * downloaded (null when there is no such file), or for an upload the id the server keeps it under.
     */
    public byte[] file(int type, String fileId, byte[] content) throws IOException {
        // One connection per call, closed when the call returns.
        try (Socket files = new Socket("127.0.0.1", server.filePort())) {
            DataOutputStream o = new DataOutputStream(files.getOutputStream());
            DataInputStream i = new DataInputStream(files.getInputStream());
            // Header order: type byte, iid, file id, then the fixed "12" and 0. An upload follows
            // this with a long length and the bytes.
            o.writeByte(type);
            o.writeInt(user.iid);
            o.writeUTF(fileId);
            o.writeUTF("12");
            o.writeInt(0);
            if (type != 3) {
                o.writeLong(content.length);
                o.write(content);
            }
            o.flush();
            int code = i.readInt();
            // For an upload the status code is not checked; the reply text is returned as UTF-8
            // bytes.
            if (type != 3) {
                return i.readUTF().getBytes(StandardCharsets.UTF_8);
            }
            if (code != 0) {
                return null;
            }
            byte[] bytes = new byte[(int) i.readLong()];
            i.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Opens a chat's record panel (A's or B's) on its hold page and holds the record button 2.5 s
     * (host time) while the microphone gives the sample byte.
     */
    public static void holdRecord(Activity chat, final byte sample) {
        // Every microphone read is filled with the sample and reports the full size, so the
        // recording holds that byte only.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, sample);
                return size;
            }
        });
        chat.findViewById(R.id.btn_voice).performClick();
        chat.findViewById(R.id.tvLongClickRecord).performClick();
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Lets the record page settle before the touch starts.
        looper.idleFor(Duration.ofMillis(100));
        View button = chat.findViewById(R.id.ivRecord);
        // DOWN at event time 0 and UP at 2500, with 2.5 s of looper time in between, so the hold
        // lasts 2.5 s both by the event times and by the looper's clock.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        looper.idleFor(Duration.ofMillis(2500));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2500, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The texts that A's chat screen shows in its list, laid out on a phone-sized screen. */
    public static List<String> shownTexts(Activity chat) {
        ListView list = chat.findViewById(R.id.chat_listview);
        // Without an exact measure and a layout the ListView has no children. Only rows that fit
        // in 1080×1920 are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without tv_normal_content are skipped.
            TextView text = list.getChildAt(i).findViewById(R.id.tv_normal_content);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Override
    public void close() throws IOException {
        // Closing the socket also ends the reader thread.
        socket.close();
    }
}
