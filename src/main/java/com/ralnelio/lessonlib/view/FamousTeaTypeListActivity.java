/*
 * Lists teachers of one category picked by the TITLE extra, with pull-to-refresh, paged load-more
 * and an empty-state view. loadData asks mPresenter for page mPage. Results return through
 * handleFamousTeacherByType, which rebuilds or appends and sets the next page from the page the
 * results belong to. completeRefresh ends the spinner and fails a pending load-more. Tapping a row
 * opens that teacher's detail screen.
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
import com.ralnelio.lessonlib.adapter.MasterAdapter;
import com.ralnelio.lessonlib.contract.FamousTeaTypeContract;
import com.ralnelio.lessonlib.presenter.FamousTeaTypePresenter;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.ArrayList;
import java.util.List;

public class FamousTeaTypeListActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,
        FamousTeaTypeContract.View, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;


    private MasterAdapter mAdapter;
    /**
     * Set only through setPresenter; loadData uses it, so it must be assigned before the first
     * load.
     */
    private FamousTeaTypeContract.Presenter mPresenter;
    private String mTitle;
    private int mPage = 1;
    private List<TeacherBeen> mTeacherBeens;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_famous_type_list;
    }

    @Override
    protected void loadView() {
        // The title both labels the screen and picks the category in loadData, so the extra must
        // be present.
        mTitle = getIntent().getStringExtra("TITLE");
        FamousTeaTypePresenter famousTeaTypePresenter = new FamousTeaTypePresenter(this);
        titleView.setTitle(mTitle);
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MasterAdapter(mTeacherBeens);
        recycleView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        // Category 1 when the title equals the str_edu_famous_person string, 2 for any other
        // title.
        mPresenter.getFamousTeacherByType(mTitle.equals(getString(R.string.str_edu_famous_person))
                ? 1 : 2, mPage);
    }

    @Override
    public void onClick(View view) {
        // Only the left title area closes the screen; other title clicks are ignored.
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void handleFamousTeacherByType(List<TeacherBeen> teacherBeens, int pager) {
        // Uses the page the results report rather than mPage: results for page 3 set mPage to 4.
        // Page 1 rebuilds the list the adapter shows, so adapter positions index into
        // mTeacherBeens.
        if (pager == 1) {
            mTeacherBeens = new ArrayList<>();
            mAdapter.setNewInstance(mTeacherBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            if (teacherBeens == null || teacherBeens.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        mPage = pager+1;
        if (teacherBeens != null) {
            mTeacherBeens.addAll(teacherBeens);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        // A load-more still marked as loading when this runs is set to failed, so the user can
        // trigger it again.
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(FamousTeaTypeContract.Presenter presenter) {
        mPresenter = presenter;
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

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TeacherBeen teacherBeen = mTeacherBeens.get(position);
        startActivity(new Intent(this, MasterDetailActivity.class).putExtra("TEACHERBEEN", teacherBeen));
    }
}
