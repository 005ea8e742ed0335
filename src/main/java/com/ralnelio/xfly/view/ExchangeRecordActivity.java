/*
 * Lists the user's exchange records as a two-column staggered grid, loaded one page at a time from
 * RequestUtils.getUserExchangeLessonList. loadData requests page mPage. The success and empty
 * callbacks pass the result to handleExchangeList, while a failure on a later page marks load-more
 * as failed. onLoadMore just calls loadData again, so mPage is the only cursor carried from one
 * request to the next.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.IntegralConvertAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 兑换记录页面
 * */
public class ExchangeRecordActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, OnLoadMoreListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private IntegralConvertAdapter mAdapter;
    /**
     * Null until the first page is handled; the adapter is created with null and receives a fresh
     * list when page 1 arrives.
     */
    private List<IntegralGiftBeen> mGiftBeenList;
    /**
     * Number of the next page to request; starts at 1 and is advanced only by handleExchangeList.
     */
    private int mPage=1;

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter=new IntegralConvertAdapter(mGiftBeenList,true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void loadData() {
        RequestUtils.getUserExchangeLessonList(this, mPage, new MyObserver<List<IntegralGiftBeen>>(this) {
            @Override
            public void onSuccess(List<IntegralGiftBeen> giftBeens) {
                // mPage is read when the callback runs, not when the request is sent, so it still
                // names the requested page as long as only one request is in flight.
                handleExchangeList(giftBeens,mPage);
            }

            @Override
            public void onDateEmpty() {
                handleExchangeList(null,mPage);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                // A failed first page leaves the list as it is; only later pages report the
                // failure to the load-more footer.
                if(mPage > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Page 1 replaces the list with a new one; later pages append to it and end or complete
     * load-more. Example: page 1 with 10 items shows 10 and sets mPage to 2, then an empty page 2
     * calls loadMoreEnd and sets mPage to 3.
     */
    public void handleExchangeList(List<IntegralGiftBeen> list, int pageNum) {
        if(pageNum == 1) {
            mGiftBeenList=new ArrayList<>();
            mAdapter.setNewInstance(mGiftBeenList);
        }else {
            if(list == null || list.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // The cursor advances even when the page was empty.
        mPage = pageNum+1;
        // The empty callback passes null, which adds nothing and leaves an empty page 1 showing
        // the empty view.
        if(list != null)
            mGiftBeenList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
