/*
 * Fragment that shows a pinyin-sorted list: a swipe-refresh RecyclerView, an AssortView letter bar
 * and a TextView that pops up the touched letter. Touching a letter shows it in the popup. Once an
 * adapter is set, it also scrolls the list to the start of that letter's group through indexOfKey
 * and getDataIndexByPYIndex. Lifting the finger hides the popup. setPinyingAdapter uses views
 * found in onCreateView, so it works only after the view is created. Scrolling finds groups only
 * after the adapter's setIndexList has run.
 */
package com.sydaren.impart.base.pinyin;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselib.R;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

/**
 * Description:拼音排序页
 */
public class PinYingBaseFragment extends BaseFragment {

    protected static final String TAG = "PinYingBaseFragment";

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private AssortView mAssortView;
    private TextView mTvPinyinDialog;
    private BasePinYinAdapter mPinyingAdapter;

    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipeRefresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinying_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_pinyin);
        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(getActivity()));
        mAssortView = (AssortView) view.findViewById(R.id.assort);
        mTvPinyinDialog = (TextView) view.findViewById(R.id.dialog);

        mAssortView.setOnTouchAssortListener(mOnTouchAssortListener);
    }

    private AssortView.OnTouchAssortListener mOnTouchAssortListener = new AssortView.OnTouchAssortListener() {
        @Override
        public void onTouchAssortListener(String text) {
            mTvPinyinDialog.setVisibility(View.VISIBLE);
            // Only the first character is shown, in uppercase.
            mTvPinyinDialog.setText(String.valueOf(text.toUpperCase().charAt(0)));

            if (mPinyingAdapter != null) {
                // The lookup uses the letter as received, without uppercasing; the bar's default
                // letters already match the adapter's uppercase keys and '#'.
                int dataIndex = mPinyingAdapter.getDataIndexByPYIndex(mPinyingAdapter.indexOfKey(text.charAt(0)));
                if (dataIndex != -1) {
                    // A letter with no group in the data leaves the list where it is.
                    mRecyclerView.scrollToPosition(dataIndex);
                }
            }
        }

        @Override
        public void onTouchAssortUP() {
            mTvPinyinDialog.setVisibility(View.GONE);
        }
    };

    public void setPinyingAdapter(BasePinYinAdapter pinyingAdapter, SwipeRefreshLayout.OnRefreshListener listener) {
        this.mPinyingAdapter = pinyingAdapter;
        // The refresh listener is attached here as well, so pull-to-refresh has no handler until
        // an adapter is set.
        mRecyclerView.setAdapter(pinyingAdapter);

        mSwipeRefresh.setOnRefreshListener(listener);
    }

    public void notifyDataSetChanged() {

    }

}
