/*
 * Builds a header view that shows and controls playback of the shared LessonPlayer. Its buttons
 * and seek bar send commands to the player, and the player's callbacks update the play icon, time
 * labels and seek bar. The holder registers with the player when it is built and unregisters when
 * the host's lifecycle reaches ON_DESTROY, so the context must be a LifecycleOwner. Lesson changes
 * and the close button are passed to an optional OnLessonChangeListener. updateHourList chooses
 * between a single logo image and a paged list of items.
 */
package com.sydaren.impart.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.R;
import com.sydaren.impart.base.playlesson.LessonPlayer;
import com.sydaren.impart.base.playlesson.OnPlayerEventListener;
import com.sydaren.impart.photo.PhotoDisplayActivity;
import com.sydaren.impart.widget.LbViewPageLayout;

import java.util.List;

public class PlayLessonHeadHolder implements OnPlayerEventListener {

    private final View mView;
    private final Context mContext;
    private final LbViewPageLayout mLbView;
    private final TextView mTvLessonName;
    /**
     * Chooses the action by view id: play toggles play and pause, and last and next move through
     * the player's list. The ivFinsh view hands off to the host listener and does nothing if no
     * listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvPlay) {
                LessonPlayer.get().playPause();
            } else if (v.getId() == R.id.tvLast) {
                LessonPlayer.get().last();
            } else if (v.getId() == R.id.tvNext) {
                LessonPlayer.get().next();
            } else if (v.getId() == R.id.ivFinsh) {
                if (mOnLessonChangeListener != null) {
                    mOnLessonChangeListener.finshActivity();
                }
            }
        }
    };
    private ImageView mIvLogo;
    private TextView mTvPro;
    private SeekBar mSeekbar;
    private ImageView mTvPlay;
    private TextView mTvDuration;
    private OnLessonChangeListener mOnLessonChangeListener;
    /**
     * Only the end of a drag is acted on, so the player gets one seek per gesture instead of one
     * on every progress tick.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A seek is sent only while a track is loaded, playing or paused. Otherwise the thumb
            // snaps back to 0, because there is nothing to seek.
            if (LessonPlayer.get().isPlaying() || LessonPlayer.get().isPausing()) {
                int progress = seekBar.getProgress();
                LessonPlayer.get().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    };

    /**
     * The context is cast to LifecycleOwner, so passing a plain Context throws ClassCastException.
     */
    public PlayLessonHeadHolder(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.head_hoelder_lesson_play, null);
        // Registering here means the player keeps a reference to this holder from construction on,
        // until the host screen is destroyed.
        LessonPlayer.get().addOnPlayEventListener(this);
        ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Unregistering on destroy releases the player's reference to this holder and its
                // views, and stops callbacks to a dead screen.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    LessonPlayer.get().removeOnPlayEventListener(PlayLessonHeadHolder.this);
                }
            }
        });
        mIvLogo = (ImageView) mView.findViewById(R.id.ivLogo);
        mTvPro = (TextView) mView.findViewById(R.id.tvPro);
        mSeekbar = (SeekBar) mView.findViewById(R.id.seekbar);
        mTvDuration = (TextView) mView.findViewById(R.id.tvDuration);
        mTvPlay = (ImageView) mView.findViewById(R.id.tvPlay);
        mLbView = (LbViewPageLayout) mView.findViewById(R.id.lbView);
        mTvLessonName = (TextView) mView.findViewById(R.id.tvLessonName);
        mView.findViewById(R.id.tvLast).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.tvNext).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ivFinsh).setOnClickListener(mOnClickListener);
        mTvPlay.setOnClickListener(mOnClickListener);
        mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // Sets the starting icon from the current player state, so a holder built while audio is
        // already playing shows the playing icon before any start or pause callback arrives.
        mTvPlay.setImageResource(LessonPlayer.get().isPlaying() ? R.drawable.impart_play_music_icon_playing
                : R.drawable.impart_play_music_icon_pause);
    }

    public View getView() {
        return mView;
    }

    /**
     * The string is handed to Glide as the load source, so it must be a URL or path that Glide can
     * resolve.
     */
    public void updateLogo(String logoId) {
        Glide.with(mContext).load(logoId).into(mIvLogo);
    }

    public void updateLessonName(String title) {
        mTvLessonName.setText(title);
    }

    /**
     * The pager is shown only when the response succeeded and holds at least one item. A null
     * list, an empty list or a failed response all fall back to the logo image.
     */
    public void updateHourList(UIData data) {
        final List hourList = (List) data.getData();
        if (data.isRspSuccess()) {
            if (hourList == null || hourList.isEmpty()) {
                mIvLogo.setVisibility(View.VISIBLE);
                mLbView.setVisibility(View.GONE);

            } else {
                mLbView.setVisibility(View.VISIBLE);
                mIvLogo.setVisibility(View.GONE);
                mLbView.setPagerAdapteData(hourList);
            }
        } else {

            mIvLogo.setVisibility(View.VISIBLE);
            mLbView.setVisibility(View.GONE);
        }

        // The close listener is replaced on every call and keeps this call's list, so positions
        // refer to the most recent data. With a null or empty list, a close does nothing.
        mLbView.setOnItemCloseLintener(new LbViewPageLayout.OnItemCloseLintener() {
            @Override
            public void itemClose(int position) {
                if (hourList != null && !hourList.isEmpty()) {
                    PhotoDisplayActivity.jumpTcp(mContext, position, hourList, "11");
                }
            }
        });
    }

    public void setOnLessonChangeListener(OnLessonChangeListener lessonChangeListener) {
        this.mOnLessonChangeListener = lessonChangeListener;

    }

    /**
     * Lesson changes are only forwarded; the host decides what to reload.
     */
    @Override
    public void onChange(LessonMusic music) {
        YLog.d("LIUMNEGYUPLAY", "onChange:");
        if (mOnLessonChangeListener != null) {
            mOnLessonChangeListener.onLessonChangeListener(music);
        }

    }

    @Override
    public void onPlayerStart() {
        YLog.d("LIUMNEGYUPLAY", "onPlayerStart:");
        if (mTvPlay != null) {
            mTvPlay.setImageResource(R.drawable.impart_play_music_icon_playing);
        }
    }

    @Override
    public void onPlayerPause() {
        YLog.d("LIUMNEGYUPLAY", "onPlayerPause:");
        if (mTvPlay != null) {
            mTvPlay.setImageResource(R.drawable.impart_play_music_icon_pause);
        }
    }

    @Override
    public void onPublish(int progress, int duration) {
        // Max is set from duration, so seek bar positions use the same units as the player's
        // progress and can be passed straight back to seekTo.
        if (mTvPro != null && mTvDuration != null && mSeekbar != null) {
            mTvPro.setText(DateUtil.format(progress, "mm:ss"));
            mTvDuration.setText(DateUtil.format(duration, "mm:ss"));
            mSeekbar.setProgress(progress);
            mSeekbar.setMax(duration);

        }
    }

    /**
     * Buffering progress is only logged and not shown.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        YLog.d("LIUMNEGYUPLAY", "percent:" + percent);
    }

    /**
     * The host implements this to react to track changes and to close its screen from the header.
     */
    public interface OnLessonChangeListener {
        void onLessonChangeListener(LessonMusic music);
        void finshActivity();
    }
}
