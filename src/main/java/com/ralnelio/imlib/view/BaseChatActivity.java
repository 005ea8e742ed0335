/*
 * An abstract chat screen for one conversation. It shows the message list and a bottom bar with
 * text entry, voice recording, emoji and "more" panels, and it sends text, audio, photos and
 * locations through a presenter that subclasses supply. loadView wires up the panels and the
 * adapter, and loadData then fills the shared messages list off the main thread before handing it
 * to the adapter. Send, push, recall and receipt callbacks first use checkMessage to drop anything
 * from another chat or chat type. They then change the same messages list and refresh the adapter
 * through updateList. Push handlers do their checks on a pool thread and post the list additions
 * to the main thread.
 */
package com.ralnelio.imlib.view;

import android.Manifest;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.PhotoActivity;
import com.ralnelio.baselib.location.ThirdLocation;
import com.ralnelio.baselib.location.ThirdLocationListener;
import com.ralnelio.baselib.location.ThirdMapManager;
import com.ralnelio.baselib.util.ResourceUtil;
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.R2;
import com.ralnelio.imlib.adapter.ChatAdapter;
import com.ralnelio.imlib.contract.BaseChatContract;
import com.ralnelio.imlib.dialog.FacePanel;
import com.ralnelio.imlib.dialog.IMPlayerWrapper;
import com.ralnelio.imlib.dialog.MorePanel;
import com.ralnelio.imlib.dialog.RecordCallback;
import com.ralnelio.imlib.dialog.RecordPanelNew;
import com.ralnelio.imlib.presenter.BaseChatPresenter;
import com.sydaren.impart.util.KPSwitchConflictUtil;
import com.sydaren.impart.util.KeyboardUtil;
import com.ralnelio.imlib.widget.ChatListView;
import com.sydaren.impart.widget.kpswitch.KPSwitchPanelLinearLayout;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * P is the type that createPresenter returns, but it is stored as a plain
 * BaseChatContract.Presenter. Implementing RecordCallback lets the record panel report finished
 * recordings to handleRecordEnd.
 */
public abstract class BaseChatActivity<P extends BaseChatContract.Presenter> extends PhotoActivity implements RecordCallback {

    /**
     * Installed as a LengthFilter on the send box, so typed or pasted text longer than 3000
     * characters is cut.
     */
    public static final int MAX_WORD_INPUT_LEN = 3000;
    /**
     * checkMessage compares this, turned into a string, with each incoming message's chat id, and
     * every send request passes it as the target chat.
     */
    protected int mChatID;
    /**
     * Must equal an incoming message's chat type for checkMessage to accept the message.
     */
    protected int mChatType;
    protected BaseChatContract.Presenter mPresenter;
    /**
     * Read and written by the history loader thread, the pool threads that handle pushes and the
     * main thread. CopyOnWriteArrayList lets a for-each loop keep walking a snapshot while another
     * thread adds to the list.
     */
    protected List<ImMessage> messages = new CopyOnWriteArrayList<>();

    /**
     * Once loading finishes, a list holding at least this many messages is stacked from the
     * bottom. A shorter list is instead scrolled to the bottom after a delay.
     */
    private static final int ONE_PAGE_SIZE = 10;

    /**
     * loadHistoryMsg skips the query once more than 999 messages are held.
     */
    protected static final int MAX_MSG_SIZE = 999;

    @BindView(R2.id.lv_msg)
    ChatListView mChatListView;
    @BindView(R2.id.edt_send)
    EditText mEdtSend;
    @BindView(R2.id.btn_more)
    ImageView mBtnMore;
    @BindView(R2.id.btn_send)
    Button mBtnSend;
    @BindView(R2.id.btn_audio)
    ImageView mBtnAudio;
    @BindView(R2.id.btn_expression)
    ImageView mBtnExpression;
    @BindView(R2.id.hide_view)
    View mHideView;

