/*
 * Part of the stand-in server (see StandInServer): the phone book of the SDK's friend service
 * (mid 19; PropertyJsonBuilder.buildContactStateParams in, PropertyParser.parsePhoneBookContactState out).
 *   19/25 the contacts of a phone {a: [{b: number, c: name}]}
 *         -> {a: [{b, c, d: 1 when the number has an account else 0, e: its iid or 0}]}
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneBookHandlers {

    private PhoneBookHandlers() {
    }

    static void register(final StandInServer server) {
        server.handle(19, 25, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray contacts = call.json().optJSONArray("a");
                JSONArray states = new JSONArray();
                for (int i = 0; contacts != null && i < contacts.length(); i++) {
                    JSONObject contact = contacts.getJSONObject(i);
                    StandInServer.User user = server.users.get(String.valueOf(contact.optLong("b")));
                    states.put(new JSONObject().put("b", contact.optLong("b")).put("c", contact.optString("c"))
                            .put("d", user != null ? 1 : 0).put("e", user != null ? user.iid : 0));
                }
                return new JSONObject().put("a", states);
            }
        });
    }
}
