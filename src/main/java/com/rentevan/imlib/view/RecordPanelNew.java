/*
 * Builds a two-page recording panel inside a container view. Page 0 is an OnClickRecordView and
 * page 1 is an inflated layout driven by a RecorderPanelMP3, both shown in a ViewPagerFixed. Two
 * tab labels switch pages, and a page-change listener recolors the labels to mark the selected
 * one. Both recorders are created during construction, so setOnShowView and setCallback can be
 * called at any time afterwards; each forwards its argument to both recorders. releaseAudioUtil
 * resets the click recorder and releases the MP3 recorder.
 */
package com.rentevan.imlib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.RecorderPanelMP3;
import com.ralnelio.imlib.dialog.RecordCallback;
import com.uraroji.garage.android.lame.RecMicToMp3;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.ralnelio.baselib.widget.LineWaveVoiceView;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordPanelNew {
    private Context mContext;
    private int mWidth;
    private ViewPagerFixed mPagerRecord;
    private ImageView mOnClickRecord;
    private LineWaveVoiceView mHorvoiceview;
    private RelativeLayout mRlSelect;
    private View mContainer;
    private final View mPopView;
    private TextView mTvLongClickRecord;
    private TextView mTvAudioSend;
    private LinearLayout mRlDialogButtton;
    private TextView mTvOnClickRecord;
    /**
     * The index in this list is the page index, so order matters: 0 is the click recorder and 1 is
     * the long-press layout. Both the click listener and onPageSelected depend on this order.
     */
    private List<View> recordView=new ArrayList<>(3);
    private long duration = 0L;
    private OnShowView mOnShowView;
    private RecMicToMp3 mRecMicToMp3;
    private String mLocalName;
    private File mRecordFile;
    private OnClickRecordView mOnClickRecordView;
    private RecordCallback callback;
    private RecorderPanelMP3 mRecorderPanel;
    private ImageButton ivRecord;
    private TextView tvTime;
    private TextView txtCancel;
    private ImageView imgRecord1;
    private ImageView imgRecord2;
    private ImageView imgRecord3;
    private ImageView imgRecord4;
    private ImageView imgRecordDel;
    private LinearLayout mIndicator, mRecordVolume;
    /**
     * The same player wrapper is handed to both recorders.
     */
    private final IMPlayerWrapper mPlayWrapper;

    /**
     * mPopView is assigned before initRecordPanel runs, because createLongClickRecordView passes
     * it to RecorderPanelMP3. The pop view must contain the indicator, volume, delete and cancel
     * views looked up here.
     */
    public RecordPanelNew(Context mContext, View mContainer, int width ,View mPopView ,IMPlayerWrapper mPlayWrapper) {
        this.mContext = mContext;
        this.mContainer = mContainer;
        this.mWidth = width;
        this.mPlayWrapper=mPlayWrapper;
        this.mPopView=mPopView;
        mIndicator = (LinearLayout) mPopView.findViewById(R.id.record_indicator);
        imgRecord1 = (ImageView) mPopView.findViewById(R.id.record_volume1);
        imgRecord2 = (ImageView) mPopView.findViewById(R.id.record_volume2);
        imgRecord3 = (ImageView) mPopView.findViewById(R.id.record_volume3);
        imgRecord4 = (ImageView) mPopView.findViewById(R.id.record_volume4);
        imgRecordDel = (ImageView) mPopView.findViewById(R.id.record_del);
        mRecordVolume = (LinearLayout) mPopView.findViewById(R.id.record_volume);
        txtCancel = (TextView) mPopView.findViewById(R.id.txt_cacel);
        initRecordPanel();
    }

    /**
     * Stores the listener and forwards it to both recorders. The recorders are built in the
     * constructor, so neither target is null here.
     */
    public void setOnShowView(OnShowView onShowView) {
        this.mOnShowView = onShowView;
        mOnClickRecordView.setOnShowView(mOnShowView);
        mRecorderPanel.setOnShowView(mOnShowView);
    }

    /**
     * Each step is null-guarded, so this skips any recorder that was never built. Otherwise it
     * resets the click recorder and releases the MP3 recorder.
     */
    public void releaseAudioUtil() {
        if (mOnClickRecordView != null)
            mOnClickRecordView.resetRecordPanel(true);
        if (mRecorderPanel != null)
            mRecorderPanel.release();
    }

    public interface OnShowView {
        void showView(boolean isShow);
    }

    /**
     * The pager and rlSelect must be found before the two create methods run, because both
     * recorders receive mPagerRecord, and OnClickRecordView also receives mRlSelect.
     */
    private void initRecordPanel() {
        mPagerRecord = (ViewPagerFixed) mContainer.findViewById(R.id.pager_record);
        mRlSelect = (RelativeLayout) mContainer.findViewById(R.id.rlSelect);

        mTvLongClickRecord = (TextView) mContainer.findViewById(R.id.tvLongClickRecord);
        mTvOnClickRecord = (TextView) mContainer.findViewById(R.id.tvOnClickRecord);

        mTvLongClickRecord.setOnClickListener(mOnClickListener);
        mTvOnClickRecord.setOnClickListener(mOnClickListener);

        // Adding the pages in this order makes page 0 the click recorder and page 1 the long-press
        // layout.
        recordView.add(createOnClickRecordView());
        recordView.add(createLongClickRecordView());

        mPagerRecord.setAdapter(new PageAdapter(recordView));

        // Labels are recolored only when the selected page changes. Scroll progress and scroll
        // state are ignored.
        mPagerRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int select) {
                if(select==0){
                    selectOnClick();
                }else if(select==1){
                    selectOnLong();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps each tab label to its page index. Setting the page then fires onPageSelected, which
     * recolors the labels.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tvOnClickRecord){
                mPagerRecord.setCurrentItem(0);
            }else if(v.getId()==R.id.tvLongClickRecord){
                mPagerRecord.setCurrentItem(1);
            }
        }
    };


    /**
     * Uses each page's View as its own key object and keeps the caller's list rather than a copy.
     * saveState returns null, so no pager state is saved for these pages.
     */
    public class PageAdapter extends PagerAdapter {
        private List<View> views;

        public PageAdapter(List<View> views){
            this.views=views;
        }

        /**
         * Inserts the page view at child index 0 and returns that same view, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position),0);
            return views.get(position);
		}

        /**
         * Removes the view by position from the list, not by the passed object. The two match
         * because the key is the view itself.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }
        
        /**
         * These overrides are deliberately empty no-ops for the View-based update and restore
         * callbacks.
         */
        @Override
        public void startUpdate(View view) {
        }
        
        @Override
        public void finishUpdate(View view) {
        }
        
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
        
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Besides returning the page, this stores mOnClickRecordView, which setOnShowView, setCallback
     * and releaseAudioUtil later use.
     */
    private View createOnClickRecordView(){
        mOnClickRecordView=new OnClickRecordView(mContext,mPlayWrapper,mPagerRecord,mRlSelect);
        return mOnClickRecordView;
    }

    private View createLongClickRecordView(){
        // Inflating with a null parent means the layout's root layout params are not applied; the
        // pager supplies its own when it adds the view.
        LinearLayout longClickRecordView=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.two_layout,null);
        ivRecord = (ImageButton) longClickRecordView.findViewById(R.id.ivRecord);
        tvTime = (TextView) longClickRecordView.findViewById(R.id.tvTime);

        // The recorder is given the pop view, the time label, the record button and its two
        // background drawables. It also gets the pager, as the click recorder does.
        mRecorderPanel = new RecorderPanelMP3(
                mContext,
                mPopView,
                tvTime,
                ivRecord,
                R.drawable.audio_chat_record_default_bg_new,
                R.drawable.audio_chat_record_press_bg_new,
                mPlayWrapper,mPagerRecord
        );


        return longClickRecordView;
    }

    /**
     * Highlights the click-record label and dims the long-press label; selectOnLong does the
     * reverse.
     */
    private void selectOnClick(){
		mTvLongClickRecord.setTextColor(Color.parseColor("#333333"));
		mTvOnClickRecord.setTextColor(Color.parseColor("#5086ea"));
    }

    private void selectOnLong(){
		mTvOnClickRecord.setTextColor(Color.parseColor("#333333"));
		mTvLongClickRecord.setTextColor(Color.parseColor("#5086ea"));
    }
    
    /**
     * The callback is forwarded to both recorders, so either recording mode reports through the
     * same callback.
     */
    public void setCallback(RecordCallback callback){
        this.callback=callback;
        mOnClickRecordView.setCallback(callback);
        mRecorderPanel.setCallback(callback);
    }
}
