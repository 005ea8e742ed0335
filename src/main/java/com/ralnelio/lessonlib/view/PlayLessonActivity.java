/*
 * Plays one lesson's audio tracks through LessonPlayer.get() and shows the selected track's
 * comments, playback controls, speed label and reward flow. loadView registers this screen as a
 * player listener, builds the presenter and binds the comment adapter; loadData then parses the
 * lesson string from the intent, picks the starting track, queues the playlist and requests the
 * first comment page. Player callbacks (onChange, onPublish, start, pause) keep the current track,
 * seek bar and play icon in step, while presenter callbacks refill the comment list or react to
 * comment, praise and reward results. An Alipay reward runs the SDK on a worker thread and reports
 * back through mHandler.
 */
package com.ralnelio.lessonlib.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.CommentDailog;
import com.ralnelio.baselib.dialog.MulripleDialog;
import com.ralnelio.baselib.dialog.RewardDialog;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.widget.LbViewPageLayout;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.PlayLessonAdapter;
import com.ralnelio.lessonlib.contract.PlayLessonContract;
import com.ralnelio.lessonlib.presenter.PlayLessonPresenter;
import com.ralnelio.medialib.musicplay.LessonPlayer;
import com.ralnelio.medialib.musicplay.OnPlayerEventListener;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.LessonMusicBeen;
import com.ralnelio.sdklib.httputil.HttpParse;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the player's event listener and the contract's View, so UI updates arrive through
 * these two callback sets.
 */
