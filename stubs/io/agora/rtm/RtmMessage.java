// Stand-in for Agora RTM io.agora.rtm.RtmMessage (not served): a text message.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
