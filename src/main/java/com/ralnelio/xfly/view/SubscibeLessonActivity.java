/*
 * Lists the user's subscribed lessons with paging. mPresenter is assigned only in setPresenter,
 * and loadData, refresh and load-more all call it. Loading starts at page 1, pull-to-refresh
 * resets to page 1, and load-more asks for mPage. Results arrive in handleUserSubscribeLessons,
 * which starts a fresh list on page 1, appends later pages and advances mPage, so the list, the
 * adapter and mPage move together. Tapping a row opens that lesson's detail screen.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.lessonlib.view.LessonDetailActivity;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.SubscibeLessonContract;
import com.ralnelio.xfly.presenter.SubscibeLessonPresenter;

import java.util.ArrayList;
import java.util.List;

public class SubscibeLessonActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,
        SubscibeLessonContract.View, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private SubscibeLessonContract.Presenter mPresenter;
    private List<LessonBeen> mLessonBeens;
    /**
     * Next page to request, starting at 1; each response sets it to the returned page plus one.
     */
    private int mPage = 1;
    private LessonListAdapter mAdapter;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_sub_lesson;
    }

    @Override
    protected void loadView() {
        // The presenter instance is not stored here; mPresenter is filled in only through
        // setPresenter.
        new SubscibeLessonPresenter(this);
        titleView.setOnBaseTitleClick(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonListAdapter(mLessonBeens);
        recyclerview.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        mPresenter.getUserSubscribeLessons(mPage);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void setPresenter(SubscibeLessonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list rather than extend it.
        mPage = 1;
        mPresenter.getUserSubscribeLessons(mPage);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getUserSubscribeLessons(mPage);
    }

    @Override
    public void handleUserSubscribeLessons(List<LessonBeen> list, int page) {
        // Page 1 hands the adapter a new empty list, and the items below are added into it, so a
        // refresh discards the old rows.
        if (page == 1) {
            swipeRefresh.setRefreshing(false);
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
        } else {
            // An empty or missing later page marks the end so load-more stops firing; otherwise
            // the load-more spinner is marked complete.
            if (list == null || list.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // Example: a response for page 2 sets mPage to 3, so the next load-more asks for page 3.
        mPage = page + 1;
        if (list != null) {
            mLessonBeens.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes mLessonBeens, the same list the adapter holds once page 1 has arrived;
        // the bean travels to the detail screen under the LESSONBEEN extra.
        LessonBeen bean = mLessonBeens.get(position);
        startActivity(new Intent(this, LessonDetailActivity.class).putExtra("LESSONBEEN", bean));
    }
}
