// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.SessionDescription (not served): an SDP offer/answer.
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
