/*
 * Lists live lessons for one home category in a two-column staggered grid with pull-to-refresh and
 * load-more paging. loadView constructs the presenter with this view, and mPresenter is assigned
 * only in setPresenter. loadData, onRefresh and onLoadMore all ask it for page mPage of PAGESIZE
 * items. Results come back to handleLiveLessons, which resets the list on page 1 and appends
 * otherwise. completeRefresh stops the spinner and marks a pending load-more as failed. Tapping an
 * item opens LessonDetailActivity with that lesson.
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
import com.ralnelio.lessonlib.adapter.MasterOnLineAdapter;
import com.ralnelio.lessonlib.contract.MasterOnLineContract;
import com.ralnelio.lessonlib.presenter.MasterOnLinePresenter;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 大师在线.
 */
public class MasterOnLineActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,
        MasterOnLineContract.View, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    @BindView(R2.id.titleView)
    TitleView titleView;

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private MasterOnLineAdapter mAdapter;

    /**
     * Starts null; handleLiveLessons creates it when page 1 arrives, and onItemClick reads it by
     * position.
     */
    private List<LessonBeen> mLessonBeens;

    private HomeModalBeen mHomeModalBeen;

    private MasterOnLineContract.Presenter mPresenter;

    /**
     * Next page to request; handleLiveLessons sets it to the delivered page plus one, and
     * onRefresh resets it to 1.
     */
    private int mPage = 1;

    private static final int PAGESIZE = 10;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_master_on_line;
    }
    @Override
    protected void loadView() {
        // The presenter object is not kept here; loadData and the listeners use mPresenter, which
        // only setPresenter assigns.
        new MasterOnLinePresenter(this);
        // Expects a HomeModalBeen under "MODALBEEN"; its category becomes the title.
        mHomeModalBeen = (HomeModalBeen) getIntent().getSerializableExtra("MODALBEEN");
        titleView.setTitle(mHomeModalBeen.getCategory());
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        // mLessonBeens is still null at this point; the adapter gets a real list through
        // setNewInstance when page 1 arrives.
        mAdapter = new MasterOnLineAdapter(mLessonBeens);
        recycleView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getLiveLessons(mPage, PAGESIZE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void handleLiveLessons(List<LessonBeen> lessonBeens, int pageindex) {
        // Page 1 hands the adapter a fresh ArrayList, and the items below are added to it, so a
        // refresh that returns 10 items leaves exactly those 10.
        if (pageindex == 1) {
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            // On later pages a null or empty result ends paging, and a non-empty one completes the
            // current load so more can follow.
            if (lessonBeens == null || lessonBeens.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // Advances even after an empty page; for example delivering page 3 sets mPage to 4.
        mPage = pageindex + 1;
        if (lessonBeens != null) {
            mLessonBeens.addAll(lessonBeens);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        // When a request finishes, a load-more still marked as loading is set to failed rather
        // than left spinning.
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(MasterOnLineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore() {
        mPresenter.getLiveLessons(mPage, PAGESIZE);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 so the reply takes the reset branch in handleLiveLessons.
        mPage = 1;
        mPresenter.getLiveLessons(mPage, PAGESIZE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes mLessonBeens, the same list the adapter holds after page 1.
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(this, LessonDetailActivity.class).
                putExtra("LESSONBEEN", lessonBeen));
    }
}
