/*
 * Shows schools in a two-column staggered grid, loaded page by page. Pull-to-refresh restarts from
 * page 1, and reaching the end requests the next page. Both a result and an empty answer go
 * through handleRecommendSchools, which rebuilds the list on page 1, appends otherwise, then
 * advances mPage. Tapping an item opens its detail screen with the school passed as an extra.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.EliteSchoolTrainAdapter;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.ArrayList;
import java.util.List;

public class EliteSchoolTrainActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,
        OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R2.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Null until the first page-1 load replaces it. That same list is handed to the adapter, so
     * adapter positions index into it.
     */
    private List<EliteSchoolBeen> mEliteSchoolBeens;

    private EliteSchoolTrainAdapter mAdapter;
    /**
     * Page to request next; 1 means the next result rebuilds the list.
     */
    private int mPage=1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_elite_school_train;
    }

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new EliteSchoolTrainAdapter(mEliteSchoolBeens);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        RequestUtils.getSchoolList(this, mPage, new MyObserver<List<EliteSchoolBeen>>(this) {
            @Override
            public void onSuccess(List<EliteSchoolBeen> eliteSchoolBeens) {
                handleRecommendSchools(eliteSchoolBeens);
            }

            // Always stops the refresh spinner but marks load-more failed only past page 1. mPage
            // is not advanced, so a retry asks for the same page.
            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                swipeRefresh.setRefreshing(false);
                if (mPage > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onDateEmpty() {
                handleRecommendSchools(null);
            }
        });
    }

    /**
     * Example: a refresh returning 10 schools creates a new list, adds the 10 and leaves mPage at
     * 2. A later empty page ends load-more and still increments mPage. A null list on page 1
     * leaves the grid empty.
     */
    private void handleRecommendSchools(List<EliteSchoolBeen> list) {
        if (mPage == 1) {
            mEliteSchoolBeens = new ArrayList<>();
            mAdapter.setNewInstance(mEliteSchoolBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            if (list == null || list.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        mPage++;
        if (list != null) {
            mEliteSchoolBeens.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Valid because the adapter was given this same list on the last page-1 load.
        EliteSchoolBeen eliteSchoolBeen = mEliteSchoolBeens.get(position);
        startActivity(new Intent(EliteSchoolTrainActivity.this, SchoolDeatilActivity.class).putExtra("ELITESCHOOLBEEN", eliteSchoolBeen));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next result replace the list instead of appending to it.
        mPage=1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
