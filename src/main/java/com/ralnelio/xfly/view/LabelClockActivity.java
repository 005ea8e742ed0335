/*
 * Shows, page by page, the clock-in works listed for one tag. loadView reads the tag id and name
 * from the intent and binds the adapter to mClockWorkBeens. loadData asks RequestUtils for page
 * mPage, and handleList merges the answer and advances mPage. Reaching the end of the list calls
 * onLoadMore, which just runs loadData again, so mPage is the only state shared between requests.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.ClockWorkAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签打卡: the clock-in works of one tag (extras "TAG" and "TAG_ID"), paged.
 */
public class LabelClockActivity extends QBaseActivity implements OnLoadMoreListener, TitleView.OnBaseTitleClick {

    private ClockWorkAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so handleList changes it in place and then
     * notifies the adapter.
     */
    private List<ClockWorkBeen> mClockWorkBeens = new ArrayList<>();
    private String mTagId;
    /**
     * Next page to request; it starts at 1 and moves past every page that answers, so after page 1
     * it is 2.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_label_clock;
    }

    @Override
    protected void loadView() {
        mTagId = getIntent().getStringExtra("TAG_ID");
        TitleView titleView = findViewById(R.id.titleView);
        titleView.setTitle(String.format(getString(R.string.str_label), getIntent().getStringExtra("TAG")));
        titleView.setOnBaseTitleClick(this);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClockWorkAdapter(mClockWorkBeens);
        recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        // Copied so the callbacks handle the page that was requested, even if mPage changes before
        // they run.
        final int page = mPage;
        RequestUtils.getHomeWorkClockListByTag(this, mTagId, page, new MyObserver<List<ClockWorkBeen>>(this) {
            @Override
            public void onSuccess(List<ClockWorkBeen> list) {
                handleList(list, page);
            }

            @Override
            public void onDateEmpty() {
                handleList(null, page);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                // A failed first page leaves the list as it was; only later pages mark the
                // load-more as failed.
                if (page > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void handleList(List<ClockWorkBeen> list, int page) {
        // Page 1 replaces the list instead of appending to it. For a later page, an empty or null
        // answer (onDateEmpty passes null) ends load-more, and anything else lets it trigger
        // again.
        if (page == 1) {
            mClockWorkBeens.clear();
        } else if (list == null || list.isEmpty()) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mPage = page + 1;
        if (list != null) {
            mClockWorkBeens.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }
}
