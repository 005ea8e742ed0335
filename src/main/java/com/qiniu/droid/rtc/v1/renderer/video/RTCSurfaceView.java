/*
 * Extends the WebRTC SurfaceViewRenderer so that frames pass through an optional beauty processor
 * and app callbacks before being drawn. Frames flagged for callback go only to the local callback
 * as NV21 data and are not drawn. For a texture frame, when a processor exists and beauty is
 * enabled, onFrame posts work to the render thread and blocks until it finishes. That work
 * initializes the processor lazily, once per surface creation and once per size change, then
 * replaces the frame's texture. The surface lifecycle methods reset the flags that trigger this
 * initialization, and surfaceDestroyed releases the processor.
 */
package com.qiniu.droid.rtc.v1.renderer.video;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.qiniu.droid.beauty.HISPj7KHQ7_2;
import com.qiniu.droid.rtc.QNBeautySetting;
import com.qiniu.droid.rtc.QNFourCC;
import com.qiniu.droid.rtc.QNLocalVideoCallback;
import com.qiniu.droid.rtc.QNRemoteVideoCallback;
import com.qiniu.droid.rtc.cWbN6pumKk.c;

import org.webrtc.Logging;
import org.webrtc.NV21Buffer;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class RTCSurfaceView extends SurfaceViewRenderer {
    private static final String TAG = "RTCSurfaceView";
    private HISPj7KHQ7_2 mBeautyProcessor;
    private QNBeautySetting mBeautySetting;

    /**
     * Handshake flag set by the render-thread task and reset by the waiting onFrame thread, both
     * while holding mWaitBeautyDoneLock.
     */
    private boolean mWaitBeautyDone;
    private Object mWaitBeautyDoneLock = new Object();
    /**
     * Guards use of mBeautyProcessor on the render thread against its release in surfaceDestroyed.
     */
    private Object mBeautyProcessorLock = new Object();

    private boolean mBeautyEnabled = true;

    public RTCSurfaceView(Context context) {
        super(context);
    }

    public RTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNBeautySetting getBeautySetting() {
        return mBeautySetting;
    }

    private QNLocalVideoCallback mLocalVideoCallback;
    private QNRemoteVideoCallback mRemoteVideoCallback;

    public synchronized void setLocalVideoCallback(QNLocalVideoCallback localVideoCallback) {
        mLocalVideoCallback = localVideoCallback;
        Logging.i(TAG, "setLocalVideoCallback");
    }

    public synchronized void setRemoteVideoCallback(QNRemoteVideoCallback remoteVideoCallback) {
        mRemoteVideoCallback = remoteVideoCallback;
        Logging.i(TAG, "setRemoteVideoCallback");
    }

    /**
     * The setting is stored even when c.a(true) is false, so surfaceCreated can apply it later. A
     * processor is built from the application context on the first call, and after that the
     * existing one is updated.
     */
    public void setBeauty(QNBeautySetting setting) {
        mBeautySetting = setting;
        if (c.a(true)) {
            if (mBeautyProcessor == null) {
                mBeautyProcessor = new HISPj7KHQ7_2(getContext().getApplicationContext(), setting);
            } else {
                mBeautyProcessor.a(setting);
            }
        }
    }

    public void setBeautyEnabled(boolean enabled) {
        mBeautyEnabled = enabled;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        if (mBeautyEnabled) {
            // Rebuilds the processor that surfaceDestroyed set to null; if setBeauty was never
            // called, the setting passed here is null.
            setBeauty(mBeautySetting);
        }
        // Clearing the flag makes the next beauty frame call the processor's b() and
        // onSurfaceCreated on the render thread.
        mOnSurfaceCreatedCalled = false;
        Logging.i(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.surfaceChanged(surfaceHolder, format, width, height);
        // Kept for the render-thread task, which passes these sizes to the processor and to
        // onSurfaceChanged.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mOnSurfaceChangedCalled = false;
        Logging.i(TAG, "surfaceChanged: w = " + width + ", h = " + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The processor is released under its lock so a running render task never uses it
        // mid-release, and set to null so onFrame stops using the beauty path.
        synchronized (mBeautyProcessorLock) {
            if (mBeautyProcessor != null) {
                mBeautyProcessor.a();
                mBeautyProcessor = null;
            }
        }
        // Locks this, matching the synchronized callback setters.
        synchronized (this) {
            if (mLocalVideoCallback != null) {
                mLocalVideoCallback.onSurfaceDestroyed();
            }
            if (mRemoteVideoCallback != null) {
                mRemoteVideoCallback.onSurfaceDestroyed();
            }
        }
        super.surfaceDestroyed(holder);
        // Resetting both flags makes the first frame on a new surface run initialization again.
        mOnSurfaceCreatedCalled = false;
        mOnSurfaceChangedCalled = false;
        Logging.i(TAG, "surfaceDestroyed");
    }

    protected boolean mOnSurfaceCreatedCalled;
    protected boolean mOnSurfaceChangedCalled;
    protected int mSurfaceWidth;
    protected int mSurfaceHeight;

    @Override
    public void onFrame(VideoFrame frame) {
        if (frame.isForCallback()) {
            if (mLocalVideoCallback != null) {
                // The cast assumes callback frames always carry an NV21Buffer; such frames skip
                // rendering and the remote callback.
                NV21Buffer nv21Buffer = (NV21Buffer) frame.getBuffer();
                mLocalVideoCallback.onPreviewFrame(nv21Buffer.getData(),
                        nv21Buffer.getWidth(), nv21Buffer.getHeight(),
                        frame.getRotation(), QNFourCC.FOURCC_NV21,
                        frame.getTimestampNs());
            }
            return;
        }

        boolean isTextureInput = frame.getBuffer() instanceof VideoFrame.TextureBuffer;
        // Only texture buffers can go through the GL beauty path; other frames skip straight to
        // the remote callback and drawing.
        if (mBeautyProcessor != null && mBeautyEnabled && isTextureInput) {
            postToRenderThread(new Runnable() {
                @Override
                public void run() {
                    if (!mOnSurfaceCreatedCalled) {
                        mOnSurfaceCreatedCalled = true;
                        synchronized (mBeautyProcessorLock) {
                            if (mBeautyProcessor != null) {
                                mBeautyProcessor.b();
                                // Reading the GL error clears a pending error flag so it is not
                                // reported against later GL calls.
                                GLES20.glGetError();
                            }
                        }
                        synchronized (RTCSurfaceView.this) {
                            if (mLocalVideoCallback != null) {
                                mLocalVideoCallback.onSurfaceCreated();
                            }
                        }
                    }

                    if (!mOnSurfaceChangedCalled) {
                        mOnSurfaceChangedCalled = true;
                        synchronized (mBeautyProcessorLock) {
                            if (mBeautyProcessor != null) {
                                mBeautyProcessor.a(mSurfaceWidth, mSurfaceHeight);
                                GLES20.glGetError();
                            }
                        }
                        synchronized (RTCSurfaceView.this) {
                            if (mLocalVideoCallback != null) {
                                mLocalVideoCallback.onSurfaceChanged(mSurfaceWidth, mSurfaceHeight);
                            }
                        }
                    }

                    VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) frame.getBuffer();
                    int width = textureBuffer.getWidth();
                    int height = textureBuffer.getHeight();
                    int textureId = textureBuffer.getTextureId();
                    long pts = frame.getTimestampNs();
                    VideoFrame.TextureBuffer.Type type = textureBuffer.getType();

                    synchronized (mBeautyProcessorLock) {
                        if (mBeautyProcessor != null) {
                            // The processor returns a new texture id; rebinding framebuffer 0
                            // restores the default target, and the type becomes RGB for the
                            // processed texture.
                            textureId = mBeautyProcessor.a(textureId, width, height);
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                            GLES20.glGetError();
                            type = VideoFrame.TextureBuffer.Type.RGB;
                        }
                    }
                    synchronized (RTCSurfaceView.this) {
                        if (mLocalVideoCallback != null) {
                            // The local callback's return value replaces the texture id again, so
                            // it can supply its own texture.
                            textureId = mLocalVideoCallback.onRenderingFrame(textureId, width, height, type, pts);
                        }
                    }

                    // The frame's buffer is changed in place so that super.onFrame draws the
                    // processed texture.
                    textureBuffer.setTextureId(textureId);
                    textureBuffer.setType(type);

                    synchronized (mWaitBeautyDoneLock) {
                        // Wakes the thread blocked in onFrame below.
                        mWaitBeautyDone = true;
                        mWaitBeautyDoneLock.notify();
                    }
                }
            });

            // Block until the render thread has processed the texture
            synchronized (mWaitBeautyDoneLock) {
                try {
                    // The loop handles spurious wakeups and the case where the task finished
                    // before waiting began.
                    while (!mWaitBeautyDone) {
                        mWaitBeautyDoneLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reset so the next frame waits for its own task.
                mWaitBeautyDone = false;
            }
        }
        // Gets every frame that is not flagged for callback, after beauty processing when it ran.
        if (mRemoteVideoCallback != null) {
            mRemoteVideoCallback.onRenderingFrame(frame);
        }
        // Draws last, after any texture replacement made above.
        super.onFrame(frame);
    }
}
