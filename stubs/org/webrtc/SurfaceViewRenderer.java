// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.SurfaceViewRenderer (not served): a SurfaceView
// that takes video frames (onFrame) and has its own render thread (postToRenderThread). No GL drawing here.
package org.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback {

    private HandlerThread renderThread;
    private Handler renderHandler;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Frames are dropped here; WebRTC's renderer draws them with GL.
     */
    public void onFrame(VideoFrame frame) {
    }

    protected synchronized void postToRenderThread(Runnable runnable) {
        if (renderHandler == null) {
            renderThread = new HandlerThread("SurfaceViewRenderer");
            renderThread.start();
            renderHandler = new Handler(renderThread.getLooper());
        }
        renderHandler.post(runnable);
    }
}
