/*
 * Lists topics with an empty-state view, a search entry and tap-to-open details. loadView
 * constructs the presenter with this view, while mPresenter is set only through setPresenter, and
 * attaches the adapter to mTopicBeens. loadData asks for page mPage, and handleTopicList appends
 * whatever arrives. Tapping a topic opens TopicDetailActivity with it.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.MoreTopicAdapter;
import com.ralnelio.lessonlib.contract.MoreTopicContract;
import com.ralnelio.lessonlib.presenter.MoreTopicPresenter;
import com.ralnelio.sdklib.been.TopicBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多话题.
 */
public class MoreTopicActivity extends QBaseActivity implements MoreTopicContract.View,
        TitleView.OnBaseTitleClick, OnItemClickListener{

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    @BindView(R2.id.titleView)
    TitleView titleView;

    /**
     * Shared with the adapter; handleTopicList adds to it in place.
     */
    private List<TopicBeen> mTopicBeens = new ArrayList<>();

    private MoreTopicAdapter mAdapter;

    private MoreTopicContract.Presenter mPresenter;

    /**
     * Starts at 1 and is only read in loadData.
     */
    private int mPage = 1;

    @OnClick(R2.id.ll_topic_search)
    public void onTopicSearch(View v) {
        //话题搜索
        startActivity(new Intent(this, TopicSearchActivity.class));
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_more_topic;
    }

    @Override
    protected void loadData() {
        // Requests page mPage with an empty first argument.
        mPresenter.getTopicList("", mPage);
    }

    @Override
    protected void loadView() {
        new MoreTopicPresenter(this);
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MoreTopicAdapter(mTopicBeens);
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Inflated once; the adapter shows it while mTopicBeens has no items.
        View view = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(view);
    }

    @Override
    public void handleTopicList(List<TopicBeen> lessonBeens) {
        // Appends, so a second delivery adds to the existing items; the list passed in must not be
        // null, since addAll reads it directly.
        mTopicBeens.addAll(lessonBeens);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MoreTopicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int p) {
        // p indexes mTopicBeens, the same list the adapter displays.
        TopicBeen currentTopicBeen = mTopicBeens.get(p);
        startActivity(new Intent(this, TopicDetailActivity.class).
                putExtra("TOPICBEEN", currentTopicBeen));
    }
}
