/*
 * Runs a live-room screen that joins an Agora RTC channel for audio and video and an Agora RTM
 * channel for chat and control messages. onCreate builds the views, registers a user-change
 * notifier, joins the RTM channel and requests its attributes, then fetches an RTC token over HTTP
 * and joins the RTC channel with it. Channel attributes switch the raise-hand button, the
 * recording control and chat input on or off. Peer messages from the host or helper account move a
 * hand-raise state that is stored in the hand button's tag. Remote video for uids 10000 and 10001
 * goes into separate containers, with a full-screen variant for 10000, and a chain of HTTP
 * callbacks runs screen sharing and cloud recording under uids 100002 and 100003.
 */
package com.dravivan.app.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.EmojiAdapter;
import com.dravivan.app.adapter.MessageAdapter;
import com.dravivan.app.adapter.RtmMemberListAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.ixrino.model.MessageBean;
import com.ixrino.rtc.ScreenSharingClient;
import com.ixrino.rtmtutorial.ChatManager;
import com.ixrino.stats.LocalStatsData;
import com.ixrino.stats.RemoteStatsData;
import com.ixrino.stats.StatsData;
import com.ixrino.ui.VideoGridContainer;
import com.ixrino.utils.MessageUtil;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.dialog.DialogUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Item clicks from the emoji grid arrive in onItemClick, and clicks on the screen-share label and
 * the two head-size icons arrive in onClick. The other buttons use public methods taking a View,
 * which nothing in this class calls directly.
 */
