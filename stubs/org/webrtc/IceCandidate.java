// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.IceCandidate (not served): a network candidate.
package org.webrtc;

public class IceCandidate {
}
