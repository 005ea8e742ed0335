// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.SessionDescription (not served): an SDP offer/answer.
package org.webrtc;

public class SessionDescription {
}