public class LiveActivity extends VideoBaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private static final String TAG = LiveActivity.class.getSimpleName();

    /**
     * Request code 16, which onRequestPermissionsResult compares against before it handles a
     * result.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;

    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    private RtmClientListener mClientListener;
    /**
     * A single RtmMessage is reused for every send, both channel and peer. Each sender overwrites
     * its text just before sending, so the text always holds the latest payload.
     */
    private RtmMessage mRtmmessage;
    private RecyclerView mRecyclerView;
    private MessageAdapter mMessageAdapter;
    /**
     * Backing list shared with MessageAdapter. Every insert appends at the end and then notifies
     * the adapter at index size - 1.
     */
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    private VideoGridContainer mVideoGridContainer;
    private LinearLayout mLlUnLiveSmall, mLlUnLiveBig, ll_all_screen_wait_bg;
    private LinearLayout mLlOnlineList, mLlRtm;
    private RecyclerView mRecyclerViewOnline;
    private TextView mTvOnLineNum;
    private VideoGridContainer mOwerVideo, liveAllScreen;
    private RelativeLayout rl_live_all_screen;
    private String mChannelName = "";
    /**
     * Set to the size of the member list when a fetch succeeds, then moved up or down by one on
     * each member join or leave event.
     */
    private int mChannelMemberCount = 1;
    private EditText mMsgEditText;
    private ImageView mMuteAudioBtn, mMuteVideoBtn;
    private RtmMemberListAdapter mRtmMemberListAdapter;
    /**
     * Shared with RtmMemberListAdapter. getChannelMemberList clears it and refills it in place, so
     * the adapter keeps the same list object.
     */
    private List<RtmChannelMember> mRtmChannelMembers = new ArrayList<>();
    private RtmChannel mRtmChannel;
    private RecyclerView mRecyclerViewEmoji;
    private ImageView mIvEmoji, mIvJushou;
    private RelativeLayout mRlMessage;
    private EmojiAdapter mEmojiAdapter;
    private RelativeLayout mRlLiveContainer, mRlSmallView, mLlLiveTitle;
    /**
     * True while screen sharing is running, so onDestroy stops the share only when it was started.
     */
    private boolean mSS = false;
    private VideoEncoderConfiguration mVEC;
    private List<String> emojiList = new ArrayList<>();
    private TextView mTvChannerTitle, mTvScreencap;
    /**
     * Process-wide screen-share client. Its listener is set in initUI.
     */
    private ScreenSharingClient mSSClient;
    private ImageView iv_user_head_enlarge, iv_user_head_narrow;
    private int publicViewTag;
    /**
     * These three values are the only tags the hand button takes. resetLayoutAndForward and the
     * peer-message handler move it between them.
     */
    private final int UNHAND = 0;//未举手状态：未连线状态
    private final int ALREADYHAND = 1;//已举手状态：未连线状态
    private final int SPEAKING = 2;//连麦发言状态
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    /**
     * RTC token for uid 100002, fetched when screen sharing starts.
     */
    private String tokens;
    private boolean isShowRecord;
    /**
     * Null until the acquire response arrives. stopRecord puts it into the stop URL together with
     * sid.
     */
    private String resoircedId;//录制id
    /**
     * Null until the start-record response has been parsed.
     */
    private String sid;//录制Sid
    private LinearLayout mLlscreencap;
    /**
     * Raw channel-attribute values. Each stays null until its key first appears in an attribute
     * callback. liveUserValue and helperIdValue decide which peers count as the host and receive
     * hand messages.
     */
    private String enableRaiseHandValue, enableRecordValue, forbiddenWordValue, helperIdValue, liveUserValue;
    private LinearLayout ll_audioing;
    /**
     * Chooses whether uid 10000 is drawn in the small owner container or in the full-screen
     * container.
     */
    private boolean isAllScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);

        hideStatusBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initUI must run before initData, because initData writes to mTvChannerTitle, which
        // initUI looks up.
        initUI();

        // Keeps the message list redrawn while this screen exists. onDestroy removes the
        // registration.
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
        initData();

        hideTitle();

        // Only the token is requested here. The RTC join happens later, in mResultCallback, once
        // the response arrives.
        OkHttpUtils.get(OkHttpUtils.getRtcToken + "?uid=" + YueyunClient.getSelfId() + "&channelName=" + config().getChannelName(), mResultCallback);
    }

    /**
     * Hides the title bar. hideTitle posts it to run once, 5000 ms after onCreate.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mLlLiveTitle.setVisibility(View.GONE);
        }
    };

    private void hideTitle() {
        HandlerUtil.getMainHandler().postDelayed(mRunnable, 5000);
    }

    /**
     * Binds every view and sets up the three RecyclerViews with their adapters. It applies the
     * client role from the intent, starts the local preview for broadcasters and wires the send
     * action of the message box.
     */
    private void initUI() {
        mLlscreencap = findViewById(R.id.ll_screencap);
        TextView tipLabel = findViewById(R.id.live_room_name);
        tipLabel.setText(config().getChannelName());

        tipLabel.setSelected(true); // make it scroll

        initUserIcon();

        // The role comes from the intent and defaults to audience.
        int cRole = getIntent().getIntExtra(
                "key_client_role",
                Constants.CLIENT_ROLE_AUDIENCE); // get client role from intent

        // The same flag sets the starting state of the video and audio buttons, so a broadcaster
        // starts with both activated.
        boolean isBroadcaster = cRole == Constants.CLIENT_ROLE_BROADCASTER;

        mSSClient = ScreenSharingClient.getInstance();
        mSSClient.setListener(mListener);

        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
        mMuteVideoBtn.setActivated(isBroadcaster);

        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
        mMuteAudioBtn.setActivated(isBroadcaster);

        ImageView beautyBtn = findViewById(R.id.live_btn_beautification);
        // Beauty filtering starts on, and the button's activated state tracks it from here on.
        beautyBtn.setActivated(true);
        rtcEngine().setBeautyEffectOptions(beautyBtn.isActivated(),
                BusiConstant.DEFAULT_BEAUTY_OPTIONS);

        liveAllScreen = findViewById(R.id.live_all_screen);
        iv_user_head_enlarge = findViewById(R.id.iv_user_head_enlarge);
        iv_user_head_narrow = findViewById(R.id.iv_user_head_narrow);


        mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
        rl_live_all_screen = findViewById(R.id.rl_live_all_screen);
        mOwerVideo = findViewById(R.id.ower_user_video);
        // Both containers share one stats manager, so the stats callbacks below find an entry for
        // any uid drawn in either container.
        mVideoGridContainer.setStatsManager(statsManager());
        mOwerVideo.setStatsManager(statsManager());


        mLlOnlineList = findViewById(R.id.ll_online_list);
        ll_audioing = (LinearLayout) findViewById(R.id.ll_audioing);
        mLlRtm = findViewById(R.id.ll_rtm);
        mTvOnLineNum = findViewById(R.id.tv_onLine_num);
        mRecyclerViewOnline = findViewById(R.id.recyclerView_onLine);
        mRecyclerViewOnline.setLayoutManager(new LinearLayoutManager(this));
        mRtmMemberListAdapter = new RtmMemberListAdapter(this, mRtmChannelMembers);
        mRecyclerViewOnline.setAdapter(mRtmMemberListAdapter);

        // setupVideoProfile, which runs later from initData, sets the role to broadcaster again,
        // so this value holds only until then.
        rtcEngine().setClientRole(cRole);
        if (isBroadcaster) {
            // Adds the local preview as uid 0 to the grid.
            startBroadcast();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        mRecyclerView = findViewById(R.id.message_list);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMessageAdapter);

        // Gates both the recording control in getChannelAttributes and the recording chain that
        // onUserJoined starts for uid 100002.
        isShowRecord = getIntent().getBooleanExtra("IS_SHOW_RECORD", false);

        mRecyclerViewEmoji = findViewById(R.id.recyclerView_emoji);
        mRecyclerViewEmoji.setLayoutManager(new GridLayoutManager(this, 3));
        mEmojiAdapter = new EmojiAdapter(this, emojiList);
        mRecyclerViewEmoji.setAdapter(mEmojiAdapter);
        // A tap on an emoji goes to onItemClick, which sends the emoji and closes the grid.
        mEmojiAdapter.setOnItemClickListener(this);

        mMsgEditText = findViewById(R.id.message_edittiext);
        mLlUnLiveBig = findViewById(R.id.ll_unlive_big);
        ll_all_screen_wait_bg = findViewById(R.id.ll_all_screen_wait_bg);
        mLlUnLiveSmall = findViewById(R.id.ll_unlive_small);
        mIvJushou = findViewById(R.id.iv_jushou);
        // resetLayoutAndForward casts this tag to Integer, so it has to be set before the first
        // click on the hand button.
        mIvJushou.setTag(UNHAND);
        mRlMessage = findViewById(R.id.rl_message);
        // Alpha 13 out of 255 leaves the message background almost fully transparent.
        mRlMessage.getBackground().setAlpha(13);
        mIvEmoji = findViewById(R.id.iv_emoji);
        mRlLiveContainer = findViewById(R.id.rl_container);
        mLlLiveTitle = findViewById(R.id.ll_live_title);
        mTvChannerTitle = findViewById(R.id.tv_live_title);
        mRlSmallView = findViewById(R.id.rl_smallView);
        mTvScreencap = findViewById(R.id.tv_screencap);
        mTvScreencap.setOnClickListener(this);
        iv_user_head_enlarge.setOnClickListener(this);
        iv_user_head_narrow.setOnClickListener(this);

        mMsgEditText.requestFocus();
        mMsgEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. Empty text sends nothing, but the field is
                // still cleared and the keyboard still hidden.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mMsgEditText.getText().toString();
                    if (!content.equals("")) {
                        // The message is echoed into the local list with msgDes 1 before the
                        // network send, so it shows even if the send later fails.
                        MessageBean messageBean = new MessageBean(String.valueOf(YueyunClient.getSelfId()), content, false);
                        messageBean.setMsgDes(1);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);

                        // The auth service turns the user name and text into the payload string,
                        // which then goes to the whole RTM channel.
                        String peerId = YueyunClient.getAuthService().reqSendRtmTextMsg(YueyunClient.getSelfInfo().getUserName(), content);
                        sendChannelMessage(peerId);
                    }
                    mMsgEditText.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(LiveActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // also runs.
                return false;
            }
        });
    }

    /**
     * 初始化头像
     */
    private void initUserIcon() {

        // The default head image is drawn as a circle through RoundedBitmapDrawable.
        Bitmap face = BitmapFactory.decodeResource(this.getResources(), R.drawable.impart_icon_login_head);
        RoundedBitmapDrawable faceDrawable = RoundedBitmapDrawableFactory.create(this.getResources(), face);

        faceDrawable.setCircular(true);

        ImageView icon = findViewById(R.id.live_name_board_icon);
        icon.setImageDrawable(faceDrawable);
    }


    /**
     * Fills the emoji list, sets up RTM (listener, channel name, reusable message) and the video
     * profile, joins the RTM channel and asks for the channel attributes. The attributes come back
     * in mQualityCallback.
     */
    private void initData() {
        String[] emoji = getResources().getStringArray(R.array.emoji_video);
        emojiList.addAll(Arrays.asList(emoji));
        // The config's index selects the dimension that onLocalVideoStats reports, for example
        // index 0 gives VIDEO_DIMENSIONS[0].
        mVideoDimension = BusiConstant.VIDEO_DIMENSIONS[config().getVideoDimenIndex()];
        try {
            RtcEngine.create(this, getString(R.string.agora_app_id), new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvChannerTitle.setText(getIntent().getStringExtra("CHANNER_TITLE"));
        mChatManager = application().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        mClientListener = new MyRtmClientListener();
        // Registration lets MyRtmClientListener receive peer messages and connection-state changes
        // for this screen.
        mChatManager.registerListener(mClientListener);
        mChannelName = config().getChannelName();
        // Starts at one member until the first member-list fetch replaces the count.
        mChannelMemberCount = 1;
        // Creates the one message object that all later sends reuse. It needs the RTM client
        // fetched just above.
        mRtmmessage = mRtmClient.createMessage();

        setupVideoProfile();
        createAndJoinChannel();
        // This request is made right after the channel join call. It does not wait for the join to
        // succeed, because the client fetches attributes by channel name.
        mRtmClient.getChannelAttributes(config().getChannelName(), mQualityCallback);
    }

    /**
     * Puts the engine into live broadcasting at 640x360 and 15 fps in fixed portrait. The user
     * joins as a broadcaster with local video off and local audio muted, so nothing is sent until
     * speaking is allowed and the allow-speak dialog unmutes audio. mVEC is also reused for screen
     * sharing.
     */
    private void setupVideoProfile() {
        rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine().enableVideo();

        mVEC = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        );
        rtcEngine().setVideoEncoderConfiguration(mVEC);
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        rtcEngine().enableLocalVideo(false);
        rtcEngine().enableWebSdkInteroperability(true);
        rtcEngine().muteLocalAudioStream(true);
    }

    @Override
    protected void onGlobalLayoutCompleted() {
        RelativeLayout topLayout = findViewById(R.id.live_room_top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.height = mStatusBarHeight + topLayout.getMeasuredHeight();
        topLayout.setLayoutParams(params);
        topLayout.setPadding(0, mStatusBarHeight, 0, 0);
    }

    /**
     * Receives the channel's attribute list from the request made in initData and passes it to the
     * same handler that live attribute updates use.
     */
    private ResultCallback<List<RtmChannelAttribute>> mQualityCallback = new ResultCallback<List<RtmChannelAttribute>>() {

        @Override
        public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
            Log.d("TAOTAO", "mQualityCallback:" + rtmChannelAttributes.toString());
            getChannelAttributes(rtmChannelAttributes);
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            Log.d("TAOTAO", "onFailure:" + errorInfo);
        }
    };

    /**
     * Applies channel attributes to the UI. It is called for the first fetch and for every update.
     * Keys other than the five handled ones are ignored, and a key missing from a list leaves its
     * earlier value and view state unchanged.
     */
    public void getChannelAttributes(final List<RtmChannelAttribute> rtmChannelAttributes) {
        // An empty list prints as "[]", so both a null list and an empty one hide the hand button
        // and the recording control.
        if (rtmChannelAttributes == null || rtmChannelAttributes.toString().equals("[]")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvJushou.setVisibility(View.GONE);
                    mLlscreencap.setVisibility(View.GONE);
                }
            });
        } else {
            // Attribute callbacks can arrive on an RTM thread, so view changes are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (RtmChannelAttribute channelAttribute : rtmChannelAttributes) {
                        Log.d("TAOTAO", "RtmChannelAttributegetValue:" + channelAttribute.getValue());
                        switch (channelAttribute.getKey()) {
                            case "enableRaiseHand":
                                enableRaiseHandValue = channelAttribute.getValue();
                                // A value of "0" hides the raise-hand button, and any other value
                                // shows it.
                                mIvJushou.setVisibility(enableRaiseHandValue.equals("0") ? View.GONE : View.VISIBLE);
                                break;
                            case "enableRecord":
                                enableRecordValue = channelAttribute.getValue();
                                Log.d("TAOTAO", "isShowRecord:" + isShowRecord);
                                // Both the intent flag and the attribute must allow it. For
                                // example, a value of "1" with isShowRecord false still hides the
                                // recording control.
                                mLlscreencap.setVisibility(isShowRecord && !enableRecordValue.equals("0") ? View.VISIBLE : View.GONE);
                                break;
                            case "forbiddenWord":
                                forbiddenWordValue = channelAttribute.getValue();
                                // A value of "0" here blocks chat: the text box and the emoji
                                // button are disabled and the hint changes to a muted-chat notice.
                                if (forbiddenWordValue.equals("0")) {
                                    mMsgEditText.setEnabled(false);
                                    mMsgEditText.setHint("禁言中");
                                    mIvEmoji.setEnabled(false);
                                } else {
                                    mMsgEditText.setEnabled(true);
                                    mMsgEditText.setHint(getString(R.string.talking_what));
                                    mIvEmoji.setEnabled(true);
                                }
                                break;
                            case "helperId":
                                helperIdValue = channelAttribute.getValue();
                                break;
                            case "liverUser":
                                liveUserValue = channelAttribute.getValue();
                                Log.d("TAOTAO", "liveUser" + liveUserValue);
                                break;
                        }
                    }
                }

            });

        }
    }


    /**
     * Only logs. Remote views are torn down through onRemoteVideoStateChanged instead.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        Log.d("TAOTAO", "onUserOffline:" + uid);
    }

    /**
     * Closes the progress dialog shown when screen sharing starts. When uid 100002 (the
     * screen-share uid) joins and recording is allowed, it fetches a token for uid 100003, joins
     * the RTC channel under that uid and starts the cloud-recording chain.
     */
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        Log.d("TAOTAO", "用户加入:" + uid);
        dismissProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == 100002 && isShowRecord) {
                    Log.d("TAOTAO", "onUserJoined");
                    OkHttpUtils.get(OkHttpUtils.getRtcToken + "?uid=100003&channelName=" + mChannelName, new OkHttpUtils.ResultCallback<String>() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onSuccess(String response) {
                            // An empty parsed token ends the chain here, so no join and no
                            // recording happen.
                            String tokens = YueyunClient.getAuthService().getRtcToken(response);
                            if (!TextUtils.isEmpty(tokens)) {
                                rtcEngine().joinChannel(tokens, mChannelName, "", 100003);
                                try {
                                    final String body = YueyunClient.getAuthService().reqResource(mChannelName, 100003);
                                    // The body returned by reqResource is posted to acquire a
                                    // recording resource. Exceptions from building it are only
                                    // printed.
                                    getResurceId(body, tokens);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
                }
            }
        });


    }

    /**
     * Posts the acquire body to the Agora cloud-recording acquire endpoint for this app id. A
     * non-empty response is parsed into resoircedId, and recording then starts under uid "100003".
     * Empty responses and failures end the chain with no message.
     */
    public void getResurceId(String body, final String tokens) {
        OkHttpUtils.post("https://api.agora.io/v1/apps/" + getString(R.string.agora_app_id) + "/cloud_recording/acquire", new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("TAOTAO", "getResurceId:" + response);
                if (!TextUtils.isEmpty(response)) {
                    resoircedId = YueyunClient.getAuthService().getResourceId(response);
                    startRecord(mChannelName, "100003", resoircedId, tokens);

                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, body);
    }

    /**
     * Builds the mix-mode start URL from the resource id and a JSON body from mChannelName, the
     * uid, the token and the storage constants in BusiConstant. The sid parsed from a non-empty
     * response is kept for stopRecord.
     */
    public void startRecord(String channelName, String uid, String mResoircedId, String tokens) {
        String lives = "https://api.agora.io/v1/apps/" + getString(R.string.agora_app_id) + "/cloud_recording/resourceid/" + mResoircedId + "/mode/mix/start";
        String startJson = YueyunClient.getAuthService().reqStartRecord(mChannelName, uid, tokens, BusiConstant.BUCKET, BusiConstant.ACCESSKEY, BusiConstant.SECRETKEY);
        Log.d("TAOTAO", "startRecord");
        OkHttpUtils.post(lives, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("TAOTAO", "startRecord:" + response);
                if (!TextUtils.isEmpty(response)) {
                    sid = YueyunClient.getAuthService().getstartRecord(response);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, startJson);
    }

    /**
     * Called when screen sharing is turned off. It posts the stop request built from the stored
     * resource id and sid, reads the recorded file name from the response and links that file to
     * the channel through the article service. The result is reported by callBack.
     */
    public void stopRecord(String uid, String mResoircedId, String sid) {
        String lives = "https://api.agora.io/v1/apps/" + getString(R.string.agora_app_id) + "/cloud_recording/resourceid/" + mResoircedId + "/sid/" + sid + "/mode/mix/stop";
        String stopJson = YueyunClient.getAuthService().reqStopRecord(mChannelName, uid);
        Log.d("TAOTAO", "stopJson:" + stopJson);
        OkHttpUtils.post(lives, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("TAOTAO", "stopRecord::" + response);
                String fileName = YueyunClient.getAuthService().getRecordFileName(response);
                Log.d("TAOTAO", "fileName:" + fileName);
                YueyunClient.getArticalService().reqRelevFilId(mChannelName, fileName, callBack);

            }

            @Override
            public void onFailure(Exception e) {

            }
        }, stopJson);
    }

    /**
     * Reports the result of linking the recorded file: an error toast built from the error code,
     * or the record-success message.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {

            if (uiData.isRspError()) {
                showErrorToast(uiData.getErrorCode());
            } else {
                ToastUtil.showMessage(getString(R.string.record_success));
            }
        }
    };

    /**
     * Redraws every message row when the friend service reports a user change. Other notification
     * ids are ignored.
     */
    private INotifyCallBack mNotify = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData uiData) {
            switch (uiData.getFuncId()) {
                case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                    if (mMessageAdapter != null) {
                        mMessageAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        Log.d("TAOTAO", "onFirstRemoteVideoDecoded");
    }

    /**
     * Local copies of the remote-video state codes that onRemoteVideoStateChanged switches on.
     */
    private static final int REMOTE_VIDEO_STATE_STOPPED = 0; // Default state, video is started or remote user disabled/muted video stream
    private static final int REMOTE_VIDEO_STATE_STARTING = 1; // Remote video decoder is ready but not yet to render any frame
    private static final int REMOTE_VIDEO_STATE_DECODING = 2; // Remote video is decoding and playing
    private static final int REMOTE_VIDEO_STATE_FROZEN = 3; // Remote video is frozen, probably due to network issue
    private static final int REMOTE_VIDEO_STATE_FAILED = 4; // Remote video playback failed

    @Override
    public void onRemoteVideoStateChanged(final int uid, final int state, int reason, int elapsed) {
        Log.d("TAOTAO", "新的方法：" + uid + "  state:" + state);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    // A frozen stream keeps its current surface.
                    case REMOTE_VIDEO_STATE_FROZEN:
                        break;
                    case REMOTE_VIDEO_STATE_DECODING:
                        // DECODING draws again only after onPause has set the flags, and each uid
                        // clears its own flag, so a resumed stream gets a fresh surface once.
                        if (isPause || isPauseUser) {//暂停后恢复时重新渲染远端视频
                            if (uid == 10000) {
                                mLlUnLiveSmall.setVisibility(View.GONE);
                                renderRemoteOwer(uid);
                                isPause = false;
                            } else if (uid == 10001) {
                                mLlUnLiveBig.setVisibility(View.GONE);
                                renderRemoteUser(uid);
                                isPauseUser = false;
                            }
                        }
                        break;
                    case REMOTE_VIDEO_STATE_STOPPED:
                    case REMOTE_VIDEO_STATE_FAILED:
                        if (uid == 10000) {
                            if (isAllScreen) {
                                removeRemoteOwerAllScreen(uid);
                            } else {
                                mLlUnLiveSmall.setVisibility(View.VISIBLE);
                                removeRemoteOwer(uid);
                            }
                        } else if (uid == 10001) {
                            // While in full-screen mode, uid 10001 is left as it is for both
                            // STOPPED/FAILED and STARTING.
                            if (!isAllScreen) {
                                mLlUnLiveBig.setVisibility(View.VISIBLE);
                                removeRemoteUser(uid);
                            }
                        }

                        break;
                    case REMOTE_VIDEO_STATE_STARTING:
                        if (uid == 10000) {
                            if (isAllScreen) {
                                renderRemoteOwerAllScreen(uid);
                            } else {
                                mLlUnLiveSmall.setVisibility(View.GONE);
                                renderRemoteOwer(uid);
                            }
                        } else if (uid == 10001) {
                            if (!isAllScreen) {
                                mLlUnLiveBig.setVisibility(View.GONE);

                                renderRemoteUser(uid);
                            }
                        }


                        break;
                }
            }
        });
    }



    /**
     * Each render or remove helper pairs the placeholder's visibility with adding or removing that
     * uid's surface, so the placeholder shows exactly when no video is drawn.
     */
    private void renderRemoteUser(int uid) {
        mLlUnLiveBig.setVisibility(View.GONE);
        SurfaceView target = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, target, false);
    }

    private void renderRemoteOwer(int uid) {
        mLlUnLiveSmall.setVisibility(View.GONE);
        SurfaceView target = prepareRtcVideo(uid, false);
        mOwerVideo.addUserVideoSurface(uid, target, false);
    }

    private void removeRemoteUser(int uid) {
        mLlUnLiveBig.setVisibility(View.VISIBLE);
        removeRtcVideo(uid, false);

        mVideoGridContainer.removeUserVideo(uid, false);
    }

    private void removeRemoteOwer(int uid) {
        mLlUnLiveSmall.setVisibility(View.VISIBLE);

        removeRtcVideo(uid, false);
        mOwerVideo.removeUserVideo(uid, false);
    }

    /**
     * Shows the full-screen waiting background and drops the uid's surface from the full-screen
     * container.
     */
    private void removeRemoteOwerAllScreen(int uid) {
        ll_all_screen_wait_bg.setVisibility(View.VISIBLE);
        removeRtcVideo(uid, false);
        liveAllScreen.removeUserVideo(uid, false);
    }

    private void renderRemoteOwerAllScreen(int uid) {
        ll_all_screen_wait_bg.setVisibility(View.GONE);
        SurfaceView target = prepareRtcVideo(uid, false);
        liveAllScreen.addUserVideoSurface(uid, target, false);
    }

    /**
     * Creates the local preview as uid 0 and turns the audio button on. onMuteVideoClicked calls
     * it to switch between sending and not sending.
     */
    private void startBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = prepareRtcVideo(0, true);
        mVideoGridContainer.addUserVideoSurface(0, surface, true);
        mMuteAudioBtn.setActivated(true);
    }

    /**
     * Reverses startBroadcast: the role goes back to audience, the uid 0 surface is removed and
     * the audio button is turned off.
     */
    private void stopBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(0, true);
        mVideoGridContainer.removeUserVideo(0, true);
        mMuteAudioBtn.setActivated(false);
    }


    /**
     * Sends a payload to the whole RTM channel through the shared message object. mRtmChannel must
     * already be set by createAndJoinChannel. Error codes 1 and 2 show a send-failed toast on the
     * UI thread, and other codes stay silent.
     */
    private void sendChannelMessage(String peerId) {
        mRtmmessage.setText(peerId);

        Log.e("channel", "" + mRtmChannel);
        mRtmChannel.sendMessage(mRtmmessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (errorCode) {
                            case 1:
                            case 2:
                                ToastUtil.showMessage(getString(R.string.send_msg_failed));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Any failure to create or join the channel closes the screen, because chat and hand control
     * cannot work without the channel.
     */
    private void createAndJoinChannel() {
        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        Log.d("TAOTAO", "createAndJoinChannel:" + mRtmChannel);
        if (mRtmChannel == null) {
            ToastUtil.showMessage(getString(R.string.join_channel_failed));
            finish();
            return;
        }

        // step 2: join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.i("TAOTAO", "join channel success");

                // The member list can only be fetched after the join has succeeded.
                getChannelMemberList();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("TAOTAO", "join channel failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(getString(R.string.join_channel_failed));
                        LiveActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Replaces the member list and its count on the UI thread, so the replacement does not overlap
     * the join and leave counters. The adapter is not notified here.
     */
    private void getChannelMemberList() {
        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(final List<RtmChannelMember> responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChannelMemberCount = responseInfo.size();
                        mRtmChannelMembers.clear();
                        mRtmChannelMembers.addAll(responseInfo);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "failed to get channel members, err: " + errorInfo.getErrorCode());
            }
        });
    }

    /**
     * Swaps the chat panel for the online-member panel and asks for a fresh member list.
     */
    public void onClickOnLineNum(View view) {
        getChannelMemberList();
        mLlOnlineList.setVisibility(View.VISIBLE);
        mLlRtm.setVisibility(View.GONE);
        Log.d("TAOTAO", "onClickOnLineNum:" + mRtmChannelMembers.size());
        mRtmMemberListAdapter.notifyDataSetChanged();
    }

    public void onClickCancleOnLineNum(View view) {
        Log.d("TAOTAO", "onClickCancleOnLineNum");
        mLlOnlineList.setVisibility(View.GONE);
        mLlRtm.setVisibility(View.VISIBLE);
    }

    /**
     * The icon's selected state and the grid's visibility change together. onItemClick clears the
     * selection after sending, so the next tap opens the grid again.
     */
    public void clickShowEmoji(View view) {
        ImageView iv = (ImageView) view;
        iv.setSelected(!iv.isSelected());
        if (iv.isSelected()) {
            mRecyclerViewEmoji.setVisibility(View.VISIBLE);
            mEmojiAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewEmoji.setVisibility(View.GONE);
        }
    }


    /**
     * 举手功能
     */
    public void onClickHand(View view) {
        // Goes straight to the hand-state logic, without the permission check in checkPermission.
        resetLayoutAndForward();
    }

    /**
     * The hand button keeps its state in the view tag: UNHAND, ALREADYHAND or SPEAKING. It starts
     * at UNHAND.
     */
    private void resetLayoutAndForward() {
        // UNHAND sends the hand-up text to liveUserValue, or to helperIdValue if the first is
        // empty, and moves to ALREADYHAND. If both are empty, nothing is sent but the state still
        // changes. A click in ALREADYHAND does nothing.
        if ((Integer) mIvJushou.getTag() == UNHAND) {
            Log.d("TAOTAO", "onClickHand：举手");
            String handText = YueyunClient.getAuthService().getSendHand();
            mRtmmessage.setText(handText);
            Log.d("TAOTAO", "liveUserValue:" + liveUserValue);
            Log.d("TAOTAO", "forbiddenWordValue:" + forbiddenWordValue);
            if (!TextUtils.isEmpty(liveUserValue)) {
                // Sent with null options and a null callback, so delivery results are not
                // reported.
                mRtmClient.sendMessageToPeer(liveUserValue, mRtmmessage, null, null);
            } else if (!TextUtils.isEmpty(helperIdValue)) {
                mRtmClient.sendMessageToPeer(helperIdValue, mRtmmessage, null, null);
            }
            mIvJushou.setImageResource(R.drawable.impart_icon_jushou);
            mIvJushou.setTag(ALREADYHAND);
        } else if ((Integer) mIvJushou.getTag() == SPEAKING) {
            DialogUtil.showLiveSpaekDialog(this, new DialogUtil.DialogParams(null, getString(R.string.end_speaking), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_sure_btn) {
                        rtcEngine().muteLocalAudioStream(true);
                        mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(5, mChannelName));
                        mRtmClient.sendMessageToPeer(liveUserValue, mRtmmessage, null, null);
                        mIvJushou.setTag(UNHAND);
                        mIvJushou.setImageResource(R.drawable.impart_icon_un_hand);
                        ll_audioing.setVisibility(View.GONE);
                    }
                }
            }));
        }
    }

    /**
     * 结束连线
     */
    public void onClickOffLiveAudio(View view) {
        // Does the same as the SPEAKING branch of resetLayoutAndForward and also shows the hand
        // button again, which was hidden when speaking was granted.
        DialogUtil.showLiveSpaekDialog(this, new DialogUtil.DialogParams(null, getString(R.string.end_speaking), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_sure_btn) {
                    rtcEngine().muteLocalAudioStream(true);
                    mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(5, mChannelName));
                    mRtmClient.sendMessageToPeer(liveUserValue, mRtmmessage, null, null);
                    mIvJushou.setTag(UNHAND);
                    mIvJushou.setImageResource(R.drawable.impart_icon_un_hand);
                    ll_audioing.setVisibility(View.GONE);
                    mIvJushou.setVisibility(View.VISIBLE);
                }
            }
        }));

    }

    /**
     * Handles account-level RTM events for this screen. It is registered with the ChatManager in
     * initData and removed in onDestroy.
     */
    class MyRtmClientListener implements RtmClientListener {

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // State 4 shows the reconnecting toast. State 5 shows the account-offline
                    // toast, sets result 1 and closes the screen.
                    switch (state) {
                        case 4:
                            ToastUtil.showMessage(getString(R.string.reconnecting));
                            break;
                        case 5:
                            ToastUtil.showMessage(getString(R.string.account_offline));
                            setResult(1);
                            LiveActivity.this.finish();
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            LiveActivity.this.runOnUiThread(new Runnable() {
                private int spakeState;

                @Override
                public void run() {
                    Log.d("TAOTAO", "RtmMessage:" + message.getText());
                    if (!isFromChannelHost(peerId)) {
                        return;
                    }
                    Pair audioStatePair = YueyunClient.getAuthService().getAudioState(message.getText());
                    if (audioStatePair == null) {
                        return;
                    }
                    int iType = (int) audioStatePair.first;
                    int currentState = (int) audioStatePair.second;
                    Log.d("TAOTAO", "onMessageReceived:" + currentState);
                    if (iType == 2) {//音频相关状态
                        switch (currentState) {
                            case 2:// 允许发言
                                if (spakeState != currentState) {//同一状态不重复弹框
                                    // Confirming unmutes local audio, marks the button SPEAKING,
                                    // hides it and shows the speaking bar. Cancelling replies with
                                    // state code 4 to the live user.
                                    DialogUtil.showLiveSpaekDialog(LiveActivity.this, new DialogUtil.DialogParams(null, getString(R.string.allow_speak), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getId() == R.id.dialog_sure_btn) {
                                                spakeState = currentState;
                                                rtcEngine().enableWebSdkInteroperability(true);
                                                rtcEngine().muteLocalAudioStream(false);
                                                mIvJushou.setImageResource(R.drawable.impart_icon_speaking);
                                                mIvJushou.setTag(SPEAKING);
                                                mIvJushou.setVisibility(View.GONE);
                                                ll_audioing.setVisibility(View.VISIBLE);

                                            } else if (v.getId() == R.id.dialog_cancel_btn) {
                                                mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(4, mChannelName));
                                                mRtmClient.sendMessageToPeer(liveUserValue, mRtmmessage, null, null);
                                            }
                                        }
                                    }));
                                }
                                break;
                            // State 3 ends speaking without a dialog. It mutes audio and restores
                            // the UNHAND button, as the local end-speaking path does.
                            case 3:// 关闭音频状态，结束连麦
                                ToastUtil.showMessage("已结束连麦！");
                                rtcEngine().muteLocalAudioStream(true);
                                mIvJushou.setTag(UNHAND);
                                mIvJushou.setImageResource(R.drawable.impart_icon_un_hand);
                                ll_audioing.setVisibility(View.GONE);
                                mIvJushou.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else if (iType == 3) {
                        // Type 3 carries a number in currentState, shown through the thisHand_num
                        // string.
                        ToastUtil.showMessage(String.format(getString(R.string.thisHand_num, currentState)));
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }
    }

    /**
     * Sends the tapped emoji as a channel message. Empty entries are ignored. Unlike typed text,
     * the local echo leaves msgDes unset. The emoji string fills all three emoji fields of the
     * payload.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String emojiStr = emojiList.get(position);

        if (!TextUtils.isEmpty(emojiStr)) {
            MessageBean messageBean = new MessageBean(String.valueOf(YueyunClient.getSelfId()), emojiStr, false);
            mMessageBeanList.add(messageBean);
            mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
            mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
            String emojiInfo = YueyunClient.getAuthService().reqSendRtmImojMsg(YueyunClient.getSelfInfo().getUserName(), emojiStr, emojiStr, emojiStr);

            sendChannelMessage(emojiInfo);
            // Closing the grid and clearing the icon's selection keeps clickShowEmoji's toggle in
            // step.
            mRecyclerViewEmoji.setVisibility(View.GONE);
            mIvEmoji.setSelected(false);
        }
    }


    /**
     * Handles events for the joined RTM channel. It is attached when createAndJoinChannel creates
     * the channel.
     */
    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(int i) {
            Log.d("TAOTAO", "onMemberCountUpdated:" + i);
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {
            Log.d("TaoTAO", "onAttributesUpdated:" + list);
            getChannelAttributes(list);
        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    final String account = fromMember.getUserId();
                    Log.d("TAOTAO", "RtmMessage:" + message.getText());

                    // Only payloads that getRtmMsg can parse become chat rows. Other channel
                    // messages are ignored.
                    Pair rtmMsg = YueyunClient.getAuthService().getRtmMsg(message.getText());
                    if (rtmMsg != null) {
                        Log.d("TAOTAO", "onMessageReceived" + (String) rtmMsg.second);
                        MessageBean messageBean = new MessageBean(account, (String) rtmMsg.second, false);
                        messageBean.setMsgDes((int) rtmMsg.first);
                        // A sender whose account equals the channel name is marked as the owner.
                        messageBean.setOwer(mChannelName.equals(account));
                        // getMessageColor keeps one background per sender, based on that sender's
                        // earlier rows.
                        messageBean.setBackground(getMessageColor(account));
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                    }
                }
            });
        }

        @Override
        public void onMemberJoined(final RtmChannelMember rtmChannelMember) {
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Counter changes run on the UI thread, the same thread where
                    // getChannelMemberList resets the count, so the two never interleave.
                    mChannelMemberCount++;
                }
            });
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mChannelMemberCount--;
                }
            });
        }
    }


    /**
     * Receives events from the screen-share client. Errors are ignored.
     */
    private final ScreenSharingClient.IStateListener mListener = new ScreenSharingClient.IStateListener() {
        @Override
        public void onTokenWillExpire() {
            Log.d("TAOTAO", "Screen share service token will expire");
            // no renewed token is supplied here, null is passed instead
            mSSClient.renewToken(null);
        }

        @Override
        public void onError(int error) {

        }

    };
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    public void onMoreClicked(View view) {

    }

    public void onPushStreamClicked(View view) {

    }

    /**
     * Joins the RTC channel under the user's own id once the token requested in onCreate arrives.
     * An empty token or a failed request leaves the screen without an RTC join and shows no
     * message.
     */
    private OkHttpUtils.ResultCallback<String> mResultCallback = new OkHttpUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
            String tokens = YueyunClient.getAuthService().getRtcToken(response);
            if (!TextUtils.isEmpty(tokens)) {
                rtcEngine().joinChannel(tokens, config().getChannelName(), "", YueyunClient.getSelfId());
            }
        }

        @Override
        public void onFailure(Exception e) {

        }
    };

    @Override
    public void onClick(View v) {

        // The label's selected state is flipped first, so the UI shows the request as running. An
        // empty token flips it back. A failed request closes the progress dialog but leaves the
        // label selected.
        if (v.getId() == R.id.tv_screencap) {

            boolean selected = mTvScreencap.isSelected();
            mTvScreencap.setSelected(!selected);
            if (mTvScreencap.isSelected()) {
                showProgress(getString(R.string.please_wait));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Screen sharing uses uid 100002 with its own token and the encoder
                        // settings in mVEC. When that uid joins, onUserJoined starts recording.
                        OkHttpUtils.get(OkHttpUtils.getRtcToken + "?uid=100002&channelName=" + config().getChannelName(), new OkHttpUtils.ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                tokens = YueyunClient.getAuthService().getRtcToken(response);
                                if (!TextUtils.isEmpty(tokens)) {
                                    mSSClient.start(getApplicationContext(), getResources().getString(R.string.agora_app_id), tokens, mChannelName, 100002, mVEC);

                                    mTvScreencap.setText(getResources().getString(R.string.label_stop_sharing_your_screen));
                                    mSS = true;
                                    dismissProgress();
                                } else {
                                    dismissProgress();
                                    mTvScreencap.setSelected(false);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                dismissProgress();
                            }
                        });
                    }
                });
            } else {
                // Stopping the share also stops recording, using the resource id and sid stored by
                // the recording chain.
                mSSClient.stop(this.getApplicationContext());
                mTvScreencap.setText(getResources().getString(R.string.label_start_sharing_your_screen));
                mSS = false;
                stopRecord("100003", resoircedId, sid);
            }
        } else if (v.getId() == R.id.iv_user_head_enlarge) {
            // Moves uid 10000 from the small container to the full-screen one. isAllScreen is set
            // first, so state callbacks after this target the full-screen container.
            rl_live_all_screen.setVisibility(View.VISIBLE);
            isAllScreen = true;
            removeRemoteOwer(10000);
            renderRemoteOwerAllScreen(10000);
        } else if (v.getId() == R.id.iv_user_head_narrow) {
            // Reverses the enlarge case and draws uid 10000 in the small container again.
            removeRemoteOwerAllScreen(10000);
            rl_live_all_screen.setVisibility(View.GONE);
            isAllScreen = false;
            renderRemoteOwer(10000);
        }

    }


    /**
     * A null peer never matches. Until the attributes arrive, both values are null, so no peer
     * counts as the host.
     */
    private boolean isFromChannelHost(String peerId) {
        return peerId != null && (peerId.equals(liveUserValue) || peerId.equals(helperIdValue));
    }

    /**
     * Looks for the first earlier row from the same account and reuses its background. For
     * example, the first row from an account gets a random entry of COLOR_ARRAY, and every later
     * row from that account finds it and gets the same one.
     */
    private int getMessageColor(String account) {
        for (int i = 0; i < mMessageBeanList.size(); i++) {
            if (account.equals(mMessageBeanList.get(i).getAccount())) {
                return mMessageBeanList.get(i).getBackground();
            }
        }
        return MessageUtil.COLOR_ARRAY[MessageUtil.RANDOM.nextInt(MessageUtil.COLOR_ARRAY.length)];
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Stats are written only when collection is on and an entry exists. Entry 0 is the local
        // preview added by startBroadcast.
        if (!statsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        // Width and height come from the configured dimension, not from the stats.
        data.setWidth(mVideoDimension.width);
        data.setHeight(mVideoDimension.height);
        data.setFramerate(stats.sentFrameRate);
    }

    /**
     * Copies channel-wide delay, bitrate, CPU and loss figures into the local entry.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuApp(stats.cpuAppUsage);
        data.setCpuTotal(stats.cpuAppUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) return;

        // Writes to the entry for the reporting uid, with both quality codes turned into text by
        // the stats manager.
        StatsData data = statsManager().getStatsData(uid);
        if (data == null) return;

        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    /**
     * Fills the remote entry for stats.uid with frame size, rendered frame rate and delay.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) return;

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;

        data.setWidth(stats.width);
        data.setHeight(stats.height);
        data.setFramerate(stats.rendererOutputFrameRate);
        data.setVideoDelay(stats.delay);
    }

    /**
     * Fills the remote entry for stats.uid with network delay, jitter, loss and the quality text.
     */
    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) return;

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;

        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().qualityToString(stats.quality));
    }

    @Override
    public void finish() {
        super.finish();
        statsManager().clearAllData();
    }

    public void onLeaveClicked(View view) {
        // Closes the screen only when the dialog's confirm button is pressed.
        DialogUtil.showLiveSpaekDialog(this, new DialogUtil.DialogParams(null, getString(R.string.str_finsh_live), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_sure_btn) {
                    finish();
                }
            }
        }));
    }

    public void onSwitchCameraClicked(View view) {
        rtcEngine().switchCamera();
    }

    /**
     * The button's activated state is the single source for the beauty setting.
     */
    public void onBeautyClicked(View view) {
        view.setActivated(!view.isActivated());
        rtcEngine().setBeautyEffectOptions(view.isActivated(),
                BusiConstant.DEFAULT_BEAUTY_OPTIONS);
    }


    /**
     * Ignored unless video is broadcasting. An activated button means audio is on, so a tap mutes
     * the stream and then deactivates the button.
     */
    public void onMuteAudioClicked(View view) {
        if (!mMuteVideoBtn.isActivated()) return;

        rtcEngine().muteLocalAudioStream(view.isActivated());
        view.setActivated(!view.isActivated());
    }

    /**
     * An activated button means the local preview is live, so a tap stops or starts broadcasting
     * and then flips the state.
     */
    public void onMuteVideoClicked(View view) {
        if (view.isActivated()) {
            stopBroadcast();
        } else {
            startBroadcast();
        }
        view.setActivated(!view.isActivated());
    }

    /**
     * Leaves and releases the RTM channel once, since it is nulled afterwards, and then logs out
     * the shared RTM client.
     */
    private void leaveAndReleaseChannel() {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
        mRtmClient.logout(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
        removeRtcEventHandler(this);
        leaveAndReleaseChannel();
        rtcEngine().leaveChannel();

        mChatManager.unregisterListener(mClientListener);
        if (mSS) {
            mSSClient.stop(getApplicationContext());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        RtcEngine engine = rtcEngine();

        if (engine != null) {
            engine.muteAllRemoteAudioStreams(false);
            engine.muteAllRemoteVideoStreams(false);
        }

    }

    /**
     * Set in onPause. The DECODING branch of onRemoteVideoStateChanged clears isPause for uid
     * 10000 and isPauseUser for uid 10001 after drawing them again.
     */
    private boolean isPause, isPauseUser;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        isPauseUser = true;

        removeRemoteOwerAllScreen(10000);
        rl_live_all_screen.setVisibility(View.GONE);
        isAllScreen = false;
        renderRemoteOwer(10000);
        RtcEngine engine = rtcEngine();

        if (engine != null) {
            engine.muteAllRemoteAudioStreams(true);
            engine.muteAllRemoteVideoStreams(true);
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The only permission checked is microphone recording.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Goes on to the hand logic only when every permission is granted. Otherwise it asks for them,
     * and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }
        if (granted) {
            resetLayoutAndForward();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) break;
            }

            if (granted) {
                resetLayoutAndForward();
            } else {
                toastNeedPermissions();
            }
        }
    }

    /**
     * Long toast telling the user that the needed permissions are missing.
     */
    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
    }


}
