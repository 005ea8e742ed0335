/*
 * Binds one audio message in a chat list. setData stores the list, message and position, then
 * refreshView lays out the bubble, starts a background download when needed, and shows the
 * duration and unread state. Tapping the bubble plays the audio through the shared
 * IMPlayerWrapper, unless the message has status 100 or 103 or its file is still downloading. When
 * playback starts or finishes, the presenter refreshes the adapter, and on each rebind showPlay
 * asks the wrapper whether this message's audio name is playing to choose the animated or static
 * icon.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.util.List;

/**
 * 音频的Holder
 */

public class AudioHolder extends MultiMediaHolder {
    /**
     * Swapped between a static icon and a frame animation by showPlay.
     */
    private ImageView mIv_audio;
    /**
     * Duration label shown only for messages sent by the current user.
     */
    private TextView tvDuration;
    /**
     * Duration label shown only for messages from others.
     */
    private TextView mTvDurationRight;
    private LinearLayout audio_content;
    /**
     * Created in newAudioClick, which must run before it is attached in initView.
     */
    private View.OnClickListener onAudioItemClick;
    /**
     * Shown only for received audio whose stored play status is 0, and hidden once it is played.
     */
    private View audio_unread_tip;

    /**
     * Supplied by the constructor; it identifies the playing clip by the name built from the local
     * file id.
     */
    private IMPlayerWrapper playWrapper;

    /**
     * Refreshing the adapter rebinds every visible holder, so the icon animation starts or stops
     * through showPlay.
     */
    private IMPlayerWrapper.OnCallBack mOnCallBack = new IMPlayerWrapper.OnCallBack() {
        @Override
        public void onPlayStart() {
            mPresenter.updateAdapter();
        }

        @Override
        public void onPlayFinsh() {
            mPresenter.updateAdapter();
        }
    };

    public AudioHolder(IMPlayerWrapper playWrapper, Activity activity, BaseChatPresenter uiPresenter) {
        super(activity, uiPresenter);
        this.playWrapper = playWrapper;
    }

    /**
     * 测量内容布局宽度
     *
     * @return
     */
    @Override
    public int measureMsgContentWidth() {
        // MeasureSpec value 0 means UNSPECIFIED, so this returns the content's natural width
        // rather than a width limited by its parent.
        audio_content.measure(0, 0);
        return audio_content.getMeasuredWidth();
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_audio_green;
    }

