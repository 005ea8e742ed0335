/*
 * Signaling contract made of one-letter overloads whose arguments are merge jobs and options, ICE
 * candidates and SDP keyed by user ID, track IDs with mute and connection flags, and plain IDs.
 * Other overloads return a string, lists of strings or of BsUTWEAMAI, and one BsUTWEAMAI looked up
 * by user ID. All behaviour lives in implementers.
 */
package com.qiniu.droid.rtc.v1.eyd3OXAZgV;

import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeOption;
import com.qiniu.droid.rtc.v1.Wja3o2vx62.BsUTWEAMAI;

import java.util.ArrayList;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 信令交互
 *
 */
public interface Wja3o2vx62 {
    void a(QNMergeJob mergeJob);

    void a(QNMergeOption option);

    void a(String userID, IceCandidate candidate);

    void a(String userID, SessionDescription sdp);

    void a(String trackID, boolean mute);

    void a(String trackID, boolean connected, boolean muted);

    void a(boolean enabled);

    void a(boolean audioEnabled, boolean videoEnabled);

    String b();

    ArrayList<String> c();

    void c(String id);

    BsUTWEAMAI d(String userID);

    ArrayList<BsUTWEAMAI> d();

    void e(String id);

    boolean e();

    void f();

    void f(String id);

    void g();

    void g(String id);

    void h(String id);
}
