/*
 * Drives one chat screen, fixed by chatId and chatType: it loads history on a worker thread, sends
 * text, sticker, photo, voice and location messages through the IM service, and keeps the shared
 * messages list in step with SDK callbacks. Sends pass this presenter as the callback, and
 * notifyCallBack routes each result by function id to a handler. The handlers append messages,
 * patch status or receipt fields, or rewrite recalled ones, then ask the attached view to refresh.
 * Incoming pushes are processed on a pool thread under a class-wide lock, and the list is appended
 * on the main thread. Sensor readings switch playback between loudspeaker and earpiece.
 */
package com.rentevan.imlib.presenter;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rentevan.imlib.BeRepliedMessageCache;
import com.rentevan.imlib.MeetingMessageContent;
import com.rentevan.imlib.MeetingMessageParser;
import com.rentevan.imlib.R;
import com.rentevan.imlib.business.ISendIMCallback;
import com.rentevan.imlib.adapter.ChatAdapter;
import com.rentevan.imlib.view.chat.IBaseChatView;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sydaren.impart.base.location.ThirdLocation;
import com.sydaren.impart.base.location.ThirdLocationListener;
import com.sydaren.impart.base.location.ThirdMapManager;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.dialog.DialogHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses must supply setupReceiptMsgStatus and may override the empty hooks for pre-send
 * handling, custom pushes and custom send replies.
 */
