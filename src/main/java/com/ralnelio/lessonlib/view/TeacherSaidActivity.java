/*
 * Lists teacher lessons in a vertical list with pull-to-refresh and load-more, fetching pages
 * straight through RequestUtils. loadData requests page mPage; success and empty replies go to
 * handleTeacherLessons, and failures are handled inline. A page-1 reply replaces the list and
 * stops the spinner, while later replies either end or complete load-more and are appended.
 * Tapping a row opens the lesson detail screen with that lesson.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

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
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * title: 讲师语录
 */
public class TeacherSaidActivity extends QBaseActivity implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, TitleView.OnBaseTitleClick {

    @BindView(R2.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private LessonListAdapter mAdapter;

    /**
     * Null until the first page-1 reply creates the list; from then on the adapter holds the same
     * instance.
     */
    private List<LessonBeen> mLessonBeens;
    /**
     * Next page to fetch, starting at 1; reset by onRefresh and advanced only in
     * handleTeacherLessons.
     */
    int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_teacher_said;
    }

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonListAdapter(mLessonBeens);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        RequestUtils.getTeacherLessons(this, mPage, new MyObserver<List<LessonBeen>>(this) {
            @Override
            public void onSuccess(List<LessonBeen> result) {
                handleTeacherLessons(result);
            }

            @Override
            public void onDateEmpty() {
                // An empty reply is passed on as null, so page 1 still clears the list and a later
                // page ends load-more.
                handleTeacherLessons(null);
            }

            // Failures stop the refresh spinner or mark load-more as failed, and leave mPage
            // unadvanced.
            @Override
            public void onFailure(Throwable r, int code, String msg) {
                if (mPage == 1) {
                    swipeRefresh.setRefreshing(false);
                    // The toast appears only for a failed first page, and only when the failure
                    // carries message text.
                    if (msg != null) Toast.makeText(TeacherSaidActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * mPage tells a refresh from a load-more here, so it is read before being advanced. Example:
     * with mPage 1 and 10 lessons, the list is rebuilt with those 10 and mPage becomes 2; with
     * mPage 2 and an empty reply, load-more ends and mPage becomes 3.
     */
    void handleTeacherLessons(List<LessonBeen> lessonBeens) {
        if (mPage == 1) {
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
            swipeRefresh.setRefreshing(false);
        } else if (lessonBeens == null || lessonBeens.isEmpty()) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mPage++;

        if (lessonBeens != null) mLessonBeens.addAll(lessonBeens);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Positions index the same list that setNewInstance gave the adapter.
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(this, LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Setting 1 here makes handleTeacherLessons rebuild the list instead of appending.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Any click the title view reports closes the screen.
        finish();
    }
}
