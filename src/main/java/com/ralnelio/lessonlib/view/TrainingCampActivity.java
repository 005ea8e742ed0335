/*
 * Shows training-camp lessons in a vertical list below a TrainingCampHeader, titled with the
 * category of the HomeModalBeen from the Intent. The presenter fetches page mPage, and
 * handleTrainLessonList and completeRefresh take the results. Refresh resets mPage to 1, and
 * load-more asks for the current mPage. Page 1 replaces the shared list; later pages are appended
 * and set load-more to complete or ended. Tapping a row opens the lesson detail screen.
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
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.lessonlib.contract.TrainingCampContract;
import com.ralnelio.lessonlib.header.TrainingCampHeader;
import com.ralnelio.lessonlib.presenter.TrainingCampPresenter;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练营
 */
public class TrainingCampActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, TrainingCampContract.View, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private HomeModalBeen mHomeModalBeen;
    private TrainingCampContract.Presenter mPresenter;
    private LessonListAdapter mAdapter;

    /**
     * Null until the first page-1 reply creates the list and hands it to the adapter with
     * setNewInstance; after that the adapter and this activity share it.
     */
    private List<LessonBeen> mLessonBeens;
    /**
     * Next page to request, starting at 1; set to one past the last page handled.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_training_camp;
    }

    @Override
    protected void loadView() {
        // The presenter object is not kept here; loadData and the listeners use mPresenter, which
        // only setPresenter assigns.
        new TrainingCampPresenter(this);
        // MODALBEEN must be present, because its category is read below without a null check.
        mHomeModalBeen = (HomeModalBeen) getIntent().getSerializableExtra("MODALBEEN");

        titleView.setTitle(mHomeModalBeen.getCategory());
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonListAdapter(mLessonBeens);
        TrainingCampHeader header = new TrainingCampHeader(this);
        mAdapter.addHeaderView(header.getView());
        recycleView.setAdapter(mAdapter);

        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getTrainLessonList(mPage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) finish();
    }

    @Override
    public void handleTrainLessonList(List<LessonBeen> lessonBeens, int page) {
        // 刷新
        if (page == 1) {
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
            swipeRefresh.setRefreshing(false);
        } else if (lessonBeens == null || lessonBeens.isEmpty()) { //加载
            // A null or empty later page ends load-more.
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Example: a reply for page 3 sets mPage to 4, whether or not it had rows.
        mPage = page + 1;
        if (lessonBeens != null) mLessonBeens.addAll(lessonBeens);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        // Only a load-more in progress is marked failed; mPage is unchanged, so a retry asks for
        // the same page.
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(TrainingCampContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        // Calls the presenter directly rather than through loadData, with the same request.
        mPresenter.getTrainLessonList(mPage);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getTrainLessonList(mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The click position is used directly as an index into mLessonBeens.
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(this, LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
    }
}
