/*
 * Hosts the chat message list and its input bar as an abstract MVP base screen, with a presenter
 * that it expects to also be an INotifyCallBack and a SensorEventListener, and to which it
 * forwards send, record, permission and result events. beforeInitView must run before initView: it
 * cancels the chat notification, looks up the proximity sensor and registers the presenter for SDK
 * notifications. initView then wires the list, the adapter and three swappable bottom panels
 * (record, expression, more) that alternate with the soft keyboard. onDestroy undoes the
 * registration and releases the shared audio player. Subclasses supply setInputBuffer and the chat
 * identity fields.
 */
package com.rentevan.imlib.view.chat;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.SelectChatToShareActivity;
import com.rentevan.imlib.adapter.ChatAdapter;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.rentevan.imlib.view.FacePanel;
import com.rentevan.imlib.view.MorePanel;
import com.rentevan.imlib.view.RecordPanelNew;
import com.rentevan.imlib.view.ShowContentActivity;
import com.ralnelio.imlib.dialog.RecordCallback;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionListener;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.util.KPSwitchConflictUtil;
import com.sydaren.impart.util.KeyboardUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.ChatListView;
import com.sydaren.impart.widget.kpswitch.KPSwitchPanelLinearLayout;

import java.util.List;

/**
 * 说明：mvp的聊天消息列表页
 */
