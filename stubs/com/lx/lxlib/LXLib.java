/*
 * Stand-in for the absent native protocol library com.lx.lxlib.LXLib (JNI, not served). It does
 * the transport in Java: one TCP connection to the host ("i") and port ("p") of the config JSON
 * that ProtocolManager passes to initLib. Each frame is a 4-byte big-endian length followed by a
 * UTF-8 JSON object; the format is shared only with the stand-in server (standin.server).
 *   client -> server: {"t":"req"|"ack"|"revoke","mid","cid","fiid","tiid","msgId","data","extra"}
 *   server -> client: {"mid","cid","fiid","tiid","msgId","ackId","err","data","extra"}
 * Every frame from the server is handed to ProtocolManager.onReceive (replies carry the msgId of
 * their request); connection changes go to ProtocolManager.onConnectStatusChanged.
 */
package com.lx.lxlib;

import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class LXLib {

    /** Connection status codes (RMLibConst): broken, reconnected. */
    private static final int STATUS_BROKEN = 0x100;
    private static final int STATUS_RECONNECTED = 0x104;
    /** Error code of a request whose connection broke before its reply (ERRCODE_CONN_BROKEN). */
    private static final int ERR_CONN_BROKEN = 3;

    private static final LXLib INSTANCE = new LXLib();

    private final AtomicLong nextMsgId = new AtomicLong(1000);
    /** Requests sent and not answered yet, by msgId, to fail them when the connection breaks. */
    private final Map<Long, int[]> pending = new ConcurrentHashMap<>();
    private String host;
    private int port;
    private Socket socket;
    private DataOutputStream out;
    private boolean wasConnected;

    public static LXLib getInstance() {
        return INSTANCE;
    }

    public int create() {
        return 0;
    }

    /** Takes the server address; the connection is opened by the first request. */
    public synchronized int initLib(String json) {
        try {
            JSONObject config = new JSONObject(json);
            host = config.getString("i");
            port = config.getInt("p");
        } catch (JSONException e) {
            return -1;
        }
        close();
        return 0;
    }

    /** Returns 1 when the request was written to the server, 0 otherwise. */
    public int asynRequest(RequestParam param) {
        if (param.getMsgId() == 0) {
            param.setMsgId(nextMsgId.incrementAndGet());
        }
        String type = param.getAckType() == 0 ? "ack" : "req";
        return send(type, param) ? 1 : 0;
    }

    /** The message to revoke is named by extraData (its msgId as text). */
    public int asynRevokeRequest(RequestParam param) {
        if (param.getMsgId() == 0) {
            param.setMsgId(nextMsgId.incrementAndGet());
        }
        return send("revoke", param) ? 1 : 0;
    }

    /**
     * The network type the SDK sees (0/-1 none, 1 wifi, 2 mobile). The connection is opened on
     * demand and a failed write reports the error, so the type is not needed here.
     */
    public void setNetState(int state) {
    }

    public synchronized void release() {
        close();
        pending.clear();
        host = null;
    }

    private boolean send(String type, RequestParam param) {
        JSONObject frame = new JSONObject();
        try {
            frame.put("t", type);
            frame.put("mid", param.getMid());
            frame.put("cid", param.getCid());
            frame.put("fiid", param.getFromIId());
            frame.put("tiid", param.getToIId());
            frame.put("msgId", param.getMsgId());
            if (param.getData() != null) {
                frame.put("data", new String(param.getData(), StandardCharsets.UTF_8));
            }
            if (param.getExtraData() != null) {
                frame.put("extra", new String(param.getExtraData(), StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            return false;
        }
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        boolean reconnected = false;
        boolean sent = false;
        synchronized (this) {
            if (socket == null) {
                if (!connect()) {
                    return false;
                }
                reconnected = wasConnected;
                wasConnected = true;
            }
            if (!"ack".equals(type)) {
                pending.put(param.getMsgId(), new int[]{param.getMid(), param.getCid(), param.getFromIId(), param.getToIId()});
            }
            try {
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
                sent = true;
            } catch (IOException e) {
                pending.remove(param.getMsgId());
                close();
            }
        }
        if (reconnected) {
            ProtocolManager.getInstance().onConnectStatusChanged(STATUS_RECONNECTED);
        }
        return sent;
    }

    private boolean connect() {
        if (host == null) {
            return false;
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), 5000);
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
        } catch (IOException e) {
            return false;
        }
        final Socket current = socket;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(current);
            }
        }, "LXLib-reader");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                JSONObject frame = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                long msgId = frame.optLong("msgId");
                pending.remove(msgId);
                byte[] data = frame.has("data") ? frame.getString("data").getBytes(StandardCharsets.UTF_8) : null;
                byte[] extra = frame.has("extra") ? frame.getString("extra").getBytes(StandardCharsets.UTF_8) : null;
                ProtocolManager.getInstance().onReceive(frame.optInt("fiid"), frame.optInt("tiid"), msgId, extra,
                        frame.optLong("ackId"), data, data == null ? 0 : data.length, frame.optInt("err"),
                        frame.getInt("mid"), frame.getInt("cid"));
            }
        } catch (IOException | JSONException e) {
            // connection closed or broken
        }
        synchronized (this) {
            if (socket != s) {
                return;
            }
            close();
        }
        ProtocolManager.getInstance().onConnectStatusChanged(STATUS_BROKEN);
        List<Long> ids = new ArrayList<>(pending.keySet());
        for (Long id : ids) {
            int[] req = pending.remove(id);
            if (req != null) {
                ProtocolManager.getInstance().onReceive(req[3], req[2], id, String.valueOf(id).getBytes(StandardCharsets.UTF_8),
                        id, null, 0, ERR_CONN_BROKEN, req[0], req[1]);
            }
        }
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        out = null;
    }
}
