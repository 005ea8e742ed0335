/*
 * Shows a paged list of selected teachers under a header that is updated with two other teacher
 * lists. loadView builds the list, header and listeners and creates the presenter. loadData
 * requests both header lists and the current page of selected teachers. Page results come back
 * through handleSelectTeachers, which keeps mPage one ahead of the last page received so that
 * load-more asks for the next page. Pull-to-refresh starts again from page 1.
 */
package com.ralnelio.lessonlib;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.lessonlib.adapter.MasterAdapter;
import com.ralnelio.lessonlib.contract.MasterContract;
import com.ralnelio.lessonlib.header.MasterHeader;
import com.ralnelio.lessonlib.presenter.MasterPresenter;
import com.ralnelio.lessonlib.view.MasterDetailActivity;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.ArrayList;
import java.util.List;

public class MasterFragment extends QBaseFragment implements MasterContract.View, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private MasterAdapter mAdapter;
    private MasterContract.Presenter mPresenter;

    private MasterHeader mMasterHeader;
    /**
     * Null until the first page-1 result arrives. handleSelectTeachers then replaces it with a
     * fresh list and gives that list to the adapter, and onItemClick indexes into it.
     */
    private List<TeacherBeen> mTeacherBeens;
    /**
     * The next page to request. It starts at 1 and is set to the received page plus one after each
     * page result.
     */
    private int mPage = 1;

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_master, null);
    }

    @Override
    protected void loadView() {
        new MasterPresenter(this);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MasterAdapter(mTeacherBeens);
        mMasterHeader = new MasterHeader(getContext());
        mAdapter.addHeaderView(mMasterHeader.getView());
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // Scrolling near the end calls onLoadMore, which asks for page mPage.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getRecAnswerTeachers();
        mPresenter.getSelectTeachers(mPage);
        mPresenter.getHotRollTeacherList();
    }

    @Override
    public void handleHotRollTeacherList(List<TeacherBeen> hotRollTeacherList) {
        if (hotRollTeacherList != null) {
            mMasterHeader.updateHotRollTeacherList(hotRollTeacherList);
        }
    }

    @Override
    public void handleSelectTeachers(List<TeacherBeen> selectTeachers, int selectPage) {

        // A page-1 result, from a first load or a refresh, starts a new list and stops the refresh
        // spinner. Later pages only report to the load-more footer: a non-empty page marks loading
        // complete, and a null or empty page marks the end, so no further pages are requested.
        if (selectPage == 1) {
            mTeacherBeens = new ArrayList<>();
            mAdapter.setNewInstance(mTeacherBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            if (selectTeachers != null && !selectTeachers.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        // Example: page 1 with ten teachers sets mPage to 2, so the next load-more requests page
        // 2. An empty page 2 still sets mPage to 3, but the footer is already at its end. Pages
        // above 1 append to the list made for page 1, so a page-1 result must have arrived first.
        mPage = selectPage + 1;
        if (selectTeachers != null) {
            mTeacherBeens.addAll(selectTeachers);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleRecAnswerTeachers(List<TeacherBeen> recAnswerTeachers) {
        if (recAnswerTeachers != null) {
            mMasterHeader.updateRecAnswerTeachers(recAnswerTeachers);
        }
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        // Also stops the pull-to-refresh spinner, which handleSelectTeachers stops only for page
        // 1.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(MasterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TeacherBeen teacherBeen = mTeacherBeens.get(position);
        startActivity(new Intent(getContext(), MasterDetailActivity.class).putExtra("TEACHERBEEN", teacherBeen));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the refresh request the first page, which handleSelectTeachers
        // treats as a new list.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        mPresenter.getSelectTeachers(mPage);
    }
}
