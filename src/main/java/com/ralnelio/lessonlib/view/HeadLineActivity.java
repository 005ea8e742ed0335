/*
 * Lists articles in a paged RecyclerView with pull-to-refresh and load-more: school articles for
 * type 2, headline articles for any other type. jump starts the activity with the type in the TYPE
 * extra, loadView reads it once, and loadData chooses the request by it. Both requests report
 * through identical observers into handleArticleList, which owns the paging state. Tapping a row
 * opens WebViewActivity with that article's logo id and URL.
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
import com.ralnelio.lessonlib.adapter.HeadLineAdapter;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HeadLineActivity
 * @Description: 文章(机构文章/学校文章)
 */
public class HeadLineActivity extends QBaseActivity implements
        OnItemClickListener, TitleView.OnBaseTitleClick, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private static final String TYPE = "TYPE";
    @BindView(R2.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R2.id.titleView)
    TitleView titleView;
    private HeadLineAdapter mAdapter;
    /**
     * Null until the first page arrives. On page 1, handleArticleList replaces it with a new list
     * and gives that same instance to the adapter, so adapter positions index into it.
     */
    private List<HeadLineBeen> mHeadLineBeens;
    /**
     * Always the next page to request. A value of 1 means a fresh load.
     */
    private int mPage = 1;
    private int mType;

    public static void jump(Context context, int type) {
        Intent intent = new Intent(context, HeadLineActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_head_line;
    }

    @Override
    protected void loadView() {
        // A missing extra gives 0, which is treated like every other non-2 type: headline
        // articles.
        mType = getIntent().getIntExtra(TYPE, 0);
        if (mType == 2) {
            titleView.setTitle(getString(R.string.str_school_article));
        } else {
            titleView.setTitle(getString(R.string.str_headline_article));
        }
        titleView.setOnBaseTitleClick(this);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the still-null list until the first page is handled.
        mAdapter = new HeadLineAdapter(mHeadLineBeens);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * page is captured as final so each callback knows which page it answers, even if mPage has
     * moved on since.
     */
    private void reqArticleList(final int page) {
        RequestUtils.getArticleList(this, page, new MyObserver<List<HeadLineBeen>>(this) {
            @Override
            public void onSuccess(List<HeadLineBeen> headLineBeens) {
                handleArticleList(page, headLineBeens);
            }

            @Override
            public void onFailure(Throwable e, int code, String msg) {
                ToastUtils.show(msg);
                swipeRefresh.setRefreshing(false);
                // mPage is left unchanged on failure, so the next load-more or refresh asks for
                // the same page again.
                if (page > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onDateEmpty() {
                // An empty response is handled like a page with no rows. On page 1 that shows an
                // empty list, and on a later page it ends load-more.
                handleArticleList(page, null);
            }
        });
    }

    private void handleArticleList(int page, List<HeadLineBeen> headLineArray) {
        // Page 1 always starts a new list and stops the refresh spinner. Later pages only report
        // whether load-more may continue.
        if (page == 1) {
            mHeadLineBeens = new ArrayList<>();
            mAdapter.setNewInstance(mHeadLineBeens);
            swipeRefresh.setRefreshing(false);
        } else {
            if (headLineArray != null && !headLineArray.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        // For example, handling page 1 sets mPage to 2 and handling page 2 sets it to 3, even when
        // page 2 was empty.
        mPage = page + 1;
        if (headLineArray != null) {
            mHeadLineBeens.addAll(headLineArray);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        if (mType == 2) {
            //  学校文章
            reqSchoolArticleList(mPage);
        } else {
            reqArticleList(mPage);
        }
    }

    private void reqSchoolArticleList(final int page) {
        RequestUtils.getSchoolArticles(this, page, new MyObserver<List<HeadLineBeen>>(this) {
            @Override
            public void onSuccess(List<HeadLineBeen> headLineBeens) {
                handleArticleList(page, headLineBeens);
            }

            @Override
            public void onFailure(Throwable e, int code, String msg) {
                ToastUtils.show(msg);
                swipeRefresh.setRefreshing(false);
                if (page > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onDateEmpty() {
                handleArticleList(page, null);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position matches mHeadLineBeens because the adapter holds that same list instance.
        HeadLineBeen headLineBeen = mHeadLineBeens.get(position);
        WebViewActivity.jump(this, headLineBeen.getLogoId(), headLineBeen.getUrlMsg());
    }

    @Override
    public void onClick(View view) {
        // Only the left title area closes the screen. Other title clicks are ignored.
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting mPage makes loadData request page 1, which rebuilds the list from scratch.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page mPage points to, so a failed page is simply retried.
        loadData();
    }
}
