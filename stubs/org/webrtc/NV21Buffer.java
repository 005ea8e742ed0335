// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.NV21Buffer (not served): an NV21 frame buffer;
// no frame is made here (see VideoFrame).
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private byte[] data;
    private int width;
    private int height;

    public byte[] getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
