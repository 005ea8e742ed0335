// Stand-in for Agora RTM io.agora.rtm.RtmChannel (not served): a channel of the stand-in server's RTM relay
// (see RtmClient): join, leave and send go to the relay, which passes messages, joins and leaves to the
// other members; getMembers answers the relay's member list.
package io.agora.rtm;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    final RtmChannelListener listener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        client.request("join", RtmClient.body().put("channel", channelId), callback, data -> null);
    }

    public void leave(ResultCallback<Void> callback) {
        client.request("leave", RtmClient.body().put("channel", channelId), callback, data -> null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        client.request("send", RtmClient.body().put("channel", channelId).put("text", message.getText()), callback, data -> null);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        client.request("members", RtmClient.body().put("channel", channelId), callback, data -> {
            List<RtmChannelMember> members = new ArrayList<>();
            JSONArray uids = (JSONArray) data;
            for (int i = 0; i < uids.length(); i++) {
                members.add(new RtmChannelMember(uids.getString(i)));
            }
            return members;
        });
    }

    public void release() {
        client.channels.remove(channelId, this);
    }
}
