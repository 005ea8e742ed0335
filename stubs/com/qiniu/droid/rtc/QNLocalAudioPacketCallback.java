// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNLocalAudioPacketCallback (not served): hooks on sent audio packets (extra data, encryption).
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNLocalAudioPacketCallback {
    int onPutExtraData(ByteBuffer extraData, int capacity);

    int onSetMaxEncryptSize(int nbSample);

    int onEncrypt(ByteBuffer srcData, int nbSample, ByteBuffer dstData);
}
