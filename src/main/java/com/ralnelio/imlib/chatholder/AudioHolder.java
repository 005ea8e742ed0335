/*
 * Binds one voice message from a chat list to an inflated row, fetching or checking its audio
 * file, sizing the bubble by duration and starting playback through an IMPlayerWrapper when the
 * bubble is tapped. setData stores the list and position, registers for file-progress events in
 * the parent class, then calls refreshView, which runs the audio, time, head, delivering and
 * resend setters in that order. The player callback only asks the presenter to update the adapter,
 * and showPlay decides between the animated and the static icon by asking the wrapper which file
 * name is playing. The read status is changed on the message object at once and written to the IM
 * service on a pool thread.
 */
package com.ralnelio.imlib.chatholder;

import android.content.Context;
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

import com.sydaren.impart.util.UIUtils;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.contract.BaseChatContract;
import com.ralnelio.imlib.dialog.IMPlayerWrapper;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.util.List;

public class AudioHolder extends MultiMediaHolder {

    private TextView mTvDurationRight;
    private ImageView mIv_audio;
    private TextView tvDuration;
    private LinearLayout audio_content;
    private View audio_unread_tip;
    /**
     * Passed in by the caller; showPlay asks it by file name whether this row's audio is the one
     * playing, so the icon follows the wrapper's state rather than anything stored in this holder.
     */
    private IMPlayerWrapper playWrapper;
    private BaseChatContract.Presenter mPresenter;
    /**
     * Both events only ask the presenter to update the adapter; no view of this row is changed
     * here directly.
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

    public AudioHolder(Context mContext, IMPlayerWrapper playWrapper, BaseChatContract.Presenter presenter) {
        super(mContext);
        this.playWrapper = playWrapper;
        this.mPresenter = presenter;
    }

    /**
     * Measuring with 0, 0 (unspecified width and height) returns the width the content wants, not
     * one limited by a parent; audio_content is only set in initView, so that must have run first.
     */
    public int measureMsgContentWidth() {
        audio_content.measure(0, 0);
        return audio_content.getMeasuredWidth();
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_audio_green;
    }

