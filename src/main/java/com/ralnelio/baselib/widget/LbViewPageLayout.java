/*
 * Shows a swipeable gallery of images whose addresses are built from a list of strings, with
 * previous/next buttons and a "current/total" counter. setPagerAdapteData stores the list,
 * attaches the adapter and page listener to the ViewPager and routes its touches through a gesture
 * detector. The buttons, adapter and counter all read the same rollItems list, so it must be set
 * before any paging happens. A single tap on a page reports the current index to the registered
 * close listener.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralnelio.baselib.R;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

public class LbViewPageLayout extends FrameLayout implements View.OnTouchListener ,View.OnClickListener {

    private final ViewPager mViewPager;

    private final ImageView mIvPhotoLast;
    private final ImageView mIvPhotoNext;
    private final TextView mTvPhotoCount;

    private List<String> rollItems = new ArrayList<>();

    private  final GestureDetector mGestureDetector;
    /**
     * Only single taps matter here; every other gesture callback returns false or does nothing.
     */
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Without a registered listener a tap is ignored; the listener receives the index of
            // the page shown at the time of the tap.
            if (mOnItemCloseLintener != null) {
                mOnItemCloseLintener.itemClose(mViewPager.getCurrentItem());
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    };

    // 条目关闭回调
    OnItemCloseLintener mOnItemCloseLintener;
    public interface OnItemCloseLintener{
        void itemClose(int currentPosition);
    }

    private ImageAdapter imageAdapter;
    private ViewPagerOnPageChangeListener mListener;

    private int mCurrentItem;
    private Context mContext;

    /**
     * The arl_lunbo_layout layout must contain the pager, the two arrow images and the counter
     * text, or these lookups return null and the listener setup fails.
     */
    public LbViewPageLayout(Context context,  AttributeSet attributeSet) {
        super(context,attributeSet);
        inflate(context, R.layout.arl_lunbo_layout, this);
        mContext = context;
        mGestureDetector = new GestureDetector(context, mOnGestureListener);
        mViewPager = (ViewPager)findViewById(R.id.arl_viewPager);

        mIvPhotoLast = findViewById(R.id.ivPhotoLast);
        mIvPhotoNext = findViewById(R.id.ivPhotoNext);
        mTvPhotoCount = findViewById(R.id.tvPhotoCount);

        mIvPhotoLast.setOnClickListener(this);
        mIvPhotoNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The index is read fresh on each click, so swipes and button presses stay in step.
        int currentItem = mViewPager.getCurrentItem();
        YLog.d("lmyaa","currentItem"+currentItem);
        if (view.getId()==R.id.ivPhotoLast) {
            if (currentItem==0){
                ToastUtils.show("当前已经是第一张了...");
            } else {
                mViewPager.setCurrentItem(--currentItem);
            }
        } else if (view.getId()==R.id.ivPhotoNext) {
            // With 5 items the last index is 4, so a click on next at index 4 shows the toast
            // instead of moving.
            if (currentItem==rollItems.size()-1){
                ToastUtils.show("当前已经是最后一张了...");
            } else {
                mViewPager.setCurrentItem(++currentItem);
            }
        }
    }

    public void setOnItemCloseLintener(OnItemCloseLintener closeLintener) {
        this.mOnItemCloseLintener = closeLintener;
    }

    /**
     * The list is kept by reference, and the adapter count, button bounds and counter all read it,
     * so it should be set before the pager is shown.
     */
    public void setPagerAdapteData(List<String> myList){
        this.rollItems = myList;
        imageAdapter = new ImageAdapter();
        mViewPager.setAdapter(imageAdapter);
        mListener = new ViewPagerOnPageChangeListener();
        mViewPager.addOnPageChangeListener(mListener);
        mViewPager.setOnTouchListener(this);
        // This only records index 0; the counter text is written later, by onPageScrolled.
        mListener.onPageSelected(0);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the ViewPager, so swiping still works while the
        // detector watches for taps.
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    public class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Both branches give the list size, so an empty list yields no pages.
            if (rollItems.size() ==0) {
                return 0;
            } else {
                return rollItems.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view==o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view_two, container, false);
            ImageView into = view.findViewById(R.id.image);
            // Each page loads its image from a fixed address prefix followed by that item's
            // string.
            Glide.with(mContext).load("http://img.pictures.example/" +  rollItems.get(position)).into(into);
            container.addView(view);
            return view;
        }
    }

    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Shows a 1-based position; at position 2 of 5 items the text is "3/5".
            mTvPhotoCount.setText((position+1)+"/"+rollItems.size());
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentItem = position;
        }

    }
}
