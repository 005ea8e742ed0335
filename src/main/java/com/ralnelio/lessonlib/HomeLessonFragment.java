/*
 * Shows the lesson home page: a list of themed lessons under a header whose sections are filled by
 * separate presenter calls. loadView wires the list, header, click and pull-to-refresh listeners
 * and creates the presenter. loadData then sends six requests, and each result comes back through
 * its own handle method. Theme lessons go into mData, the list the adapter was built with, and
 * every other result goes to a header section.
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
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.lessonlib.adapter.HomeLessonAdapter;
import com.ralnelio.lessonlib.contract.HomeLessonContract;
import com.ralnelio.lessonlib.header.HomeLessonHeader;
import com.ralnelio.lessonlib.presenter.HomeLessonPresenter;
import com.ralnelio.lessonlib.view.LessonDetailActivity;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeBannerBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.MicroLessonBeen;

import java.util.ArrayList;
import java.util.List;

public class HomeLessonFragment extends QBaseFragment implements HomeLessonContract.View, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private HomeLessonAdapter mAdapter;
    private HomeLessonContract.Presenter mPresenter;

    private HomeLessonHeader mHeader;
    /**
     * Backing list for the adapter and the index source for onItemClick. handleThemeLessons
     * refills it in place, so it stays the same object for the fragment's life.
     */
    private List<LessonBeen> mData = new ArrayList<>();

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_lesson, null);
    }

    @Override
    protected void loadView() {
        // mPresenter is assigned only in setPresenter, so loadData needs that call to have
        // happened first. Here the presenter is only constructed with this fragment.
        new HomeLessonPresenter(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HomeLessonAdapter(mData);
        mHeader = new HomeLessonHeader(getContext());
        // The header takes adapter position 0, and HomeLessonAdapter relies on this when it groups
        // rows by theme.
        mAdapter.addHeaderView(mHeader.getView());
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // Each handler below updates only its own part of the screen, so none of them depends on
        // another having run first.
        mPresenter.getHomeRollContent();
        mPresenter.getHomeModalType();
        mPresenter.getHeadNewsList();
        mPresenter.getWeekNewLessons();
        mPresenter.getRecommendTeacherVideos();

        mPresenter.getThemeLessons();
    }

    @Override
    public void handleThemeLessons(List<LessonBeen> themeLessons) {
        // A null result leaves the current rows as they are, while an empty list clears them.
        if (themeLessons == null) {
            return;
        }
        mData.clear();
        mData.addAll(themeLessons);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleRecommendTeacherVideos(List<MicroLessonBeen> recommendTeacherVideos) {
        // The refresh spinner is stopped before the null check, so it stops even when this result
        // is null. No other handler in this fragment stops it.
        swipeRefresh.setRefreshing(false);
        if (recommendTeacherVideos == null) {
            return;
        }
        mHeader.updateRecommendTeacherVideos(recommendTeacherVideos);
    }

    @Override
    public void handleWeekNewLessons(List<LessonBeen> weekNewLessons) {
        if (weekNewLessons == null) {
            return;
        }
        mHeader.updateWeekNewLessons(weekNewLessons);
    }

    @Override
    public void handleHeadNewsList(List<HeadLineBeen> headNewsList) {
        if (headNewsList == null) {
            return;
        }
        mHeader.updateHeadNewsList(headNewsList);
    }

    @Override
    public void handleHomeModalType(List<HomeModalBeen> homeModalTypeList) {
        if (homeModalTypeList == null) {
            return;
        }
        mHeader.updateHomeModalType(homeModalTypeList);
    }

    @Override
    public void handleHomeRollContent(List<HomeBannerBeen> homeRollContentList) {
        if (homeRollContentList == null) {
            return;
        }
        mHeader.updateBanner(homeRollContentList);
    }

    @Override
    public void setPresenter(HomeLessonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position is used directly as an index into mData. putExtra needs LessonBeen to be
        // Serializable or Parcelable.
        LessonBeen lessonBeen = mData.get(position);
        startActivity(new Intent(getContext(), LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
    }

    @Override
    public void onRefresh() {
        // Refreshing repeats all six requests, not just the list, so every header section is
        // reloaded too.
        loadData();
    }
}
