/*
 * A ListView that is its own scroll listener. It fires the refresh callback once when the first
 * row sits flush with the top edge, and it stays silent until notifyUiRefreshed re-arms it. On
 * every scroll it records whether the list rests at the top or the bottom, then forwards the
 * scroll events to each listener added through addOnScrollListener. When installed as a touch
 * listener, onTouch compares the press and release points to classify a swipe direction.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;

/**
 * 聊天信息处理
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener, View.OnTouchListener {
    //*** 是否更新ui加载数据 */
    private boolean isUiRefreshed = true;
    //*** 是否滑动到顶部 */
    private boolean isReachTop = false;
    /*** 是否滑动到底部 */
    private boolean isReachBottom = false;
    /*** 是否加载完所有数据 */
    private boolean hasLoadAllData;
    /**
     * Invoked from onScroll when the top is reached, the refresh flag is armed and hasLoadAllData
     * is false; null means nothing is called.
     */
    private OnRefreshListener onRefreshListener;
    /*** 滑动监听回调集合 */
    ArrayList<OnScrollListener> onScrollListeners = new ArrayList<>();

    //按下时X轴坐标
    private float downX;
    //按下时Y轴坐标
    private float downY;


    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * ListView keeps a single scroll listener, so calling setOnScrollListener from outside would
     * replace this one and stop top and bottom detection; other observers go through
     * addOnScrollListener instead.
     */
    private void init() {
        setOnScrollListener(this);
    }

    /**
     * Only delegates to super, so over-scroll behaves exactly as in ListView.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Returns false so the event is not consumed and the touched view still runs its own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 注意使用的是getX和getY,而非getDownX...
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //DOWN事件记录开始的X轴Y轴值
                downX = x;
                downY = y;
                YLog.e("Tag", "=======按下时X：" + x);
                YLog.e("Tag", "=======按下时Y：" + y);
                break;
            case MotionEvent.ACTION_UP:
                YLog.e("Tag", "=======抬起时X：" + x);
                YLog.e("Tag", "=======抬起时Y：" + y);
                //UP事件记录结束的X轴Y轴值,并且计算移动方向.接下来请看getOrientation();
                float deltaX = x - downX;
                float deltaY = y - downY;
                // Both axes must move more than 8 px; for example deltaX=20 with deltaY=5 skips
                // classification even though the motion is mostly horizontal.
                if (Math.abs(deltaX) > 8.0f && Math.abs(deltaY) > 8.0f) {
                    getOrientation(deltaX, deltaY);
                }
                break;
        }
        return false;
    }

    /**
     * Direction codes returned by getOrientation.
     */
    private final static int UP = 116;//向上滑动
    private final static int DOWN = 98;//向下滑动
    private final static int LEFT = 108;//向左滑动
    private final static int RIGHT = 114;//向右滑动

    /**
     * 注意X轴的值是左-0,右+. Y轴的值是上-0,下+.
     *
     * @param deltaX 结束坐标值与开始坐标值X轴差
     * @param deltaY 结束坐标值与开始坐标值Y轴差
     */
    private int getOrientation(float deltaX, float deltaY) {
        // The larger absolute delta picks the axis, and a tie goes to the vertical branch; for
        // example deltaX=-30, deltaY=12 gives LEFT, and deltaX=10, deltaY=-10 gives UP.
        YLog.e("Tag", "========X轴距离差：" + deltaX);
        YLog.e("Tag", "========Y轴距离差：" + deltaY);
        //首先判断Y,X那个坐标轴移动距离更大,这样就能确认用户是想左右滑动还是上下滑动.再来决定滑动方向
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            //如果deltaX>0则为右移,反之左移.
            return deltaX > 0 ? RIGHT : LEFT;
        } else {
            //如果deltaY>0则为下移,反之上移.
            return deltaY > 0 ? DOWN : UP;
        }
    }

    /**
     * Forwards the state change to every added listener in the order they were added.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (onScrollListeners != null && onScrollListeners.size() > 0) {
            for (int i = 0; i < onScrollListeners.size(); i++) {
                onScrollListeners.get(i).onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /*** 加载数据前置条件 */
        if (isUiRefreshed && isReachTop(firstVisibleItem)) {
            // Clearing the flag stops later scroll callbacks at the top from refiring until
            // notifyUiRefreshed. When hasLoadAllData is true, the flag still ends up false, and
            // the early return skips the bottom check and listener forwarding for this callback.
            isUiRefreshed = false;
            isReachTop = true;
            //  没有更多数据
            if (hasLoadAllData) {
                return;
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            // This branch also runs while the list is still at the top but the flag is disarmed,
            // so isReachTop() reads false after the first trigger until the flag is re-armed.
            isReachTop = false;
        }
        /*** 滑动到底部 */
        if (isReachBottom(firstVisibleItem, visibleItemCount, totalItemCount)) {
            // For example first=10, visible=5, total=15 with the last child's bottom equal to the
            // view height gives true.
            isReachBottom = true;
        } else {
            isReachBottom = false;
        }

        /*** 回调滑动监听事件 */
        if (onScrollListeners != null && onScrollListeners.size() > 0) {
            for (int i = 0; i < onScrollListeners.size(); i++) {
                onScrollListeners.get(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * 是否更新ui加载数据
     */
    public void notifyUiRefreshed() {
        // Re-arms the top trigger; call it once new data is in place, or the refresh callback
        // never fires again.
        isUiRefreshed = true;
    }

    /**
     * 下拉刷新接口
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 是否到顶部
     */
    public boolean isReachTop() {
        return isReachTop;
    }

    /**
     * 是否到底部
     */
    public boolean isReachBottom() {
        return isReachBottom;
    }

    /**
     * Needs adapter position 0 and the first child's top at exactly 0 px; with no children it
     * returns false.
     */
    private boolean isReachTop(int firstVisibleItem) {
        return firstVisibleItem == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0;
    }

    /**
     * 是否触中部
     *
     * @param visibleItemCount ListView显示条目
     * @param totalItemCount   ListView总条目
     */
    private boolean isReachHalf(int visibleItemCount, int totalItemCount) {
        return (totalItemCount / (totalItemCount - visibleItemCount)) == 2;
    }

    private boolean isReachBottom(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        return (firstVisibleItem + visibleItemCount) == totalItemCount && getChildAt(getChildCount() - 1) != null && (getChildAt(getChildCount() - 1).getBottom() == getHeight());
    }

    /**
     * 是否加载完所有数据
     */
    public boolean isHasLoadAllData() {
        return hasLoadAllData;
    }

    /**
     * 设置是否加载完所有数据
     */
    public void setHasLoadAllData(boolean hasLoadAllData) {
        this.hasLoadAllData = hasLoadAllData;
    }


    /**
     * 添加滑动监听事件
     */
    public void addOnScrollListener(OnScrollListener onScrollListener) {
        // No duplicate check: a listener added twice receives each callback twice.
        onScrollListeners.add(onScrollListener);
    }
}
