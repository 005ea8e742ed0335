/*
 * Shows a paged two-column grid of answer teachers with pull-to-refresh and load-more. Tapping a
 * teacher opens the detail screen, and the title bar can open search. loadData requests the page
 * held in mPage, and each response goes through handleCollectList. On page 1 that method swaps in
 * a fresh list shared with the adapter; on later pages it appends to it. mPage moves forward only
 * after a success or an empty result, so a failed request is retried with the same page number.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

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
import com.ralnelio.lessonlib.adapter.MasterAnswerAdapter;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.ArrayList;
import java.util.List;

public class MasterAnswerActivity extends QBaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener, TitleView.OnBaseTitleClick {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * This is the same list instance the adapter displays once page 1 arrives, so appending here
     * and notifying updates the grid, and positions match list indexes.
     */
    private List<TeacherBeen> mTeacherBeens;
    private MasterAnswerAdapter mAdapter;
    /**
     * Next page to request; it is reset to 1 by refresh and set to the loaded page plus one after
     * each response.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_master_answer;
    }

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        mAdapter = new MasterAnswerAdapter(mTeacherBeens);
        recycleView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // The adapter shows this while the list has no items, for example when page 1 comes back
        // empty.
        View inflate = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(inflate);
    }


    @Override
    protected void loadData() {
        reqCollectList(mPage);
    }

    private void reqCollectList(final int page) {
        RequestUtils.getAnswerTeachers(this, "", page, new MyObserver<List<TeacherBeen>>(this) {
            @Override
            public void onSuccess(List<TeacherBeen> teacherBeens) {
                handleCollectList(teacherBeens, page);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                // Page 1 is the refresh path, so only the spinner needs stopping; later pages mark
                // load-more as failed so the footer can retry.
                if (page == 1) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                Toast.makeText(MasterAnswerActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDateEmpty() {
                handleCollectList(null, page);
            }
        });
    }

    private void handleCollectList(List<TeacherBeen> teacherBeens, int page) {
        // Page 1 hands the adapter a new empty list through setNewInstance and then fills it
        // below; later pages keep the existing list.
        if (page == 1) {
            mTeacherBeens = new ArrayList<>();
            mAdapter.setNewInstance(mTeacherBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            // A null or empty later page ends load-more. Example: page 3 returns nothing,
            // loadMoreEnd is called and mPage still becomes 4.
            if (teacherBeens == null || teacherBeens.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        mPage = page + 1;
        if (teacherBeens != null) {
            mTeacherBeens.addAll(teacherBeens);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Resetting first makes loadData fetch page 1, which replaces the list.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // The extra key matches the one the detail screen reads.
        TeacherBeen teacherBeen = mTeacherBeens.get(position);
        startActivity(new Intent(this, MasterAppointmentDateilActivity.class).putExtra("TEACHER_ID", teacherBeen.getTeacherId()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left) {
            finish();
        } else if (view.getId() == R.id.rl_right_one) {
            startActivity(new Intent(this, MasterAnswerSearchActivity.class));
        }
    }
}
