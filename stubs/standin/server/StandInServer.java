/*
 * Stand-in for the app's servers, which can't be had: the protocol server that the native
 * library com.lx.lxlib talks to (here reached through the Java LXLib stand-in) and the HTTP file
 * server of HttpFileUrlHelper (/file/upLoad, /file/downLoad). It runs on loopback, in-process
 * (start) or alone (main), and answers from state it keeps (users registered, codes issued,
 * sessions, files uploaded) or from a JSON data file given by whoever runs it.
 *
 * Protocol frames: a 4-byte big-endian length, then a UTF-8 JSON object (see LXLib). Requests are
 * answered by the handler registered for their mid and cid; the reply carries the request's
 * msgId, an error code "err" (the SDK's ErrorCode values) and the reply body "data".
 *
 * Usage: StandInServer [-port N] [-file-port N] [-http-port N]... [data.json]
 * (defaults: 28010, the "ca" port of res/values/strings.xml, the TCP file server (FileTcp) on
 * 28110, YueyunConfigs.FILE_TCP_UP_DOWN_PORT, and HTTP on 8111 and 8112, the
 * YueyunConfigs upload and download ports, and 9050, the port of B's Constans.BaseUrl).
 * Every HTTP port also serves app B's API (see BHttp). Needs org.json, e.g. android-all on the class path.
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    /** ErrorCode.ERRCODE_MSGBODYERR: the request could not be read or is not handled. */
    public static final int ERR_BODY = 1;

    /** Answers one request type; returns the reply body (JSONObject, String or null). */
    public interface Handler {
        Object handle(Call call) throws Failure, JSONException;
    }

    /** Thrown by a handler to answer with an error code (and optionally a body). */
    public static class Failure extends Exception {
        final int code;
        final Object body;

        public Failure(int code) {
            this(code, null);
        }

        public Failure(int code, Object body) {
            super("error " + code);
            this.code = code;
            this.body = body;
        }
    }

    /** A registered user. */
    public static class User {
        public int iid;
        public String account;
        public String password;
        public String name;
        /** Issued by a code login; an auto-login after it sends it back instead of a password. */
        public String token = "";
        /** Device id of the last login. */
        public String device = "";
        /** Push token the app reported (18/11). */
        public String pushToken = "";
    }

    /** One client connection; user is set by login and cleared by logout. */
    public static class Conn {
        public User user;
        final DataOutputStream out;

        Conn(DataOutputStream out) {
            this.out = out;
        }
    }

    /** One request as received. */
    public static class Call {
        public int mid;
        public int cid;
        public int fromIId;
        public int toIId;
        public long msgId;
        public String type;
        public String data;
        public String extra;
        public Conn conn;

        /** The request body as JSON ({} when empty). */
        public JSONObject json() throws JSONException {
            return data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        }
    }

    /** Content from the data file ({} without one). */
    public final JSONObject data;
    public final Map<String, User> users = new HashMap<>();
    /** SMS codes issued and not used yet, by phone (see AuthHandlers). */
    final Map<String, String> codes = new HashMap<>();
    /** Users by the WeChat unionid bound to them (see AuthHandlers, BHttp). */
    public final Map<String, User> wxUsers = new HashMap<>();
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextIid = 10001;
    private ServerSocket serverSocket;
    private final List<HttpServer> httpServers = new ArrayList<>();
    private final List<Socket> sockets = new ArrayList<>();
    /** Open client connections (a logged-in one has its user set). */
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** App B's HTTP API (and A's OkHttpUtils paths), on every HTTP port. */
    final BHttp bHttp;
    /** The SDK's wallet (property) requests. */
    final WalletHandlers wallet;
    /** Friends and chat relay (the SDK's friend and chat requests). */
    final ImHandlers im;
    /** Groups (and their chat members). */
    final GroupHandlers groups;
    private FileTcp fileTcp;
    /** App A's artical requests (live, Q&A, events, organisations, notes). */
    final ArticalHandlers artical;
    /** App A's feature requests that the other files don't answer (hand-picked, news, org collection, event apply). */
    final AFeatureHandlers aFeatures;
    private static final List<StandInServer> running = new CopyOnWriteArrayList<>();

    public StandInServer(JSONObject data) {
        this.data = data;
        AuthHandlers.register(this);
        artical = ArticalHandlers.register(this);
        CircleHandlers.register(this);
        bHttp = new BHttp(this);
        wallet = WalletHandlers.register(this);
        im = ImHandlers.register(this);
        LessonHandlers.register(this);
        CurriculumHandlers.register(this);
        aFeatures = AFeatureHandlers.register(this);
        // after the other orders' handlers, on which the group's orders go on
        groups = GroupHandlers.register(this);
        PhoneBookHandlers.register(this);
    }

    public void handle(int mid, int cid, Handler handler) {
        handlers.put(mid << 8 | cid, handler);
    }

    /** The handler registered for mid/cid so far (null if none), for a later one to hand on to. */
    Handler handler(int mid, int cid) {
        return handlers.get(mid << 8 | cid);
    }

    public synchronized User addUser(String account, String password, String name) {
        User user = new User();
        user.iid = nextIid++;
        user.account = account;
        user.password = password;
        user.name = name;
        users.put(account, user);
        return user;
    }

    /** The SMS code last issued to a phone and not used yet (null if none), as a test reads it. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Port of the TCP file server (FileTcp). */
    public int filePort() {
        return fileTcp.port();
    }

    /** A registered user by iid (null if none). */
    synchronized User user(int iid) {
        for (User user : users.values()) {
            if (user.iid == iid) {
                return user;
            }
        }
        return null;
    }

    /** Port of the (first) HTTP file server. */
    public int httpPort() {
        return httpServers.get(0).getAddress().getPort();
    }

    /** Base URL of B's HTTP API (and A's OkHttpUtils paths): the system property "ralnelio.base_url". */
    public String httpBaseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** Marks an order (PayBeen.prepayid) of a running server paid, as the pay provider's notice would. */
    public static boolean markPaid(String orderId) {
        for (StandInServer server : running) {
            if (server.bHttp.markPaid(orderId) || server.wallet.markPaid(orderId) || server.aFeatures.markPaid(orderId)
                    || server.groups.markPaid(orderId)) {
                return true;
            }
        }
        return false;
    }

    /** The id of an unpaid order of the account's user for a lesson, appointment, group or event (null if none). */
    public synchronized String openOrder(String account, String itemId) {
        int iid = users.get(account).iid;
        String order = bHttp.openOrder(iid, itemId);
        order = order != null ? order : openOrder(groups.orders, iid, "group", itemId);
        return order != null ? order : openOrder(aFeatures.orders, iid, "event", itemId);
    }

    /** The number of an unpaid order of the user whose field names the item (null if none). */
    private static String openOrder(Map<String, JSONObject> orders, int iid, String field, String itemId) {
        for (Map.Entry<String, JSONObject> order : orders.entrySet()) {
            JSONObject o = order.getValue();
            if (o.optInt("iid") == iid && itemId.equals(o.optString(field)) && !o.optBoolean("paid")) {
                return order.getKey();
            }
        }
        return null;
    }

    /** The number of an unpaid wallet top-up order of the account's user (null if none). */
    public synchronized String openTopUp(String account) {
        return wallet.openOrder(users.get(account).iid);
    }

    /** Starts on free loopback ports, reading the data file if one is given (null for none). */
    public static StandInServer start(String dataFile) throws IOException, JSONException {
        return start(dataFile, 0, 0);
    }

    public static StandInServer start(String dataFile, int port, int... httpPorts) throws IOException, JSONException {
        return start(dataFile, port, 0, httpPorts);
    }

    public static StandInServer start(String dataFile, int port, int filePort, int[] httpPorts) throws IOException, JSONException {
        JSONObject data = dataFile == null ? new JSONObject()
                : new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(data);
        server.listen(port, httpPorts);
        server.fileTcp = new FileTcp(filePort, server.files);
        running.add(server);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = 28010;
        int filePort = 28110;
        List<Integer> httpPorts = new ArrayList<>();
        String dataFile = null;
        for (int i = 0; i < args.length; i++) {
            if ("-port".equals(args[i])) {
                port = Integer.parseInt(args[++i]);
            } else if ("-file-port".equals(args[i])) {
                filePort = Integer.parseInt(args[++i]);
            } else if ("-http-port".equals(args[i])) {
                httpPorts.add(Integer.parseInt(args[++i]));
            } else {
                dataFile = args[i];
            }
        }
        if (httpPorts.isEmpty()) {
            httpPorts.add(8111);
            httpPorts.add(8112);
            httpPorts.add(9050);
        }
        int[] ports = new int[httpPorts.size()];
        for (int i = 0; i < ports.length; i++) {
            ports[i] = httpPorts.get(i);
        }
        StandInServer server = start(dataFile, port, filePort, ports);
        StringBuilder http = new StringBuilder();
        for (HttpServer each : server.httpServers) {
            http.append(' ').append(each.getAddress().getPort());
        }
        System.out.println("stand-in server: protocol on 127.0.0.1:" + server.port() + ", files on " + server.filePort()
                + ", HTTP on" + http);
    }

    public void stop() {
        running.remove(this);
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (HttpServer http : httpServers) {
            http.stop(0);
        }
        fileTcp.stop();
        synchronized (sockets) {
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }

    private void listen(int port, int[] httpPorts) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(port, 50, loopback);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        for (int httpPort : httpPorts) {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
            FileHttp.register(http, files);
            QiniuHttp.register(http, files);
            http.createContext("/pgapp/", bHttp);
            RtmHttp.register(http, this);
            http.start();
            httpServers.add(http);
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                synchronized (sockets) {
                    sockets.add(socket);
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "standin-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            Conn conn = new Conn(new DataOutputStream(socket.getOutputStream()));
            conns.add(conn);
            while (true) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                Call call = new Call();
                call.conn = conn;
                try {
                    JSONObject frame = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                    call.type = frame.optString("t", "req");
                    call.mid = frame.getInt("mid");
                    call.cid = frame.getInt("cid");
                    call.fromIId = frame.optInt("fiid");
                    call.toIId = frame.optInt("tiid");
                    call.msgId = frame.optLong("msgId");
                    call.data = frame.has("data") ? frame.getString("data") : null;
                    call.extra = frame.has("extra") ? frame.getString("extra") : null;
                } catch (JSONException e) {
                    continue;
                }
                if ("ack".equals(call.type)) {
                    continue;
                }
                answer(call);
            }
        } catch (IOException e) {
            // client gone
        }
    }

    private void answer(Call call) throws IOException {
        int err = 0;
        Object body = null;
        Handler handler = handlers.get(call.mid << 8 | call.cid);
        if (handler == null) {
            System.err.println("stand-in server: no handler for mid " + call.mid + " cid " + call.cid);
            err = ERR_BODY;
        } else {
            try {
                synchronized (this) {
                    body = handler.handle(call);
                }
            } catch (Failure f) {
                err = f.code;
                body = f.body;
            } catch (JSONException | RuntimeException e) {
                System.err.println("stand-in server: bad request mid " + call.mid + " cid " + call.cid + ": " + e);
                err = ERR_BODY;
            }
        }
        send(call.conn, call.mid, call.cid, call.toIId, call.fromIId, call.msgId, err, body);
        // the first request once the client's login is done and its database open: the IM post
        // request (18/11) after a login without sync, the group sync (23/9) after one
        if ((call.mid == 18 && call.cid == 11 || call.mid == 23 && call.cid == 9) && err == 0) {
            synchronized (this) {
                im.loggedIn(call.conn.user.iid);
            }
        }
    }

    /**
     * A frame the server starts (a push: msgId 0) to every connection logged in as iid, from
     * fromIId; false when that user has none.
     */
    public boolean push(int iid, int mid, int cid, int fromIId, Object body) {
        return push(iid, iid, mid, cid, fromIId, body);
    }

    /** The same with another tiid than the user's own (a group chat message: the group). */
    public boolean push(int iid, int toIId, int mid, int cid, int fromIId, Object body) {
        boolean sent = false;
        for (Conn conn : conns) {
            if (conn.user != null && conn.user.iid == iid) {
                try {
                    send(conn, mid, cid, fromIId, toIId, 0, 0, body);
                    sent = true;
                } catch (IOException e) {
                    conns.remove(conn);
                }
            }
        }
        return sent;
    }

    private void send(Conn conn, int mid, int cid, int fromIId, int toIId, long msgId, int err, Object body) throws IOException {
        JSONObject frame = new JSONObject();
        try {
            frame.put("mid", mid);
            frame.put("cid", cid);
            frame.put("fiid", fromIId);
            frame.put("tiid", toIId);
            frame.put("msgId", msgId);
            frame.put("ackId", msgId);
            frame.put("extra", String.valueOf(msgId));
            frame.put("err", err);
            if (body != null) {
                frame.put("data", body.toString());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        synchronized (conn) {
            conn.out.writeInt(bytes.length);
            conn.out.write(bytes);
            conn.out.flush();
        }
    }
}
