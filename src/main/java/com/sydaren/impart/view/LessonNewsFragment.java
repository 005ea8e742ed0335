/*
 * Shows a pull-to-refresh, load-more list of articles: user gestures ask the presenter for a page,
 * and handleLessonNews merges the answer into the list the adapter displays. The first page is
 * requested with a timestamp of 0. Each further page is requested with the publish time of the
 * last item held, so one list serves as both the displayed data and the paging cursor. The view
 * tree and presenter are built once and reused across onCreateView calls.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonNewsAdapter;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonNewsContract;
import com.sydaren.impart.presenter.LessonNewsPresenter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class LessonNewsFragment extends BaseFragment implements LessonNewsContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    private EmptyView emptyView;

    private View mView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * This is the same list object the adapter shows; handleLessonNews changes it in place and
     * then notifies, so reassigning it would leave the adapter showing the old list.
     */
    private List<ContentArtical> lessonNewsEntityList = new ArrayList<>();
    private LessonNewsAdapter lessonNewsAdapter;
    private LessonNewsContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Caches the inflated view, so a later onCreateView on the same instance reuses the views
        // and skips a second first-page request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson_news, container, false);
            // mPresenter is only assigned through setPresenter, and initDate calls it right after,
            // so the presenter must have handed itself back by then.
            new LessonNewsPresenter(this);
            initView(mView);
            initDate();
        }
        return mView;
    }


    private void initDate() {
        mPresenter.reqLessonNews(0);
    }

    private void initView(View view) {
        emptyView = new EmptyView(view.findViewById(R.id.empty_container));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new ContentLinearLayoutManager(getActivity()));
        lessonNewsAdapter = new LessonNewsAdapter(getActivity(), lessonNewsEntityList);
        recyclerView.setAdapter(lessonNewsAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        lessonNewsAdapter.setOnLoadMoreListener(this, recyclerView);
        lessonNewsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void handleLessonBannerList(UIData data) {

    }

    @Override
    public void handleLessonNews(UIData data) {
        // Responses for any other command are ignored.
        if (data.getFuncId() != ArticalDefine.FUN_ID_CMD_NEWS_LIST)
            return;

        if (data.isRspSuccess()) {
            Pair<Long, List<ContentArtical>> pair = (Pair<Long, List<ContentArtical>>) data.getData();
            long timestamp = pair.first;

            List<ContentArtical> contentArticalList = pair.second;
            // A timestamp of 0 marks a first page (start-up, refresh or retry), so old items are
            // dropped; any other value is a next page and ends the adapter's load-more state.
            if (timestamp == 0) {
                lessonNewsEntityList.clear();
                lessonNewsAdapter.setNewData(lessonNewsEntityList);
            } else
                lessonNewsAdapter.loadMoreComplete();

            // A null list stops further load-more; otherwise items are appended after the clear
            // above, e.g. a refresh returning 10 items leaves exactly those 10.
            if (contentArticalList != null)
                lessonNewsEntityList.addAll(contentArticalList);
            else
                lessonNewsAdapter.loadMoreEnd();
        } else {
            ToastUtil.showMessage(data.getErrorCode());
        }
        // Runs after failures too, so an empty list still offers a retry; its click reaches
        // onClick, which reloads the first page.
        emptyView.setEmptyView(false, lessonNewsEntityList.isEmpty(), this);
        lessonNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void completeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(int errorCode) {
        lessonNewsAdapter.loadMoreFail();
    }

    @Override
    public void setPresenter(LessonNewsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        mPresenter.reqLessonNews(0);
    }

    /**
     * Paging cursor taken from the last item held, e.g. items published 500, 400, 300 give 300;
     * with nothing held it falls back to 0, which requests the first page again.
     */
    private long getTimeStamp() {
        if (lessonNewsEntityList != null && !lessonNewsEntityList.isEmpty()) {
            return lessonNewsEntityList.get(lessonNewsEntityList.size() - 1).getPubTime();
        } else
            return 0;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqLessonNews(getTimeStamp());
    }

    @Override
    public void onClick(View v) {
        mPresenter.reqLessonNews(0);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions index the same list the adapter displays.
        ContentArtical contentArtical = lessonNewsEntityList.get(position);

        BaseWebViewActivity.startWebViewActivity(getActivity(), contentArtical.getTitle(),
                contentArtical.getUrl(), contentArtical.getLogo(),
                8,  contentArtical.getContentId());
    }
}
