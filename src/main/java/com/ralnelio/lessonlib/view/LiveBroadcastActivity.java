/*
 * Runs a live lesson video room. It reads the user id, room token and appointment passed by jump,
 * creates an RTC engine from saved preferences, builds local audio and camera tracks, starts
 * capture and joins the room. Engine callbacks then drive the screen: a connected or reconnected
 * state publishes the local tracks, subscribed remote tracks go to the track window manager, and
 * join, leave and chat events are appended to a message list shown in a RecyclerView. Capture
 * starts are gated by a one-permit semaphore that the capture-stopped callback restores. Errors
 * are mapped to toasts, republishing or rejoining, and onDestroy tears down the engine and the
 * track views.
 */
package com.ralnelio.lessonlib.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.CommentDailog;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.LiveMessageAdapter;
import com.ralnelio.medialib.live.Config;
import com.ralnelio.medialib.live.QNAppServer;
import com.ralnelio.medialib.live.RTCRoomUsersMergeOption;
import com.ralnelio.medialib.live.TrackWindowMgr;
import com.ralnelio.medialib.live.UserTrackView;
import com.ralnelio.medialib.musicplay.LessonPlayer;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.qiniu.droid.rtc.QNCaptureVideoCallback;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNLocalAudioPacketCallback;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRemoteAudioPacketCallback;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.webrtc.VideoFrame;

public class LiveBroadcastActivity extends QBaseActivity implements QNRTCEngineEventListener {

    private static final String TAG="LiveBroadcastActivity";

    /**
     * Checked in loadView before the engine is created; if any one is not granted the activity
     * sets RESULT_CANCELED and finishes.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET",
    };
    
    @BindView(R.id.track_window_full_screen)
    UserTrackView mTrackWindowFullScreen;
    @BindView(R.id.track_window_a)
    UserTrackView track_window_a;
    @BindView(R.id.track_window_b)
    UserTrackView track_window_b;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private TrackWindowMgr mTrackWindowMgr;
    /**
     * Small track windows handed to TrackWindowMgr alongside the full-screen view; they are also
     * disposed one by one in onDestroy.
     */
    private List<UserTrackView> mTrackWindowsList;

    private DisplayMetrics mOutMetrics;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private QNRTCEngine mEngine;

    /**
     * Local tracks published on connect and re-added to the window manager after some errors; it
     * holds the audio track, plus the camera track only when mCaptureMode is 0.
     */
    private List<QNTrackInfo> mLocalTrackList;
    private QNTrackInfo mLocalAudioTrack;
    private QNTrackInfo mLocalVideoTrack;

    private RTCRoomUsersMergeOption mRoomUsersMergeOption;
    private String mRoomToken;
    private String mUserId;
    private String mRoomId;

    /**
     * Loaded from preferences in initQNRTCEngine, which must run before initLocalTrackInfoList
     * reads it to decide whether a camera track is created.
     */
    private int mCaptureMode;

    private Handler mHandler;

    /**
     * Set once the room reports CONNECTED or RECONNECTED; loadView only calls joinRoom while it is
     * still false.
     */
    private boolean mIsJoinedRoom;

    private LiveMessageAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; every append is followed by notifyDataSetChanged so the
     * RecyclerView shows it.
     */
    private  List<String> mMessageList = new ArrayList<>();
    private CommentDailog mCommentDailog;
    private Toast mLogToast;

    // 采集停止信号量，开始采集前等待上一次采集结束
    private Semaphore mCaptureStoppedSem = new Semaphore(1);



    public static final String APPOINTMENTBEEN = "APPOINTMENTBEEN";
    public static final String EXTRA_USER_ID = "USER_ID";
    public static final String EXTRA_ROOM_TOKEN = "ROOM_TOKEN";
    private AppointmentBeen mAppointmentBeen;

    /**
     * While false the local audio callback attaches no extra data; mEnableAudioEncrypt likewise
     * switches both the local encrypt and the remote decrypt callbacks.
     */
    private boolean mAddExtraAudioData = false;
    private boolean mEnableAudioEncrypt = false;