public abstract class BaseChatPresenter<V extends IBaseChatView> extends PhotoPresenter<V>
        implements INotifyCallBack<UIData>,ISendIMCallback ,SensorEventListener{
    /**
     * Not final, so a subclass may assign its own tag; it is only used as a log prefix.
     */
    protected String TAG = BaseChatPresenter.class.getSimpleName();
    /**
     * Kept as an int, but every IM service call and checkMessage use String.valueOf(chatId), so
     * "42" is compared with the chat id string carried by each message.
     */
    protected final int chatId;
    protected final int chatType;
    protected final int selfId;
    protected final AudioManager audioManager;
    private static final int FILE_SELECT_CODE = 1002;
    /**
     * loadHistoryMsg loads nothing more once the list already holds more than 999 messages.
     */
    protected static final int MAX_MSG_SIZE = 999;
    /**
     * After the first load, a list of 10 or more messages makes the view call
     * showChatBottomOnFrist(true); with 9 it gets false.
     */
    private static final int ONE_PAGE_SIZE = 10;
    protected static final int REQUEST_VIDEO = 1001;

    protected IMPlayerWrapper audioPlayerWrapper;
    protected String searchCondition;
    /**
     * Reset to 0 before every send and after every pushed message is appended to the list.
     */
    protected int firstEnterScrollCount = 0;
    /**
     * A copy-on-write list lets pool-thread loops iterate a snapshot while the main thread
     * appends, without ConcurrentModificationException.
     */
    protected List<ImMessage> messages = new CopyOnWriteArrayList<>();//message list model

    /**
     * Time of the last accepted location tap; starts at 0, so the first tap passes the 5 second
     * throttle.
     */
    private long lastClickTime;

    public BaseChatPresenter(Activity activity, String searchCondition, int chatId, int chatType,
                             int selfId, IMPlayerWrapper audioPlayerWrapper,
                             AudioManager audioManager) {
        // Only the application context is held strongly; the activity is held weakly, so this
        // presenter does not keep a finished activity alive.
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        this.searchCondition = searchCondition;
        this.chatId = chatId;
        this.chatType = chatType;
        this.selfId = selfId;
        this.audioPlayerWrapper = audioPlayerWrapper;
        this.audioManager = audioManager;
    }

    /**
     * 刷新消息列表
     */
    public void updateAdapter(){
        if (isViewAttached()) {
            getView().updateList();
        }
    }

    /**
     * 拍照预览确认
     */
    @Override
    protected void onPreviewBack() {
        // The captured photo goes out as file type 1, with its width and height read from the
        // saved file; getBitmapWidthHeight returns {width, height}.
        FileParam initParam = new FileParam();
        initParam.setFileType(1);

        String initFileName = getInitPicName();
        YLog.d("initFileName:"+initFileName);
        initParam.setFileName(initFileName);
        int w_h[] = BitmapUtils.getBitmapWidthHeight(YFileHelper.getPathByName(initFileName));
        initParam.setPicW(w_h[0]);
        initParam.setPicH(w_h[1]);
        sendMediaMessage(initParam);
    }

    /**
     * Created and shown only when a view is attached, and dismissed in the first location result.
     */
    private KProgressHUD hud;
    public void locationClick() {
        long currentTime = DateUtil.currentTime();
        // Taps less than 5000 ms apart are ignored: with a tap accepted at 10000, a tap at 14000
        // does nothing, and one at 15001 starts a new locate.
        if((currentTime - lastClickTime) > (5*1000)) {
            if (isViewAttached()){
                hud = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.show();
            }
            // Set before the locate starts, so repeated taps during a slow lookup are throttled
            // too.
            lastClickTime = currentTime;
            ThirdMapManager.getInstance().locate(new ThirdLocationListener() {
                @Override
                public void onReceive(ThirdLocation location) {
                    hud.dismiss();
                    if (location != null) {
                        String addr = location.getAddress();
                        if (!TextUtils.isEmpty(addr)){
                            // The text sent is "address,lat,lon", so commas inside the address
                            // become spaces and add no fields. For example "A, B" becomes "A
                            // B,31.230000,121.470000", because %f writes six decimals.
                            String addrTrim = addr.replace(",",
                                    " ");
                            // A fixed locale is used for formatting, so the coordinates always
                            // use a dot as decimal separator and add no extra commas.
                            String sendTxt = String.format(Locale.US, "%s,%f,%f", addrTrim,
                                    location.getLatitude(), location.getLongitude());
                            sendLocation(sendTxt);
                        }else {
                            new DialogHelper().showAlertConfirmTip(getActivity(), context.getString(R.string.no_location), null);
                        }

                    }else {
                        new DialogHelper().showAlertConfirmTip(getActivity(), context.getString(R.string.no_location), null);
                    }
                    // Locating is cancelled after the first result, so each accepted tap sends at
                    // most one location.
                    ThirdMapManager.getInstance().cancleLocate();
                }
            },context);
        }
    }

    /**
     *
     * send location msg enter
     *
     * @param location  the place location data
     */

    private void sendLocation(String location) {
        // Like every send entry point, this resets the scroll counter and passes this presenter as
        // the send callback.
        firstEnterScrollCount = 0;
        YueyunClient.getImService().reqSendLocationMessage(location, String.valueOf(chatId),
                chatType, this);
    }

    /**
     * 选择相册图片确认  多图
     * @param pics
     */
    @Override
    protected void onChooseMultiPicPrepareOk(List<String> pics) {
        // The progress shown during picture preparation is dismissed before the sends start.
        YLog.d(TAG ,"dstPhotoNames:" + pics);
        if (isViewAttached())
            getView().dismissProgress();

        conformMultiImageChoose(pics);
    }

    /**
     * Each picture is sent as its own media message in list order; an empty list sends nothing.
     */
    protected void conformMultiImageChoose(List<String> pics) {
        for (int i = 0; i < pics.size(); i++) {
            confirmImageChoose(pics.get(i));
        }
    }


    /**
     * 选择相册单图
     * @param picName
     */
    private void confirmImageChoose(String picName) {
        // Same file type 1 photo message as onPreviewBack, built for one picture chosen from the
        // album.
        FileParam photoPickerParam = new FileParam();
        photoPickerParam.setFileType(1);
        photoPickerParam.setFileName(picName);
        String pathByName = YFileHelper.getPathByName(picName);
        photoPickerParam.setPicW(BitmapUtils.getBitmapWidthHeight(pathByName)[0]);
        photoPickerParam.setPicH(BitmapUtils.getBitmapWidthHeight(pathByName)[1]);
        sendMediaMessage(photoPickerParam);
    }

    /**
     * 发送图片、视频、文件、音频信息
     * @param initParam
     */
    private void sendMediaMessage(FileParam initParam) {
        YLog.d(TAG ,"sendMediaMessage initParam:"+initParam);
        firstEnterScrollCount = 0;
        // The service reports progress through onBeforeSendIM, onSendIMRsp and the send-status
        // notification, which update the matching entry in messages.
        YueyunClient.getImService().reqSendMediaMessage(
                initParam,
                String.valueOf(chatId),
                chatType,
                this
        );
    }

    /**
     *设置消息已读
     * @return let the chat list data change
     */
    public boolean setMsgRead() {
        // Marks the whole chat read and returns true regardless of the outcome.
        YueyunClient.getImService().setMessageReadByChatId(String.valueOf(chatId), chatType);
        return true;
    }


    /**
     * doInBackground fills the shared list off the main thread; onPostExecute then runs on the
     * main thread and hands the same list to the view.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadHistoryMsg(messages);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (isViewAttached()) {
                YLog.d("onPostExecute showList");
                getView().showList(messages);
                getView().showChatBottomOnFrist(messages.size() >= ONE_PAGE_SIZE);
            }
        }
    }

    /**
     * 进入聊天界面获取聊天记录
     */
    @Override
    public void loadData(){
        new LoadDataTask().execute();
    }

    private void loadHistoryMsg(List<ImMessage> messages) {
        YLog.d("loadHistoryMsg");
        // Once the list already holds more than MAX_MSG_SIZE messages, no further page is
        // requested.
        if(messages.size() > MAX_MSG_SIZE)return;
        if (TextUtils.isEmpty(searchCondition)) {
            // The service fills the list it is given, starting at an offset equal to the current
            // list size. loadData passes the field itself, so the first load starts at offset 0.
            YueyunClient.getImService()
                    .queryMessageByChatId(String.valueOf(chatId), messages,
                            this.messages.size(), chatType);
            // Meeting payloads are parsed and stale send statuses corrected only in this
            // unfiltered branch; search results get meeting parsing only.
            parseMeetingMsg(messages);
            for (ImMessage message : messages) {
                YLog.d(message.toString());
                msgStatusFaultTolerant(message);
            }

        } else {
            // Maps the search label to a type code: video 3, audio 1, picture 2, location 5. Any
            // other label keeps -1 and is passed together with searchCondition.
            int searchType = -1;
            if (context.getString(R.string.yueyun_msg_type_video).equals(searchCondition)) {
                searchType = 3;
            } else if (context.getString(R.string.yueyun_msg_type_audio).equals(
                    searchCondition)) {
                searchType = 1;
            } else if (context.getString(R.string.yueyun_msg_type_pic).equals(
                    searchCondition)) {
                searchType = 2;
            } else if (context.getString(R.string.yueyun_location_msg).equals(searchCondition)) {
                searchType = 5;
            }
            YueyunClient.getImService().queryMessageByChatId(String.valueOf(chatId), messages,
                    this.messages.size(), searchCondition, searchType, chatType);
            parseMeetingMsg(messages);
        }
    }

    /**
     * 发送text文本信息
     * @param content
     */
    public void sendWordMessage(String content) {
        firstEnterScrollCount = 0;

        YueyunClient.getImService().reqSendWordMessage(
                content,
                String.valueOf(chatId),
                chatType, this);
    }

    /**
     * 发送表情信息
     * @param value
     * @param specId
     * @param resId
     * @param resUrl
     * @param packageId
     */
    public void sendGifMessage(String value, int specId, String resId, String resUrl,
                               int packageId) {
        firstEnterScrollCount = 0;
        YueyunClient.getImService().reqSendGifMessage(value, resUrl, packageId, this);
    }

    /**
     * 发送语音信息
     * @param value
     * @param length
     */
    public void handleRecordEnd(String value, long length) {
        // A length of -1 ends silently and 0 shows the too-short hint. Any length of 1 or more is
        // sent as file type 2, with the duration cast to int, so 3 becomes 3.
        if(length == -1){
            return;
        }
        if (length < 1) {
            if (isViewAttached()) {
                getView().showAudioTooShort();
            }
        } else {
            FileParam photoPickerParam = new FileParam();
            photoPickerParam.setFileType(2);
            photoPickerParam.setFileName(value);
            photoPickerParam.setDuration((int) length);
            sendMediaMessage(photoPickerParam);
        }
    }

    /**
     * Only messages of TYPE_OTHER_MEETING whose content parses get a custom content object; when
     * the parser returns null, the message is left unchanged.
     */
    private void parseMeetingMsg(List<ImMessage> messages){
        for (ImMessage message : messages){
            if(message.getMsgType() == MeetingMessageContent.TYPE_OTHER_MEETING){
                MeetingMessageContent content = MeetingMessageParser.parse(message.getMsgContent());
                if(content == null){
                    continue;
                }
                message.setCustomMessageContent(content);
            }
        }
    }


    /**
     *
     * fix the ImMessage send status
     *
     * @param message  message
     */
    private void msgStatusFaultTolerant(ImMessage message) {
        // Status 1 is left alone, and so are messages from other senders. Own messages the service
        // no longer reports as sending are set to 2. For media messages this also needs no active
        // upload of that content and a status other than 104. For example, an own text message
        // with status 0 that is not sending becomes 2.
        if (message.getStatus() != 1) {
            if (message.getSenderId() == selfId
                    && !YueyunClient.getImService().isMsgSending(message.getMessageId())) {
                if (!message.isMediaMessage()) {
                    message.setStatus(2);
                } else if (!YueyunClient.getFTransManager().isUploading(message.getMsgContent())
                        && message.getStatus() != 104) {
                    message.setStatus(2);
                }

            }
        }
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        // Routes SDK notifications by function id; both 352321558 and 352321559 go to recallMsg,
        // and ids not listed are ignored.
        switch (uiData.getFuncId()) {
            case 352322048:
                onSendIMRsp(uiData);
                break;
            case 352321558:
                recallMsg(uiData);
                break;
            case 352321559:
                recallMsg(uiData);
                break;
            case 352322304:
                doMessagePush(uiData);
                break;
            case 352322560:
                doMessagePushBatch(uiData);
                break;
            case 352322816:
                ImMessage immessage = (ImMessage) uiData
                        .getData();
                doMessageSendStatus(immessage);
                break;
            case 352323072:
                doMsgReceiptStatus(uiData.getData());
                break;
            case GroupDefine.FUNC_ID_CREATE_GROUP:
                doCreateGroupRsp(uiData);
                break;
            case FriendDefine.NOTIFY_ID_UPDATE_HEAD:
                doUpdateUserHead(uiData);
                break;
            case FriendDefine.NOTIFY_ID_UPDATE_NICK:
                doUpdateUserNick(uiData);
                break;
            case 352321792:
                onBeforeSendIM(uiData);
                break;
            default:

                break;
        }
    }

    /**
     * Set by the revoke entry points; recallMsg finds the revoked message by id rather than by
     * these positions.
     */
    private int revokeSingMsgPosition,revokeSingMsgPositiontwo;//撤回消息的位置

    public void recollOneMsg(ImMessage message,int revokeSingMsgPosition){
        this.revokeSingMsgPosition = revokeSingMsgPosition;
        // The full id bytes become a String with the platform default charset, and that string
        // identifies the message to revoke.
        YueyunClient.getImService().revokeRequest(new String(message.getMsgIdFullBytes()), message.getChatId(),
                null);
    }

    public void recollGroupOneMsg(ImMessage message,int revokeSingMsgPosition){
        this.revokeSingMsgPosition = revokeSingMsgPosition;
        YueyunClient.getImService().revokeGroupRequest(new String(message.getMsgIdFullBytes()),
                message.getChatId(), null);
    }



    /**
     * Handles revoke results for both single and group chats. On errcode 0 the message is found by
     * its id in the current list.
     */
    private void recallMsg(UIData uiData){
        // The view is refreshed both before and after the rewrite, and the revoke record is
        // queried by the same id string.
        if(isViewAttached()){
            getView().updateList();
        }
        RspParam rspParam = (RspParam) uiData.getData();
        byte[] msgIdFullBytes = rspParam.getMsgIdFullBytes();
        String revokeMsgId = new String(msgIdFullBytes);
        YueyunClient.getImService().queryRevokeMessageById(revokeMsgId);
        // On success the first message whose id bytes match is rewritten. isEnd is true only for
        // the last entry, so with 5 messages a match at index 4 also updates the chat box summary.
        if(rspParam.getErrcode() == ErrorCode.ERRCODE_SUCCESS){
            for(int i=0;i<messages.size();i++){
                ImMessage imMessage = messages.get(i);
                if(Arrays.equals(msgIdFullBytes, imMessage.getMsgIdFullBytes())){
                    recallSingleMsg(imMessage,i == messages.size()-1);
                    break;
                }
            }
        }else if(rspParam.getErrcode() == -1){
            if(messages.size() == 1){
                ImMessage imMessage = messages.get(0);
                if(Arrays.equals(msgIdFullBytes, imMessage.getMsgIdFullBytes())){
                    recallSingleMsg(imMessage,true);
                }
            }else{
                for(int i=0;i<messages.size();i++){
                    ImMessage imMessage = messages.get(i);
                    if(Arrays.equals(msgIdFullBytes, imMessage.getMsgIdFullBytes())){
                        recallSingleMsg(imMessage,false);
                    }
                }
            }
        }
        if(isViewAttached()){
            getView().updateList();
        }
    }

    /**
     * Rewrites the stored content and the type 12302 by message id, then changes the in-memory
     * object as well, so the adapter shows the recall without a reload.
     */
    private void recallSingleMsg(ImMessage imMessage,boolean isEnd){
        if(isEnd){
            YueyunClient.getImService().updateChatboxContent(
                    ResourceUtil.getString(R.string.reacll_tui_song_message),
                    imMessage.getChatId(),
                    imMessage.getChatType(),imMessage.getMsgType());
        }
        YueyunClient.getImService().updateMessageContentbyMsgId(imMessage.getMessageId(),
                ResourceUtil.getString(R.string.reacll_tui_song_message));
        YueyunClient.getImService().updateMsgType(imMessage.getMessageId(),12302);
        imMessage.setMsgContent(ResourceUtil.getString(R.string.reacll_tui_song_message));
        imMessage.setMsgType(12302);
    }

    private void doUpdateUserHead(UIData data){
        UserEntity userEntity = (UserEntity)data.getData();
    }

    private void doUpdateUserNick(UIData data){
        UserEntity userEntity = (UserEntity)data.getData();
    }

    protected ImMessage forwardedMessage;
    public void forwardMessage(ImMessage message){
        // Messages whose content equals the recall text are not forwarded. Otherwise the message
        // is kept in forwardedMessage until the chooser result or the group creation reply uses
        // it.
        if(ResourceUtil.getString(R.string.reacll_tui_song_message).equals(message.getMsgContent())){
            ToastUtil.showMessage("您要转发的可能不存在");
        }else{
            this.forwardedMessage = message;
            if(isViewAttached()){
                getView().showSelectChatToShare();
            }
        }
    }

    //删除消息记录
    public void deleteMessage(ImMessage message, int position) {
        // position must be a valid index into messages. Deleting the last entry moves the chat box
        // summary to the previous message; with size 3 and position 2, index 1 supplies it. If
        // that was the only message, the chat box is deleted.
        if (position == messages.size() - 1) {
            if(messages.size() == 1){
                YueyunClient.getImService().delChatboxById(String.valueOf(chatId), chatType);
            }else{
                ImMessage previousMessage = messages.get(position - 1);
                YueyunClient.getImService().updateChatboxContent(previousMessage.getMsgContent(),
                        previousMessage.getChatId(), previousMessage.getChatType(), previousMessage.getMsgType());
            }

        }
        // The reply cache entry is dropped together with the stored message, and then the
        // in-memory entry at position is removed.
        BeRepliedMessageCache.getInstance().removeBeRepliedMessage(message.getMessageId());
        YueyunClient.getImService().delMessageByMsgId(message.getMessageId());
        messages.remove(position);
        if(isViewAttached())
            getView().updateList();
    }

    @Override
    public void onBeforeSendIM(UIData data) {
        // Messages for another chat or chat type are ignored; the subclass hook runs before the
        // message is appended to the list.
        ImMessage message = (ImMessage) data.getData();
        if (!checkMessage(message)) {
            return;
        }
        YLog.d(TAG ,"onBeforeSendIM  " +
                "  message:"+message.toString()+" "+SystemClock.uptimeMillis());


        doBeforeSendIM(message);
        messages.add(message);

        if(isViewAttached()) {
            getView().updateList();
            //在发送消息的时候滚动到最底部
            getView().smoothMoveToChatBottom();
        }
        YLog.d(TAG ,"after show image:"+SystemClock.uptimeMillis());
    }

    /**
     * A message matches only when it is non-null, its chat id string equals String.valueOf(chatId)
     * and its chat type equals chatType.
     */
    private boolean checkMessage(ImMessage message) {
        return message != null && String.valueOf(chatId).equals(message.getChatId())
                && message.getChatType() == chatType;
    }

    //子类实现发送前处理
    protected void doBeforeSendIM(ImMessage message) {

    }

    //子类实现发送消息回执
    protected abstract void setupReceiptMsgStatus();

    /**
     * 批量收到消息
     * @param uiData
     */
    protected void doMessagePushBatch(final UIData uiData) {
        // Runs on a pool thread under a lock on the class, shared with doMessagePush and with
        // every instance, so pushes are handled one at a time. Reply lookups happen here, away
        // from the main thread.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseChatPresenter.class) {
                    boolean isVaild = false;
                    final List<ImMessage> newMessages = (List<ImMessage>) uiData.getData();
                    for (ImMessage imMessage : newMessages) {
                        if (!checkMessage(imMessage)) {
                            continue;
                        }
                        isVaild = true;
                        YLog.d("doMessagePushBatch " + newMessages.toString());


                        // Custom messages are passed to the subclass hook before they are shown.
                        if (imMessage.isCustomMessage()) {
                            YLog.d("custom message");
                            doCustomMessagePush(imMessage);
                        }

                        // 查询被回复的消息并加入到缓存中
                        if (imMessage.isReplyMsg()) {
                            // Each reply's quoted message is loaded from the store and cached, so
                            // the adapter can show it.
                            ImMessage beRepliedMessage = YueyunClient.getImService()
                                    .queryMessageById(imMessage.getBeRepliedMsgId());
                            YLog.d(beRepliedMessage.toString());
                            BeRepliedMessageCache.getInstance()
                                    .addBeRepliedMessage(beRepliedMessage);
                        }
                    }

                    // Add to UI
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {

                                for (ImMessage msg : newMessages) {
                                    if (!checkMessage(msg)) {
                                        continue;
                                    }
                                    messages.add(msg);
                                    YLog.d("add msg:" + msg.toString());
                                }
                                firstEnterScrollCount = 0;
                                getView().updateList();
                                getView().showNewMessage();
                            }

                        }
                    });

                    // The read receipt is sent only when at least one message in the batch
                    // belonged to this chat and receipts are enabled in the configs.
                    if(isVaild) {
                        if (YueyunConfigs.hasMessageReceipt()) {
                            // 消息已读回执
                            setupReceiptMsgStatus();
                        }
                    }

                }
            }
        });
    }

    //子类实现收到自定义消息
    protected void doCustomMessagePush(ImMessage customMsg) {

    }

    //子类实现发送自定义消息回执
    protected void doSendCustomMessageRsp(ImMessage msg) {

    }

    /**
     * data is either one ImMessage or a list of them; each is matched by equals against the list,
     * and only the first match takes the new receipt status.
     */
    private void doMsgReceiptStatus(Object data) {
        boolean needReport = false;
        if (data instanceof ImMessage) {
            ImMessage receiptMsg = (ImMessage) data;
            for (int i = 0; i < this.messages.size(); i++) {
                ImMessage msg = messages.get(i);
                if (receiptMsg.equals(msg)) {
                    msg.setReceiptStatus(receiptMsg.getReceiptStatus());
                    needReport = true;
                    break;
                }
            }
        } else {
            List<ImMessage> list = (List<ImMessage>) data;
            for (ImMessage item : list) {
                for (int i = 0; i < this.messages.size(); i++) {
                    ImMessage msg = messages.get(i);
                    if (item.equals(msg)) {
                        msg.setReceiptStatus(item.getReceiptStatus());
                        needReport = true;
                        break;
                    }
                }
            }
        }

        // The view refreshes only when at least one receipt matched a listed message.
        if (isViewAttached() && needReport) {
            getView().updateList();
        }
    }

    /**
     * The single-message form of the batch handler, using the same lock and main-thread append.
     * Here the receipt is sent before the reply lookup, once the message passes checkMessage.
     */
    protected void doMessagePush(final UIData uiData) {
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
                        doCustomMessagePush(msg);

                    }
                    // 消息已读回执
                    if (YueyunConfigs.hasMessageReceipt()) {
                        setupReceiptMsgStatus();
                    }

                    // 查询被回复的消息并加入到缓存中
                    if (msg.isReplyMsg()) {
                        ImMessage beRepliedMessage = YueyunClient.getImService()
                                .queryMessageById(msg.getBeRepliedMsgId());
                        YLog.d(beRepliedMessage.toString());
                        BeRepliedMessageCache.getInstance().addBeRepliedMessage(beRepliedMessage);
                    }

                    // Add to UI
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                messages.add(msg);
                                firstEnterScrollCount = 0;
                                getView().updateList();
                                getView().showNewMessage();
                            }

                        }
                    });

                }
            }
        });
    }

    /**
     *
     * send message result callBack
     *
     * @param uiData
     */
    @Override
    public void onSendIMRsp(UIData uiData) {
        // Replies for other chats are dropped; the status is copied before the subclass hook sees
        // the message.
        ImMessage message = (ImMessage) UIData.class.cast(uiData).getData();
        if (!checkMessage(message)) {
            return;
        }
        updateMessageStatus(message);
        doSendCustomMessageRsp(message);

        if (isViewAttached()) {
            getView().updateList();
        }
    }

    /**
     *
     * update the status of the message in the list
     *
     *
     */
    private void updateMessageStatus(ImMessage message) {
        // Matches by message id string and copies the status to the first match only.
        for (ImMessage msg : messages) {
            if (msg.getMessageId().equals(message.getMessageId())) {
                msg.setStatus(message.getStatus());
                break;
            }
        }

    }

    /**
     *
     * The message callBack of sending success or fail
     *
     *
     */

    private void doMessageSendStatus(ImMessage msg) {
        // Matches by equals; a status of -100 also shows the filenotexist toast before the status
        // is copied and the view refreshed.
        for (int i = 0; i < messages.size(); i++) {
            ImMessage msgInList = messages.get(i);
            if (msg.equals(msgInList)) {
                if(msg.getStatus() == -100){
                    ToastUtil.showMessage(R.string.filenotexist);
                }
                msgInList.setStatus(msg.getStatus());
                YLog.dAsync(msgInList.toString());
                if (isViewAttached()) {
                    getView().updateList();
                }
                return;
            }
        }
    }


    /**
     * 撤回群消息
     */
    public void revokeGroupOneMsg(ImMessage imMessage,int revokeSingMsgPosition){
        // Records the position, then requests a group revoke with a callback that does nothing.
        this.revokeSingMsgPosition = revokeSingMsgPosition;
        YueyunClient.getImService().revokeGroupRequest(new String(imMessage.getMsgIdFullBytes()),
                imMessage.getChatId(), new INotifyCallBack() {
                    @Override
                    public void notifyCallBack(Object o) {

                    }
                });
    }


    //撤回单聊消息
    public void cehuiOneMsg(ImMessage imMessage,int revokeSingMsgPosition){
        // Records the position, then requests a single-chat revoke.
        this.revokeSingMsgPosition = revokeSingMsgPosition;
        YueyunClient.getImService().revokeRequest(new String(imMessage.getMsgIdFullBytes()), imMessage.getChatId(), new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                uiData.getErrorCode();
            }
        });
    }

    /**
     *
     * Click the contact message to share object callback
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, and the super call is skipped for them too.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ChatAdapter.REQ_FORWARD_TO_CHAT:
                if (data != null) {
                    String shareChatId = data.getStringExtra("chat_id");
                    int shareChatType = data.getIntExtra("chat_type", -1);
                    // A valid chat id and type forward at once. The else branch runs only when
                    // chat_id is empty: type 2 then creates a group from the chosen name and
                    // members, and doCreateGroupRsp forwards once the group exists.
                    if (!TextUtils.isEmpty(shareChatId) && shareChatType != -1) {
                        YueyunClient.getImService()
                                .forwardMessage(forwardedMessage, shareChatId, shareChatType,
                                        context.getString(R.string.other_message_tip), this);
                    }else if(shareChatType == 2){
                        UserEntity selfInfo = YueyunClient.getAuthService().getSelfInfo();
                        String selfOrgId = selfInfo.getUserNameOrIid();
                        String createGroupName = data.getStringExtra("group_name");
                        List selectedMembers = (List) data.getSerializableExtra("member_ids");
                        YueyunClient.getGroupService().reqCreateGroup(selfId,selfOrgId,createGroupName,selectedMembers,0,this);
                    }

                }
                break;
            default:
                break;
        }
        // Every OK result also reaches the parent presenter, which handles the photo request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doCreateGroupRsp(UIData uiData) {
        if (uiData.isRspSuccess()) {
            GroupEntity group = ((GroupEntity) uiData.getData());
            // The forward target type is 2 for an ordinary group and 100 for a meeting group.
            int chatType = 2;
            if (group.getType() == GroupEntity.TYPE_MEETING) {
                chatType = 100;
            }

            YueyunClient.getImService().forwardMessage(forwardedMessage, group.getGroupId(),
                    chatType,
                    context.getString(R.string.other_message_tip), this);
            ToastUtil.showMessage(R.string.has_been_sent);
        }
    }

    /**
     * Detaches this presenter from its activity when the screen is destroyed.
     */
    public void onDestory() {
        detachActivity();
    }

    /**
     * -1 means no reading yet: the first value is only stored. Readings of 5 then 0 switch to the
     * earpiece; a later 5 switches back, and an equal reading selects the speaker.
     */
    protected float lastVal = -1f;
    @Override
    public void onSensorChanged(SensorEvent event) {
        float values[] = event.values;
        float maxVal = values[0];
        if (lastVal == -1) {
            lastVal = maxVal;
        } else {
            if (maxVal < lastVal) {
                //手机频幕需要置暗，将连接切换到听筒
                setSpeakerphoneOn(false);
            } else {
                //手机频幕需要恢复正常，永远扬声器
                setSpeakerphoneOn(true);
            }

            lastVal = maxVal;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * @param on True to enable loudspeaker,  false to disable loudspeaker.
     */

    private void setSpeakerphoneOn(boolean on) {

        // Any failure, including AudioSystem or setForceUse not being found by reflection, is
        // logged and swallowed. The method is looked up before the branch, so a failed lookup
        // skips both routes.
        try {

            // The view's audio is set to MODE_NORMAL before either route is applied.
            if (isViewAttached()) {
                getView().setupAudio(AudioManager.MODE_NORMAL);
            }

            final Class<?> audioSystemClass = Class
                    .forName("android.media.AudioSystem");

            final Method setForceUse = audioSystemClass.getMethod(
                    "setForceUse", int.class, int.class);

            // Speaker route: microphone unmuted, speakerphone on, normal mode.
            if (on) {
                //全部走扬声器

                audioManager.setMicrophoneMute(false);
                //使用扬声器播放
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);

            } else {

                //全部走听筒
                //不使用扬声器播放
                audioManager.setSpeakerphoneOn(false);
                // Earpiece route: the speaker is turned off in normal mode, setForceUse(0, 0) is
                // called through reflection, and the mode then changes to MODE_IN_COMMUNICATION.
                audioManager.setMode(AudioManager.MODE_NORMAL);
                setForceUse.invoke(null, 0, 0);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {
            YLog.e(e);
        }

    }

}