    @BindView(R2.id.panel_record)
    View mPanelRecord;
    @BindView(R2.id.panel_expression)
    View mPanelExpression;
    @BindView(R2.id.panel_more)
    View mPanelMore;
    @BindView(R2.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;

    @BindView(R2.id.title_view)
    TitleView title_view;

    private ChatAdapter mChatAdapter;
    private FacePanel mFacePanel;
    private RecordPanelNew mRecordPanel;
    /**
     * Mirrors whether the record panel reports its overlay as shown. While it is true,
     * dispatchKeyEvent swallows the back key.
     */
    private boolean mIsBack;
    private MorePanel morePanel;
    /**
     * The record panel and the chat adapter both receive this one player wrapper.
     */
    private IMPlayerWrapper mIMPlayerWrapper = new IMPlayerWrapper();

    private KProgressHUD hud;
    /**
     * Time of the last location request that started. locationClick ignores taps that come within
     * 5000 ms of it.
     */
    private long lastClickTime;

    private NotificationManager mNotificationManager;

    public boolean isForeground() {
        return mIsForeground;
    }

    /**
     * Set true in onResume and false in onPause. showNewMessage does nothing while it is false.
     */
    protected boolean mIsForeground;

    @Override
    protected void onDestroy() {
        cancelNotification();
        super.onDestroy();
    }

    /**
     * Cancels the notification posted under the id R.id.lv_msg. The manager is fetched once and
     * then reused.
     */
    protected void cancelNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(R.id.lv_msg);
    }

