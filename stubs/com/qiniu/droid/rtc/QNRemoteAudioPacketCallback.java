// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNRemoteAudioPacketCallback (not served): hooks on received audio packets (extra data, decryption).
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNRemoteAudioPacketCallback {
    void onGetExtraData(ByteBuffer extraData, int capacity);

    int onSetMaxDecryptSize(int nbSample);

    int onDecrypt(ByteBuffer srcData, int nbSample, ByteBuffer dstData);
}
