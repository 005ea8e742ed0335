/*
 * Shows the article list as one tab page under a parallax header: the parent fragment, which must
 * implement ScrollTabHolder, and the RecyclerViewFragment base share scroll handling, while this
 * class fetches pages through the presenter. The first page is fetched lazily and once, only when
 * the tab is both created and visible. Each first page puts a placeholder row at index 0 ahead of
 * the articles. Later pages append behind it, using the last item's publish time as the cursor.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.sydaren.impart.adapter.LessonNewsAdapterNew;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonNewsContract;
import com.sydaren.impart.presenter.LessonNewsPresenter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.view.parallax.RecyclerViewFragment;
import com.sydaren.impart.view.parallax.ScrollTabHolder;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LessonNewsFragmentNew extends RecyclerViewFragment implements LessonNewsContract.View
                , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private ContentLinearLayoutManager mLinearLayoutManager;

    private List<ContentArtical> lessonNewsEntityList = new ArrayList<>();
    private LessonNewsAdapterNew lessonNewsAdapter;
    private LessonNewsContract.Presenter mPresenter;


    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;

    /**
     * Sets the POSITION argument that onCreateView reads from getArguments, so a fragment built
     * without this method would fail there.
     */
    public static LessonNewsFragmentNew newInstance(int position) {
        LessonNewsFragmentNew lessonNewsFragmentNew = new LessonNewsFragmentNew();
        Bundle b = new Bundle();
        b.putInt("POSITION", position);
        lessonNewsFragmentNew.setArguments(b);
        return lessonNewsFragmentNew;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Setup runs once per instance; later calls return the cached view.
        if (mView == null) {
            mPosition = getArguments().getInt("POSITION");
            // The cast fails unless the parent fragment implements ScrollTabHolder.
            mScrollTabHolder = (ScrollTabHolder) getParentFragment();
            isFragmentCreate = true;

            mView = inflater.inflate(R.layout.fragment_lesson_news_new, container, false);
            new LessonNewsPresenter(this);
            initView(mView);
            // isFragmentCreate is set just above, so this call passes the guard when the tab is
            // already visible at creation.
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        // Both flags must hold: isUIVisible comes from the base class and isFragmentCreate from
        // onCreateView. isHasLoaded then limits this to one first-page request, so showing the tab
        // again does not refetch.
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                mPresenter.reqLessonNews(0);
                isHasLoaded = true;
            }
        }
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new ContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        lessonNewsAdapter = new LessonNewsAdapterNew(getActivity(), lessonNewsEntityList);
        mRecyclerView.setAdapter(lessonNewsAdapter);
        lessonNewsAdapter.setOnItemClickListener(this);
        lessonNewsAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Registers the base class's scroll handling on mRecyclerView, which this method has just
        // assigned.
        setRecyclerViewOnScrollListener();
    }

    @Override
    public void handleLessonBannerList(UIData data) {

    }

    @Override
    public void handleLessonNews(UIData data) {
        if (data.getFuncId() != ArticalDefine.FUN_ID_CMD_NEWS_LIST)
            return;

        if (data.isRspSuccess()) {
            Pair<Long, List<ContentArtical>> pair = (Pair<Long, List<ContentArtical>>) data.getData();
            long timestamp = pair.first;

            List<ContentArtical> contentArticalList = pair.second;
            // A timestamp of 0 is a first page: the list is rebuilt with a placeholder of show
            // type -1 at index 0, so real articles start at index 1.
            if (timestamp == 0) {
                lessonNewsEntityList.clear();
                lessonNewsAdapter.setNewData(lessonNewsEntityList);
                ContentArtical contentArtical = new ContentArtical();
                contentArtical.setShowItemType(-1);
                lessonNewsEntityList.add(contentArtical);
            } else
                lessonNewsAdapter.loadMoreComplete();

            // A null list stops load-more; otherwise articles append after the placeholder or
            // earlier pages.
            if (contentArticalList != null)
                lessonNewsEntityList.addAll(contentArticalList);
            else
                lessonNewsAdapter.loadMoreEnd();
        } else {
            ToastUtil.showMessage(data.getErrorCode());
        }
        lessonNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void completeRefresh() {
    }

    @Override
    public void showError(int errorCode) {
        // Besides the toast, marks the pending load-more as failed so the adapter can offer it
        // again.
        showErrorToast(errorCode);
        lessonNewsAdapter.loadMoreFail();
    }

    @Override
    public void setPresenter(LessonNewsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * No listener is wired to it here; a caller can use it to reload the first page, which
     * rebuilds the list including the placeholder.
     */
    public void onRefresh() {
        mPresenter.reqLessonNews(0);
    }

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
    protected void setScrollOnLayoutManager(int scrollY) {
        // Puts row 0 scrollY pixels above the top, e.g. scrollY 150 shows the list as if scrolled
        // by 150 px, so this tab lines up with the header's current offset.
        mLinearLayoutManager.scrollToPositionWithOffset(0, -scrollY);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Index 0 holds the placeholder item, which has nothing to open.
        if (position == 0)
            return;
        ContentArtical contentArtical = lessonNewsEntityList.get(position);
        // Content type 1 passes the logo string as it is; any other type keeps only the part
        // before the first comma, e.g. a.jpg,b.jpg becomes a.jpg.
        if (contentArtical.getContentType() == 1) {
            BaseWebViewActivity.startWebViewActivity(getActivity(), contentArtical.getTitle(),
                    contentArtical.getUrl(), contentArtical.getLogo(),
                    8,  contentArtical.getContentId());
        } else {
            BaseWebViewActivity.startWebViewActivity(getActivity(), contentArtical.getTitle(),
                    contentArtical.getUrl(), contentArtical.getLogo().split(",")[0],
                    8,  contentArtical.getContentId());
        }
    }
}
