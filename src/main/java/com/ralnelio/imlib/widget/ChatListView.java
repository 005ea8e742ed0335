/*
 * Extends ListView and registers itself as its own scroll listener. It fires a one-shot refresh
 * callback when the first row sits flush at the top, and records whether the list is at the top or
 * the bottom. It also forwards scroll events to listeners added through addOnScrollListener.
 * Callers must call notifyUiRefreshed after a refresh completes to re-arm the callback, and
 * setHasLoadAllData(true) suppresses it. The onTouch handler separately compares press and release
 * coordinates to classify a swipe direction.
 */
package com.ralnelio.imlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;

/**
 * ListView扩展
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener, View.OnTouchListener {


    public interface OnRefreshListener {
        /**
         * 刷新listView
         */
        void onRefresh();
    }

    /**
     * onScroll clears this flag when it fires, and only notifyUiRefreshed sets it back, so at most
     * one onRefresh runs per refresh cycle.
     */
    private boolean isUiRefreshed = true;//ui是否已经刷新
    private boolean isReachTop = false;//是否已经滚动到顶部
    private boolean isReachBottom = false;//是否已经滚动到底部
    private boolean hasLoadAllData;//是否已加载了所有数据
    private OnRefreshListener onRefreshListener;
    /**
     * Extra listeners fed by onScrollStateChanged and onScroll in insertion order. They are needed
     * because init gives the single ListView scroll-listener slot to this view itself.
     */
    ArrayList<OnScrollListener> onScrollListeners = new ArrayList<>();

    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An outside setOnScrollListener call would replace this and stop refresh and edge
        // tracking, so other listeners must go through addOnScrollListener.
        setOnScrollListener(this);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.onRefreshListener = refreshListener;
    }

    /**
     * Pointer position recorded on ACTION_DOWN and compared against on ACTION_UP.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float X = event.getX();
        float Y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {// 手指按下时记录按下时点坐标
                downX = X;
                downY = Y;
                YLog.e("Tag", "=======按下时X：" + X);
                YLog.e("Tag", "=======按下时Y：" + Y);
            }
            break;

            case MotionEvent.ACTION_UP: {// 手指离开时对比谁的下滑幅度大，则为显示方向
                YLog.e("Tag", "=======抬起时X：" + X);
                YLog.e("Tag", "=======抬起时Y：" + Y);
                float offsetX = X - downX;
                float offsetY = Y - downY;
                // Both axes must move more than 8 px, so a nearly straight swipe such as dx=40,
                // dy=3 is skipped.
                if (Math.abs(offsetX) > 8 && Math.abs(offsetY) > 8) {
                    getOrientation(offsetX, offsetY);
                }
            }
            break;
        }
        return false;
    }

    private static final int LEFT = 108;// X负方向
    private static final int RIGHT = 114;// X正方向
    private static final int UP = 116;// Y负方向
    private static final int BUTTOM = 98;// Y正方向

    private int getOrientation(float dx, float dy) {
        YLog.e("Tag", "========X轴距离差：" + dx);
        YLog.e("Tag", "========Y轴距离差：" + dy);
        // For example, dx=-30, dy=50 gives BUTTOM, while dx=-60, dy=50 gives LEFT.
        if (Math.abs(dx) > Math.abs(dy)) {// X轴方向移动的角度大
            if (dx > 0) {
                return RIGHT;
            }
            return LEFT;
        } else {// Y抽方向移动的角度打或者两个方向影动角度相同
            if (dy > 0) {
                return BUTTOM;
            }
            return UP;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListeners != null && onScrollListeners.size() > 0) {
            for (int i = 0; i < onScrollListeners.size(); i++) {
                onScrollListeners.get(i).onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // After the refresh fires, later scroll events at the top fall to the else branch, so
        // isReachTop() reads false until notifyUiRefreshed re-arms it.
        if (isUiRefreshed && isReachTop(firstVisibleItem)) {//滑至顶部时，才触发监听
            isUiRefreshed = false;//在notifyUiRefreshed之前，只触发一次刷新回调
            isReachTop = true;
            if (hasLoadAllData) {//加载完所有数据，不再需要刷新
                // Returning here also skips the bottom update and the forwarding to added
                // listeners for this event.
                return;
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            isReachTop = false;
        }
        if (isReachBottom(firstVisibleItem, visibleItemCount, totalItemCount)) {
            isReachBottom = true;
        } else {
            isReachBottom = false;
        }
        if (onScrollListeners != null && onScrollListeners.size() > 0) {
            for (int index = 0; index < onScrollListeners.size(); index++) {
                onScrollListeners.get(index).onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * 刷新完成之后
     */
    public void notifyUiRefreshed() {
        this.isUiRefreshed = true;
    }

    /**
     * 是否位于列表顶端
     */
    public boolean isReachTop() {
        return isReachTop;
    }

    /**
     * 是否位于列表底端
     */
    public boolean isReachBottom() {
        return isReachBottom;
    }

    private boolean isReachTop(int firstVisibleItem) {
        // True only when position 0 is first and its row's top edge is at pixel 0. A first row
        // scrolled up by even 1 px has top -1 and fails.
        return firstVisibleItem == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0;
    }

    private boolean isReachHalf(int firstVisibleItem, int visibleItemCount) {
        // Uses integer division: visible 10 with first 5 gives 10/5 = 2, which is true; first 4
        // gives 10/6 = 1, which is false.
        return visibleItemCount / (visibleItemCount - firstVisibleItem) == 2;
    }

    private boolean isReachBottom(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs both the last adapter position visible and the last child's bottom equal to the
        // list height. For example, 20 items with first 15 and 5 visible pass the count check, but
        // a last row cut off at the edge fails.
        return firstVisibleItem + visibleItemCount == totalItemCount &&
                getChildAt(getChildCount() - 1) != null && getChildAt(getChildCount() - 1).getBottom() == getHeight();
    }

    public boolean isHasLoadAllData() {
        return hasLoadAllData;
    }

    public void setHasLoadAllData(boolean hasLoadAllData) {
        // When true, onScroll at the top still clears isUiRefreshed before returning. After this
        // is set back to false, notifyUiRefreshed is needed before the next refresh can fire.
        this.hasLoadAllData = hasLoadAllData;
    }

    public void addOnScrollListener(OnScrollListener scrollListener) {
        // Listeners are not deduplicated, so adding one twice delivers each event to it twice.
        this.onScrollListeners.add(scrollListener);
    }
}
