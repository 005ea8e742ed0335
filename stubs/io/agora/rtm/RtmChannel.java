// Stand-in for Agora RTM io.agora.rtm.RtmChannel (not served). There is no RTM service here: the channel holds
// only the local user; join, leave and send succeed, and getMembers answers with the local user.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        joined = true;
        RtmClient.succeed(callback, null);
        if (listener != null) {
            RtmClient.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMemberCountUpdated(1);
                }
            });
        }
    }

    public void leave(ResultCallback<Void> callback) {
        joined = false;
        RtmClient.succeed(callback, null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (joined) {
            RtmClient.succeed(callback, null);
        } else {
            RtmClient.fail(callback, 102, "not joined " + channelId);
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        if (joined && client.userId() != null) {
            members.add(new RtmChannelMember(client.userId(), channelId));
        }
        RtmClient.succeed(callback, members);
    }

    public void release() {
        joined = false;
    }
}
