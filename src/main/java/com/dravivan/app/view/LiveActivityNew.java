/*
 * Runs the viewer's side of a live room. It joins an Agora RTC channel to show up to two remote
 * anchor videos, and an RTM channel of the same name for chat, emoji, raise-hand signalling and
 * room settings kept as channel attributes. onCreate starts two chains that do not depend on each
 * other. initRtc fetches an RTC token and then joins the channel. initRtm fetches an RTM token,
 * logs in, creates the shared outgoing RtmMessage, joins the channel and reads its attributes. A
 * screen-capture toggle starts a screen-share client, and that client joining the channel starts
 * cloud recording over REST. onDestroy tears everything down.
 */
package com.dravivan.app.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.EmojiAdapter;
import com.dravivan.app.adapter.MessageAdapter;
import com.dravivan.app.adapter.RtmMemberListAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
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
import io.agora.rtm.RtmStatusCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements BaseQuickAdapter.OnItemClickListener so that taps in the emoji grid reach
 * onItemClick, which sends the tapped emoji through the same channel path as typed text.
 */
public class LiveActivityNew extends VideoBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = LiveActivityNew.class.getSimpleName();
    /**
     * Chat history behind MessageAdapter. Items are appended only on the UI thread, after a send
     * succeeds or a channel message arrives. getMessageColor scans this list so each sender keeps
     * one background colour.
     */
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    /**
     * Kept in a field so that doLogout can unregister the same instance it registered with
     * ChatManager.
     */
    private RtmClientListener mClientListener;

    private RecyclerView mRtmRecyclerView;
    private EditText mMsgEditText;
    private VideoEncoderConfiguration mVEC;
    private String sid;
    private String resoircedId;
    private String tokens;

    private String channelName;
    private TextView tv_no_chat_list;
    private List<String> emojiList = new ArrayList<>();
    private RecyclerView mRecyclerViewEmoji;
    private EmojiAdapter mEmojiAdapter;
    /**
     * Read from the IS_SHOW_RECORD extra. It gates the record control together with the
     * enableRecord attribute, and it decides whether the screen-share uid joining the channel
     * starts cloud recording.
     */
    private boolean isShowRecord;
    /**
     * True while ANCHOR_ID is drawn in the full-screen container instead of the right pane.
     * onRemoteVideoStateChanged reads it to choose which container gets or loses the surface.
     */
    private boolean isAllScreen = false;
    /**
     * Both pause flags are set in onPause. A later DECODING state for each anchor re-adds that
     * anchor's surface and clears its flag.
     */
    private boolean isPause = false;
    private boolean isPauseLeft = false;
    private LinearLayout llLiveRightWaitBg;
    private LinearLayout llLiveLeftWaitBg;
    private LinearLayout llAllScreenWaitBg;
    private ConstraintLayout video_rl_left;
    private LinearLayout ll_audioing;
    private LinearLayout ll_line;

    private List<RtmChannelMember> mRtmChannelMembers = new ArrayList<>();

    private RtmMemberListAdapter mRtmMemberListAdapter;
    /**
     * helperIdValue and liveUserValue are filled from the helperId and liverUser channel
     * attributes. They are the peer ids that hand and speak-state messages are sent to, so both
     * stay null until attributes arrive.
     */
    private String helperIdValue;
    private String liveUserValue;
    /**
     * Tag values stored on mIvJushou. They record the raise-hand state: not raised, raised and
     * waiting, or speaking. onClickHand branches on the tag.
     */
    private final int UNHAND = 0;
    private final int ALREADYHAND = 1;
    private final int SPEAKING = 2;
    /**
     * While true, onPause and onResume leave the video views and the remote mute state untouched.
     * It is set once the screen-share token arrives and cleared when the start-recording request
     * succeeds.
     */
    private boolean isRecord = false;
    private ImageView mIvJushou;
    private TextView mTvScreencap;
    /**
     * The single outgoing RTM message. It is created after login succeeds and is reused for every
     * channel and peer send, with its text overwritten just before each send.
     */
    private RtmMessage mRtmmessage;
    private RtmChannel mRtmChannel;


    // 直播状态相关属性
    private LinearLayout mLlscreencap;
    /**
     * Full-screen container. Only ANCHOR_ID is ever added to it, through addAllVideo.
     */
    private VideoGridContainer mLiveAllScreen;
    private RelativeLayout rl_live_all_screen;
    private RelativeLayout mLlLiveTitle;
    private TextView mTvChannerTitle;
    private String channerTitle;
    private ImageView mIvEmoji;
    private VideoGridContainer mVideoGridLeft;
    private VideoGridContainer mVideoGridRight;
    /**
     * Fixed RTC uids of the two anchors. ANCHOR_ID drives the right or full-screen pane and
     * ANCHOR_ID_TWO drives the left pane.
     */
    private static final int ANCHOR_ID = 10000;
    private static final int ANCHOR_ID_TWO = 10001;
    /**
     * Receives the attribute list requested after the channel join and hands it to
     * getChannelAttributes, which posts its own view changes to the UI thread.
     */
    private ResultCallback<List<RtmChannelAttribute>> mQualityCallback = new ResultCallback<List<RtmChannelAttribute>>() {
        @Override
        public void onSuccess(final List<RtmChannelAttribute> rtmChannelAttributes) {
            YLog.d("ALEXRTM", "mQualityCallback  onSuccess rtmChannelAttributes:" + rtmChannelAttributes.toString());
            getChannelAttributes(rtmChannelAttributes);
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            Log.d("ALEXRTM", "mQualityCallback onFailure errorInfo:" + errorInfo.toString());
        }
    };
    /**
     * Despite its name, this handles the RTM token response. A non-empty token leads to an RTM
     * login under the user's own id. An empty token or a failed request only logs, so chat and
     * hand raising stay unavailable.
     */
    private OkHttpUtils.ResultCallback<String> mRtcCallback = new OkHttpUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(final String response) {
            final String token = YueyunClient.getAuthService().getRtmToken(response);
            Log.d("ALEXRTM", "getRtmToken onSuccess response:" + response);
            if (!TextUtils.isEmpty(token)) {
                mRtmClient.login(token, String.valueOf(YueyunClient.getSelfId()), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("ALEXRTM", "Rtm  login  onSuccess");
                                // Creating the message before the channel join means
                                // sendChannelMessage's null check passes only after login has
                                // succeeded.
                                mRtmmessage = mRtmClient.createMessage();
                                createAndJoinChannel();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ErrorInfo errorInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("ALEXRTM", "Rtm login  onFailure:" + errorInfo.toString());
                                ToastUtil.showMessage(getString(R.string.rtm_login_failed));

                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onFailure(Exception e) {
            Log.d("ALEXRTM", "getRtmToken onFailure Exception:" + e.toString());

        }
    };
    /**
     * Parses the RTC token and joins the video channel under the user's own id. An empty token or
     * a request failure leaves the viewer out of the channel, and the only trace is a log line.
     */
    private OkHttpUtils.ResultCallback<String> mRtcTokenCallback = new OkHttpUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(final String response) {
            YLog.d("ALEXRTC", "mRtcTokenCallback onSuccess-- response:" + response);
            String rtcToken = YueyunClient.getAuthService().getRtcToken(response);
            if (!TextUtils.isEmpty(rtcToken)) {
                // The empty string fills the optionalInfo argument of joinChannel, and the own
                // user id is passed as the RTC uid.
                rtcEngine().joinChannel(rtcToken, channelName, "", YueyunClient.getSelfId());
            }
        }

        @Override
        public void onFailure(Exception e) {
            YLog.d("ALEXRTC", "mRtcTokenCallback onFailure-- Exception:" + e.toString());
        }
    };

    /**
     * The order of steps matters. The audience role is set before initRtc starts the join, so
     * nothing local is published. emojiList is filled before initView builds EmojiAdapter.
     * initView runs before initRtm because the RTM callbacks touch views that it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_new);
        // Keeps the display awake for the whole time the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideStatusBar();
        isShowRecord = getIntent().getBooleanExtra("IS_SHOW_RECORD", false);
        channerTitle = getIntent().getStringExtra("CHANNER_TITLE");
        channelName = config().getChannelName();
        rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        String[] emojiArr = getResources().getStringArray(R.array.emoji_video);
        emojiList.addAll(Arrays.asList(emojiArr));
        initView();
        hideTitle();
        initRtc();
        initRtm();
    }

    /**
     * Looks up the views and wires both lists. Messages use a vertical LinearLayoutManager over
     * mMessageBeanList, and emojis use a three-column grid over emojiList.
     */
    private void initView() {
        mVideoGridRight = findViewById(R.id.video_grid_right);
        mVideoGridLeft = findViewById(R.id.video_grid_left);
        mLiveAllScreen = findViewById(R.id.video_grid_all_screen);

        llAllScreenWaitBg = findViewById(R.id.ll_all_screen_wait_bg);
        llLiveLeftWaitBg = findViewById(R.id.ll_live_left_wait_bg);
        llLiveRightWaitBg = findViewById(R.id.ll_live_right_wait_bg);

        mIvJushou = findViewById(R.id.iv_jushou);
        mTvScreencap = findViewById(R.id.tv_screencap);
        mLlLiveTitle = findViewById(R.id.ll_live_title);
        // Setting an initial tag matters because onClickHand casts the tag to int. Without it, a
        // tap before any enableRaiseHand attribute arrives would fail on a null tag.
        mIvJushou.setTag(UNHAND);

        mIvEmoji = findViewById(R.id.iv_emoji);
        ll_audioing = findViewById(R.id.ll_audioing);
        ll_line = findViewById(R.id.ll_line);

        mLlscreencap = (LinearLayout) findViewById(R.id.ll_screencap);
        mMsgEditText = (EditText) findViewById(R.id.message_edittiext);
        rl_live_all_screen = findViewById(R.id.rl_live_all_screen);
        video_rl_left = findViewById(R.id.video_rl_left);

        mTvChannerTitle = findViewById(R.id.tv_live_title);
        tv_no_chat_list = (TextView) findViewById(R.id.tv_no_chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        mRtmRecyclerView = (RecyclerView) findViewById(R.id.message_list);
        mRtmRecyclerView.setLayoutManager(layoutManager);
        mRtmRecyclerView.setAdapter(mMessageAdapter);

        // 表情处理
        mRecyclerViewEmoji = findViewById(R.id.recyclerView_emoji);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewEmoji.setLayoutManager(gridLayoutManager);
        mEmojiAdapter = new EmojiAdapter(this, emojiList);
        mRecyclerViewEmoji.setAdapter(mEmojiAdapter);
        mEmojiAdapter.setOnItemClickListener(this);
        mTvChannerTitle.setText(channerTitle);
        // Only installs the IME send listener. Nothing is sent at this point.
        sendMessage();
    }

    // 发送消息
    private void sendMessage() {
        // Handles only IME_ACTION_SEND. Any other editor action falls through to the return of
        // false.
        mMsgEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                if (id == EditorInfo.IME_ACTION_SEND) {
                    String msg = mMsgEditText.getText().toString();
                    // Empty input is not sent. The field is still cleared and the keyboard still
                    // hidden.
                    if (!msg.equals("")) {
                        MessageBean messageBean = new MessageBean(String.valueOf(YueyunClient.getSelfId()), msg, false);
                        // Typed text is tagged with description 1. The emoji path in onItemClick
                        // leaves the description unset.
                        messageBean.setMsgDes(1);
                        // The auth service builds the wire payload from the user name and the
                        // text. The MessageBean stays local and is shown only after the channel
                        // reports a successful send.
                        String rtmTextMsg = YueyunClient.getAuthService().reqSendRtmTextMsg(YueyunClient.getSelfInfo().getUserName(), msg);
                        sendChannelMessage(messageBean, rtmTextMsg);
                    }
                    mMsgEditText.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false lets the default editor handling continue after this listener.
                return false;
            }
        });
    }

    /**
     * Sends through the shared mRtmmessage. Before login and channel join, one of the two fields
     * is null, and the send ends with a failure toast.
     */
    private void sendChannelMessage(final MessageBean messageBean, String rtmTextMsg) {

        if (mRtmmessage == null || mRtmChannel == null) {
            ToastUtil.showMessage(getString(R.string.send_msg_failed));
            return;
        }
        mRtmmessage.setText(rtmTextMsg);
        Log.e("channel", mRtmChannel + "");
        mRtmChannel.sendMessage(mRtmmessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessageBeanList.add(messageBean);
                        // The list is non-empty right after an add, so this always hides the
                        // empty-chat placeholder.
                        tv_no_chat_list.setVisibility(mMessageBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                        // Notifies and scrolls to the new last index. For example, with three
                        // messages after the add, item 2 is inserted and shown.
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRtmRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                        mRecyclerViewEmoji.setVisibility(View.GONE);
                        mIvEmoji.setSelected(false);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only error codes 1 and 2 give feedback. Every other failure code does
                        // nothing visible.
                        switch (errorCode) {
                            case 1:
                            case 2:
                                mRecyclerViewEmoji.setVisibility(View.GONE);
                                mIvEmoji.setSelected(false);
                                ToastUtil.showMessage(getString(R.string.send_msg_failed));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the RtmClient shared through the application's ChatManager and registers the connection
     * listener before the login. The login itself waits for the asynchronous RTM token request,
     * handled in mRtcCallback.
     */
    private void initRtm() {
        mChatManager = application().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);
        // 获取rtm token
        OkHttpUtils.get(OkHttpUtils.getRtmToken + "?uid=" + YueyunClient.getSelfId(), mRtcCallback);
    }

    /**
     * 获取设置的通道数据
     *
     * @param rtmChannelAttributes
     */
    public void getChannelAttributes(final List<RtmChannelAttribute> rtmChannelAttributes) {
        // Called from two places: the initial attribute fetch after the join, and every
        // onAttributesUpdated push. Each update is applied on top of the current view state.
        Log.d("ALEXRTM", "getChannelAttributes rtmChannelAttributes:" + rtmChannelAttributes.toString());
        // A null or empty attribute list hides both the raise-hand and record controls. Both
        // branches post their view changes to the UI thread.
        if (rtmChannelAttributes == null || rtmChannelAttributes.toString().equals("[]")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvJushou.setVisibility(View.GONE);
                    mLlscreencap.setVisibility(View.GONE);
                    ll_line.setVerticalGravity(View.VISIBLE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every attribute in the list is applied in order. Keys not listed below are
                    // ignored, and a later duplicate key overrides an earlier one.
                    for (RtmChannelAttribute rtmChannelAttribute : rtmChannelAttributes) {
                        Log.d("ALEXRTM", "rtmChannelAttributes:" + rtmChannelAttribute.getValue());
                        switch (rtmChannelAttribute.getKey()) {
                            case "helperId":
                                // helperId is only a fallback target for the raise-hand request,
                                // used when liverUser is empty.
                                helperIdValue = rtmChannelAttribute.getValue();
                                break;
                            case "liverUser":
                                // liverUser is the main peer for hand requests and for speak-state
                                // replies with codes 4 and 5.
                                liveUserValue = rtmChannelAttribute.getValue();
                                Log.d("ALEXRTM", "liveUser" + liveUserValue);
                                break;
                            case "enableRecord":
                                // The record control shows only when the screen was opened with
                                // IS_SHOW_RECORD and the value is not "0". For example,
                                // isShowRecord true with value "1" gives VISIBLE, and with value
                                // "0" gives GONE.
                                mLlscreencap.setVisibility(!isShowRecord || rtmChannelAttribute.getValue().equals("0") ? View.GONE : View.VISIBLE);
                                if (mLlscreencap.getVisibility() == View.GONE) {
                                    ll_line.setVerticalGravity(View.VISIBLE);
                                } else {
                                    ll_line.setVerticalGravity(View.GONE);
                                }
                                break;
                            case "enableRaiseHand":
                                // Every enableRaiseHand update resets the icon to not raised. A
                                // pending raise is therefore cleared whenever the host rewrites
                                // this attribute.
                                mIvJushou.setImageResource(R.drawable.impart_icon_un_hand);
                                mIvJushou.setTag(UNHAND);
                                mIvJushou.setVisibility(rtmChannelAttribute.getValue().equals("0") ? View.GONE : View.VISIBLE);
                                break;
                            case "forbiddenWord":
                                // Here "0" disables the input field and the emoji button. Any
                                // other value enables them.
                                if (rtmChannelAttribute.getValue().equals("0")) {
                                    mMsgEditText.setEnabled(false);
                                    mMsgEditText.setHint("禁言中");
                                    mIvEmoji.setEnabled(false);
                                } else {
                                    mMsgEditText.setEnabled(true);
                                    mMsgEditText.setHint(getString(R.string.talking_what));
                                    mIvEmoji.setEnabled(true);
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 創建並且加入channel
     */
    private void createAndJoinChannel() {
        // A null channel stops here with a toast, which leaves mRtmChannel null so later sends
        // fail in sendChannelMessage. A successful join requests the channel's attributes, and
        // they arrive in mQualityCallback.
        mRtmChannel = mRtmClient.createChannel(channelName, new MyChannelListener());
        Log.d("ALEXRTM", "createAndJoinChannel:" + mRtmChannel);
        if (mRtmChannel == null) {
            ToastUtil.showMessage(getString(R.string.join_channel_failed));
            return;
        }
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                YLog.d("ALEXRTM", "join channel success");
                mRtmClient.getChannelAttributes(channelName, mQualityCallback);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                YLog.d("ALEXRTM", "join channel failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(getString(R.string.join_channel_failed));
                    }
                });
            }
        });
    }

    /**
     * Listens to the joined RTM channel. Attribute pushes and chat messages update the screen,
     * while member events are only logged.
     */
    class MyChannelListener implements RtmChannelListener {

        @Override
        public void onMemberCountUpdated(int i) {
            YLog.d("ALEXRTM", "onMemberCountUpdated  i:" + i);

        }

        /**
         * Attribute pushes reuse the handler from the initial fetch, so room settings such as
         * forbiddenWord and enableRaiseHand follow the host live.
         */
        @Override
        public void onAttributesUpdated(final List<RtmChannelAttribute> list) {

            YLog.d("ALEXRTM", "onAttributesUpdated  list:" + list);
            getChannelAttributes(list);
        }

        /**
         * The payload is parsed into a description code and a display text. A null parse result
         * drops the message. A sender whose id equals the channel name is marked as owner.
         */
        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember rtmChannelMember) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("ALEXRTM", "onMessageReceived  message:" + rtmMessage.getText() + "   fromMember:" + String.valueOf(rtmChannelMember));
                    String account = rtmChannelMember.getUserId();
                    Pair<Integer, String> rtmMsg = YueyunClient.getAuthService().getRtmMsg(rtmMessage.getText());
                    if (rtmMsg != null) {
                        Log.d("ALEXRTM", "onMessageReceived" + rtmMsg.second);
                        MessageBean messageBean = new MessageBean(account, rtmMsg.second, false);
                        messageBean.setMsgDes(rtmMsg.first);
                        messageBean.setOwer(channelName.equals(account));
                        // The background colour is looked up before the new bean is appended, so a
                        // repeat sender keeps the colour of their earlier messages.
                        messageBean.setBackground(getMessageColor(account));
                        mMessageBeanList.add(messageBean);
                        tv_no_chat_list.setVisibility(mMessageBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRtmRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                    }
                }
            });
        }

        @Override
        public void onMemberJoined(final RtmChannelMember rtmChannelMember) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("ALEXRTM", "onMemberJoined   member:" + String.valueOf(rtmChannelMember));

                }
            });
        }

        @Override
        public void onMemberLeft(final RtmChannelMember rtmChannelMember) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("ALEXRTM", "onMemberLeft   member:" + String.valueOf(rtmChannelMember));
                }
            });
        }
    }

    class MyRtmClientListener implements RtmClientListener {
        /**
         * Only two states cause action. Reconnecting shows a toast. Aborted shows a toast, sets
         * result code 1 and finishes, and the RTM teardown then runs in onDestroy through
         * doLogout.
         */
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            ToastUtil.showMessage(getString(R.string.reconnecting));
                            break;
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            ToastUtil.showMessage(getString(R.string.account_offline));
                            setResult(1);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Peer messages carry speaking control. getAudioState parses them into a message type and
         * an action, and a null result is ignored. Type 2 with action 2 offers the mic, type 2
         * with action 3 ends speaking, and type 3 shows the action value in a toast.
         */
        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
            runOnUiThread(new Runnable() {
                // This field belongs to this one Runnable, which is created for each incoming
                // message, so it starts at 0 every time.
                private int spakeState;

                @Override
                public void run() {
                    YLog.d("ALEXRTM", "onMessageReceived  message:" + String.valueOf(rtmMessage) + "  peerId:" + peerId);
                    Pair<Integer, Integer> audioState = YueyunClient.getAuthService().getAudioState(rtmMessage.getText());
                    if (audioState == null) {
                        return;
                    }
                    int msgType = audioState.first;
                    final int actionState = audioState.second;
                    Log.d("ALEXRTM", "onMessageReceived:" + actionState);
                    if (msgType == 2) {
                        switch (actionState) {
                            // 同意连麦
                            case 2:
                                // Confirming switches the role to broadcaster and unmutes the
                                // local audio, then hides the hand icon and shows the speaking
                                // bar. Cancelling replies with speak state 4 to liveUserValue
                                // through the shared message object.
                                if (spakeState != actionState) {
                                    DialogUtil.showLiveSpaekDialog(LiveActivityNew.this, new DialogUtil.DialogParams(null, getString(R.string.allow_speak), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getId() == R.id.dialog_sure_btn) {
                                                spakeState = actionState;
                                                rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                                                rtcEngine().muteLocalAudioStream(false);
                                                mIvJushou.setImageResource(R.drawable.impart_icon_speaking);
                                                mIvJushou.setTag(SPEAKING);
                                                mIvJushou.setVisibility(View.GONE);
                                                ll_audioing.setVisibility(View.VISIBLE);
                                            } else if (v.getId() == R.id.dialog_cancel_btn) {
                                                mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(4, channelName));
                                                mRtmClient.sendMessageToPeer(liveUserValue, mRtmmessage, null, null);
                                            }
                                        }
                                    }));
                                }
                                break;
                            // 结束连麦
                            case 3:
                                // Reverses the speaking setup: the role goes back to audience,
                                // local audio is muted, the tag and image are reset to not raised,
                                // and the hand icon is shown again.
                                ToastUtil.showMessage("已结束连麦！");
                                rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                                rtcEngine().muteLocalAudioStream(true);
                                mIvJushou.setTag(UNHAND);
                                mIvJushou.setImageResource(R.drawable.impart_icon_un_hand);
                                ll_audioing.setVisibility(View.GONE);
                                mIvJushou.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    } else if (msgType == 3) {
                        // The string resource is formatted with actionState as its argument.
                        ToastUtil.showMessage(String.format(getString(R.string.thisHand_num, actionState)));
                    }

                }
            });
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onTokenExpired() {

        }
    }

    /**
     * 获取信息的颜色
     */
    private int getMessageColor(String account) {
        // Returns the background of the first earlier message from the same account. A new sender
        // gets a random entry of COLOR_ARRAY, with an index from 0 to length minus 1.
        for (int i = 0; i < mMessageBeanList.size(); i++) {
            if (account.equals(mMessageBeanList.get(i).getAccount())) {
                return mMessageBeanList.get(i).getBackground();
            }
        }
        return MessageUtil.COLOR_ARRAY[MessageUtil.RANDOM.nextInt(MessageUtil.COLOR_ARRAY.length)];
    }

    /**
     * Creates an engine whose event handler only calls super. A creation exception is printed and
     * the flow continues. The RTC token is then requested for the user's own id and channel, and
     * the join happens in mRtcTokenCallback.
     */
    private void initRtc() {
        try {
            RtcEngine.create(this, getString(R.string.agora_app_id), new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.get(OkHttpUtils.getRtcToken + "?uid=" + YueyunClient.getSelfId() + "&channelName=" + channelName, mRtcTokenCallback);
    }

    /**
     * Only logs. Removing the video for a departed anchor is driven by the stopped or failed
     * states in onRemoteVideoStateChanged.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        YLog.d("ALEXRTC", "onUserOff  uid:" + uid + ";reason:" + reason);

    }

    /**
     * Local copies of the SDK's remote video state codes, 0 to 4, used by the switch in
     * onRemoteVideoStateChanged.
     */
    private static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    private static final int REMOTE_VIDEO_STATE_STARTING = 1;
    private static final int REMOTE_VIDEO_STATE_DECODING = 2;
    private static final int REMOTE_VIDEO_STATE_FROZEN = 3;
    private static final int REMOTE_VIDEO_STATE_FAILED = 4;

    /**
     * Arrives from the RTC engine and is handled on the UI thread. Stopped or failed removes a
     * surface, starting adds one, and decoding restores surfaces taken away in onPause. Uids other
     * than the two anchors are ignored.
     */
    @Override
    public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, final int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        YLog.d("ALEXRTC", "onRemoteVideoStateChanged  uid:" + uid + ";state:" + state + ";reason:" + reason + ";elapsed:" + elapsed);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case REMOTE_VIDEO_STATE_STOPPED://主播手机掉网(卡退到后台)
                    case REMOTE_VIDEO_STATE_FAILED:
                        // ANCHOR_ID is drawn on the right, or full screen when enlarged.
                        // ANCHOR_ID_TWO is drawn on the left and only while not in full screen.
                        if (uid == ANCHOR_ID) {
                            if (isAllScreen) {
                                LiveActivityNew.this.removeAllScreenVideo(uid);
                            } else {
                                LiveActivityNew.this.removeRightVideo(uid);

                            }
                        } else if (uid == ANCHOR_ID_TWO) {
                            if (!isAllScreen) {
                                LiveActivityNew.this.removeLeftVideo(uid);
                            }
                        }
                        break;
                    case REMOTE_VIDEO_STATE_STARTING://主播打开摄像头
                        if (uid == ANCHOR_ID) {
                            if (isAllScreen) {
                                LiveActivityNew.this.addAllVideo(uid);
                            } else {
                                LiveActivityNew.this.addRightVideo(uid);
                            }
                        } else if (uid == ANCHOR_ID_TWO) {
                            if (!isAllScreen) {
                                LiveActivityNew.this.addLeftVideo(uid);
                            }
                        }
                        break;
                    // 主播掉网回来后会自动到该状态
                    case REMOTE_VIDEO_STATE_DECODING:
                        // Restores the surface only after onPause. For example, after onPause sets
                        // both flags, the first DECODING state for ANCHOR_ID re-adds the right
                        // pane and clears isPause, and isPauseLeft stays true until ANCHOR_ID_TWO
                        // decodes.
                        if (isPause || isPauseLeft) {
                            if (uid == ANCHOR_ID) {
                                LiveActivityNew.this.addRightVideo(uid);
                                isPause = false;
                            } else if (uid == ANCHOR_ID_TWO) {
                                LiveActivityNew.this.addLeftVideo(uid);
                                isPauseLeft = false;
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Hides the left waiting background and attaches a fresh surface from the base class. This is
     * the only add path that passes true to prepareRtcVideo.
     */
    private void addLeftVideo(int uid) {
        llLiveLeftWaitBg.setVisibility(View.GONE);

        SurfaceView surface = prepareRtcVideo(uid, true);
        mVideoGridLeft.addUserVideoSurface(uid, surface, false);
    }

    private void addRightVideo(int uid) {
        llLiveRightWaitBg.setVisibility(View.GONE);

        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridRight.addUserVideoSurface(uid, surface, false);
    }

    private void addAllVideo(int uid) {
        llAllScreenWaitBg.setVisibility(View.GONE);

        SurfaceView surface = prepareRtcVideo(uid, false);
        mLiveAllScreen.addUserVideoSurface(uid, surface, false);
    }

    /**
     * The three remove helpers show their waiting background, release the RTC video for the uid,
     * and then detach it from their container.
     */
    private void removeLeftVideo(int uid) {
        llLiveLeftWaitBg.setVisibility(View.VISIBLE);

        removeRtcVideo(uid, false);
        mVideoGridLeft.removeUserVideo(uid, false);
    }

    private void removeRightVideo(int uid) {
        llLiveRightWaitBg.setVisibility(View.VISIBLE);

        removeRtcVideo(uid, false);
        mVideoGridRight.removeUserVideo(uid, false);
    }

    private void removeAllScreenVideo(int uid) {
        llAllScreenWaitBg.setVisibility(View.VISIBLE);

        removeRtcVideo(uid, false);
        mLiveAllScreen.removeUserVideo(uid, false);
    }

    // 表情消息
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the emoji by the tapped position and sends it like typed text. The emoji string
        // is passed three times to the payload builder, and an empty entry sends nothing.
        String msg = emojiList.get(position);
        if (!TextUtils.isEmpty(msg)) {
            MessageBean messageBean = new MessageBean(String.valueOf(YueyunClient.getSelfId()), msg, false);
            String rtmTextMsg = YueyunClient.getAuthService().reqSendRtmImojMsg(YueyunClient.getSelfInfo().getUserName(), msg, msg, msg);
            sendChannelMessage(messageBean, rtmTextMsg);
        }
    }

    /**
     * Asks for confirmation and finishes only on the confirm button. Leaving the channels happens
     * in onDestroy.
     */
    public void onLeaveClicked(View v) {
        DialogUtil.showLiveSpaekDialog(this, new DialogUtil.DialogParams(null, getString(R.string.str_finsh_live), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_sure_btn) {
                    finish();
                }
            }
        }));
    }


    // 显示或是隐藏直播title

    public void onIsShowClick(View v) {
        // The pending hide is cancelled first so an old timer cannot hide a title that was just
        // shown. Showing the title re-arms the timer, and hiding it leaves no timer pending.
        HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
        if (mLlLiveTitle.getVisibility() == View.GONE) {
            mLlLiveTitle.setVisibility(View.VISIBLE);
            hideTitle();
        } else if (mLlLiveTitle.getVisibility() == View.VISIBLE) {
            mLlLiveTitle.setVisibility(View.GONE);
        }
    }

    // 5秒后隐藏
    private void hideTitle() {
        // Hides the title bar 5000 ms later, that is, five seconds after the last time it was
        // shown.
        HandlerUtil.getMainHandler().postDelayed(mRunnable, 5000);

    }

    /**
     * One shared instance, so that removeCallbacks in onIsShowClick matches the Runnable that was
     * posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mLlLiveTitle.setVisibility(View.GONE);
        }
    };

    /**
     * 缩小
     */
    public void onClickShrinkScreen(View v) {
        // The full-screen surface is removed before the right one is added, so ANCHOR_ID is never
        // attached to two containers.
        removeAllScreenVideo(ANCHOR_ID);
        rl_live_all_screen.setVisibility(View.GONE);
        // Clearing the flag here means later video-state events for ANCHOR_ID target the right
        // pane again.
        isAllScreen = false;
        addRightVideo(ANCHOR_ID);
    }

    /**
     * 放大
     */
    public void onClickAmplifire(View v) {
        // Mirrors onClickShrinkScreen. The flag is set first, and the right-pane surface is
        // removed before the full-screen one is added.
        rl_live_all_screen.setVisibility(View.VISIBLE);
        isAllScreen = true;
        removeRightVideo(ANCHOR_ID);
        addAllVideo(ANCHOR_ID);
    }

    /**
     * Toggles the selected state of the tapped view and shows the emoji grid while it is selected.
     * A send success or a code 1 or 2 failure also closes the grid and deselects mIvEmoji.
     */
    public void clickShowEmoji(View v) {
        ImageView iv_emoji = (ImageView) v;
        iv_emoji.setSelected(!iv_emoji.isSelected());
        if (iv_emoji.isSelected()) {
            mRecyclerViewEmoji.setVisibility(View.VISIBLE);
            mEmojiAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewEmoji.setVisibility(View.GONE);
        }

    }

    /**
     * On confirm, the viewer returns to the audience role with local audio muted, sends speak
     * state 5 to liveUserValue, and resets the hand icon and speaking bar.
     */
    public void onClickOffLiveAudio(View v) {
        DialogUtil.showLiveSpaekDialog(this, new DialogUtil.DialogParams(null, getString(R.string.end_speaking), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_sure_btn) {
                    rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                    rtcEngine().muteLocalAudioStream(true);
                    mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(5, channelName));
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
     * 举手
     */
    public void onClickHand(View v) {
        // The int cast relies on the tag always holding one of the three Integer constants. An
        // UNHAND tap sends the hand request to liveUserValue, or to helperIdValue when that is
        // empty. The icon then moves to ALREADYHAND even if no target was set. ALREADYHAND taps do
        // nothing, and SPEAKING taps ask to stop speaking.
        if ((int) mIvJushou.getTag() == UNHAND) {
            Log.d("ALEXRTM", "onClickHand：举手");
            mRtmmessage.setText(YueyunClient.getAuthService().getSendHand());
            Log.d("ALEXRTM", "liveUserValue:" + liveUserValue);
            if (!TextUtils.isEmpty(liveUserValue)) {
                mRtmClient.sendMessageToPeer(liveUserValue, mRtmmessage, null, null);
            } else if (!TextUtils.isEmpty(helperIdValue)) {
                mRtmClient.sendMessageToPeer(helperIdValue, mRtmmessage, null, null);
            }
            mIvJushou.setImageResource(R.drawable.impart_icon_jushou);
            mIvJushou.setTag(ALREADYHAND);

        } else if ((int) mIvJushou.getTag() == SPEAKING) {
            DialogUtil.showLiveSpaekDialog(this, new DialogUtil.DialogParams(null, getString(R.string.end_speaking), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_sure_btn) {
                        rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                        rtcEngine().muteLocalAudioStream(true);
                        mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(5, channelName));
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
     * Unregisters the client listener before the logout, so connection-state changes from here on
     * no longer reach this screen. It also clears the message data held by MessageUtil, removes
     * this RTC event handler, leaves the RTM channel, leaves the RTC channel and stops screen
     * sharing if it is running.
     */
    private void doLogout() {
        if (mClientListener != null && mChatManager != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        if (mRtmClient != null) {
            mRtmClient.logout(null);
        }
        //清空数据
        MessageUtil.cleanMessageListBeanList();
        removeRtcEventHandler(this);
        leaveAndReleaseChannel();
        rtcEngine().leaveChannel();
        // mSS is true only between a screen-share start in screenCap and the matching stop.
        if (mSS) {
            mSSClient.stop(getApplicationContext());
        }
    }

    /**
     * Runs the teardown before super.onDestroy, while the base class's rtcEngine() and handler
     * removal are still available.
     */
    @Override
    protected void onDestroy() {
        doLogout();
        super.onDestroy();
    }

    /**
     * Leaves and releases the RTM channel and then clears the field, so any later send hits the
     * null check. It also logs the RTM client out.
     */
    private void leaveAndReleaseChannel() {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
        if (mRtmClient != null) {
            mRtmClient.logout(null);
        }


    }


    /**
     * Undoes onPause's remote muting when returning. Remote video then reports DECODING again, and
     * that state restores the surfaces.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RtcEngine engine = rtcEngine();
        if (engine != null && !isRecord) {
            engine.muteAllRemoteAudioStreams(false);
            engine.muteAllRemoteVideoStreams(false);
        }
    }

    /**
     * When not recording, this forces the normal layout with ANCHOR_ID in the right pane, covers
     * it with the waiting background and mutes all remote audio and video. The pause flags let the
     * next DECODING state uncover each pane.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 录屏启动期间不重置主播画面
        if (!isRecord) {
            isPause = true;
            isPauseLeft = true;
            removeAllScreenVideo(ANCHOR_ID);
            rl_live_all_screen.setVisibility(View.GONE);
            isAllScreen = false;
            addRightVideo(ANCHOR_ID);
            llLiveRightWaitBg.setVisibility(View.VISIBLE);

            RtcEngine engine = rtcEngine();
            if (engine != null) {
                engine.muteAllRemoteAudioStreams(true);
                engine.muteAllRemoteVideoStreams(true);
            }
        }
    }

    /**
     * 录屏的逻辑
     */
    private ScreenSharingClient mSSClient;
    /**
     * Marks whether the screen-share client is running, so doLogout can stop it.
     */
    private boolean mSS = false;

    /**
     * The encoder profile is set before the share client starts so that mVEC exists for it.
     * ViewGroup.setSelected passes the new state to its children, and screenCap reads it from
     * mTvScreencap.
     */
    public void onClickScreenCap(View view) {
        setupVideoProfile();
        mSSClient = ScreenSharingClient.getInstance();
        mSSClient.setListener(mListener);
        boolean selected = mLlscreencap.isSelected();
        mLlscreencap.setSelected(!selected);
        screenCap();
    }

    /**
     * When selected, this fetches a token for uid 100002 and starts the share client under that
     * uid. The resulting join later triggers recording in onUserJoined. When deselected, it stops
     * the share and posts the recording stop using the stored resource id and sid.
     */
    private void screenCap() {
        if (mTvScreencap.isSelected()) {
            showProgress(getString(R.string.please_wait));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OkHttpUtils.get(OkHttpUtils.getRtcToken + "?uid=100002&channelName=" + config().getChannelName(), new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            tokens = YueyunClient.getAuthService().getRtcToken(response);
                            Log.d("BOBO", "onSuccess::" + response);
                            if (!TextUtils.isEmpty(tokens)) {
                                // 录屏期间onPause不移除主播画面
                                isRecord = true;
                                mSSClient.start(getApplicationContext(), getResources().getString(R.string.agora_app_id), tokens, channelName, 100002, mVEC);
                                mTvScreencap.setText(getResources().getString(R.string.label_stop_sharing_your_screen));
                                mSS = true;
                                dismissProgress();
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
            mSSClient.stop(getApplicationContext());
            mTvScreencap.setText(getResources().getString(R.string.label_start_sharing_your_screen));
            mSS = false;
            stopRecord("100003", resoircedId, sid);
        }
    }

    /**
     * Builds the mix-mode stop URL from the app id, resource id and sid, with a body from
     * reqStopRecord. A success parses the recorded file name and reports it with the channel name.
     * A failure is ignored.
     */
    public void stopRecord(String uid, String resoircedId, String sid) {
        String url = "https://api.agora.io/v1/apps/" + getString(R.string.agora_app_id) + "/cloud_recording/resourceid/" + resoircedId + "/sid/" + sid + "/mode/mix/stop";
        String data = YueyunClient.getAuthService().reqStopRecord(channelName, uid);
        Log.d("BOBO", "stopJson:" + data);
        OkHttpUtils.post(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("BOBO", "stopRecord::" + response);
                String fileName = YueyunClient.getAuthService().getRecordFileName(response);
                Log.d("BOBO", "fileName:" + fileName);
                YueyunClient.getArticalService().reqRelevFilId(channelName, fileName, callBack);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data);

    }

    /**
     * Receives the result of reporting the recorded file and shows either an error toast with its
     * code or a success toast.
     */
    private INotifyCallBack<UIData> callBack = new INotifyCallBack<UIData>() {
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
     * Errors from the share client are only logged. A token that is about to expire is passed to
     * renewToken with null.
     */
    private ScreenSharingClient.IStateListener mListener = new ScreenSharingClient.IStateListener() {

        @Override
        public void onError(int error) {
            YLog.d("ALEXCAP", "error:" + error);

        }

        @Override
        public void onTokenWillExpire() {
            YLog.d("ALEXCAP", "Screen share service token will expire");
            mSSClient.renewToken(null);
        }
    };

    /**
     * Uses the live broadcasting profile with a 640x360, 15 fps, fixed-portrait encoder. The
     * bitrate argument is 0, which the SDK defines as STANDARD_BITRATE. The same mVEC is reused by
     * the share client, and the viewer's own camera and mic stay off and muted.
     */
    private void setupVideoProfile() {
        rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine().enableVideo();
        mVEC = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        rtcEngine().setVideoEncoderConfiguration(mVEC);
        rtcEngine().enableLocalVideo(false);
        rtcEngine().enableWebSdkInteroperability(true);
        rtcEngine().muteLocalAudioStream(true);
    }

    /**
     * Every remote join dismisses any progress dialog, including the one from screenCap. Only uid
     * 100002 joining while isShowRecord is true starts the recording chain: get a token for uid
     * 100003, join with it, then acquire and start cloud recording.
     */
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        YLog.d("ALEXRTC", "onUserJoined  uid:" + uid + ";elapsed:" + elapsed);
        dismissProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == 100002 && isShowRecord) {
                    Log.d("BOBO", "onUserJoined");
                    OkHttpUtils.get(OkHttpUtils.getRtcToken + "?uid=100003&channelName=" + channelName, new OkHttpUtils.ResultCallback<String>() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onSuccess(String response) {
                            String rtcToken = YueyunClient.getAuthService().getRtcToken(response);
                            if (!TextUtils.isEmpty(rtcToken)) {
                                rtcEngine().joinChannel(rtcToken, channelName, "", 100003);
                                try {
                                    String body = YueyunClient.getAuthService().reqResource(channelName, 100003);
                                    getResurceId(body, rtcToken);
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
     * POSTs the acquire request and stores the returned resource id. It then starts recording
     * under uid "100003" with the same token. An empty response or a failed request leaves the
     * recording unstarted.
     */
    public void getResurceId(String body, final String rtcToken) {
        OkHttpUtils.post("https://api.agora.io/v1/apps/" + getString(R.string.agora_app_id) + "/cloud_recording/acquire", new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("BOBO", "getResurceId:" + response);
                if (!TextUtils.isEmpty(response)) {
                    resoircedId = YueyunClient.getAuthService().getResourceId(response);
                    startRecord(channelName, "100003", resoircedId, rtcToken);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, body);
    }

    /**
     * POSTs the mix-mode start request with a body that carries the storage settings from
     * BusiConstant. A success clears isRecord and keeps the returned sid for stopRecord.
     */
    public void startRecord(String channelName, String uid, String resourceId, String rtcToken) {
        String url = "https://api.agora.io/v1/apps/" + getString(R.string.agora_app_id) + "/cloud_recording/resourceid/" + resourceId + "/mode/mix/start";
        String body = YueyunClient.getAuthService().reqStartRecord(channelName, uid, rtcToken, BusiConstant.BUCKET, BusiConstant.ACCESSKEY, BusiConstant.SECRETKEY);
        Log.d("BOBO", "startRecord");
        OkHttpUtils.post(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("BOBO", "startRecord:" + response);
                isRecord = false;
                if (!TextUtils.isEmpty(response)) {
                    sid = YueyunClient.getAuthService().getstartRecord(response);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, body);
    }

    // stats and network quality part
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Only fills in the local entry, which sits at key 0. The width and height come from the
        // configured dimension index, not from the stream. The frame rate is the sent frame rate.
        if (!statsManager().isEnabled()) {
            return;
        }

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) {
            return;
        }

        int index = config().getVideoDimenIndex();
        VideoEncoderConfiguration.VideoDimensions vd = BusiConstant.VIDEO_DIMENSIONS[index];
        data.setWidth(vd.width);
        data.setHeight(vd.height);
        data.setFramerate(stats.sentFrameRate);
    }

    /**
     * Copies session-wide counters such as delay, bitrates, CPU and loss into the local stats
     * entry when stats are enabled.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) {
            return;
        }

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

    /**
     * Entries are keyed by uid. The engine reports the local user as uid 0, which matches the
     * local entry. Quality codes are stored as text from qualityToString.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) {
            return;
        }

        StatsData data = statsManager().getStatsData(uid);
        if (data == null) {
            return;
        }

        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    /**
     * Only ANCHOR_ID_TWO is handled. Every report re-applies the stream's aspect ratio to the left
     * video. For example, 1280x720 gives the ratio "1280:720", and the change is posted to the
     * view.
     */
    @Override
    public void onRemoteVideoStats(final IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (stats.uid == ANCHOR_ID_TWO) {

            mVideoGridLeft.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(video_rl_left);
                    constraintSet.setDimensionRatio(R.id.video_grid_left, stats.width + ":" + stats.height);
                    constraintSet.applyTo(video_rl_left);
                }
            });
        }
    }

    /**
     * One-shot flag, so that only the first decoded frame of ANCHOR_ID_TWO sets the left ratio
     * here.
     */
    private boolean isFirst = false;

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        if (uid == ANCHOR_ID_TWO && !isFirst) {
            isFirst = true;
            mVideoGridLeft.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(video_rl_left);
                    constraintSet.setDimensionRatio(R.id.video_grid_left, width + ":" + height);
                    constraintSet.applyTo(video_rl_left);
                }
            });
        }
    }

    /**
     * Fills the remote entry for the sender's uid with network delay, jitter buffer delay, loss
     * and quality text. Nothing happens when stats are off or no entry exists.
     */
    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) {
            return;
        }

        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().qualityToString(stats.quality));
    }
}
