/*
 * Builds a two-page recording panel inside a container view. Page 0 is an OnClickRecordView and
 * page 1 is a layout driven by RecorderPanelMP3, with two text tabs that switch pages and are
 * recoloured on selection. The constructor finds the volume and cancel views in the popup view and
 * then wires the pager. setCallback and setOnShowView pass their argument on to both pages, which
 * exist once construction finishes. releaseAudioUtil resets the tap page, stopping its recorder,
 * and releases the hold page.
 */
package com.ralnelio.imlib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnelio.baselib.widget.LineWaveVoiceView;
import com.sydaren.impart.widget.ViewPagerFixed;
import com.ralnelio.imlib.R;
import com.uraroji.garage.android.lame.RecMicToMp3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordPanelNew {

    private ImageButton ivRecord;
    private TextView mTvLongClickRecord;
    private TextView mTvOnClickRecord;
    private Context mContext;
    private TextView tvTime;
    private LinearLayout mRlDialogButtton;
    private View mContainer;
    private int mWidth;
    private final View mPopView;
    private RelativeLayout mRlSelect;
    private TextView mTvAudioSend;
    private ImageView mOnClickRecord;
    private ImageView imgRecord1;
    private ImageView imgRecord2;
    private ImageView imgRecord3;
    private ImageView imgRecord4;
    private ImageView imgRecordDel;
    private TextView txtCancel;
    private LinearLayout mIndicator;
    private LinearLayout mRecordVolume;
    private LineWaveVoiceView mHorvoiceview;
    private RecorderPanelMP3 mRecorderPanel;


    /**
     * Passed to both pages, so one player serves the tap page and the hold page.
     */
    private final IMPlayerWrapper mPlayWrapper;

    private RecMicToMp3 mRecMicToMp3;

    private String mLocalName;

    private File mRecordFile;
    private ViewPagerFixed mPagerRecord;
    /**
     * Order matters: index 0 is the tap view and index 1 the hold view, matching setCurrentItem
     * and onPageSelected.
     */
    private List<View> recordView = new ArrayList<>(3);

    /**
     * mPopView must be set before initRecordPanel runs, because createLongClickRecordView passes
     * it to RecorderPanelMP3.
     */
    public RecordPanelNew(Context context, View content, int width, View popView, IMPlayerWrapper playWrapper) {
        this.mContext = context;
        this.mContainer = content;
        this.mWidth = width;
        this.mPlayWrapper = playWrapper;
        this.mPopView = popView;
        mIndicator = (LinearLayout) popView.findViewById(R.id.record_indicator);
        imgRecord1 = (ImageView) popView.findViewById(R.id.record_volume1);
        imgRecord2 = (ImageView) popView.findViewById(R.id.record_volume2);
        imgRecord3 = (ImageView) popView.findViewById(R.id.record_volume3);
        imgRecord4 = (ImageView) popView.findViewById(R.id.record_volume4);
        imgRecordDel = (ImageView) popView.findViewById(R.id.record_del);
        mRecordVolume = (LinearLayout) popView.findViewById(R.id.record_volume);
        txtCancel = (TextView) popView.findViewById(R.id.txt_cacel);
        initRecordPanel();

    }

    /**
     * OnClickRecordView calls this with true when a take begins and false when its panel is reset.
     */
    public interface OnShowView {
        void showView(boolean show);
    }

    private OnShowView mOnShowView;

    public void setOnShowView(OnShowView onShowView) {
        this.mOnShowView = onShowView;
        mOnClickRecordView.setOnShowView(mOnShowView);
        mRecorderPanel.setOnShowView(mOnShowView);
    }

    private OnClickRecordView mOnClickRecordView;

    /**
     * resetRecordPanel(true) stops the tap page's recorder as well as resetting its UI.
     */
    public void releaseAudioUtil() {
        // 回收
        if (mOnClickRecordView != null) {
            mOnClickRecordView.resetRecordPanel(true);
        }
        if (mRecorderPanel != null) {
            mRecorderPanel.release();
        }
    }

    private void initRecordPanel() {
        // The pager and selector must be found before the pages are created, since
        // OnClickRecordView receives both and locks them during a take.
        mPagerRecord = (ViewPagerFixed) mContainer.findViewById(R.id.pager_record);
        mRlSelect = (RelativeLayout) mContainer.findViewById(R.id.rlSelect);
        mTvLongClickRecord = (TextView) mContainer.findViewById(R.id.tvLongClickRecord);
        mTvOnClickRecord = (TextView) mContainer.findViewById(R.id.tvOnClickRecord);
        mTvLongClickRecord.setOnClickListener(mOnClickListener);
        mTvOnClickRecord.setOnClickListener(mOnClickListener);

        recordView.add(createOnClickRecordView());
        recordView.add(createLongClickRecordView());
        mPagerRecord.setAdapter(new PageAdapter(recordView));
        mPagerRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectOnClick();
                } else if (position == 1) {
                    selectOnLong();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private View createOnClickRecordView() {
        mOnClickRecordView = new OnClickRecordView(mContext, mPlayWrapper, mPagerRecord, mRlSelect);
        return mOnClickRecordView;
    }

    private View createLongClickRecordView() {
        // Inflated with no parent; the pager attaches it later in instantiateItem.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.two_layout, null);
        ivRecord = (ImageButton) view.findViewById(R.id.ivRecord);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        mRecorderPanel = new RecorderPanelMP3(mContext, mPopView, tvTime, ivRecord, R.mipmap.audio_chat_record_default_bg_new, R.mipmap.audio_chat_record_press_bg_new, mPlayWrapper, mPagerRecord);
        return view;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvOnClickRecord) {
                mPagerRecord.setCurrentItem(0);
            } else if (v.getId() == R.id.tvLongClickRecord) {
                mPagerRecord.setCurrentItem(1);
            }
        }
    };


    /**
     * Serves a fixed list of prebuilt views, and each page's object is the view itself, so
     * isViewFromObject compares identity.
     */
    public class PageAdapter extends PagerAdapter {

        private List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the same view instance so that instantiateItem can add it back when the page
         * returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    private void selectOnClick() {
        // The selected tab gets the highlight colour and the other tab the grey text colour.
        mTvLongClickRecord.setTextColor(Color.parseColor("#333333"));
        mTvOnClickRecord.setTextColor(Color.parseColor("#5086ea"));
    }


    private void selectOnLong() {
        mTvOnClickRecord.setTextColor(Color.parseColor("#333333"));
        mTvLongClickRecord.setTextColor(Color.parseColor("#5086ea"));
    }


    private long duration = 0;
    private RecordCallback callback;

    /**
     * The same callback goes to both pages; a page calls it only when one of its own takes
     * completes.
     */
    public void setCallback(RecordCallback callback) {
        this.callback = callback;
        mOnClickRecordView.setCallback(callback);
        mRecorderPanel.setCallback(callback);
    }

}