    /**
     * Starts the activity with the three extras loadView reads; the appointment must be non-null,
     * since loadView takes the room id from it.
     */
    public static void jump(Context context, String user_id, String room_token, AppointmentBeen appointmentBeen) {
        Intent intent=new Intent(context,LiveBroadcastActivity.class)
                .putExtra(EXTRA_USER_ID,user_id)
                .putExtra(EXTRA_ROOM_TOKEN,room_token)
                .putExtra(APPOINTMENTBEEN,appointmentBeen);
        context.startActivity(intent);
    }


    @OnClick(R.id.iv_finsh)
    public void finsh(View view) {
        finish();
    }
    
    @OnClick(R.id.message_edittiext)
    public void sendMessage(View view) {
        // The dialog stays open on empty input; non-empty text is sent through the engine, echoed
        // locally under the signed-in user's name, and the dialog is closed.
        mCommentDailog = new CommentDailog(getString(R.string.str_keymap_hint), "", new CommentDailog.SendBackListener() {
            @Override
            public void sendBack(String inputTxt) {
                if (!TextUtils.isEmpty(inputTxt)) {
                    mEngine.sendMessage(null, "", inputTxt);
                    mMessageList.add(YueyunClient.getSelfInfo().getUserName() + ":" + inputTxt);
                    mAdapter.notifyDataSetChanged();
                    mCommentDailog.dismiss();
                }
            }
        });
        mCommentDailog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected int getLayoutViewID() {
        // Keeps the live room visible over the lock screen and stops the screen from sleeping
        // during the lesson.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        // 获取屏幕真实宽高
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mOutMetrics=new DisplayMetrics();
        // getRealMetrics includes the system bar areas, matching the immersive flags set above;
        // the stored width, height and density size the track windows and the half-size video
        // format.
        wm.getDefaultDisplay().getRealMetrics(mOutMetrics);
        mScreenWidth = mOutMetrics.widthPixels;
        mScreenHeight = mOutMetrics.heightPixels;
        return R.layout.activity_live_broadcast;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadView() {
        // Stops lesson audio playback so it does not play during the live session.
        LessonPlayer.get().stopPlayer();
        Intent intent = getIntent();
        mRoomToken = intent.getStringExtra(EXTRA_ROOM_TOKEN);
        mUserId = intent.getStringExtra(EXTRA_USER_ID);
        mAppointmentBeen=(AppointmentBeen)intent.getSerializableExtra(APPOINTMENTBEEN);
        // Room id taken from the appointment; it is reused when a new token is requested after
        // expiry in onError.
        mRoomId=mAppointmentBeen.getAppointmentId();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new LiveMessageAdapter(mMessageList);
        recycleView.setAdapter(mAdapter);

        mHandler = new Handler();

        // Built before the permission check so onDestroy can iterate it even when the activity
        // finishes early.
        mTrackWindowsList = new LinkedList<UserTrackView>(Arrays.asList(track_window_a, track_window_b));

        // 缺少必要权限时直接关闭页面
        for (String str : MANDATORY_PERMISSIONS) {
            // Returning here skips engine creation, so mEngine stays null and onDestroy's null
            // check skips destroying it.
            if (checkCallingOrSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }

        // Engine creation must come first: the track list, window manager and capture all use
        // mEngine, and this call also loads mCaptureMode.
        initQNRTCEngine();

        initLocalTrackInfoList();

        mRoomUsersMergeOption = new RTCRoomUsersMergeOption();

        mTrackWindowMgr = new TrackWindowMgr(mUserId, mScreenWidth, mScreenHeight, mOutMetrics.density, mEngine, mTrackWindowFullScreen, mTrackWindowsList);

        List<QNTrackInfo> trackInfoList = new ArrayList<>(mLocalTrackList);
        // A new list holding the local tracks is passed, so mLocalTrackList itself is not handed
        // to the manager.
        mTrackWindowMgr.addTrackInfo(mUserId, trackInfoList);

        // Capture starts before joinRoom, and joinRoom is only issued if the room has not been
        // joined yet.
        startCaptureAfterAcquire();

        if (!mIsJoinedRoom) {
            mEngine.joinRoom(mRoomToken);
        }
    }


    /**
     * 等待上一次采集停止（最多 2 秒）后再开始采集
     */
    private void startCaptureAfterAcquire() {
        // tryAcquire takes the single permit, waiting up to 2000 ms for onCaptureStopped to
        // restore it. On timeout or interruption ready stays false and capture is not started. The
        // first call succeeds at once because the semaphore starts with one permit.
        boolean ready = false;
        try {
            ready = mCaptureStoppedSem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (ready) {
            mEngine.startCapture();
        }
    }

    /**
     * 初始化本地音视频 Track 列表
     */
    private void initLocalTrackInfoList() {
        mLocalTrackList = new ArrayList<>();
        mLocalAudioTrack = mEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();
        // Hooks outgoing audio packets: one callback attaches extra data and the other two handle
        // encryption, each gated by its flag.
        mEngine.setLocalAudioPacketCallback(mLocalAudioTrack, new QNLocalAudioPacketCallback() {
            @Override
            public int onPutExtraData(ByteBuffer extraData, int capacity) {
                //原始音频数据不加密，只想传递额外信令数据
                if (mAddExtraAudioData) {
                    // Example: after rewind, put and flip the buffer holds one byte with limit 1,
                    // so 1 is returned as the extra-data length.
                    extraData.rewind();
                    extraData.put((byte) 17);
                    extraData.flip();
                    return extraData.remaining();
                }
                //返回 0 表示不传递额外信令数据
                return 0;
            }

            @Override
            public int onSetMaxEncryptSize(int nbSample) {
                // Reserves 10 bytes beyond the sample size, enough for the 2-byte prefix that
                // onEncrypt writes.
                if (mEnableAudioEncrypt) {
                    //声明加密后音频数据的最大大小
                    return nbSample + 10;
                }
                //不加密
                return 0;
            }

            @Override
            public int onEncrypt(ByteBuffer srcData, int nbSample, ByteBuffer dstData) {
                if (mEnableAudioEncrypt) {
                    // Writes the marker bytes 24 and 25 followed by the whole source; with a
                    // 100-byte source the flip leaves 102 bytes and 102 is returned.
                    dstData.rewind();
                    srcData.rewind();
                    dstData.put((byte) 24);
                    dstData.put((byte) 25);
                    dstData.put(srcData);
                    dstData.flip();
                    return dstData.remaining();
                }
                return 0;
            }
        });
        mLocalTrackList.add(mLocalAudioTrack);

        final int width = mScreenWidth / 2;
        final int height = mScreenHeight / 2;
        QNVideoFormat videoFormat = new QNVideoFormat(width, height, 15);

        // Any non-zero capture mode leaves the list audio-only.
        if(mCaptureMode == 0){
            mLocalVideoTrack = mEngine.createTrackInfoBuilder()
                    .setSourceType(QNSourceType.VIDEO_CAMERA)
                    .setMaster(true)
                    .setTag("camera")
                    .create();
            mLocalTrackList.add(mLocalVideoTrack);
        }
    }

    private void initQNRTCEngine() {
        final String PREFERENCES_KEY = getString(R.string.app_name);
        // Settings come from a private preferences file named after the app; each key falls back
        // to a Config default at index 1 or to a literal.
        SharedPreferences mPref = this.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);

        int videoWidth = mPref.getInt("width", Config.DEFAULT_RESOLUTION[1][0]);
        int videoHeight = mPref.getInt("height", Config.DEFAULT_RESOLUTION[1][1]);
        int fps = mPref.getInt("fps", Config.DEFAULT_FPS[1]);
        // Stored as ints: encodeMode 0 enables the hardware codec and sampleRate 0 enables the low
        // audio sample rate, so the absent-key defaults give hardware coding on and low sample
        // rate off.
        boolean mEnableHWCodec = mPref.getInt("encodeMode", 0) == 0;
        int mVideoBitrate = mPref.getInt("bitrate", Config.DEFAULT_BITRATE[1]);
        boolean mMaintainRes = mPref.getBoolean("maintainRes", false);
        boolean mEnableAudioLowSampleRate = mPref.getInt("sampleRate", 1) == 0;
        boolean mEnableAEC3 = mPref.getBoolean("aec3Enable", false);
        mCaptureMode = mPref.getInt("captureMode", 0);

        // One format built from the preferences is used for both encoding and preview.
        QNVideoFormat videoFormat = new QNVideoFormat(videoWidth, videoHeight, fps);
        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(mEnableHWCodec)
                .setMaintainResolution(mMaintainRes)
                .setVideoBitrate(mVideoBitrate)
                .setLowAudioSampleRateEnabled(mEnableAudioLowSampleRate)
                .setAEC3Enabled(mEnableAEC3)
                .setVideoEncodeFormat(videoFormat)
                .setVideoPreviewFormat(videoFormat);

        // The activity itself is registered as the engine event listener, so every room callback
        // below arrives through this engine.
        mEngine = QNRTCEngine.createEngine(getApplicationContext(), setting, this);
        mEngine.setCaptureVideoCallBack(new QNCaptureVideoCallback() {
            @Override
            public void onCaptureStarted() {

            }

            @Override
            public void onPreviewFrame(byte[] data, int width, int height, int rotate, int fmt,
                                       long timestampNs) {

            }

            @Override
            public void onCaptureStopped() {
                // Draining then releasing leaves exactly one permit even if stop is reported more
                // than once, so the count never grows past one for the next
                // startCaptureAfterAcquire.
                mCaptureStoppedSem.drainPermits();
                mCaptureStoppedSem.release();
            }

            @Override
            public void onRenderingFrame(VideoFrame.TextureBuffer textureBuffer, long timestampNs) {
            }
        });
    }

///////////////////////////////////////////////////////////////////
// RTC功能相关
///////////////////////////////////////////////////////////////////

    private static int getSystemUiVisibility() {
        int flags;
        // KitKat and later add sticky immersive mode, so swiped bars reappear only briefly; older
        // versions get only hide-navigation and fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return flags;
    }
    /**
     * 房间状态变化回调，连接成功或重连成功后发布本地 Track
     */
    @Override
    public void onRoomStateChanged(QNRoomState state) {
        switch (state) {
            case CONNECTED:
            case RECONNECTED:
                // Publishing on RECONNECTED as well as CONNECTED restores the local tracks after a
                // reconnect; other states are ignored.
                mEngine.publishTracks(mLocalTrackList);
                mIsJoinedRoom = true;
                break;
            default:
                break;
        }
    }

    /**
     * 远端用户加入房间
     */
    @Override
    public void onRemoteUserJoined(String remoteUserId, String userData) {
        updateRemoteLogText("onRemoteUserJoined:remoteUserId = " + remoteUserId + " ,userData = " + userData);
        // Names come from getSendUserName, so any id other than the teacher's is shown as the
        // appointment user.
        mMessageList.add(getSendUserName(remoteUserId) + "加入房间");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 远端用户离开房间
     */
    @Override
    public void onRemoteUserLeft(String remoteUserId) {
        updateRemoteLogText("onRemoteUserLeft:remoteUserId = " + remoteUserId);
        mMessageList.add(getSendUserName(remoteUserId) + "离开房间");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 本地 Track 发布成功的回调
     */
    @Override
    public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("onLocalPublished");
         // Statistics are enabled only after the local tracks are published.
         mEngine.enableStatistics();
    }

    /**
     * 远端参会者发布流回调
     */
    @Override
    public void onRemotePublished(String remoteUserId, final List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("onRemotePublished:remoteUserId = " + remoteUserId);

        for (QNTrackInfo trackInfo : trackInfoList) {
            // Only audio tracks get packet callbacks; every track, audio or video, is still passed
            // to the merge option below.
            if (trackInfo.isAudio()) {
                // 远端音频 RTP包数据 回调
                mEngine.setRemoteAudioPacketCallback(trackInfo, new QNRemoteAudioPacketCallback() {
                    @Override
                    public void onGetExtraData(ByteBuffer extraData, int capacity) {
                        // A zero capacity means nothing was attached; otherwise only the first
                        // byte is read and logged.
                        if (capacity > 0) {
                            extraData.rewind();
                            final byte data = extraData.get();
                            Log.i(TAG, "extra size " + capacity + " data " + data);
                        }
                    }

                    @Override
                    public int onSetMaxDecryptSize(int nbSample) {
                        //如果需要解密
                        if (mEnableAudioEncrypt) {
                            //返回最大解密之后的数据大小
                            return nbSample;
                        }
                        //不解密
                        return 0;
                    }

                    @Override
                    public int onDecrypt(ByteBuffer srcData, int nbSample, ByteBuffer dstData) {
                        //如果需要解密
                        if (mEnableAudioEncrypt) {
                            srcData.rewind();
                            dstData.rewind();
                            // Only data starting with the 24, 25 marker is decrypted: the two
                            // bytes are skipped and the rest copied, so nbSample 102 returns 100.
                            // Data without the marker, or with encryption off, returns 0.
                            if (srcData.get(0) == 24 && srcData.get(1) == 25) {
                                srcData.position(2);
                                dstData.put(srcData);
                                return nbSample - 2;
                            }
                        }
                        return 0;
                    }
                });
            }
        }

        mRoomUsersMergeOption.onTracksPublished(remoteUserId, trackInfoList);
    }
    /**
     * 远端参会者取消发布流
     */
    @Override
    public void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("onRemoteUnpublished:remoteUserId = " + remoteUserId);
        if (mTrackWindowMgr != null)
            mTrackWindowMgr.removeTrackInfo(remoteUserId, trackInfoList);

        mRoomUsersMergeOption.onTracksUnPublished(remoteUserId, trackInfoList);
    }

    /**
     * 远端参会者Mute
     */
    @Override
    public void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> list) {
        updateRemoteLogText("onRemoteUserMuted:remoteUserId = " + remoteUserId);
        if (mTrackWindowMgr != null)
            mTrackWindowMgr.onTrackInfoMuted(remoteUserId);
    }

    // 订阅
    @Override
    public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("onSubscribed:remoteUserId = " + remoteUserId);
        if (mTrackWindowMgr != null) {
            // Subscribed remote tracks get their windows here; onRemoteUnpublished removes them
            // again.
            mTrackWindowMgr.addTrackInfo(remoteUserId, trackInfoList);
        }
    }


    @Override
    public void onSubscribedProfileChanged(String s, List<QNTrackInfo> list) {

    }

    /**
     * 当前用户被踢出房间回调
     */
    @Override
    public void onKickedOut(String userId) {
        // Being kicked out just closes the activity; onDestroy then destroys the engine.
        finish();
    }

    /**
     * QNRTC 错误回调
     */
    @Override
    public void onError(int errorCode, String description) {
        switch (errorCode) {
            // These two codes share recovery: the window layout is reset to just the local tracks,
            // a code-specific toast is shown, and joinRoom is retried after 1000 ms.
            case 20111:
            case 10004:
                mTrackWindowMgr.reset();
                List<QNTrackInfo> trackInfoList = new ArrayList<>(mLocalTrackList);
                mTrackWindowMgr.addTrackInfo(mUserId, trackInfoList);

                if (errorCode == 10004) {
                    logAndToast("ERROR_RECONNECT_TOKEN_ERROR 即将重连，请注意网络质量！");
                }

                if (errorCode == 20111){
                    logAndToast("ERROR_AUTH_FAIL 即将重连");
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked because onDestroy may have destroyed and nulled the engine
                        // during the one-second delay.
                        if (mEngine != null) {
                            mEngine.joinRoom(mRoomToken);
                        }
                    }
                }, 1000);
                break;
            case 20500:
                // While still connected only republishing is needed; otherwise the room is
                // rejoined, and onRoomStateChanged publishes once it connects.
                if (mEngine.getRoomState() == QNRoomState.CONNECTED || mEngine.getRoomState() == QNRoomState.RECONNECTED) {
                    logAndToast("发布失败: " + description);
                    mEngine.publishTracks(mLocalTrackList);
                } else {
                    logAndToast("发布失败，请加入房间发布: " + description);
                    mEngine.joinRoom(mRoomToken);
                }
                break;
            case 10001:
            case 20103:
                logAndToast("roomToken 错误，请检查后重新生成，再加入房间");
                break;
            case 10051:
                logAndToast("请检查用户权限:" + description);
                break;
            case 10002:
                logAndToast("roomToken过期");
                // A fresh token is requested for the same user and room and used at once to
                // rejoin; it also replaces mRoomToken for later rejoins.
                mRoomToken = QNAppServer.getInstance().requestRoomToken(this, mUserId, mRoomId);
                mEngine.joinRoom(mRoomToken);
                break;
            case 10053:
                logAndToast("请检查参数设置:" + description);
                break;
            // This code produces no toast and no action.
            case 10005:
                break;
            case 10011:
                logAndToast("房间人数已满!");
                break;
            case 20503:
                logAndToast("请检查摄像头权限，或者被占用");
                break;
            case 10022:
                logAndToast("不允许同一用户重复加入");
                break;
            default:
                // Any code not listed above is shown raw with its description.
                logAndToast("errorCode:" + errorCode + " description:" + description);
                break;
        }
    }

    /**
     * 收到自定义消息回调
     */
    @Override
    public void onMessageReceived(QNCustomMessage customMessage) {
         // Peer chat messages use the same "name:text" form as locally sent ones, with the name
         // mapped from the sender id.
         mMessageList.add(getSendUserName(customMessage.getUserId())+":"+customMessage.getContent());
         mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRoomLeft() {

    }

    @Override
    public void onCreateMergeJobSuccess(String s) {

    }

    @Override
    public void onCreateForwardJobSuccess(String s) {

    }

    @Override
    public void onRemoteUserReconnecting(String remoteUserId) {
        logAndToast("远端用户: " + remoteUserId + " 重连中");
    }

    @Override
    public void onRemoteUserReconnected(String remoteUserId) {
        logAndToast("远端用户: " + remoteUserId + " 重连成功");
    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {
    }

    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> list) {

    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {

    }


    public String getSendUserName(String userid){
        // The teacher id is turned into a string for comparison; any other id, including the local
        // user's, maps to the appointment user's name.
        if(userid.equals(String.valueOf(mAppointmentBeen.getTeacherUserId()))){
            return mAppointmentBeen.getTeacherName();
        }
        return mAppointmentBeen.getAppointmentUserName();
    }


    /**
     * Remote event details go only to logcat, never to a toast.
     */
    private void updateRemoteLogText(String info) {
        Log.i(TAG, info);
    }

    private void logAndToast(String text) {
        Log.d(TAG, text);
        // Cancelling the previous toast makes a new message replace it instead of queuing behind
        // it.
        if (mLogToast != null) {
            mLogToast.cancel();
        }
        mLogToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mLogToast.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEngine != null) {

            // Destroyed and then nulled so that late work, such as the delayed rejoin, sees null
            // and does nothing.
            mEngine.destroy();

            mEngine = null;
        }

        if (mTrackWindowFullScreen != null)
            mTrackWindowFullScreen.dispose();

        // Disposes each small window; the list is then cleared.
        for (UserTrackView userCameraTrackView : mTrackWindowsList) {
            userCameraTrackView.dispose();
        }

        mTrackWindowsList.clear();
    }

}
