/*
 * Part of the stand-in server (see StandInServer): the wallet requests of the SDK's property
 * service (mid 34; PropertyJsonBuilder bodies in, property JsonEntityParser bodies out). Amounts
 * are in hundredths ("coin" is the balance, "earnings" what the user earned).
 *   34/16 balance and its bill {a: last time (0: newest), b} -> {a: coin, e: earnings, k: [{a: time, b: text, c: amount}]}
 *   34/39 earnings and their bill, same body and reply
 *   34/23 recharge options -> {a: [{a: coin, c: price}]} (data "rechargeOptions")
 *   34/18 Alipay order {a: price, b: product, d: coin} -> {a: order number, e: order string}
 *   34/19 WeChat order, same body -> {a: merchant, b: app id, c: prepay id, d: package, e: nonce,
 *         f: time, g: sign, h: order number} (prepay id and sign are the order number)
 *   34/24 the app's notice of WeChat's pay result {h: order number, a} (err 1 for an order not the user's)
 *   34/40 earnings to balance {a: amount} (err 2 when more than the earnings)
 *   34/36 tip from the balance {a: amount, d: target type, e/f: target} (err 56 when short): the
 *         receiver (d 1: the owner of group e; d 3: user f) gets it as earnings
 *   22/97 the amounts of a price list {z: type (PayEntity.TYPE_*)} -> {a: [{b: amount}]}
 *         (data "priceLists": {"<type>": [amounts]})
 * Bill amounts are in yuan with their sign, as the app shows money ("+6.00").
 * An order pays nothing until StandInServer.markPaid(order number); then its coin is added and
 * pushed to the user (34/20 {a: 2, b: coin}).
 * Data file: users[].coin and users[].earnings (starting amounts), "rechargeOptions", "priceLists".
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class WalletHandlers {

    private static final int ERR_REFUSED = 2;
    private static final int ERR_SHORT = 56;
    private static final int PAGE = 20;

    /** One user's amounts and bills (newest last). */
    private static final class Wallet {
        int coin;
        int earnings;
        final List<JSONObject> coinBill = new ArrayList<>();
        final List<JSONObject> earningsBill = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<Integer, Wallet> wallets = new HashMap<>();
    /** Orders not paid yet, by order number: {iid, coin}. */
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** Each order's user, paid or not, by order number. */
    private final Map<String, Integer> owners = new HashMap<>();

    private WalletHandlers(StandInServer server) {
        this.server = server;
    }

    static WalletHandlers register(StandInServer server) {
        final WalletHandlers h = new WalletHandlers(server);
        server.handle(34, 16, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Wallet wallet = h.wallet(call);
                return h.bill(wallet, wallet.coinBill, call.json().optLong("a"));
            }
        });
        server.handle(34, 39, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Wallet wallet = h.wallet(call);
                return h.bill(wallet, wallet.earningsBill, call.json().optLong("a"));
            }
        });
        server.handle(34, 23, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray options = server.data.optJSONArray("rechargeOptions");
                return new JSONObject().put("a", options == null ? new JSONArray() : options);
            }
        });
        server.handle(34, 18, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.order(call, call.json());
            }
        });
        server.handle(34, 19, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return weChatOrder(h.order(call, call.json()).getString("a"));
            }
        });
        server.handle(34, 24, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Integer owner = h.owners.get(call.json().optString("h"));
                if (call.conn.user == null || owner == null || owner != call.conn.user.iid) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                return null;
            }
        });
        server.handle(34, 40, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Wallet wallet = h.wallet(call);
                int amount = call.json().optInt("a");
                if (amount <= 0 || amount > wallet.earnings) {
                    throw new StandInServer.Failure(ERR_REFUSED);
                }
                wallet.earnings -= amount;
                wallet.coin += amount;
                long now = System.currentTimeMillis();
                wallet.earningsBill.add(record(now, "转到余额", -amount));
                wallet.coinBill.add(record(now, "收益转入", amount));
                return null;
            }
        });
        // a tip from the balance {a: amount, d: target type, e/f: target}; err 56 when the balance is short
        server.handle(34, 36, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                Wallet wallet = h.wallet(call);
                JSONObject body = call.json();
                int amount = body.optInt("a");
                if (amount <= 0 || amount > wallet.coin) {
                    throw new StandInServer.Failure(ERR_SHORT);
                }
                wallet.coin -= amount;
                long now = System.currentTimeMillis();
                wallet.coinBill.add(record(now, "打赏", -amount));
                int type = body.optInt("d");
                StandInServer.User receiver = server.user(type == 1 ? server.groups.owner(body.optInt("e"))
                        : type == 3 ? body.optInt("f") : 0);
                if (receiver != null) {
                    Wallet earned = h.wallet(receiver);
                    earned.earnings += amount;
                    earned.earningsBill.add(record(now, "收到打赏", amount));
                }
                return null;
            }
        });
        server.handle(22, 97, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject lists = server.data.optJSONObject("priceLists");
                JSONArray amounts = lists == null ? null : lists.optJSONArray(call.json().optString("z"));
                JSONArray list = new JSONArray();
                for (int i = 0; amounts != null && i < amounts.length(); i++) {
                    list.put(new JSONObject().put("b", amounts.getInt(i)));
                }
                return new JSONObject().put("a", list);
            }
        });
        return h;
    }

    private Wallet wallet(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        return wallet(call.conn.user);
    }

    private Wallet wallet(StandInServer.User user) {
        Wallet wallet = wallets.get(user.iid);
        if (wallet == null) {
            wallet = new Wallet();
            JSONArray users = server.data.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                if (user.account.equals(users.optJSONObject(i).optString("account"))) {
                    wallet.coin = users.optJSONObject(i).optInt("coin");
                    wallet.earnings = users.optJSONObject(i).optInt("earnings");
                }
            }
            wallets.put(user.iid, wallet);
        }
        return wallet;
    }

    /** The amounts and the bill records older than last (all newest when last is 0), newest first. */
    private JSONObject bill(Wallet wallet, List<JSONObject> records, long last) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = records.size() - 1; i >= 0 && page.length() < PAGE; i--) {
            if (last <= 0 || records.get(i).optLong("a") < last) {
                page.put(records.get(i));
            }
        }
        return new JSONObject().put("a", wallet.coin).put("e", wallet.earnings).put("k", page);
    }

    private JSONObject order(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        wallet(call);
        String number = UUID.randomUUID().toString().replace("-", "");
        orders.put(number, new JSONObject().put("iid", call.conn.user.iid).put("coin", body.optInt("d")));
        owners.put(number, call.conn.user.iid);
        String orderString = "out_trade_no=" + number + "&total_amount=" + body.optInt("a") + "&subject=充值";
        return new JSONObject().put("a", number).put("e", orderString);
    }

    /** An unpaid order of the user (null if none). */
    String openOrder(int iid) {
        for (Map.Entry<String, JSONObject> order : orders.entrySet()) {
            if (order.getValue().optInt("iid") == iid) {
                return order.getKey();
            }
        }
        return null;
    }

    /** The pay provider's notice: the order's coin goes to its user's balance and is pushed. */
    boolean markPaid(String number) {
        synchronized (server) {
            JSONObject order = orders.remove(number);
            if (order == null) {
                return false;
            }
            try {
                StandInServer.User user = null;
                for (StandInServer.User each : server.users.values()) {
                    if (each.iid == order.optInt("iid")) {
                        user = each;
                    }
                }
                Wallet wallet = wallet(user);
                wallet.coin += order.optInt("coin");
                wallet.coinBill.add(record(System.currentTimeMillis(), "充值", order.optInt("coin")));
                server.push(user.iid, 34, 20, 0, new JSONObject().put("a", 2).put("b", wallet.coin));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
    }

    /** The reply to a WeChat order: the app's PayEntity of it (prepay id and sign are the order number). */
    static JSONObject weChatOrder(String number) throws JSONException {
        return new JSONObject().put("a", "standin").put("b", "standin").put("c", number).put("d", "Sign=WXPay")
                .put("e", number).put("f", String.valueOf(System.currentTimeMillis() / 1000))
                .put("g", number).put("h", number);
    }

    private static JSONObject record(long time, String text, int amount) throws JSONException {
        return new JSONObject().put("a", time).put("b", text).put("c", String.format(Locale.US, "%+.2f", amount / 100.0));
    }
}