    @Override
    public View initView() {
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        pbar = (ProgressBar) mRootView.findViewById(R.id.progress_audio);
        tvDuration = (TextView) mRootView.findViewById(R.id.tv_duration);
        mTvDurationRight = (TextView) mRootView.findViewById(R.id.tv_duration_right);
        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        tvHeadMine = (HeadView) mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView.findViewById(R.id.tv_head_other);
        mIv_audio = (ImageView) mRootView.findViewById(R.id.iv_audio);
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);
        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        audio_unread_tip = mRootView.findViewById(R.id.audio_unread_tip);
        chat_pop_layout = (ViewGroup) mRootView.findViewById(R.id.chat_pop_layout);
        audio_content = (LinearLayout) mRootView.findViewById(R.id.audio_content);
        ivManage = (ImageView) mRootView.findViewById(R.id.ivManage);
        // Must run before the next line, or a null listener would be attached to the bubble.
        newAudioClick();
        chat_pop_layout.setOnClickListener(onAudioItemClick);
        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    private void newAudioClick() {
        onAudioItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status 100 or 103 the tap never plays. If any message in the list has a real
                // file id equal to this message's local file id, the view is only refreshed.
                if ((msg.getStatus() == 103 || msg.getStatus() == 100)) {
                    for (int i = 0; i < msgList.size(); i++) {
                        if (msgList.get(i).getRealFileId().equals(getLocalFileId(msg))) {
                            refreshView();
                            return;
                        }
                    }
                    return;
                }
                // Playing while the file is still being fetched is blocked with a toast.
                if (YueyunClient.getFTransManager().isDownloading(getLocalFileId(msg), 2)) {
                    ToastUtil.showMessage(R.string.audio_downloading);
                } else {
                    playAudio();
                }
            }
        };
    }

    /**
     * 播放音频
     */
    private void playAudio() {
        String audioName = YFileHelper.makeAudioName(getLocalFileId(msg));
        // The content is set before startPlay so the wrapper plays this message's file.
        playWrapper.updateContent(audioName, position, msg.getTimestamp());
        playWrapper.startPlay();
        playWrapper.setOnCallBack(mOnCallBack);
        showPlay();
        // Any value other than 1 counts as unread, so the first play marks it read and hides the
        // tip.
        if (msg.getAudioReadStatus() != 1) {
            setAudioAlreadyPlay(msg);
            audio_unread_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 展示播放状态
     */
    private void showPlay() {
        final int resLeft = YueyunClient.getSelfId() == msg.getSenderId() ? R.drawable.xuehao_icon_message_audio_left : R.drawable.xuehao_icon_message_audio_right;
        final int animLeft = YueyunClient.getSelfId() == msg.getSenderId() ? R.drawable.audio_play_animation_right : R.drawable.audio_play_animation_left;
        // The cast to AnimationDrawable depends on the animation resources being frame animations.
        if (playWrapper.isPlaying(YFileHelper.makeAudioName(getLocalFileId(msg)))) {
            mIv_audio.setImageResource(animLeft);
            ((AnimationDrawable) mIv_audio.getDrawable()).start();
        } else {
            mIv_audio.setImageResource(resLeft);
        }
    }

    @DebugLog
    private void setAudioComp() {

        updateProgress(msg.getProgress());

        // Runs on a background pool. A download is started only when the file is missing locally,
        // has not failed before and was sent by someone else; otherwise checkMsgStatus runs
        // instead.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                if (!YFileHelper.isAudioExist(getLocalFileId(msg))
                        && !downloadErrorList.contains(getLocalFileId(msg))
                        && msg.getSenderId() != YueyunClient.getSelfId()) {
                    YueyunClient.getImService().asyncDownloadMsgFile(msg, false);
                } else {
                    checkMsgStatus();
                }
            }
        });

        final int duration = msg.getDuration();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        // Falls back to WRAP_CONTENT params when the content has none yet.
        if (null == lp) {
            lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (YueyunClient.getSelfId() == msg.getSenderId()) {
            mTvDurationRight.setVisibility(View.GONE);
            tvDuration.setVisibility(View.VISIBLE);
            // A duration of 5 is shown as 5''.
            tvDuration.setText(duration + "''");
            tvDuration.setTextColor(Color.WHITE);
            audio_unread_tip.setVisibility(View.GONE);
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.drawable.impart_ic_chat_item_right_bg_new);
            mIv_audio.setImageResource(R.drawable.xuehao_icon_message_audio_left);
        } else {
            tvDuration.setVisibility(View.GONE);
            mTvDurationRight.setVisibility(View.VISIBLE);
            mTvDurationRight.setText(duration + "''");
            mTvDurationRight.setTextColor(Color.parseColor("#003e30"));
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    // The status is read on the pool thread and the tip is updated on the main
                    // handler, because views can only change on the UI thread.
                    final int audioReadStatus = YueyunClient.getImService().queryAudioPlayStatus(msg.getMessageId());
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioReadStatus == 0) {
                                audio_unread_tip.setVisibility(View.VISIBLE);
                            } else {
                                audio_unread_tip.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.drawable.impart_ic_chat_item_left_bg_new);
            mIv_audio.setImageResource(R.drawable.xuehao_icon_message_audio_right);
        }

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) audio_content.getLayoutParams();

        // Width grows with the square root of the duration. At a density where dp2px(40) is 40, a
        // duration of 9 gives 120.
        int width = (int) (Math.sqrt(duration) * UIUtils.dp2px(40));

        // Caps the width at 250dp. A duration of 40 gives about 252, which is capped to 250; a
        // duration of 0 gives width 0.
        width = width > UIUtils.dp2px(250) ? UIUtils.dp2px(250) : (int)(Math.sqrt(duration) * UIUtils.dp2px(40));
        llp.width = width;
        if (YueyunClient.getSelfId() == msg.getSenderId()) {
            audio_content.setGravity(Gravity.RIGHT);
        } else {
            audio_content.setGravity(Gravity.LEFT);
        }
        audio_content.setLayoutParams(llp);

        lineContent.setLayoutParams(lp);


        // A new long-press menu listener is bound on each refresh so it carries the current
        // position and message.
        chat_pop_layout.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));

        // Runs last, so a recycled holder reflects whether this message is playing now.
        showPlay();
    }

    @Override
    public void setData(List<ImMessage> messageList, int position) {
        // The list, message and position must be set before registNotifier and refreshView, which
        // read them.
        this.msgList = messageList;
        this.msg = messageList.get(position);
        this.position = position;
        //注册通知
        registNotifier();
        refreshView();
    }

    @Override
    public void refreshView() {
        // The base class refreshes first, then the audio, time, head, sending and resend parts.
        super.refreshView();
        setAudioComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

    /**
     * 设置音频已读
     *
     * @param msg
     */
    private void setAudioAlreadyPlay(final ImMessage msg) {
        // Sets the flag in memory right away so the check in playAudio does not repeat, then saves
        // it in the background.
        msg.setAudioReadStatus(1);
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                YueyunClient.getImService().updateAudioPlayStatus(msg.getMessageId(), 1);
            }
        });

    }
}
