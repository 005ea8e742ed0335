// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.VideoFrame (not served): a video frame with its
// buffer, rotation and time stamp. The Qiniu RTC stand-ins send no media, so no frame is made here.
package org.webrtc;

public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            RGB
        }

        Type getType();

        int getTextureId();

        void setType(Type type);

        void setTextureId(int textureId);
    }

    private Buffer buffer;
    private int rotation;
    private long timestampNs;
    private boolean forCallback;

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public boolean isForCallback() {
        return forCallback;
    }
}
