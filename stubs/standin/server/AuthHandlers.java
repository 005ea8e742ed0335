/*
 * Part of the stand-in server (see StandInServer): the account requests of the SDK's auth
 * service (RequestBuilder bodies in, ResponseParser/UserIdParser/VersionParser bodies out).
 *   16/4  get SMS code      {m: phone}                       -> {c: code}
 *   16/5  phone registered? {a: phone}                       -> err 12 when registered
 *   16/6  register          {m: phone, w: pwd, n: name, c: code (absent: no code asked)} -> {u: iid}
 *   16/7  reset password    {m: phone, w: new pwd, c: code}
 *   16/1  login             {e: account, w: pwd, l: "1"}; auto-login {l: "2", w: pwd, or w: token
 *                           with s} -> {u, i: iid, f: last device, t: server time, o/p/m: upgrade}
 *   16/16 code login        {e: phone, a: code}, answered as a login (cid 1) with u = token; a phone
 *                           with no account gets one (no password)
 *   16/3  WeChat login      {u: unionid bound by 19/28}, answered as a login (cid 1) with u = unionid
 *   19/26 account bind info (logged in) -> {a: phone, b: WeChat bound 1 / 0}
 *   19/28 bind WeChat       (logged in) {a: unionid}
 *   18/10 change password   (logged in) {a: old, b: new}
 *   18/11 push token        (logged in) {a: type, b: token}, kept on the user
 *   18/2  logout, 18/3 heartbeat, 18/7 version check {a,b,c,d} -> {a: upgrade, f: url, c, d, e}
 * Error codes are the SDK's (ErrorCode): 7 wrong account or password, 9 wrong code,
 * 12 already registered, 19 unknown user.
 * Data file: {"users": [{"account", "password", "name", "iid" (optional)}], "version": {"main", "sub", "url", "desc"}}.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class AuthHandlers {

    private static final int ERR_USERNAME_PWD = 7;
    private static final int ERR_CODE = 9;
    private static final int ERR_REGISTERED = 12;
    private static final int ERR_NO_USER = 19;

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    private AuthHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        final AuthHandlers auth = new AuthHandlers(server);
        JSONArray users = server.data.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            StandInServer.User added = server.addUser(user.optString("account"), user.optString("password"), user.optString("name"));
            added.iid = user.optInt("iid", added.iid);
        }
        server.handle(16, 4, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                return auth.getCode(call.json());
            }
        });
        server.handle(16, 5, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                if (auth.server.users.containsKey(call.json().getString("a"))) {
                    throw new StandInServer.Failure(ERR_REGISTERED);
                }
                return null;
            }
        });
        server.handle(16, 6, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return auth.register(call.json());
            }
        });
        server.handle(16, 7, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return auth.resetPassword(call.json());
            }
        });
        server.handle(16, 1, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return auth.login(call, call.json());
            }
        });
        server.handle(16, 16, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                call.cid = 1;
                return auth.codeLogin(call, call.json());
            }
        });
        server.handle(16, 3, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                call.cid = 1;
                JSONObject body = call.json();
                StandInServer.User user = auth.server.wxUsers.get(body.optString("u"));
                if (user == null) {
                    throw new StandInServer.Failure(ERR_USERNAME_PWD);
                }
                return auth.loggedIn(call, body, user, body.getString("u"));
            }
        });
        server.handle(19, 26, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                StandInServer.User user = self(call);
                return new JSONObject().put("a", user.account).put("b", auth.server.wxUsers.containsValue(user) ? 1 : 0);
            }
        });
        server.handle(19, 28, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                auth.server.wxUsers.put(call.json().getString("a"), self(call));
                return null;
            }
        });
        server.handle(18, 10, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                StandInServer.User user = self(call);
                JSONObject body = call.json();
                if (!body.getString("a").equals(user.password)) {
                    throw new StandInServer.Failure(ERR_USERNAME_PWD);
                }
                user.password = body.getString("b");
                return null;
            }
        });
        server.handle(18, 11, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                self(call).pushToken = call.json().optString("b");
                return null;
            }
        });
        server.handle(18, 2, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) {
                call.conn.user = null;
                return null;
            }
        });
        server.handle(18, 3, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) {
                return null;
            }
        });
        server.handle(18, 7, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                return auth.upgrade(body.optInt("b"), body.optInt("c"), new JSONObject(), "a", "f", "c")
                        .put("d", auth.latest("main", body.optInt("b")))
                        .put("e", auth.latest("sub", body.optInt("c")));
            }
        });
    }

    /** The connection's logged-in user (error 19 when none). */
    private static StandInServer.User self(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(ERR_NO_USER);
        }
        return call.conn.user;
    }

    private JSONObject getCode(JSONObject body) throws JSONException {
        String phone = body.getString("m");
        String code = String.valueOf(100000 + random.nextInt(900000));
        server.codes.put(phone, code);
        System.out.println("stand-in server: SMS code for " + phone + ": " + code);
        return new JSONObject().put("c", code);
    }

    private void useCode(String phone, String code) throws StandInServer.Failure {
        if (code == null || !code.equals(server.codes.get(phone))) {
            throw new StandInServer.Failure(ERR_CODE);
        }
        server.codes.remove(phone);
    }

    private JSONObject register(JSONObject body) throws StandInServer.Failure, JSONException {
        String phone = body.getString("m");
        if (server.users.containsKey(phone)) {
            throw new StandInServer.Failure(ERR_REGISTERED);
        }
        if (body.has("c")) {
            useCode(phone, body.getString("c"));
        }
        StandInServer.User user = server.addUser(phone, body.getString("w"), body.optString("n", phone));
        return new JSONObject().put("u", user.iid);
    }

    private Object resetPassword(JSONObject body) throws StandInServer.Failure, JSONException {
        String phone = body.getString("m");
        StandInServer.User user = server.users.get(phone);
        if (user == null) {
            throw new StandInServer.Failure(ERR_NO_USER);
        }
        useCode(phone, body.getString("c"));
        user.password = body.getString("w");
        return null;
    }

    /** Password login, and auto-login with the stored password or the token of a code login. */
    private JSONObject login(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        StandInServer.User user = server.users.get(body.optString("e"));
        String secret = body.optString("w");
        boolean byToken = body.has("s");
        if (user == null || secret.isEmpty() || !secret.equals(byToken ? user.token : user.password)) {
            throw new StandInServer.Failure(ERR_USERNAME_PWD);
        }
        return loggedIn(call, body, user, byToken ? user.token : user.account);
    }

    private JSONObject codeLogin(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        String phone = body.optString("e");
        useCode(phone, body.optString("a", null));
        StandInServer.User user = server.users.get(phone);
        if (user == null) {
            user = server.addUser(phone, "", phone);
        }
        user.token = UUID.randomUUID().toString();
        return loggedIn(call, body, user, user.token);
    }

    private JSONObject loggedIn(StandInServer.Call call, JSONObject body, StandInServer.User user, String u) throws JSONException {
        call.conn.user = user;
        String lastDevice = user.device;
        user.device = body.optString("d");
        JSONObject reply = new JSONObject()
                .put("u", u)
                .put("i", user.iid)
                .put("f", lastDevice)
                .put("t", System.currentTimeMillis() / 1000);
        return upgrade(body.optInt("h"), body.optInt("o"), reply, "o", "p", "m");
    }

    /** Puts the upgrade flag (1 when the data file names a newer version), url and text. */
    private JSONObject upgrade(int main, int sub, JSONObject reply, String flagKey, String urlKey, String descKey) throws JSONException {
        JSONObject version = server.data.optJSONObject("version");
        int latestMain = latest("main", main);
        int latestSub = latest("sub", sub);
        boolean newer = latestMain > main || (latestMain == main && latestSub > sub);
        return reply.put(flagKey, newer ? 1 : 0)
                .put(urlKey, newer ? version.optString("url") : "")
                .put(descKey, newer ? version.optString("desc") : "");
    }

    private int latest(String key, int current) {
        JSONObject version = server.data.optJSONObject("version");
        return version == null ? current : version.optInt(key, current);
    }
}
