/*
 * A FrameLayout that inflates a pager with previous/next buttons and a page counter.
 * setPagerAdapteData supplies the image URLs, installs a fresh adapter and page listener, and
 * routes the pager's touches through a GestureDetector. A single tap reports the current page to
 * the close listener. The buttons step one page at a time and show a toast at either end, and the
 * counter text follows onPageScrolled.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义viewpager
 */
public class LbViewPageLayout extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    private LbViewPageLayout.ViewPagerOnPageChangeListener mListener;

    private final TextView mTvPhotoCount;
    private final ImageView mIvPhotoLast;
    private final ImageView mIvPhotoNext;
    private int mCurrentItem;
    private final ViewPager mViewPager;

    private LbViewPageLayout.ImageAdapter imageAdapter;
    private Context mContext;
    private List<String> rollItems = new ArrayList<>();

    /**
     * Only the AttributeSet constructor exists, so the view is built from XML or with attrs passed
     * explicitly.
     */
    public LbViewPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        /** 将xml中定义的view全部载入到当前布局中 */
        inflate(context, R.layout.arl_lunbo_layout, this);
        mContext = context;
        // Field initializers run before this constructor body, so mOnGestureListener is already
        // set when the detector is built.
        mGestureDetector = new GestureDetector(context, mOnGestureListener);
        mViewPager = (ViewPager) findViewById(R.id.arl_viewPager);
        mIvPhotoLast = (ImageView) findViewById(R.id.ivPhotoLast);
        mIvPhotoNext = (ImageView) findViewById(R.id.ivPhotoNext);
        mTvPhotoCount = (TextView) findViewById(R.id.tvPhotoCount);
        mIvPhotoLast.setOnClickListener(this);
        mIvPhotoNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int currentItem = mViewPager.getCurrentItem();//当前页标
        YLog.d("lmyaa","currentItem"+currentItem);//当前页卡是第几个
        if (v.getId() == R.id.ivPhotoLast) {//上一张


            if (currentItem == 0) {
                ToastUtil.showMessage("当前已经是第一张了...");
            } else {
                mViewPager.setCurrentItem(currentItem - 1);
            }

        } else if (v.getId() == R.id.ivPhotoNext) {//下一张

            // For example with 5 URLs, page index 4 shows the last-page toast instead of moving.
            if (currentItem == rollItems.size() - 1) {
                ToastUtil.showMessage("当前已经是最后一张了...");
            } else {
                mViewPager.setCurrentItem(currentItem + 1);
            }
        }
    }

    public interface OnItemCloseLintener {
        void itemClose(int position);
    }

    OnItemCloseLintener mOnItemCloseLintener;

    public void setOnItemCloseLintener(OnItemCloseLintener closeLintener) {
        mOnItemCloseLintener = closeLintener;
    }

    /**
     * 设置适配器数据
     */
    public void setPagerAdapteData(List<String> rollItems) {
        // Keeps the caller's list itself; the adapter and counter read it on every call.
        this.rollItems = rollItems;

        mViewPager.setAdapter(imageAdapter = new LbViewPageLayout.ImageAdapter());
        mListener = new LbViewPageLayout.ViewPagerOnPageChangeListener();
        // Listeners from earlier calls are not removed, so repeated calls leave several
        // registered, each receiving every page event.
        mViewPager.addOnPageChangeListener(mListener);
        mViewPager.setOnTouchListener(this);

        // Sets mCurrentItem to 0 to match the first page of the new adapter.
        mListener.onPageSelected(0);
    }

    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Reports the pager's current index, not mCurrentItem.
            if (mOnItemCloseLintener != null) {
                mOnItemCloseLintener.itemClose(mViewPager.getCurrentItem());
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false here does not stop the detector: onTouch passes it every event
            // regardless.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    private final GestureDetector mGestureDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Feeds every pager event to the detector and returns false, so the ViewPager still
        // handles swipes.
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * viewpage适配器
     */
    public class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return rollItems.size() == 0 ? 0 : rollItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page gets a freshly inflated view, with the image loaded from the resized URL
            // for that position.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view_two, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(rollItems.get(position))).into(imageView);
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with the addView in instantiateItem; the object is the inflated page view.
            container.removeView((View) object);
        }


    }

    /**
     * viewpage监听
     */
    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Position is the page at the left edge while dragging; for example position 2 of 5
            // shows "3/5".
            mTvPhotoCount.setText((position + 1) + "/" + rollItems.size());
        }

        @Override
        public void onPageSelected(int position) {
            // Only tracked here; onClick and onSingleTapUp read the pager's index directly.
            mCurrentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
