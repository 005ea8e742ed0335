// Stand-in for Agora RTM io.agora.rtm.RtmChannelMember (not served): a user in a channel.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;

    public RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
