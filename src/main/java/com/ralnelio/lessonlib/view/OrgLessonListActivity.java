/*
 * Pages through one organisation's lessons; the organisation id arrives through jump under
 * "ORG_ID". loadData requests page mPage directly through RequestUtils. Both success and empty
 * results go to handleOrganLessons, which resets or extends the list and advances mPage. Refresh
 * resets mPage to 1 before reloading, load-more reloads with the current mPage, and tapping a
 * lesson opens LessonDetailActivity with it.
 */
package com.ralnelio.lessonlib.view;

import android.content.Context;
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
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：机构课程列表
 */

public class OrgLessonListActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener {

    @BindView(R2.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private LessonListAdapter mAdapter;
    /**
     * Null until the first page-1 response. The adapter starts with it and is then given the new
     * list, which this field keeps.
     */
    private List<LessonBeen> mLessonBeens;
    /**
     * Page to request next. handleOrganLessons increments it after every response, including empty
     * ones.
     */
    private int mPage = 1;
    private String mOrgID;
    private static final String ORG_ID = "ORG_ID";

    /**
     * Sets the "ORG_ID" extra that loadView reads.
     */
    public static void jump(Context context, String OrgID) {
        context.startActivity(new Intent(context, OrgLessonListActivity.class).putExtra(ORG_ID, OrgID));
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_org_lesson_list;
    }

    @Override
    protected void loadView() {
        mOrgID = getIntent().getStringExtra(ORG_ID);
        titleView.setOnBaseTitleClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonListAdapter(mLessonBeens);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // The page sent is the current mPage; on failure the refresh spinner is stopped and
        // load-more is marked as failed.
        RequestUtils.getOrganLessons(this, mOrgID, mPage, new MyObserver<List<LessonBeen>>(this) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeens) {
                handleOrganLessons(lessonBeens);
            }

            @Override
            public void onDateEmpty() {
                handleOrganLessons(null);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                swipeRefresh.setRefreshing(false);
                // On page 1 no load-more is in progress, so only the spinner needs stopping.
                if (mPage > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void handleOrganLessons(List<LessonBeen> lessonBeens) {
        // Branches on the page just requested, which mPage still holds. Example: after a refresh
        // mPage is 1, so the list is replaced and mPage becomes 2. A later response of 8 lessons
        // marks load-more complete and sets mPage to 3. An empty or null response marks load-more
        // ended.
        if (mPage == 1) {
            mLessonBeens = new ArrayList<>();
            mAdapter.setNewInstance(mLessonBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            if (lessonBeens != null && !lessonBeens.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        mPage++;
        if (lessonBeens != null) {
            mLessonBeens.addAll(lessonBeens);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any title click closes the screen; the clicked view is not checked.
        finish();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The lesson goes to the detail screen under "LESSONBEEN".
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(this, LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
    }
}
