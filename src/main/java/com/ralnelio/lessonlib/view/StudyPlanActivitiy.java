/*
 * Lists the user's study-plan lessons page by page, with pull-to-refresh and load-more, and opens
 * LessonDetailActivity for a tapped lesson. mPresenter is set only through setPresenter by the
 * StudyPlanPresenter built in loadView. Each request passes mPage; handleUserStudyPlan starts a
 * new list on page 1 or appends otherwise, then moves mPage to the next page. completeRefresh
 * stops the refresh spinner and marks any running load-more as failed.
 */
package com.ralnelio.lessonlib.view;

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
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.StudyPlanAdapter;
import com.ralnelio.lessonlib.contract.StudyPlanContract;
import com.ralnelio.lessonlib.presenter.StudyPlanPresenter;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanActivitiy extends QBaseActivity implements StudyPlanContract.View ,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener,TitleView.OnBaseTitleClick, OnItemClickListener {

    @BindView(R2.id.titleView)
    TitleView titleView;

    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R2.id.recycleView)
    RecyclerView mRecyclerView;

    private StudyPlanContract.Presenter mPresenter;
    private StudyPlanAdapter mAdapter;
    /**
     * Null until the first page-1 result creates the list and gives it to the adapter; later pages
     * are appended to it.
     */
    private List<LessonBeen> mLessonBeens;
    /**
     * Next page to request: starts at 1, is reset to 1 by a refresh and set to one past the last
     * handled page.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_study_plan;
    }

    @Override
    protected void loadView() {
        new StudyPlanPresenter(this);
        titleView.setOnBaseTitleClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StudyPlanAdapter(mLessonBeens);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        View view = View.inflate(this,R.layout.layout_content_empty,null);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.geUserStudyPlan(mPage);
    }


    @Override
    public void handleUserStudyPlan(List<LessonBeen> lessonBeens, int page) {
        // Page 1 swaps in a new list and ends the refresh spinner; other pages end load-more as
        // finished when the page is null or empty, or as complete otherwise.
        if(page == 1){
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
            mSwipeRefreshLayout.setRefreshing(false);
        }else{
            if(lessonBeens == null || lessonBeens.isEmpty()){
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }else{
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        // E.g. handling page 2 sets mPage to 3, even when page 2 came back empty.
        mPage = page + 1;
        // A null page adds nothing, but the adapter is still notified.
        if(lessonBeens != null){
            mLessonBeens.addAll(lessonBeens);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        mSwipeRefreshLayout.setRefreshing(false);
        // A load-more still running at completion is marked failed rather than left spinning.
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(StudyPlanContract.Presenter presenter) {
      mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes handleUserStudyPlan discard the current list.
        mPage = 1;
        mPresenter.geUserStudyPlan(mPage);
    }

    @Override
    public void onLoadMore() {
        // Requests mPage, the page after the last one handled.
        mPresenter.geUserStudyPlan(mPage);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_left){
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position is taken as an index into mLessonBeens, and the lesson travels in the
        // "LESSONBEEN" extra.
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(StudyPlanActivitiy.this,LessonDetailActivity.class).
                putExtra("LESSONBEEN",lessonBeen));
    }
}
