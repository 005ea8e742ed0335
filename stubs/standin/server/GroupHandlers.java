/*
 * Part of the stand-in server (see StandInServer): the group requests of the SDK's group service
 * (mid 23, group/GroupService; GroupPackage bodies in, GroupParser / GroupMemberParser bodies out)
 * and the group chat relay (mid 21, cid 14-21 and 40-47: to every other member of group tiid,
 * pushed with tiid the group, see ImHandlers). Groups are kept in memory; tiid names the group.
 *   23/1  create {n: name, m: describe, u: [{a: iid}]} -> answered from the new group's id (fiid)
 *   23/2  invite {g, n, u: [{a: iid}]} (by a member; a non-member may add only himself: join);
 *         each member added (by 23/1 or 23/2) is pushed 23/9 {a: [the group]}, which the SDK's
 *         group process (FileProcess) takes into its joined groups (kept for a member not logged
 *         in, as chat is: see ImHandlers)
 *   23/41 recommended groups {a: page (1-based)} -> {b: count, a: [{a: name, b: id, c: owner, e, f: logo, k: member}]}
 *   23/8 kick {t: iid} (owner only); 23/4 exit; 23/5 disband (owner only)
 *   23/9  my groups -> {a: [group]}; 23/11 group info -> group; group = {d: id, n: name, i: owner,
 *         r: describe, b: affiche, h: poster, l: logo, a: type, q: my role (1 owner), p: members,
 *         k: pay type as I see it (the group's for its owner and for a member who paid, else 0:
 *         the app asks a member to pay when k is 0 and f is not), f: price}
 *   23/10 rename {n}; 23/35 affiche {a, b: text}; 23/36 logo / poster {a: url, b: 1 logo / 2 poster}
 *   23/39 pay to join {a: pay type (0 free), b: price, g} (owner only)
 *   34/32 Alipay, 34/31 WeChat order to join {a, b: product, d: 2 (other buy types go on to the
 *         handlers before), f: group} (members of a group with a price) -> the order of the group's
 *         price, unpaid until StandInServer.markPaid(order number), which pushes the payer 34/37
 *         {a: 1} from the group
 *   23/40 pay result {b: price, g, f: owner}: the caller's paid order to join the group counts him
 *         paid (err 1 without one)
 *   23/15 members -> {i: owner, n: name, p: 0 (packet), b: 1 (packets), u: [{a: iid, c: role}]},
 *         role 1 owner, 2 helper, 3 member
 *   23/43 hand the group over {a: iid}; 23/44 helper {a: iid, b: 1 on / 0 off} (owner only);
 *   23/45 helpers -> {a: [{b: iid}]}
 *   23/37 search {a: id | b: name} -> {a: [{d, n, i, e: describe, l, k: 1 member}]}
 * Error: 17 (ERRCODE of a group that is gone) for an unknown group, 1 for a request not allowed.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class GroupHandlers {

    private static final int ERR_NO_GROUP = 17;
    private static final int PAGE = 10;
    /** PropertyPackge's "d" (buy type) of an order to join a group. */
    private static final int JOIN_GROUP = 2;

    /** A group; members in the order they joined, the owner first. */
    static final class Group {
        int id;
        int owner;
        String name;
        String describe = "";
        String affiche = "";
        String poster = "";
        String logo = "";
        int payType;
        int payMoney;
        final List<Integer> members = new ArrayList<>();
        final Set<Integer> helpers = new HashSet<>();
        /** Members who paid to join. */
        final Set<Integer> paid = new HashSet<>();

        /** 1 owner, 2 helper, 3 member (the roles of GroupServiceProcess). */
        int role(int iid) {
            return iid == owner ? 1 : helpers.contains(iid) ? 2 : 3;
        }
    }

    private final StandInServer server;
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    /** Orders to join a group, by order number: {iid, group, paid}. */
    final Map<String, JSONObject> orders = new HashMap<>();
    private int nextId = 60001;

    private GroupHandlers(StandInServer server) {
        this.server = server;
    }

    static GroupHandlers register(final StandInServer server) {
        final GroupHandlers h = new GroupHandlers(server);
        server.handle(23, 1, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                Group group = new Group();
                group.id = h.nextId++;
                group.owner = h.self(call);
                group.name = body.optString("n");
                group.describe = body.optString("m");
                group.members.add(group.owner);
                h.add(group, body.optJSONArray("u"));
                h.groups.put(group.id, group);
                call.toIId = group.id;
                return h.shown(group, group.owner);
            }
        });
        server.handle(23, 2, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.group(call.toIId);
                JSONArray users = call.json().optJSONArray("u");
                // one who is not a member may only add himself (joining a group he found)
                if (!group.members.contains(h.self(call))
                        && (users == null || users.length() != 1 || users.getJSONObject(0).optInt("a") != h.self(call))) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                h.add(group, users);
                return null;
            }
        });
        server.handle(23, 8, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.owned(call);
                int kicked = call.json().optInt("t");
                if (kicked == group.owner || !group.members.remove(Integer.valueOf(kicked))) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                group.helpers.remove(kicked);
                return null;
            }
        });
        server.handle(23, 4, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure {
                Group group = h.member(call);
                group.members.remove(Integer.valueOf(h.self(call)));
                if (group.members.isEmpty()) {
                    h.groups.remove(group.id);
                } else if (group.owner == h.self(call)) {
                    group.owner = group.members.get(0);
                }
                return null;
            }
        });
        server.handle(23, 5, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure {
                h.groups.remove(h.owned(call).id);
                return null;
            }
        });
        server.handle(23, 9, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int self = h.self(call);
                JSONArray list = new JSONArray();
                for (Group group : h.groups.values()) {
                    if (group.members.contains(self)) {
                        list.put(h.shown(group, self));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(23, 11, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.shown(h.group(call.toIId), h.self(call));
            }
        });
        server.handle(23, 10, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                h.member(call).name = call.json().optString("n");
                return null;
            }
        });
        server.handle(23, 35, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                h.owned(call).affiche = call.json().optString("b");
                return null;
            }
        });
        server.handle(23, 36, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.owned(call);
                JSONObject body = call.json();
                if (body.optInt("b") == 2) {
                    group.poster = body.optString("a");
                } else {
                    group.logo = body.optString("a");
                }
                return null;
            }
        });
        server.handle(23, 39, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.owned(call);
                group.payType = call.json().optInt("a");
                group.payMoney = call.json().optInt("b");
                return null;
            }
        });
        final StandInServer.Handler alipayOrders = server.handler(34, 32);
        server.handle(34, 32, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                if (call.json().optInt("d") != JOIN_GROUP && alipayOrders != null) {
                    return alipayOrders.handle(call);
                }
                String number = h.order(call);
                return new JSONObject().put("a", number).put("e", "out_trade_no=" + number + "&total_amount="
                        + h.groups.get(call.json().optInt("f")).payMoney + "&subject=付费入群");
            }
        });
        final StandInServer.Handler weChatOrders = server.handler(34, 31);
        server.handle(34, 31, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                if (call.json().optInt("d") != JOIN_GROUP && weChatOrders != null) {
                    return weChatOrders.handle(call);
                }
                return WalletHandlers.weChatOrder(h.order(call));
            }
        });
        server.handle(23, 40, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure {
                Group group = h.member(call);
                int self = h.self(call);
                for (Iterator<JSONObject> it = h.orders.values().iterator(); it.hasNext(); ) {
                    JSONObject order = it.next();
                    if (order.optInt("iid") == self && order.optInt("group") == group.id && order.optBoolean("paid")) {
                        it.remove();
                        group.paid.add(self);
                        return null;
                    }
                }
                throw new StandInServer.Failure(StandInServer.ERR_BODY);
            }
        });
        server.handle(23, 15, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.member(call);
                JSONArray members = new JSONArray();
                for (int iid : group.members) {
                    members.put(new JSONObject().put("a", iid).put("c", group.role(iid)));
                }
                return new JSONObject().put("i", group.owner).put("n", group.name).put("p", 0).put("b", 1)
                        .put("u", members);
            }
        });
        server.handle(23, 37, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int self = h.self(call);
                JSONObject body = call.json();
                JSONArray list = new JSONArray();
                for (Group group : h.groups.values()) {
                    if (body.has("a") ? group.id == body.optInt("a") : group.name.contains(body.optString("b"))) {
                        list.put(new JSONObject().put("d", group.id).put("n", group.name).put("i", group.owner)
                                .put("e", group.describe).put("l", group.logo)
                                .put("k", group.members.contains(self) ? 1 : 0));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(23, 43, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.owned(call);
                int next = call.json().optInt("a");
                if (next == group.owner || !group.members.contains(next)) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                group.owner = next;
                group.helpers.remove(next);
                return null;
            }
        });
        server.handle(23, 44, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Group group = h.owned(call);
                JSONObject body = call.json();
                int iid = body.optInt("a");
                if (iid == group.owner || !group.members.contains(iid)) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                if (body.optInt("b") == 1) {
                    group.helpers.add(iid);
                } else {
                    group.helpers.remove(iid);
                }
                return null;
            }
        });
        server.handle(23, 45, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONArray list = new JSONArray();
                for (int iid : h.member(call).helpers) {
                    list.put(new JSONObject().put("b", iid));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(23, 41, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int self = h.self(call);
                int page = Math.max(call.json().optInt("a"), 1);
                List<Group> all = new ArrayList<>(h.groups.values());
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
                    Group group = all.get(i);
                    list.put(new JSONObject().put("a", group.name).put("b", String.valueOf(group.id)).put("c", group.owner)
                            .put("e", group.describe).put("f", group.logo).put("k", group.members.contains(self) ? 1 : 0));
                }
                return new JSONObject().put("b", all.size()).put("a", list);
            }
        });
        return h;
    }

    /** Members of a group (empty when there is none), for the group chat relay. */
    List<Integer> members(int groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<Integer>() : new ArrayList<>(group.members);
    }

    private int self(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(19);
        }
        return call.conn.user.iid;
    }

    private Group group(int id) throws StandInServer.Failure {
        Group group = groups.get(id);
        if (group == null) {
            throw new StandInServer.Failure(ERR_NO_GROUP);
        }
        return group;
    }

    /** The group tiid, of which the caller must be a member. */
    private Group member(StandInServer.Call call) throws StandInServer.Failure {
        Group group = group(call.toIId);
        if (!group.members.contains(self(call))) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        return group;
    }

    /** The group tiid, of which the caller must be the owner. */
    private Group owned(StandInServer.Call call) throws StandInServer.Failure {
        Group group = group(call.toIId);
        if (group.owner != self(call)) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        return group;
    }

    private void add(Group group, JSONArray users) throws JSONException {
        for (int i = 0; users != null && i < users.length(); i++) {
            int iid = users.getJSONObject(i).optInt("a");
            if (server.user(iid) != null && !group.members.contains(iid)) {
                group.members.add(iid);
                server.im.deliver(iid, iid, 23, 9, group.owner,
                        new JSONObject().put("a", new JSONArray().put(shown(group, iid))).toString());
            }
        }
    }

    /** A new unpaid order of the caller to join group f, a member of it that it asks a price of. */
    private String order(StandInServer.Call call) throws StandInServer.Failure, JSONException {
        Group group = group(call.json().optInt("f"));
        if (!group.members.contains(self(call)) || group.payMoney == 0) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        String number = UUID.randomUUID().toString().replace("-", "");
        orders.put(number, new JSONObject().put("iid", self(call)).put("group", group.id).put("paid", false));
        return number;
    }

    /** The pay provider's notice: the order is paid, and its payer is told so (34/37 from the group). */
    boolean markPaid(String number) {
        synchronized (server) {
            JSONObject order = orders.get(number);
            if (order == null || order.optBoolean("paid")) {
                return false;
            }
            try {
                order.put("paid", true);
                server.push(order.optInt("iid"), 34, 37, order.optInt("group"), new JSONObject().put("a", 1));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
    }

    /** The owner of a group (0 when there is none), to whom a group tip goes. */
    int owner(int groupId) {
        Group group = groups.get(groupId);
        return group == null ? 0 : group.owner;
    }

    private JSONObject shown(Group group, int self) throws JSONException {
        return new JSONObject().put("d", group.id).put("n", group.name).put("i", group.owner)
                .put("r", group.describe).put("b", group.affiche).put("h", group.poster).put("l", group.logo)
                .put("a", 0).put("q", group.role(self)).put("p", group.members.size())
                .put("k", self == group.owner || group.paid.contains(self) ? group.payType : 0).put("f", group.payMoney);
    }
}
