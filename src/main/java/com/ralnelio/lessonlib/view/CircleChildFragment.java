/*
 * Shows one tab of circle posts in a swipe-refresh list with paging, acting as the view side of
 * CircleContract. loadData asks the presenter for page mPage, and handleCircleContentList either
 * replaces the list (page 1) or appends to it and advances mPage. Like, collect and delete clicks
 * go to the presenter, and its handle callbacks patch the matching CircleBeen in mData and refresh
 * only that row. Only type 1 shows a recommended-topic header, so each row index sent to the
 * adapter is shifted by one for that type. EventBus events from other screens keep likes, collects
 * and comment counts in step and reload a tab after publishing.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.CircleChildAdapter;
import com.ralnelio.lessonlib.contract.CircleContract;
import com.ralnelio.lessonlib.header.CircleHeader;
import com.ralnelio.lessonlib.presenter.CirclePresenter;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.FileParamBeen;
import com.ralnelio.sdklib.been.OtherBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.dravivan.sdklib.yueyunsdk.UIData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子页面
 */
public class CircleChildFragment extends QBaseFragment implements CircleContract.View,
        OnItemChildClickListener, OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Set only in setPresenter; loadView builds a CirclePresenter from this view and keeps no
     * other reference to it.
     */
    private CircleContract.Presenter mPresenter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private CircleChildAdapter mAdapter;
    /**
     * Null until the first page-1 result arrives. handleCircleContentList then gives the adapter
     * this same list, so later addAll and remove calls on it change what the adapter shows.
     */
    private List<CircleBeen> mData;
    /**
     * Tab type from the "TYPE" argument: 1 adds the topic header and fetches recommended topics,
     * and 2 and 3 are the tabs that publish events reload.
     */
    private int mType;
    /**
     * Next page to request; reset to 1 on refresh and set to the returned page plus one after each
     * result.
     */
    private int mPage = 1;//页值
    /**
     * Request and result code meaning "set", used for both likes and collects; TYPE_CANCLE_PRAISE
     * (2) means "unset".
     */
    private static int TYPE_PRAISE = 1;
    private static int TYPE_CANCLE_PRAISE = 2;
    private TextHintDialog mTextHintDialog;
    private CircleHeader mHeader;

    /**
     * Stores the type in the arguments bundle so that loadView can read it back.
     */
    public static CircleChildFragment newInstance(int type) {
        CircleChildFragment fragment = new CircleChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View getLayoutView() {
        // the view is made again each time the pager brings the tab back; the fragment stays registered
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_circle_child, null);
    }

    @Override
    protected void loadView() {
        mType = getArguments().getInt("TYPE");
        new CirclePresenter(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mData is still null here; the adapter gets its real list on the first page-1 result.
        mAdapter = new CircleChildAdapter(mData);
        mHeader = new CircleHeader(getContext());
        // The header exists only for type 1, which is why every notifyItem call below adds one to
        // the index for that type.
        if (mType == 1) {
            mAdapter.addHeaderView(mHeader.getView());
        }
        recycleView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only the child view ids registered here reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.tv_parise);
        mAdapter.addChildClickViewIds(R.id.tv_comment);
        mAdapter.addChildClickViewIds(R.id.tv_collect);
        mAdapter.addChildClickViewIds(R.id.tv_share);
        mAdapter.addChildClickViewIds(R.id.tv_delete);
        mAdapter.addChildClickViewIds(R.id.tv_topic);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void loadData() {
        if (mType == 1) {
            mPresenter.getRecommendTopics();
        }
        mPresenter.getCircleContentList(mType, mPage);
    }

    @Override
    public void handleCircleContentList(List<CircleBeen> list, int page) {
        // Page 1 starts a fresh list and stops the spinner; for later pages an empty result ends
        // paging and anything else marks the load done. For example, a page-2 result with 10 items
        // calls loadMoreComplete, appends the 10 items and sets mPage to 3.
        if (page == 1) {
            mData = new ArrayList<>();
            mAdapter.setNewInstance(mData);
            swipeRefresh.setRefreshing(false);
        } else {
            if (list == null || list.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // The next page is counted from the page passed back with the result, not from the page
        // that was sent.
        mPage = page + 1;
        if (list != null) {
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCircleZan(String id, int type) {
        // Matches by circle id and updates only the first match. Type 1 marks the post liked and
        // adds one, and type 2 unlikes it and subtracts one; for example, 7 likes with type 1
        // becomes 8.
        for (int i = 0; i < mData.size(); i++) {
            CircleBeen circleBeen = mData.get(i);
            if (circleBeen.getCircleId().equals(id)) {
                circleBeen.setZanStatus(type == TYPE_PRAISE);
                circleBeen.setZanNum(circleBeen.getZanNum() + (type == TYPE_PRAISE ? 1 : -1));
                mAdapter.notifyItemChanged(mType == 1 ? i + 1 : i);
                break;
            }
        }
    }

    @Override
    public void handleCircleCollect(String id, int type) {
        for (int i = 0; i < mData.size(); i++) {
            CircleBeen circleBeen = mData.get(i);
            if (circleBeen.getCircleId().equals(id)) {
                // Collect reuses the like codes: 1 means collected and any other value means not
                // collected.
                circleBeen.setCollect(type == TYPE_PRAISE);
                mAdapter.notifyItemChanged(mType == 1 ? i + 1 : i);
                break;
            }
        }
    }

    @Override
    public void handleRecommendTopics(List<TopicBeen> topicBeens) {
        if (topicBeens != null && mType == 1) {
            mHeader.updateTopic(topicBeens);
        }
    }

    @Override
    public void completeRefresh() {
        // Stops the refresh spinner and, if a load-more request is still pending, marks it as
        // failed.
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(CircleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The login page is opened and the click is not handled any further.
        if (!isLogin()) {
            ActivityRouter.jump(getContext(), "com.ralnelio.loginlib.view.LoginActivity");
            return;
        }
        CircleBeen circleBeen = mData.get(position);
        if (view.getId() == R.id.tv_parise) {
            // Sends the opposite of the current state, so a liked post asks for code 2. The row
            // changes only when handleCircleZan reports back.
            mPresenter.circleZan(circleBeen.getCircleId(), circleBeen.isZanStatus() ? TYPE_CANCLE_PRAISE : TYPE_PRAISE);
        } else if (view.getId() == R.id.tv_comment) {
            startActivity(new Intent(getContext(), CircleDetailActivity.class).putExtra("CIRCLEBEEN", circleBeen));
        } else if (view.getId() == R.id.tv_collect) {
            mPresenter.circleCollect(circleBeen.getCircleId(), circleBeen.isCollect() ? TYPE_CANCLE_PRAISE : TYPE_PRAISE);
        } else if (view.getId() == R.id.tv_share) {
            List<FileParamBeen> fileparamBeens = circleBeen.getFileJson();
            OtherBeen otherBeen = new OtherBeen();
            otherBeen.setTitle(circleBeen.getTitle());
            // The logo comes from the first attached file, or is an empty string when the post has
            // no files.
            otherBeen.setLogoId(fileparamBeens != null && fileparamBeens.size() > 0 ? fileparamBeens.get(0).getA() : "");
            otherBeen.setDesc("来着示例课堂的共享圈");
            ShareUtil.getInstance().showShareDialog(getActivity(), circleBeen.getUrl(), otherBeen);
        } else if (view.getId() == R.id.tv_delete) {
            // The dialog's listener dismisses it and then asks the presenter to delete; the row is
            // removed later, in handleDeleteContent.
            mTextHintDialog = new TextHintDialog(getContext(), "是否删除该条动态?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTextHintDialog.dismiss();
                    mPresenter.reqDeleteContent(circleBeen.getCircleId());
                }
            });
        } else if (view.getId() == R.id.tv_topic) {
            // Only the URL is filled in; TopicDetailActivity receives it under "TOPICBEEN".
            TopicBeen topicBeen = new TopicBeen();
            topicBeen.setUrl(circleBeen.getTopicUrl());
            startActivity(new Intent(getActivity(), TopicDetailActivity.class).putExtra("TOPICBEEN", topicBeen));
        }
    }

    @Override
    public void handleDeleteContent(UIData uiData) {
        // On error nothing is removed. On success the payload is read as the deleted circle id,
        // and the first matching row is removed from mData and from the adapter, shifted past the
        // header for type 1.
        if (uiData.isRspError()) {
            showError(uiData.getErrorCode());
        } else {
            String id = (String) uiData.getData();
            for (int i = 0; i < mData.size(); i++) {
                CircleBeen circleBeen = mData.get(i);
                if (circleBeen.getCircleId().equals(id)) {
                    mData.remove(i);
                    mAdapter.notifyItemRemoved(mType == 1 ? i + 1 : i);
                    return;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CircleBeen circleBeen = mData.get(position);
        startActivity(new Intent(getContext(), CircleDetailActivity.class).putExtra("CIRCLEBEEN", circleBeen));
    }

    @Override
    public void onRefresh() {
        // Resets paging so that the next result takes the page-1 path and replaces the list; for
        // type 1 the topics are fetched again too.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Requests mPage as it was advanced by the last result.
        mPresenter.getCircleContentList(mType, mPage);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        // Before the first list arrives there is nothing to patch, but publish events still pass
        // because they only trigger a refresh.
        if (mData == null && event.getType() != BaseEvent.TYPE_PUBLISH_CIRCLE) {
            return;
        }
        if (event.getType() == BaseEvent.TYPE_CIRCLE_ZAN) {
            CircleBeen circle = (CircleBeen) event.getT();
            for (int i = 0; i < mData.size(); i++) {
                CircleBeen circleBeen = mData.get(i);
                if (circleBeen.getCircleId().equals(circle.getCircleId())) {
                    // The count is adjusted from the old status before the status is flipped; for
                    // example, a liked post with 5 likes becomes unliked with 4.
                    circleBeen.setZanNum(circleBeen.isZanStatus() ? circleBeen.getZanNum() - 1 : circleBeen.getZanNum() + 1);
                    circleBeen.setZanStatus(!circleBeen.isZanStatus());
                    mAdapter.notifyItemChanged(mType == 1 ? i + 1 : i);
                    break;
                }
            }
        } else if (event.getType() == BaseEvent.TYPE_CIRCLE_COLLECT) {
            CircleBeen circle = (CircleBeen) event.getT();
            for (int i = 0; i < mData.size(); i++) {
                CircleBeen circleBeen = mData.get(i);
                if (circleBeen.getCircleId().equals(circle.getCircleId())) {
                    circleBeen.setCollect(!circleBeen.isCollect());
                    mAdapter.notifyItemChanged(mType == 1 ? i + 1 : i);
                    break;
                }
            }
        } else if (event.getType() == BaseEvent.TYPE_CIRCLE_COMMENT_COUNT) {
            CircleBeen circle = (CircleBeen) event.getT();
            for (int i = 0; i < mData.size(); i++) {
                CircleBeen circleBeen = mData.get(i);
                if (circleBeen.getCircleId().equals(circle.getCircleId())) {
                    // CircleDetailActivity posts this event after a comment succeeds; it adds one
                    // to the matching post's count.
                    circleBeen.setCommonNum(circleBeen.getCommonNum() + 1);
                    mAdapter.notifyItemChanged(mType == 1 ? i + 1 : i);
                    break;
                }
            }
        } else if (event.getType() == BaseEvent.TYPE_PUBLISH_CIRCLE) {
            String info = (String) event.getT();
            // The published category text matches the tab titles in CircleFragment, so only tab 2
            // or tab 3 reloads, and tab 1 ignores the event.
            if ("问答".equals(info) && mType == 2) {
                onRefresh();
            } else if ("分享".equals(info) && mType == 3) {
                onRefresh();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutView.
        EventBus.getDefault().unregister(this);
    }

}
