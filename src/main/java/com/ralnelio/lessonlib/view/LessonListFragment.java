/*
 * Shows one second-level category's lessons as a paged list with pull-to-refresh and load-more,
 * and opens the detail screen on tap. The category arrives through newInstance's arguments,
 * loadView wires the adapter and listeners, and loadData asks the presenter for the page held in
 * mPage. Results come back through handleLessonsByCategory, which resets the list on page 1 and
 * appends otherwise. completeRefresh ends the spinner and marks an unfinished load-more as failed.
 * mLessonBeens is the same list instance the adapter displays, so item clicks index into it
 * directly.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.lessonlib.contract.LessonListContract;
import com.ralnelio.lessonlib.presenter.LessonListPresenter;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.SecondCategoryBeen;

import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends QBaseFragment implements LessonListContract.View, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Read from the arguments in loadView; the key "SECONDCATEGORYBEEN" must match the one
     * newInstance writes.
     */
    private SecondCategoryBeen mSecondCategoryBeen;
    private LessonListAdapter mAdapter;
    private List<LessonBeen> mLessonBeens;

    /**
     * Only assigned through setPresenter; loadData dereferences it, so it must be set before the
     * first load.
     */
    private LessonListContract.Presenter mPresenter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and becomes the received
     * page plus one after each result.
     */
    private int mPage = 1;

    public static LessonListFragment newInstance(SecondCategoryBeen secondCategoryBeen) {
        LessonListFragment fragment = new LessonListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SECONDCATEGORYBEEN", secondCategoryBeen);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lesson_list, null);
    }

    @Override
    protected void loadView() {
        new LessonListPresenter(this);
        mSecondCategoryBeen = (SecondCategoryBeen) getArguments().getSerializable("SECONDCATEGORYBEEN");
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mLessonBeens is still null here; the adapter gets a real list only when the first page-1
        // result arrives.
        mAdapter = new LessonListAdapter(mLessonBeens);
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        View view = View.inflate(getContext(), R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void loadData() {
        // The "all" entry is recognised by its display name matching str_all, and then only the
        // first-level ID is sent; any other category also sends its own ID.
        if (mSecondCategoryBeen.getCategoryName().equals(getString(R.string.str_all))) {
            mPresenter.getLessonsByCategory(mSecondCategoryBeen.getFirstCategoryID(), mPage);
        } else {
            mPresenter.getLessonsByCategory(mSecondCategoryBeen.getFirstCategoryID(), mSecondCategoryBeen.getCategoryId(), mPage);
        }
    }

    @Override
    public void handleLessonsByCategory(List<LessonBeen> lessonBeens, int page) {
        // Page 1 swaps in a fresh list shared with the adapter and later pages append to it, so a
        // later page relies on a page-1 result having created mLessonBeens first.
        if (page == 1) {
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
            swipeRefresh.setRefreshing(false);
        } else if (lessonBeens != null && !lessonBeens.isEmpty()) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        // Example: a refresh asks for page 1 and a full reply sets mPage to 2; load-more then asks
        // for 2, and an empty reply calls loadMoreEnd and leaves mPage at 3.
        mPage = page + 1;
        if (null != lessonBeens) {
            mLessonBeens.addAll(lessonBeens);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        // Without this, a load-more request that ended without a result would leave the footer
        // spinning and block further load-more calls.
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(LessonListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position matches mLessonBeens because the adapter was given that same list instance.
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(getContext(), LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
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
