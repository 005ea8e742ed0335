/*
 * Shows teacher videos in a two-column staggered grid, titled with the category of the
 * HomeModalBeen passed in the Intent. loadData asks the presenter for page mPage of PAGESIZE
 * items. handleTeacherVideos and completeRefresh are the View callbacks that take the results;
 * they update the shared list, the refresh spinner and the adapter's load-more state.
 * Pull-to-refresh resets mPage to 1, while load-more asks again with the current mPage, so pages
 * are fetched in order after a first load or refresh. Tapping an item opens the video player with
 * that item's video id.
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
import com.ralnelio.lessonlib.adapter.TeacherLiveAdapter;
import com.ralnelio.lessonlib.contract.TeacherLiveContract;
import com.ralnelio.lessonlib.presenter.TeacherLivePresenter;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.MicroLessonBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * title: 讲师直播列表
 */
public class TeacherLiveActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,
        TeacherLiveContract.View, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Page size sent with every request made by loadData.
     */
    private final static int PAGESIZE = 10;

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private HomeModalBeen mHomeModalBeen;
    private TeacherLiveContract.Presenter mPresenter;
    private TeacherLiveAdapter mTeacherLiveAdapter;
    /**
     * The list the adapter shows: handleTeacherVideos swaps in a fresh one on page 1 and hands it
     * to the adapter, so positions in onItemClick index into exactly what is displayed.
     */
    private List<MicroLessonBeen> mMicroLessonBeens = new ArrayList<>();

    /**
     * Next page to request, starting at 1; set to one past the last page handled.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_teacher_live;
    }

    @Override
    protected void loadView() {
        // The starting Intent must carry a HomeModalBeen under MODALBEEN, because its category is
        // read below without a null check.
        mHomeModalBeen = (HomeModalBeen) getIntent().getSerializableExtra("MODALBEEN");

        // The presenter object is not kept here; mPresenter is assigned only through setPresenter,
        // which must have happened before loadData runs.
        new TeacherLivePresenter(this);

        titleView.setTitle(mHomeModalBeen.getCategory());
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mTeacherLiveAdapter = new TeacherLiveAdapter(mMicroLessonBeens);
        recycleView.setAdapter(mTeacherLiveAdapter);

        mTeacherLiveAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        mTeacherLiveAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.teacherVideos(mPage, PAGESIZE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) finish();
    }

    @Override
    public void handleTeacherVideos(List<MicroLessonBeen> microLessonBeens, int page) {
        // 刷新
        if (page == 1) {
            mMicroLessonBeens = new ArrayList<>();
            mTeacherLiveAdapter.setNewInstance(mMicroLessonBeens);
            swipeRefresh.setRefreshing(false);
        } else if (microLessonBeens == null || microLessonBeens.isEmpty()) { //加载
            // A null or empty later page means the list has ended, so load-more stops offering
            // more rows.
            mTeacherLiveAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mTeacherLiveAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Example: handling page 2 sets mPage to 3, even when page 2 was empty.
        mPage = page + 1;
        if (microLessonBeens != null) mMicroLessonBeens.addAll(microLessonBeens);
        mTeacherLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        // Only a load-more in progress is marked failed; mPage is unchanged, so the next load-more
        // asks for the same page again.
        if (mTeacherLiveAdapter.getLoadMoreModule().isLoading()) {
            mTeacherLiveAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(TeacherLiveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MicroLessonBeen microLessonBeen = mMicroLessonBeens.get(position);
        startActivity(new Intent(this, TxVideoPlayActivity.class).putExtra("VIDEO_ID", microLessonBeen.getVideoId()));
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