public abstract class BaseChatActivity<P extends BaseChatPresenter> extends MvpBaseActivity<P>
        implements IBaseChatView, View.OnClickListener,
        RecordCallback {

    private static final String TAG = "BaseChatActivity";

    /**
     * Shared audio player handed to both the record panel and the chat adapter in initView, and
     * released in onDestroy, so it must already be non-null when initView runs.
     */
    protected IMPlayerWrapper playWrapper;
    /** 是否处于前台 */
    protected boolean mIsForeground;
    protected int mSelfId;
    /**
     * Chat id used for the settings jump, the notice screen and gif sends; the settings jump
     * compares it against the numeric str_service_id resource.
     */
    protected int mChatId;
    protected int mChatType;
    /** 聊天列表*/
    private ChatListView mChatListView;
    private TextView mChatListTopDate;
    protected EditText mEdtSend;
    protected ImageView mBtnAudio;
    protected ImageView mBtnExpression;
    protected ImageView mBtnMore;
    protected Button mBtnSend;

    protected ImageView mIvClose;
    protected TextView mTvGroupPay;
    protected TextView mTvIsSilent, mTvIsPay, mTvGroupAffice;
    protected LinearLayout mLlGroupAffice;

    private NotificationManager mNotificationManager;


    /**
     * Container for the record, expression and more sub-panels; its visibility decides whether the
     * back key only closes the panel.
     */
    protected KPSwitchPanelLinearLayout mPanelRoot;
    protected View mPanelRecord;
    protected View mPanelExpression;
    protected View mPanelMore; // 更多功能面板
    protected ChatAdapter mChatAdapter;
    protected AudioManager audioManager;
    /** 抽取的更多面板 **/
    private MorePanel morePanel;

    private FacePanel mFacePanel;

    private RecordPanelNew mRecordPanel;

    private Sensor mProximity;
    private SensorManager mSensorManager;

    private View mHideView;
    /**
     * True while the record panel reports its overlay as shown; dispatchKeyEvent then ignores the
     * back key so a recording cannot be interrupted by leaving the screen.
     */
    protected boolean mIsBack = false;

    /**
     * 注册通知事件
     */
    protected void registNotify() {
        // The presenter is cast to INotifyCallBack, so a presenter that does not implement it
        // fails here with ClassCastException; the code list must stay identical to the one in
        // unRegistNotifier or the presenter stays subscribed after destroy.
        YueyunClient.getImService().registNotifiers((INotifyCallBack) this.mPresenter, 352322304,
                352322560, 352322816, 352323072, 352321558
                , 352321559);
    }

    /**
     * 注销通知事件
     */
    protected void unRegistNotifier() {
        // Same six codes as registNotify, removed in onDestroy.
        YueyunClient.getImService().unRegistNotifiers((INotifyCallBack) this.mPresenter, 352322304,
                352322560, 352322816, 352323072,
                352321558, 352321559);
    }

    /**
     * 判断是否可以返回
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key pass through here, so each returns early in
        // the same way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //录音面板显示时不处理返回键
            if (this.mIsBack) return false;
            // With a panel or keyboard open, back first collapses it and consumes the key; a
            // second press then reaches super and leaves the screen.
            if (this.mPanelRoot.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(this.mPanelRoot);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        // Broadcasts a badge count of 0 under that action string so the receiver can clear its
        // unread badge while the user is reading this chat.
        sendBroadcast(new Intent("com.dravivan.app.view.MainActivity").putExtra("BADGE_COUNT", 0));
        // mProximity is looked up in beforeInitView, so onPause relies on that having run; the
        // presenter is again cast, here to SensorEventListener.
        mSensorManager.unregisterListener((SensorEventListener) mPresenter, mProximity);
        // Cleared before marking messages read so showNewMessage stops scrolling or showing toasts
        // once the screen is in the background.
        mIsForeground = false;
        ((BaseChatPresenter) mPresenter).setMsgRead();
        super.onPause();
    }

    protected void beforeInitView() {
        super.beforeInitView();
        // Runs before the views exist because it only needs the system service; see
        // cancelNotification for the id it clears.
        cancelNotification();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        registNotify();
    }

    /**
     * Expects the layout to contain every id looked up here; a missing view leaves a null field
     * and the later listener or panel setup throws NullPointerException.
     */
    protected void initView() {
        this.mTvGroupPay = (TextView) findViewById(R.id.tvGroupPay);
        this.mLlGroupAffice = (LinearLayout) findViewById(R.id.llGroupAffice);
        this.mIvClose = (ImageView) findViewById(R.id.ivClose);
        this.mTvIsSilent = (TextView) findViewById(R.id.tvIsSilent);
        this.mTvGroupAffice = (TextView) findViewById(R.id.tvGroupAffice);
        this.mTvIsPay = (TextView) findViewById(R.id.tvIsPay);
        mChatListView = (ChatListView) findViewById(R.id.chat_listview);
        mChatListTopDate = (TextView) findViewById(R.id.chat_list_top_date);
        mBtnAudio = (ImageView) findViewById(R.id.btn_voice);
        mEdtSend = (EditText) findViewById(R.id.et_content);
        mBtnExpression = (ImageView) findViewById(R.id.btn_expression);
        mBtnMore = (ImageView) findViewById(R.id.btn_more);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mHideView = findViewById(R.id.hideView);
        //进行长度限制
        mEdtSend.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORD_INPUT_LEN)});
        // The watcher is added before setInputBuffer so any draft text a subclass restores there
        // already toggles the send and more buttons.
        addSendEdtTextWatcher();
        setInputBuffer();
        mPanelRoot = (KPSwitchPanelLinearLayout) this.findViewById(R.id.panel_root);
        mPanelRecord = mPanelRoot.findViewById(R.id.panel_record);
        mPanelExpression = mPanelRoot.findViewById(R.id.panel_expression);
        mPanelMore = mPanelRoot.findViewById(R.id.panel_more);
        // The more panel gets the presenter directly, so its actions go to the presenter without
        // passing through this activity.
        morePanel = new MorePanel(findViewById(R.id.panel_more), (BaseChatPresenter) mPresenter, this);
        mFacePanel = new FacePanel(this, this.findViewById(R.id.panel_expression), mEdtSend, UIUtils.getScreenWidth());
        mFacePanel.setOnItemClickListener(mGifFaceClick);
        // The inflated record layout is handed to RecordPanelNew along with the shared player; the
        // panel reports a finished recording through handleRecordEnd.
        View view = View.inflate(this, R.layout.include_audio_record_panel, null);
        mRecordPanel = new RecordPanelNew(this, this.mPanelRecord, UIUtils.getScreenWidth(), view, this.playWrapper);
        mRecordPanel.setCallback(this);
        // The record panel drives mIsBack and the cover view together, so the back-key block and
        // the visible overlay always switch at the same time.
        mRecordPanel.setOnShowView(new RecordPanelNew.OnShowView() {
            @Override
            public void showView(boolean isShow) {
                BaseChatActivity.this.mIsBack = isShow;
                BaseChatActivity.this.mHideView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
        // Must follow the panel lookups above because the keyboard/panel switching is attached to
        // those views and their trigger buttons.
        ititChatBottomView();
        mChatAdapter = new ChatAdapter(this, (BaseChatPresenter) mPresenter, mChatListView);
        mChatAdapter.setPlayWrapper(this.playWrapper);
        mChatListView.setAdapter(mChatAdapter);
        mLlGroupAffice.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvGroupPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Emptiness is checked on the trimmed text but the untrimmed text is sent, so "  hi "
            // goes out with its spaces while "   " sends nothing.
            String content = mEdtSend.getText().toString();
            if (TextUtils.isEmpty(content.trim())) return;
            // The box is cleared before sending; the watcher then hides the send button and shows
            // the more button again.
            mEdtSend.setText("");
            ((BaseChatPresenter) mPresenter).sendWordMessage(content);
        } else if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.right_event_latout) {
            // getString returns the resource as text and parseInt throws NumberFormatException if
            // it is not a plain integer; when the chat is that service id, tapping the right
            // header does nothing.
            if (mChatId != Integer.parseInt(getString(R.string.str_service_id))) {
                BaseChatSettingActivity.jump(this, mChatId, mChatType);
            }
        } else if (v.getId() == R.id.llGroupAffice) {
            // Opens the full notice text for this chat; the 1 is passed through as given.
            ShowContentActivity.actionLuanch(this, String.valueOf(mChatId),
                    1, mTvGroupAffice.getText().toString());
        } else if (v.getId() == R.id.ivClose) {
            // Only hides the notice bar for this screen instance; nothing here stores the
            // dismissal.
            mLlGroupAffice.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the NotificationManager lazily on first use, then cancels the notification whose id
     * is the R.id.lv_msg resource value, so the code that posts it must use that same id.
     */
    protected void cancelNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(R.id.lv_msg);
    }

    private void ititChatBottomView() {
        //配置panel的显示与隐藏
        KeyboardUtil.attach(this, mPanelRoot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        // Each keyboard show or hide scrolls to the latest message, keeping the
                        // last item in view as the list height changes.
                        YLog.d(String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                        moveToChatBottom();
                    }
                });
        KPSwitchConflictUtil.attach(mPanelRoot, mEdtSend,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        // The scroll is posted 50 ms later so the list has been relaid out for the
                        // new panel height before it jumps to the bottom.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToChatBottom();
                            }
                        }, 50L);
                        // Focus leaves the input when a panel opens and returns when switching
                        // back to the keyboard, so the keyboard and a panel are not shown
                        // together.
                        if (switchToPanel) {
                            mEdtSend.clearFocus();
                        } else {
                            mEdtSend.requestFocus();
                        }
                    }
                }, new KPSwitchConflictUtil.SubPanelAndTrigger(mPanelRecord, mBtnAudio),
                new KPSwitchConflictUtil.SubPanelAndTrigger(mPanelExpression, mBtnExpression),
                new KPSwitchConflictUtil.SubPanelAndTrigger(mPanelMore, mBtnMore)
        );
        mChatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides input only on finger up so a scroll gesture still starts normally;
                // returning false lets the list handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                }
                return false;
            }
        });
    }

    /** 添加输入框监听 */
    protected void addSendEdtTextWatcher() {
        mEdtSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Guards the case where text changes before initView has assigned the send button.
                if (mBtnSend == null) return;
                // Any text, even spaces, shows the send button in place of the more button; an
                // empty box shows the more button.
                if (!TextUtils.isEmpty(str)) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.GONE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                    mBtnMore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hook for subclasses, called in initView after the text watcher is attached; used to prepare
     * the input box contents.
     */
    protected abstract void setInputBuffer();

    /**
     * 显示聊天列表
     */
    @Override
    public void showList(List<ImMessage> chatMessageList) {
        // A null list leaves the current messages in place, and a call before initView has created
        // the adapter is ignored.
        if (chatMessageList == null) {
            return;
        }
        if (mChatAdapter != null)
            mChatAdapter.setMessages(chatMessageList);
    }

    @Override
    public void updateList() {
        // Unlike showList, this assumes initView has run and the adapter exists.
        mChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void showReplyMsgPanel(ImMessage message) {
    }

    @Override
    public void showcehuiMsgPanel(ImMessage message) {
    }

    @Override
    public void hideReplyMsgPanel() {
    }

    @Override
    public void setHasLoadAllData(boolean hasLoadAllData) {
        mChatListView.setHasLoadAllData(hasLoadAllData);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void moveToChatBottom() {
        // Passes the item count, one past the last index, to jump without animation to the newest
        // row.
        int count = mChatListView.getCount();
        mChatListView.setSelection(count);
    }

    @Override
    public void showSelectChatToShare() {
        SelectChatToShareActivity.jumpForResult(this, ChatAdapter.REQ_FORWARD_TO_CHAT);
    }

    @Override
    public void showNewMessage() {
        // Nothing happens while in the background; onPause sets the flag to false.
        if (!mIsForeground) return;
        // 如果是到底再显示，则直接移至底部
        if (mChatListView.isReachBottom() ||
                mChatListView.getLastVisiblePosition() == (mChatAdapter.getMessages() == null ? 0 : mChatAdapter.getMessages().size())) {
            // For example, with 20 messages a last visible position of 20 counts as at the bottom
            // and scrolls smoothly, while 18 shows the under-new-message toast so the user's
            // reading place is kept.
            smoothMoveToChatBottom();
        } else {
            ToastUtil.showMessage(R.string.under_new_msg);
        }
    }

    @Override
    public void showAudioTooShort() {
        ToastUtil.showMessage(R.string.audio_record_too_short);
    }

    @Override
    public void smoothMoveToChatBottom() {
        // 滚到底
        int count = mChatListView.getCount();
        mChatListView.smoothScrollToPosition(count);
    }

    @Override
    public void showNoLocation() {
        ToastUtil.showMessage(R.string.no_location);
    }

    @Override
    public void showTip(int redId) {
    }

    @Override
    public void moveToChatPosition(int chatPosition) {
        mChatListView.setSelection(chatPosition);
    }

    @Override
    public void setupAudio(int streamType) {
        // Volume keys adjust the voice-call stream while this screen is focused.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void showChatBottomOnFrist(boolean isDelay) {
        // true makes the list pin content to the bottom as it lays out; false turns that off and
        // instead jumps to the bottom 150 ms later on the main handler, after the first layout.
        if (isDelay) {
            mChatListView.setStackFromBottom(true);
        } else {
            mChatListView.setStackFromBottom(false);
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToChatBottom();
                }
            }, 150L);
        }
    }

    @Override
    public void notifyUiRefreshed() {
        mChatListView.notifyUiRefreshed();
    }

    @Override
    public int moveToChatPositionAfterLoad(int chatPosition, int topOffset) {
        return 0;
    }

    @Override
    public void updateListItem(int chatPosition) {
        //做刷新工作，并且无需滑动至底部
        int firstVis = mChatListView.getFirstVisiblePosition();
        int lastVis = mChatListView.getLastVisiblePosition();
        if (chatPosition >= firstVis && chatPosition <= lastVis) {
            View view = mChatListView.getChildAt(chatPosition - firstVis);
            // The returned view is ignored, so this relies on the adapter updating the passed row
            // view in place.
            mChatAdapter.getView(chatPosition, view, mChatListView);
        }
    }

    @Override
    public boolean isForeground() {
        return mIsForeground;
    }

    @Override
    public void highlightChatItem(int chatPosition) {
        YLog.d("visiablePos:" + chatPosition);
        // The position is used directly as a child index, so callers pass an index among the rows
        // currently shown; an index with no child does nothing.
        View view = mChatListView.getChildAt(chatPosition);
        if (view == null) return;
        final View chat_item_root = view.findViewById(R.id.chat_item_root);
        if (chat_item_root != null) {
            chat_item_root.setBackgroundColor(getResources().getColor(R.color.chat_item_highlight_bg));
            // The highlight colour is reset to white after one second on the main handler.
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chat_item_root.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }, 1000L);
        }
    }

    /**
     * 显示或隐藏聊天列表顶部悬浮日期
     */
    @Override
    public void showTopFlowDate(boolean isToShow, String dateText) {
        if (isToShow) {
            mChatListTopDate.setText(dateText);
            mChatListTopDate.setVisibility(View.VISIBLE);
        } else {
            mChatListTopDate.setVisibility(View.GONE);
        }
    }

    protected AdapterView.OnItemClickListener mGifFaceClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only taps from a GifFaceAdapter send anything; the item is cast to String and sent
            // with the adapter's id, the tip text, this chat's id and chat type.
            if (parent.getAdapter() instanceof FacePanel.GifFaceAdapter) {
                FacePanel.GifFaceAdapter gifFaceAdapter = (FacePanel.GifFaceAdapter) parent.getAdapter();
                String object = (String) gifFaceAdapter.getItem(position);
                ((BaseChatPresenter) mPresenter).sendGifMessage(object, gifFaceAdapter.getvId(),
                        getResources().getString(R.string.other_message_tip),
                        String.valueOf(mChatId), mChatType);
            }
        }
    };

    /**
     * Distinct codes let permissionListener tell which request a result belongs to.
     */
    private static final int REQ_CODE_PERMISSION_LOCATION = 1001;
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;
    private static final int REQ_CODE_PERMISSION_VCAMERA = 1003;
    private static final int REQ_CODE_PERMISSION_AUDIO = 1004;
    private static final int REQ_CODE_PERMISSION_SDCARD = 1005;

    /** 请求是否有相机权限 */
    public void reqCameraPermission() {
        // Camera and storage are requested together; on success permissionListener calls the
        // presenter's takePhoto.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(BaseChatActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /** 请求是否有写入sd卡权限 */
    public void reqSdCardPermission() {
        // On success permissionListener opens the multi-photo chooser limited to
        // MAX_PIC_SEND_COUNT.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_SDCARD)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(BaseChatActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /** 请求是否可获取定位权限 */
    public void reqLocationPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(BaseChatActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /** 请求是否有录音权限 */
    public void reqAudioPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(BaseChatActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /**
     * Receives results routed from onRequestPermissionsResult; only the camera and storage codes
     * trigger a presenter action, and a grant for any other code does nothing.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case REQ_CODE_PERMISSION_LOCATION: {
                    break;
                }
                case REQ_CODE_PERMISSION_CAMERA: {
                    ((BaseChatPresenter) mPresenter).takePhoto();
                    break;
                }
                case REQ_CODE_PERMISSION_VCAMERA: {
                    break;
                }
                case REQ_CODE_PERMISSION_AUDIO: {
                    break;
                }
                case REQ_CODE_PERMISSION_SDCARD: {
                    ((BaseChatPresenter) mPresenter).chooseMutilPhoto(MAX_PIC_SEND_COUNT);
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(BaseChatActivity.this, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(BaseChatActivity.this, REQUEST_CODE_SETTING).show();
            } else {
                switch (requestCode) {
                    case REQ_CODE_PERMISSION_LOCATION: {
                        break;
                    }
                    case REQ_CODE_PERMISSION_CAMERA: {
                        break;
                    }
                    case REQ_CODE_PERMISSION_VCAMERA: {
                        break;
                    }
                    case REQ_CODE_PERMISSION_AUDIO: {
                        break;
                    }
                }
            }
        }
    };

    private static final int REQUEST_CODE_SETTING = 300;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // All permission results go through AndPermission, which calls permissionListener's
        // onSucceed or onFailed for the request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                permissionListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result, including the forward-to-chat pick and the settings screen, is passed to
        // the presenter, which decides by request code.
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseChatPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected P createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        ((BaseChatPresenter) mPresenter).onDestory();
        KeyboardUtil.hideKeyboard(this);
        // Clearing focus before destroy keeps the input from holding the keyboard connection as
        // the window goes away.
        if (this.mEdtSend.isFocused() || this.mEdtSend.hasFocus()) {
            this.mEdtSend.clearFocus();
        }
        unRegistNotifier();
        this.playWrapper.release();
        super.onDestroy();
    }

    @Override
    public void handleRecordEnd(String audioFile, long recordLen) {
        ((BaseChatPresenter) mPresenter).handleRecordEnd(audioFile, recordLen);
    }

    /** 每次最多发几张图片 */
    private static final int MAX_PIC_SEND_COUNT = 3;
    /** 最大输入文字长度限制 */
    public static final int MAX_WORD_INPUT_LEN = 3000;
}