    /**
     * Runs from the base constructor before this class's field initializers and constructor body,
     * so playWrapper, mPresenter and mOnCallBack are still null here and only view lookups and
     * listener creation may happen.
     */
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
        // Must come before the next line, otherwise a null listener would be attached to the
        // bubble.
        newAudioClick();
        chat_pop_layout.setOnClickListener(onAudioItemClick);
        return mRootView;
    }

    /**
     * Has no initializer, so the listener assigned by newAudioClick during the base constructor is
     * kept; an initializer here would run after the base constructor and replace it.
     */
    private View.OnClickListener onAudioItemClick;

    private void newAudioClick() {
        onAudioItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message with status 103 or 100 is only redrawn, and only when some message in
                // the list has a real file id equal to this one's local file id; any other status
                // plays the audio unless the transfer manager still reports the file as
                // downloading.
                if (msg.getStatus() == 103 || msg.getStatus() == 100) {
                    for (int i = 0; i < msgList.size(); i++) {
                        if (msgList.get(i).getRealFileId().equals(getLocalFileId(msg))) {
                            refreshView();
                            break;
                        }
                    }
                } else {
                    if (YueyunClient.getFTransManager().isDownloading(getLocalFileId(msg), 2)) {
                        ToastUtils.show(R.string.audio_downloading);
                    } else {
                        playAudio();
                    }
                }
            }
        };
    }

    private void playAudio() {

        // The audio file name is built from the local file id, and the same name is checked
        // later by isPlaying.
        String fileName = YFileHelper.makeAudioName(getLocalFileId(msg));

        // The file name, row position and timestamp are handed over before startPlay so the
        // wrapper starts the right file; showPlay then switches this row's icon at once without
        // waiting for the adapter update.
        playWrapper.updateContent(fileName, position, msg.getTimestamp());
        playWrapper.startPlay();
        playWrapper.setOnCallBack(mOnCallBack);

        showPlay();
        // A message whose read status is not 1 is marked read both in memory and in storage, and
        // its unread tip is hidden immediately.
        if (msg.getAudioReadStatus() != 1) {
            setAudioAlreadyPlay(msg);
            audio_unread_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Own messages pair the _left static icon with the _right animation and other senders the
     * reverse; the cast to AnimationDrawable holds only while the chosen play drawable is an
     * animation list.
     */
    private void showPlay() {
        int imgId;
        int imgPlayId;
        if (YueyunClient.getSelfId() == msg.getSenderId()) {
            imgId = R.mipmap.xuehao_icon_message_audio_left;
            imgPlayId = R.drawable.audio_play_animation_right;
        } else {
            imgId = R.mipmap.xuehao_icon_message_audio_right;
            imgPlayId = R.drawable.audio_play_animation_left;
        }
        String fileId = YFileHelper.makeAudioName(getLocalFileId(msg));
        if (playWrapper.isPlaying(fileId)) {
            mIv_audio.setImageResource(imgPlayId);
            AnimationDrawable animationDrawable = (AnimationDrawable) mIv_audio.getDrawable();
            animationDrawable.start();
        } else {
            mIv_audio.setImageResource(imgId);
        }
    }

    /**
     * Pushes the stored progress to the bar, then on a pool thread either starts a download
     * (received message whose file is not on disk and whose id is not in downloadErrorList) or
     * goes on to checkMsgStatus; the layout work below does not wait for it.
     */
    private void setAudioComp() {
        updateProgress(msg.getProgress());
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                if (!YFileHelper.isAudioExist(getLocalFileId(msg)) && !downloadErrorList.contains(getLocalFileId(msg))
                        && msg.getSenderId() != YueyunClient.getSelfId()) {
                    YueyunClient.getImService().asyncDownloadMsgFile(msg, false);
                } else {
                    checkMsgStatus();
                }
            }
        });

        int duration = msg.getDuration();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (YueyunClient.getSelfId() == msg.getSenderId()) {
            mTvDurationRight.setVisibility(View.GONE);
            tvDuration.setVisibility(View.VISIBLE);
            // The duration is shown followed by two apostrophes, so a duration of 12 reads 12''.
            tvDuration.setText(duration + "''");
            tvDuration.setTextColor(Color.WHITE);
            audio_unread_tip.setVisibility(View.GONE);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.mipmap.impart_ic_chat_item_right_bg_new);
            mIv_audio.setImageResource(R.mipmap.xuehao_icon_message_audio_left);
        } else {
            tvDuration.setVisibility(View.GONE);
            mTvDurationRight.setVisibility(View.VISIBLE);
            mTvDurationRight.setText(duration + "''");
            mTvDurationRight.setTextColor(Color.parseColor("#003e30"));

            // Read status is loaded from storage on a pool thread and applied through the main
            // handler because Android views may only be changed on the main thread; 0 shows the
            // unread tip and any other value hides it.
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    int audioReadStatus = YueyunClient.getImService().queryAudioPlayStatus(msg.getMessageId());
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

            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.mipmap.impart_ic_chat_item_left_bg_new);
            mIv_audio.setImageResource(R.mipmap.xuehao_icon_message_audio_right);
        }
        LinearLayout.LayoutParams inParams = (LinearLayout.LayoutParams) audio_content.getLayoutParams();
        int inWidth;
        // Width grows with the square root of the duration, sqrt(duration) × 40dp capped at 250dp:
        // a duration of 4 gives 80dp, 16 gives 160dp, 39 gives about 249.8dp and 40 or more hits
        // the cap, while 0 gives a width of 0.
        if ((int) (Math.sqrt(duration) * UIUtils.dp2px(40)) > UIUtils.dp2px(250)) {
            inWidth = UIUtils.dp2px(250);
        } else {
            inWidth = (int) (Math.sqrt(duration) * UIUtils.dp2px(40));
        }
        inParams.width = inWidth;
        if (YueyunClient.getSelfId() == msg.getSenderId()) {
            audio_content.setGravity(Gravity.RIGHT);
        } else {
            audio_content.setGravity(Gravity.LEFT);
        }
        audio_content.setLayoutParams(inParams);


        lineContent.setLayoutParams(params);

        // Comes last because both branches above set the static icon; showPlay puts the animation
        // back if this row's file is the one playing.
        showPlay();
    }

    @Override
    public void setData(List<ImMessage> msgList, int position) {
        // msg must be set before registNotifier, whose condition reads the message's sender and
        // status; refreshView also reads msgList and position.
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        registNotifier();
        refreshView();
    }

    @Override
    public void refreshView() {
        // Also run by the click handler and by the parent's progress callback once a received file
        // reaches 101, so every step here has to cope with being repeated on the same row.
        super.refreshView();
        setAudioComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

    private void setAudioAlreadyPlay(final ImMessage msg) {
        // The in-memory value changes first so a redraw right away already sees the message as
        // read; the stored value is written later on a pool thread.
        msg.setAudioReadStatus(1);
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                YueyunClient.getImService().updateAudioPlayStatus(msg.getMessageId(), 1);
            }
        });
    }
}