public class PlayLessonActivity extends QBaseActivity implements OnPlayerEventListener,
        PlayLessonContract.View{

    @BindView(R2.id.tvLessonName)
    TextView tvLessonName;
    @BindView(R2.id.lbView)
    LbViewPageLayout lbView;
    @BindView(R2.id.tvPro)
    TextView mTvPro;
    @BindView(R2.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R2.id.tvDuration)
    TextView mTvDuration;
    @BindView(R2.id.ivLogo)
    ImageView mIvLogo;
    @BindView(R2.id.tvPlay)
    ImageView mTvPlay;
    @BindView(R2.id.tvMulriple)
    TextView tvMulriple;
    @BindView(R2.id.tv_manuscript)
    TextView tv_manuscript;

    @BindView(R2.id.comment_view)
    RecyclerView recyclerView;

    /**
     * Parsed in loadData; while it is null, onChange does nothing.
     */
    private LessonBeen mLessonBeen;
    /**
     * The track currently shown, set in loadData and onChange; comment, manuscript and reward
     * actions read its period id or content URL, so it stays null if no track was matched.
     */
    private LessonMusicBeen mLessonMusicBeen;

    /**
     * Kept raw so that onChange can store it with the last-played record.
     */
    private String mData;
    /**
     * Set to -1 when the extra is absent, which makes loadData fall back to the lesson's own
     * index.
     */
    private int mLessonIndex;

    /**
     * The adapter receives this same list instance; handleLessonCommentList changes it in place
     * and then notifies the adapter.
     */
    private List<LessonLeaveEntity> mLeaveEntityList = new ArrayList<>();

    private PlayLessonContract.Presenter mPresenter;
    private PlayLessonAdapter mAdapter;

    /**
     * The note editor is reached by class name through ActivityRouter, not by a direct class
     * reference.
     */
    private static final String ACTIVITY_PUBLISHNOTE = "com.ralnelio.xfly.view.PublishNoteActivity";
    private CommentDailog mCommentDailog;
    private TextHintDialog mTextHintDialog;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_play_lesson;
    }

    @Override
    protected void loadView() {
        // mPresenter is assigned only in setPresenter and is handed to the adapter a few lines
        // below, so it is non-null there only if this constructor has called setPresenter.
        new PlayLessonPresenter(this);

        mData = getIntent().getStringExtra("LESSONBEEN");
        mLessonIndex = getIntent().getIntExtra("LESSONINDEX", -1);

        // Paired with removeOnPlayEventListener in onDestroy.
        LessonPlayer.get().addOnPlayEventListener(this);

        mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        // Reflects the state of a player that may already be running when this screen opens.
        mTvPlay.setImageResource(LessonPlayer.get().isPlaying() ?
                R.mipmap.impart_play_music_icon_playing_white :
                R.mipmap.impart_play_music_icon_pause_white);

        // Exact float comparisons: 1.05f also shows X1.0, and any speed not listed leaves the
        // label as the layout set it.
        float speed = LessonPlayer.get().getSpeed();
        if(speed == 1.0f || speed == 1.05f){
            tvMulriple.setText("X1.0");
        }else if(speed == 1.25f){
            tvMulriple.setText("X1.25");
        }else if(speed == 1.50f){
            tvMulriple.setText("X1.5");
        }else if(speed == 1.75f){
            tvMulriple.setText("X1.75");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PlayLessonAdapter(mLeaveEntityList, mPresenter);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // A null parse result stops loading here, leaving the screen with no title, logo or
        // playlist.
        this.mLessonBeen = HttpParse.parseLesson(mData);
        if(mLessonBeen == null)return;
        tvLessonName.setText(mLessonBeen.getLessonName());
        Glide.with(this).load("http://img.lessons.example/" + mLessonBeen.getLogoId()).into(mIvLogo);
        List<LessonMusicBeen> lessonMusics = mLessonBeen.getLessonMusics();
        if(lessonMusics == null)return;
        // An explicit index must lie within lessonMusics, because get() is called on it without a
        // range check.
        if(mLessonIndex != -1){
            mLessonMusicBeen = lessonMusics.get(mLessonIndex);
            tv_manuscript.setVisibility(TextUtils.isEmpty(mLessonMusicBeen.getPeriodContentUrl())?
                    View.GONE : View.VISIBLE);
            LessonPlayer.get().addPlayList(lessonMusics, mLessonIndex, mLessonMusicBeen.getFileID());
            // Offset 0 requests the first page of comments for that track's period.
            mPresenter.reqLessonCommentList(0, lessonMusics.get(mLessonIndex).getPeriodId());
        }else{
            // Fallback when no index was passed: picks the track whose position equals
            // mLessonBeen.getIndex(). For example, getIndex() 2 with 5 tracks selects the third
            // one; a value outside 0..size-1 selects nothing, so no playlist is queued and
            // mLessonMusicBeen stays null.
            for(int index = 0; index < lessonMusics.size(); index++){
                if(mLessonBeen.getIndex() == index){
                    mLessonMusicBeen = lessonMusics.get(index);
                    tv_manuscript.setVisibility(TextUtils.isEmpty(mLessonMusicBeen.getPeriodContentUrl())?
                            View.GONE : View.VISIBLE);
                    LessonPlayer.get().addPlayList(lessonMusics, index, mLessonMusicBeen.getFileID());
                    mPresenter.reqLessonCommentList(0, lessonMusics.get(index).getPeriodId());
                    break;
                }
            }
        }
    }

    /**
     * Single click handler for six views, dispatched by view id.
     */
    @OnClick({R2.id.tvPlay, R2.id.tvLast, R2.id.tvNext, R2.id.ivFinsh, R2.id.rl_mulriple, R2.id.tv_manuscript})
    public void onClickListener(View v){
        if(v.getId() == R.id.tvPlay){
            LessonPlayer.get().playPause();
        }else if(v.getId() == R.id.tvLast){
            LessonPlayer.get().last();
        }else if(v.getId() == R.id.tvNext){
            LessonPlayer.get().next();
        }else if(v.getId() == R.id.ivFinsh){
            PlayLessonActivity.this.finish();
        }else if(v.getId() == R.id.rl_mulriple){
            // Clicks on the dialog's options are passed on to setPlayerSpeed.
            MulripleDialog.showMulripleDialog(PlayLessonActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlayerSpeed(v);
                }
            });
        }else if(v.getId() == R.id.tv_manuscript){
            // Opens the current track's content URL; the button is visible only when that URL is
            // non-empty.
            LessonManuscriptFragment.newInstance(mLessonMusicBeen.getPeriodContentUrl()).show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Maps the speed dialog's options tv1..tv4 to 1.0, 1.25, 1.5 and 1.75 and updates the label to
     * match; any other id changes nothing.
     */
    private void setPlayerSpeed(View v){
        if(v.getId() == R.id.tv1){
            LessonPlayer.get().setPlayerSpeed(1.0f);
            tvMulriple.setText("X1.0");
        }else if(v.getId() == R.id.tv2){
            LessonPlayer.get().setPlayerSpeed(1.25f);
            tvMulriple.setText("X1.25");
        }else if(v.getId() == R.id.tv3){
            LessonPlayer.get().setPlayerSpeed(1.5f);
            tvMulriple.setText("X1.5");
        }else if(v.getId() == R.id.tv4){
            LessonPlayer.get().setPlayerSpeed(1.75f);
            tvMulriple.setText("X1.75");
        }
    }

    /**
     * Matches the new track by file id against this lesson's list, so mLessonMusicBeen always
     * refers to the lesson's own entry. On a match it refreshes the manuscript button, reloads
     * comments from offset 0 and saves the last-played record with the matched index; if no file
     * id matches, nothing changes.
     */
    @Override
    public void onChange(LessonMusicBeen lessonMusic) {
        if(mLessonBeen == null)return;
        List<LessonMusicBeen> lessonMusics = mLessonBeen.getLessonMusics();
        if(lessonMusics == null)return;
        for(int index = 0; index < lessonMusics.size(); index++){
            if(lessonMusics.get(index).getFileID().equals(lessonMusic.getFileID())){
                mLessonMusicBeen = lessonMusics.get(index);
                tv_manuscript.setVisibility(TextUtils.isEmpty(mLessonMusicBeen.getPeriodContentUrl())?
                        View.GONE : View.VISIBLE);
                mPresenter.reqLessonCommentList(0, mLessonMusicBeen.getPeriodId());
                // Stores the lesson id, file id, raw lesson string, workroom name, logo id and
                // list position together.
                YueyunClient.getArticalService().insertLastPlayMusicInfo(mLessonBeen.getLessonId(),
                        lessonMusic.getFileID(), mData, mLessonBeen.getWorkRoomName(),
                        mLessonBeen.getLogoId(), index);
                break;
            }
        }
    }

    @Override
    public void onPlayerStart() {
        mTvPlay.setImageResource(R.mipmap.impart_play_music_icon_playing_white);
    }

    /**
     * mTvPlay is null once the bindings are cleared, so a pause callback that arrives later is
     * ignored.
     */
    @Override
    public void onPlayerPause() {
        if(mTvPlay != null){
            mTvPlay.setImageResource(R.mipmap.impart_play_music_icon_pause_white);
        }
    }

    /**
     * Both values go through DateUtil as mm:ss; the seek bar uses the same units, so its progress
     * can be passed straight to seekTo.
     */
    @Override
    public void onPublish(int progress, int duration) {
        if(mTvPro == null || mTvDuration == null || mSeekbar == null)return;
        mTvPro.setText(DateUtil.format(progress, "mm:ss"));
        mTvDuration.setText(DateUtil.format(duration, "mm:ss"));
        mSeekbar.setProgress(progress);
        mSeekbar.setMax(duration);
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // A drag is applied only while a track is playing or paused; otherwise the thumb snaps
        // back to 0.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if(LessonPlayer.get().isPlaying() || LessonPlayer.get().isPausing()){
                int progress = seekBar.getProgress();
                LessonPlayer.get().seekTo(progress);
            }else{
                seekBar.setProgress(0);
            }
        }
    };

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so that player callbacks stop reaching this
        // screen.
        LessonPlayer.get().removeOnPlayEventListener(this);
        super.onDestroy();
    }

    /**
     * Handles the comment, reward and write-note buttons, dispatched by view id.
     */
    @OnClick({R2.id.tvComment, R2.id.tvRewardDialog, R2.id.tvWriteNote})
    public void orgComment(View v){
        if(v.getId() == R.id.tvComment){
            // Sending posts the text for the current lesson and track, then dismisses the dialog;
            // this relies on mLessonMusicBeen having been set.
            mCommentDailog = new CommentDailog(getString(R.string.str_keymap_hint), "",
                    new CommentDailog.SendBackListener() {
                        @Override
                        public void sendBack(String text) {
                            mPresenter.reqLessonComment(mLessonBeen.getLessonId(),
                                    mLessonMusicBeen.getPeriodId(), text);
                            mCommentDailog.dismiss();
                        }
                    });
            mCommentDailog.show(getSupportFragmentManager(), "dialog");
        }else if(v.getId() == R.id.tvRewardDialog){
            rewardDialog();
        }else if(v.getId() == R.id.tvWriteNote){
            Bundle bundle = new Bundle();
            // The note editor receives only the lesson id.
            bundle.putString("LESSON_ID", mLessonBeen.getLessonId());
            ActivityRouter.jump(this, ACTIVITY_PUBLISHNOTE, bundle);
        }
    }

    /**
     * pair.first is the page offset and pair.second the page. Offset 0 replaces the list, and a
     * null page ends load-more. For example, (0, 10 items) clears the list and adds 10; a later
     * (10, null) keeps those 10 and marks loading finished.
     */
    @Override
    public void handleLessonCommentList(Pair<Long, List<LessonLeaveEntity>> pair) {
        if(pair != null){
            Long startIndex = pair.first;
            List<LessonLeaveEntity> leaveArray = pair.second;
            // Comparing a Long to 0 unboxes it, so a null startIndex would throw.
            if(startIndex == 0){
                mLeaveEntityList.clear();
                // Passing the same list keeps the adapter and this field working on one shared
                // list.
                mAdapter.setNewInstance(mLeaveEntityList);
            }
            if(leaveArray != null){
                mLeaveEntityList.addAll(leaveArray);
            }else{
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            // One refresh covers the clear, the append or the end-of-data case.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void handleUserChangeNotify(){
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On success the comments are reloaded from offset 0 so that the new comment appears.
     */
    @Override
    public void handleLessonComment(boolean isSuccess) {
        if(isSuccess){
            mPresenter.reqLessonCommentList(0, mLessonMusicBeen.getPeriodId());
        }else{
            ToastUtils.show(R.string.str_comment_error);
        }
    }

    /**
     * uiData.getData() carries the praised comment id. The toast follows isRspSuccess and the
     * branch follows isRspError. On error the presenter drops that id; otherwise every entry with
     * that id has its praise count raised by one and is marked as praised.
     */
    @Override
    public void handleLeaveParise(UIData uiData) {
        ToastUtils.show(getString(uiData.isRspSuccess()?R.string.str_parise_success:R.string.str_parise_error));
        String leaveId = (String)uiData.getData();
        if(uiData.isRspError()){
            mPresenter.removePariseId(leaveId);
        }else{
            for(int i = 0; i < mLeaveEntityList.size(); i++){
                LessonLeaveEntity lessonLeaveEntity = mLeaveEntityList.get(i);
                if(lessonLeaveEntity.getLeaveID().equals(leaveId)){
                    lessonLeaveEntity.setLeavePraiseCount(lessonLeaveEntity.getLeavePraiseCount() + 1);
                    lessonLeaveEntity.setPraise(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A successful coin reward posts an automatic comment built from str_reward_comment, the
     * user's name and the workroom name.
     */
    @Override
    public void handleCoinReward(UIData result) {
        if(result.isRspSuccess()){
            ToastUtils.show(getString(R.string.str_reward_success));
            mPresenter.reqLessonComment(mLessonBeen.getLessonId(), mLessonMusicBeen.getPeriodId(),
                    String.format(getString(R.string.str_reward_comment),
                            YueyunClient.getSelfInfo().getUserName(),
                            mLessonBeen.getWorkRoomName()));
        }else{
            // Only this function id is handled on failure; ERRCODE_NO_UCION opens the recharge
            // prompt, while failures from other functions show nothing.
            if(result.getFuncId() == 570425380){
                if(result.getErrorCode() == ErrorCode.ERRCODE_NO_UCION){
                    showRechargeDialog();
                }else {
                    ToastUtils.show(getString(R.string.str_reward_error));
                }
            }
        }
    }

    /**
     * Builds a prompt whose confirm button dismisses it and opens the wallet screen by class name.
     */
    private void showRechargeDialog() {
        mTextHintDialog = new TextHintDialog(this,
                "您的培根币不足，是否去充值?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTextHintDialog.dismiss();
                        ActivityRouter.jump(PlayLessonActivity.this, "com.ralnelio.xfly.view.WalletActivity");
                    }
                });
    }

    /**
     * Starts the Alipay flow only when the result carries a PayEntity.
     */
    @Override
    public void handleAliReward(UIData result) {
        PayEntity payEntity = (PayEntity)result.getData();
        if(payEntity != null){
            alipayRewardBuy(payEntity);
        }
    }

    @Override
    public void handleHourList(UIData uiData) {

    }

    @Override
    public void setPresenter(PlayLessonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The dialog's confirm view holds a tag pair of the chosen count and pay-type radio buttons;
     * either may be null when nothing is selected, and both must be present before reqReward is
     * sent for the current track.
     */
    private void rewardDialog(){
        new RewardDialog("致谢老师", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pair<RadioButton, RadioButton> tag = (Pair<RadioButton, RadioButton>)view.getTag();
                RadioButton countButton = tag.first;
                RadioButton payButton = tag.second;
                if(countButton == null){
                    ToastUtils.show(getString(R.string.str_please_select_reward_count));
                    return;
                }
                if(payButton == null){
                    ToastUtils.show(getString(R.string.please_select_pay_type));
                    return;
                }
                String countStr = countButton.getText().toString();
                String payType = payButton.getText().toString();
                mPresenter.reqReward(getRewardCount(countStr), mLessonMusicBeen.getPeriodId(),
                        getPayType(payType));
            }
        }, true, true).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Compares the button label with localized strings. For example, the str_five label gives 500,
     * and any label that matches none of the three falls through to 5000.
     */
    private int getRewardCount(String countStr) {
        return countStr.equals(getString(R.string.str_one)) ? 100 :
                countStr.equals(getString(R.string.str_five)) ? 500 :
                        countStr.equals(getString(R.string.str_ten)) ? 1000 : 5000;
    }

    /**
     * str_alipay gives 1, str_wxpay gives 2, and any other label gives 3.
     */
    private int getPayType(String payType){
        return payType.equals(getString(R.string.str_alipay)) ? 1 :
                payType.equals(getString(R.string.str_wxpay))? 2 : 3;
    }

    /**
     * Sets msg.what on the payment-result message; mHandler does not check it.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result map
     * to mHandler.
     */
    private void alipayRewardBuy(PayEntity payEntity){
        if(payEntity == null)return;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PlayLessonActivity.this);
                Map<String, String> result = alipay.payV2(payEntity.getSign(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs on that looper and
     * can touch views. resultStatus "9000" shows success and posts the reward comment, "4000" asks
     * the user to install Alipay, and anything else, including a missing status, shows the payment
     * error.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> payResult = (Map<String, String>) msg.obj;
            String resultStatus  = payResult.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(getString(R.string.str_pay_success));
                rewardResult();
            } else if (TextUtils.equals(resultStatus, "4000")){
                ToastUtils.show(getString(R.string.str_please_install_ali));
            }else{
                ToastUtils.show(getString(R.string.str_pay_error));
            }
        }
    };

    /**
     * Same automatic reward comment as the coin path in handleCoinReward.
     */
    private void rewardResult() {
        ToastUtils.show(getString(R.string.str_reward_success));
        mPresenter.reqLessonComment(mLessonBeen.getLessonId(), mLessonMusicBeen.getPeriodId(),
                String.format(getString(R.string.str_reward_comment),
                        YueyunClient.getSelfInfo().getUserName(),
                        mLessonBeen.getWorkRoomName()));
    }

}