    @Override
    protected void loadView() {
        // The presenter is created first because the more panel and the adapter built below both
        // take it.
        mPresenter = createPresenter();

        mEdtSend.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORD_INPUT_LEN)});
        addSendEdtTextWatcher();
        // The subclass hook runs after the length filter and the text watcher are attached.
        setInputBuffer();

        morePanel = new MorePanel(findViewById(R.id.panel_more), mPresenter, this);
        mFacePanel = new FacePanel(this, findViewById(R.id.panel_expression), mEdtSend,
                UIUtils.getScreenWidth());

        // The record panel layout is inflated without a parent and handed to the record panel to
        // manage.
        View view = View.inflate(this, R.layout.include_audio_record_panel, null);
        mRecordPanel = new RecordPanelNew(this, mPanelRecord,
                UIUtils.getScreenWidth(), view, mIMPlayerWrapper);
        mRecordPanel.setCallback(this);
        // The record panel calls this when its overlay appears or disappears. It toggles the
        // dimming view and the back-key flag together.
        mRecordPanel.setOnShowView(new RecordPanelNew.OnShowView() {
            @Override
            public void showView(boolean isVisibility) {
                mIsBack = isVisibility;
                mHideView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            }
        });

        // Keyboard and panel listeners are attached before the adapter exists. Their callbacks
        // only scroll the list, which does not need the adapter.
        initChatBottomView();
        mChatAdapter = new ChatAdapter(this, mPresenter, mChatListView, mIMPlayerWrapper);
        mChatListView.setAdapter(mChatAdapter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the record overlay is shown, back returns false without calling super, so the
        // activity does not finish. If a bottom panel is open, back closes it and the keyboard and
        // consumes the event. Otherwise the default back handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mIsBack) {
                return false;
            } else if (mPanelRoot.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        // Marks the conversation read before leaving, and the foreground flag is cleared only
        // after super.onPause.
        mPresenter.setMsgRead(mChatID, mChatType);
        super.onPause();
        mIsForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsForeground = true;
    }

    @OnClick(R2.id.btn_send)
    public void onChatClick(View v) {
        // Only btn_send is bound, but the id is still checked before sending.
        int vid = v.getId();
        if (vid == R.id.btn_send) {
            sendWordMessage();
        }
    }

    /**
     * Text that is empty or only whitespace is ignored and stays in the box. Otherwise the
     * untrimmed text is sent, so "  hi " goes out exactly as typed. The box is cleared before the
     * presenter call.
     */
    private void sendWordMessage() {
        String sendMsg = mEdtSend.getText().toString();
        if (TextUtils.isEmpty(sendMsg.trim())) {
            return;
        }

        mEdtSend.setText("");
        mPresenter.sendWordMessage(sendMsg, mChatID, mChatType);
    }

    /**
     * Adds an outgoing message to the list before the server answers, then scrolls to the bottom.
     */
    public void onBeforeSendIM(UIData uiData) {
        ImMessage msg = (ImMessage) uiData.getData();
        if (!checkMessage(msg)) {
            return;
        }
        messages.add(msg);
        updateList();
        smoothMoveToChatBottom();
    }

    /**
     * Copies the server status onto the message in the list that has the same message id, then
     * refreshes.
     */
    public void onSendIMRsp(UIData uiData) {
        ImMessage msg = (ImMessage) uiData.getData();
        if (!checkMessage(msg)) {
            return;
        }
        updateMessageStatus(msg);
        updateList();
    }

    /**
     * Matches with ImMessage.equals and updates only the first match. A status of -100 also shows
     * a toast.
     */
    public void doMessageSendStatus(ImMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            ImMessage dest = messages.get(i);
            if (message.equals(dest)) {
                if (message.getStatus() == -100) {//文件不存在
                    ToastUtils.show(R.string.filenotexist);
                }

                dest.setStatus(message.getStatus());
                YLog.dAsync(dest.toString());
                updateList();
                break;
            }
        }
    }

    public void doUpdateUserNick(UIData uiData) {
        UserEntity user = (UserEntity) uiData.getData();
    }

    protected abstract P createPresenter();

    /**
     * Called once from loadView, after the send box's filter and text watcher are in place.
     */
    protected abstract void setInputBuffer();

    /**
     * Push handlers call this on a pool thread, not the main thread, when
     * YueyunConfigs.hasMessageReceipt() is true.
     */
    protected abstract void setupReceiptMsgStatus();

    //撤回消息的位置
    private int revokeSingMsgPosition;

    /**
     * 接收到撤回消息
     */
    public void recallMsg(UIData uiData) {
        updateList();

        // The id is matched against the list as raw bytes. The String made from those bytes with
        // the platform charset is only used for the revoke query.
        RspParam rspParam = (RspParam) uiData.getData();
        byte[] rawData = rspParam.getMsgIdFullBytes();
        String msgId = new String(rawData);

        YueyunClient.getImService().queryRevokeMessageById(msgId);
        if (rspParam.getErrcode() == 0) {
            // The errcode 0 branch uses the position of the message with that id. The chat box
            // preview is only rewritten when that position is the last message in the list.
            revokeSingMsgPosition = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (Arrays.equals(rawData, messages.get(i).getMsgIdFullBytes())) {
                    revokeSingMsgPosition = i;
                    break;
                }
            }
            if (revokeSingMsgPosition < 0) {
                YLog.d("recalled message not in list");
            } else if (revokeSingMsgPosition == messages.size() - 1) {
                recallSingleMsg(messages.get(revokeSingMsgPosition), true);
            } else {
                recallSingleMsg(messages.get(revokeSingMsgPosition), false);
            }
        } else if (rspParam.getErrcode() == -1) {
            // If the list holds a single message, a match rewrites the chat box preview too. With
            // more messages, every matching entry is rewritten but the preview is left as it is.
            if (messages.size() == 1) {
                ImMessage msg = messages.get(0);
                if (Arrays.equals(rawData, msg.getMsgIdFullBytes())) {
                    recallSingleMsg(msg, true);
                }
            } else {
                for (int chatPosition = 0; chatPosition < messages.size(); chatPosition++) {
                    ImMessage msg = messages.get(chatPosition);
                    if (Arrays.equals(rawData, msg.getMsgIdFullBytes())) {
                        recallSingleMsg(msg, false);
                    }
                }
            }
        }
        // A second refresh shows the placeholder content set by recallSingleMsg.
        updateList();
    }

    /**
     * Stores the recall placeholder text and type through the IM service, then changes the
     * in-memory message so the adapter shows the same thing. Only when updateChatBox is true is
     * the conversation preview also rewritten.
     */
    private void recallSingleMsg(ImMessage message, boolean updateChatBox) {
        if (updateChatBox) {
            YueyunClient.getImService().updateChatboxContent(ResourceUtil.getString(R.string.reacll_tui_song_message), message.getChatId(), message.getChatType(), message.getMsgType());
        }
        YueyunClient.getImService().updateMessageContentbyMsgId(message.getMessageId(), ResourceUtil.getString(R.string.reacll_tui_song_message));
        // 12302: message type of a recalled message
        YueyunClient.getImService().updateMsgType(message.getMessageId(), 12302);
        message.setMsgContent(ResourceUtil.getString(R.string.reacll_tui_song_message));
        message.setMsgType(12302);
    }

    /**
     * Runs on a fixed pool thread. It holds the same class lock as doMessagePush, so batch and
     * single pushes are handled one at a time, and each posts its additions in the order it ran.
     * The flag records whether at least one message belongs to this chat. Receipt setup runs only
     * then, on this thread, and may run before the posted additions reach the list.
     */
    public void doMessagePushBatch(final UIData uiData) {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseChatPresenter.class) {
                    final List<ImMessage> msgs = (List<ImMessage>) uiData.getData();
                    boolean isBatchMsgUpdated = false;
                    for (ImMessage msg : msgs) {
                        if (!checkMessage(msg)) {
                            continue;
                        }
                        isBatchMsgUpdated = true;

                        YLog.d("doMessagePushBatch " + msgs.toString());
                        if (msg.isCustomMessage()) {
                            YLog.d("custom message");
                        }

                        if (msg.isReplyMsg()) {
                            YLog.d(YueyunClient.getImService().queryMessageById(msg.getBeRepliedMsgId()).toString());
                        }
                    }

                    // The first loop only set the flag, so the main-thread pass filters again
                    // before adding each accepted message.
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (ImMessage msg : msgs) {
                                if (!checkMessage(msg)) {
                                    continue;
                                }

                                messages.add(msg);
                                YLog.d("add msg:" + msg.toString());
                            }
                            updateList();
                            showNewMessage();
                        }
                    });

                    if (isBatchMsgUpdated) {
                        if (YueyunConfigs.hasMessageReceipt()) {
                            setupReceiptMsgStatus();
                        }
                    }

                }
            }
        });
    }

    /**
     * Single-message version of the batch handler. A message from another chat returns before any
     * receipt setup or post. For an accepted message, receipt setup runs on the pool thread before
     * the addition is posted.
     */
    public void doMessagePush(final UIData uiData) {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseChatPresenter.class) {
                    final ImMessage msg = (ImMessage) uiData.getData();
                    if (!checkMessage(msg)) {
                        return;
                    }

                    YLog.d("doMessagePush " + msg.toString());
                    if (msg.isCustomMessage()) {
                        YLog.d("custom message");
                    }

                    if (YueyunConfigs.hasMessageReceipt()) {
                        setupReceiptMsgStatus();
                    }

                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            messages.add(msg);
                            updateList();
                            showNewMessage();
                        }
                    });
                }
            }
        });
    }

    /**
     * Follows new messages only if the user is already at the bottom. For example, with 20
     * messages in the adapter and the last visible position at 12, it shows a "new message below"
     * toast and does not scroll. A last visible position equal to the message count also counts as
     * the bottom.
     */
    public void showNewMessage() {
        if (!mIsForeground) {
            return;
        }

        if (!mChatListView.isReachBottom() && mChatListView.getLastVisiblePosition() != (
                mChatAdapter.getMessages() == null ? 0 : mChatAdapter.getMessages().size())) {
            ToastUtils.show(R.string.under_new_msg);
            return;
        }

        smoothMoveToChatBottom();
    }

    /**
     * data must be a single ImMessage or a List of them. Each one updates the receipt status of
     * the first equal message in the list, and the adapter refreshes only if something matched.
     */
    public void doMsgReceiptStatus(Object data) {
        boolean isListUpdated = false;
        if (data instanceof ImMessage) {
            ImMessage imMessage = (ImMessage) data;
            for (int index = 0; index < messages.size(); index++) {
                ImMessage message = messages.get(index);
                if (imMessage.equals(message)) {
                    message.setReceiptStatus(imMessage.getReceiptStatus());
                    isListUpdated = true;
                    break;
                }
            }
        } else {
            List<ImMessage> imMessageList = (List<ImMessage>) data;
            for (ImMessage imMessage : imMessageList) {
                for (int index = 0; index < messages.size(); index++) {
                    ImMessage message = messages.get(index);
                    if (imMessage.equals(message)) {
                        message.setReceiptStatus(imMessage.getReceiptStatus());
                        isListUpdated = true;
                        break;
                    }
                }
            }
        }

        if (isListUpdated) {
            updateList();
        }
    }

    /**
     * Matches by message id string and updates only the first message with that id.
     */
    private void updateMessageStatus(ImMessage msg) {
        for (ImMessage m : messages) {
            if (m.getMessageId().equals(msg.getMessageId())) {
                m.setStatus(msg.getStatus());
                break;
            }
        }
    }

    public void updateList() {
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Passing the item count, one past the last index, aims the animated scroll at the end of the
     * list.
     */
    public void smoothMoveToChatBottom() {
        int bottomPosition = mChatListView.getCount();
        mChatListView.smoothScrollToPosition(bottomPosition);
    }

    /**
     * The chat id is compared as text. With mChatID 42, a chatId of "42" matches but "042" does
     * not. The chat type must also match exactly.
     */
    private boolean checkMessage(final ImMessage msg) {
        if (msg == null) {
            return false;
        }

        if (!String.valueOf(mChatID).equals(msg.getChatId())) {
            return false;
        }

        if (msg.getChatType() != mChatType) {
            return false;
        }
        return true;
    }

    private void initChatBottomView() {
        // Each keyboard show or hide jumps the list to the bottom, so the newest messages stay
        // visible above the keyboard.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                YLog.d(String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));

                moveToChatBottom();
            }
        });

        KPSwitchConflictUtil.attach(mPanelRoot, mEdtSend, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                // The 50 ms delay gives the layout time to change before the list jumps to the
                // bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveToChatBottom();
                    }
                }, 50);

                // Focus leaves the send box when a panel opens and returns to it when the keyboard
                // comes back.
                if (switchToPanel) {
                    mEdtSend.clearFocus();
                } else {
                    mEdtSend.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(
                mPanelRecord, mBtnAudio), new KPSwitchConflictUtil.SubPanelAndTrigger(
                mPanelExpression, mBtnExpression), new KPSwitchConflictUtil.SubPanelAndTrigger(
                mPanelMore, mBtnMore));

        // Lifting a finger on the list closes any panel and the keyboard. Returning false lets the
        // list still scroll and handle clicks.
        mChatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                }

                return false;
            }
        });
    }

    /**
     * Jumps to the end of the list with no animation.
     */
    private void moveToChatBottom() {
        mChatListView.setSelection(mChatListView.getCount());
    }

    @Override
    protected void loadData() {
        // History loads in the background, and the list is handed to the adapter in onPostExecute
        // on the main thread.
        LoadDataTask task = new LoadDataTask();
        task.execute();
    }

    @Override
    public void handleRecordEnd(String fileName, long timeLen) {
        // -1 means there is nothing to send, so it returns without a toast. Otherwise a length
        // below 1, for example 0, shows the too-short toast. Any other length is cut to int and
        // sent as an audio media message.
        if (timeLen == -1) {
            return;
        }

        if (timeLen < 1) {
            ToastUtils.show(R.string.audio_record_too_short);
        } else {
            FileParam fileParam = new FileParam();
            // 2: audio file
            fileParam.setFileType(2);
            fileParam.setFileName(fileName);
            fileParam.setDuration((int) timeLen);

            mPresenter.reqSendMediaMessage(fileParam, String.valueOf(mChatID), mChatType);
        }
    }

    /**
     * When isCount is true, the list fills from its bottom edge. Otherwise it fills from the top
     * and jumps to the last item 150 ms later, once the new list has been laid out.
     */
    public void showChatBottomOnFrist(boolean isCount) {
        if (isCount) {
            mChatListView.setStackFromBottom(true);
            return;
        }


        mChatListView.setStackFromBottom(false);

        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moveToChatBottom();
            }
        }, 150);


    }

    /**
     * Does nothing if the list or the adapter is null. The loader passes the messages list itself.
     */
    public void showList(List<ImMessage> sList) {
        if (sList != null && mChatAdapter != null) {
            mChatAdapter.setMessages(sList);
        }
    }

    /**
     * The IM service gets the list to fill, the current message count and the chat type. Every
     * entry in the list then gets its status checked.
     */
    private void loadHistoryMsg(List<ImMessage> sList) {
        YLog.d("loadHistoryMsg");
        if (messages.size() > MAX_MSG_SIZE) return;

        YueyunClient.getImService().queryMessageByChatId(String.valueOf(mChatID), sList, messages.size(), mChatType);
        for (ImMessage msg : sList) {
            YLog.d(msg.toString());
            msgStatusFaultTolerant(msg);
        }
    }

    /**
     * Only the user's own messages whose status is not 1 and whose id the IM service does not
     * report as still sending are changed to status 2. For example, an own text message with
     * status 0 becomes 2. A media message also has to be out of the upload queue and not have
     * status 104.
     */
    private void msgStatusFaultTolerant(ImMessage msg) {
        if (msg.getStatus() != 1
                && msg.getSenderId() == YueyunClient.getSelfId()) {
            if (!YueyunClient.getImService().isMsgSending(msg.getMessageId())) {
                if (!msg.isMediaMessage()) {
                    msg.setStatus(2);
                } else {
                    if (!YueyunClient.getFTransManager().isUploading(msg.getMsgContent()) // 不在上传队列
                            && msg.getStatus() != 104) {
                        msg.setStatus(2);
                    }
                }
            }
        }
    }

    protected void addSendEdtTextWatcher() {
        // Shows the send button instead of the more button whenever the box has any text,
        // including only spaces. sendWordMessage ignores such text.
        mEdtSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (mBtnSend == null) {
                    return;
                }

                if (!TextUtils.isEmpty(content)) {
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
     * Asks for camera and storage access and takes a photo once both are granted. A denial does
     * nothing.
     */
    public void reqCameraPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        takePhoto();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    /**
     * Once storage access is granted, the multi-photo picker opens. A denial does nothing.
     */
    public void reqSdCardPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        chooseMutilPhoto(3);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    /**
     * Once fine-location access is granted, a location send starts. A denial does nothing.
     */
    public void reqLocationPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        locationClick();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    public void locationClick() {
        long time = DateUtil.currentTime();
        // Starts a request only if more than 5000 ms have passed since the last one that started.
        // Taps during that time are ignored without a message.
        if ((time - lastClickTime) > 5000) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.show();
            lastClickTime = time;
            ThirdMapManager.getInstance().locate(new ThirdLocationListener() {
                @Override
                public void onReceive(ThirdLocation baseLocation) {
                    hud.dismiss();
                    if (null != baseLocation) {
                        String address = baseLocation.getAddress();
                        if (!TextUtils.isEmpty(address)) {
                            // Commas in the address become spaces, so the sent string always has
                            // exactly three comma-separated fields. Locale.US keeps a dot as the
                            // decimal mark. For example, "Main St, 5" at 1.5 and 2.25 becomes
                            // "Main St  5,1.500000,2.250000".
                            String temp = address.replace(",", " ");
                            address = String.format(Locale.US,
                                    "%s,%f,%f", temp,
                                    baseLocation.getLatitude(),
                                    baseLocation.getLongitude());
                            mPresenter.sendLocation(address,
                                    String.valueOf(mChatID), mChatType);
                        } else {
                            ToastUtils.show(getString(R.string.no_location));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.no_location));
                    }
                    // Location updates stop after the first result, whether or not anything was
                    // sent.
                    ThirdMapManager.getInstance().cancleLocate();
                }
            }, this);
        }
    }

    @Override
    protected void onCropComplete() {
        super.onCropComplete();
        FileParam fileParam = new FileParam();
        // 1: image file
        fileParam.setFileType(1);
        String initFileName = getInitPicName();
        YLog.d("initFileName:" + initFileName);
        fileParam.setFileName(initFileName);
        int[] size = com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils.getBitmapWidthHeight(
                YFileHelper.getPathByName(initFileName));
        fileParam.setPicW(size[0]);
        fileParam.setPicH(size[1]);

        mPresenter.reqSendMediaMessage(fileParam, String.valueOf(mChatID), mChatType);
    }

    /**
     * Results come back through onPhotoSelectComplete.
     */
    public void chooseMutilPhoto(int num) {
        startPhotoSelect(null, this, 3);
    }

    /**
     * 多图选择回调
     */
    @Override
    protected void onPhotoSelectComplete(List<String> list) {
        super.onPhotoSelectComplete(list);
        conformMultiImageChoose(list);
    }

    /**
     * Each chosen picture is sent as its own image message, in list order.
     */
    protected void conformMultiImageChoose(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            confirmImageChoose(list.get(i));
        }
    }

    /**
     * The name is resolved to a file path so the picture's width and height can be read before
     * sending.
     */
    private void confirmImageChoose(String fileName) {
        FileParam fileParam = new FileParam();
        fileParam.setFileType(1);
        fileParam.setFileName(fileName);
        String filePath = YFileHelper.getPathByName(fileName);
        fileParam.setPicW(
                com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils.getBitmapWidthHeight(
                        filePath)[0]);
        fileParam.setPicH(
                com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils.getBitmapWidthHeight(
                        filePath)[1]);
        mPresenter.reqSendMediaMessage(fileParam, String.valueOf(mChatID), mChatType);
    }

    public void updateAdapter() {
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Loads history off the main thread, then shows it on the main thread and sets how the list
     * stacks, using the loaded count.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            loadHistoryMsg(messages);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            YLog.d("onPostExecute showList");
            showList(messages);
            showChatBottomOnFrist(messages.size() >= ONE_PAGE_SIZE);
        }
    }
}
