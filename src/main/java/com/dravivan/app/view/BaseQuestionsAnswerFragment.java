/*
 * Holds the user's questions of the type a subclass returns, and fills in each question's ask and
 * reply content before showing it. List requests use timestamp 0 for the first load and for
 * refresh, and the last shown question's time for load-more. mCallBack handles both list and
 * content replies: it stages the list in tempList and runs getReqContentList again and again. Each
 * run either asks reqContentDetail for missing content or moves the batch into userQuestionList.
 * reqContentIDing keeps one request per content id in flight, and reqContentFailed lets a batch
 * finish without content that failed to load.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.QuestionAnswerAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Questions load in two steps: the list, then the ask and reply content of any question without
 * it, shown once all content is present or its request has failed.
 */
public abstract class BaseQuestionsAnswerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    //提问列表的数据
    public List<UserQuestion> userQuestionList = new ArrayList<>();
    //一次性获取的提问列表数据
    private List<UserQuestion> tempList = new ArrayList<>();
    //记录提问列表当前获取的数据
    private List<UserQuestion> reqContentList = new ArrayList<>();
    //已经请求content的set集合，避免重复请求
    private Set<String> reqContentIDing = new HashSet<>();
    // Content ids whose request failed: they stay in reqContentIDing, the batch is shown without
    // them, and the next list reply asks for them again.
    private Set<String> reqContentFailed = new HashSet<>();
    //Fragment是否被创建
    public boolean mIsFragmentCreate;
    //上拉加载更多时需要的参数，首次请求时间为0
    private long timeStamp = 0;
    //提问列表的控件
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Its adapter, mQuestionAnswerAdapter, is backed directly by userQuestionList, so the list
     * must be changed in place and then followed by a notify call.
     */
    public RecyclerView mRecyclerView;
    //布局界面
    public View mView;
    //提问列表的adapter
    public QuestionAnswerAdapter mQuestionAnswerAdapter;
    //判断用户是否已经请求过数据
    public boolean mIsHasLoaded;

    /**
     * The returned value goes to the adapter and to every list request. AnswerFragment returns 2.
     */
    public abstract int getType();

    @Override
    public abstract void registNotifiers();

    @Override
    public abstract void unRegistNotifiers();

    //通讯录增删变化
    private INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // A contact being added or removed only redraws the rows; no list is requested again.
            if (uiData.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
                mQuestionAnswerAdapter.notifyDataSetChanged();
            }
        }
    };

    //获取我的问题列表 和 问题具体内容回调
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @SuppressWarnings("unchecked")
        @Override
        public void notifyCallBack(UIData uiData) {
            //我的问题列表回调
            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_MY_QUESTION) {
                if (uiData.isRspSuccess()) {
                    // pair.first becomes timeStamp, which getReqContentList later uses to tell a
                    // refresh (0) from a load-more.
                    Pair<Long, List<UserQuestion>> pair = (Pair<Long, List<UserQuestion>>) uiData.getData();
                    List<UserQuestion> list = pair.second;
                    timeStamp = pair.first;
                    tempList.clear();
                    // Ids that failed in the previous batch leave the in-flight set, so
                    // reqContentDetail may request them again for this batch.
                    reqContentIDing.removeAll(reqContentFailed);
                    reqContentFailed.clear();
                    // A null list becomes an empty batch, which getReqContentList treats as having
                    // no more pages.
                    if (list != null) {
                        tempList.addAll(list);
                    }
                    getReqContentList();
                } else {
                    // A failed list request ends the progress dialog, the refresh spinner and
                    // load-more together.
                    showErrorToast(uiData.getErrorCode());
                    dismissProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mQuestionAnswerAdapter.loadMoreFail();
                }
                //问题内容回调
            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_QUESTION_CONTENT) {
                if (uiData.isRspSuccess()) {
                    //问题的具体内容
                    UserQuestionContentEntity entity = (UserQuestionContentEntity) uiData.getData();
                    //更新问题的具体内容
                    updateAnswerContent(entity);
                    // Runs again after each content reply, so the list is shown only when no
                    // question in the batch still waits for content.
                    getReqContentList();
                } else {
                    // contentCallBack has marked the id failed, so the batch no longer waits for it.
                    showErrorToast(uiData.getErrorCode());
                    getReqContentList();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration and the first request happen only on the first inflation. Later calls
        // return the kept view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_questions_answer, container, false);
            mIsFragmentCreate = true;
            // The subclass notifiers and the friend listener registered here are both removed in
            // onDestroy.
            registNotifiers();
            //监听增删好友变化
            YueyunClient.getFriendService().registNotifiers(mNotify, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
            initView();
            loadReqData();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistNotifiers();
        YueyunClient.getFriendService().unRegistNotifiers(mNotify, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_RefreshLayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mQuestionAnswerAdapter = new QuestionAnswerAdapter(getActivity(), userQuestionList, getType());
        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mQuestionAnswerAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mQuestionAnswerAdapter.setOnLoadMoreListener(this, mRecyclerView);
        View emptyView = View.inflate(getActivity(), R.layout.layout_content_empty, null);
        // The empty view is set only once here, and the adapter shows it whenever userQuestionList
        // is empty.
        mQuestionAnswerAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadReqData() {
        // The first request needs both the inherited visibility flag and a built view. After that,
        // mIsHasLoaded blocks any repeat.
        if (isUIVisible && mIsFragmentCreate) {
            if (!mIsHasLoaded) {
                reqQuestionsAnswer();
                mIsHasLoaded = true;
            }
            return;
        }
    }

    @Override
    public void onRefresh() {
        onUiRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        onUiLoadMoreRequested();
    }

    /**
     * 请求我的问题列表信息
     */
    public void reqQuestionsAnswer() {
        // Refresh and load-more do not show a progress dialog, but the first load does.
        // dismissProgress closes it when the batch is shown or the list request fails.
        showProgress(getString(R.string.please));
        YueyunClient.getArticalService().reqMyQuestion(0,
                getType(), YueyunClient.getSelfId(), mCallBack);
    }

    /**
     * 下拉刷新列表
     */
    public void onUiRefresh() {
        //请求的时间戳为0
        YueyunClient.getArticalService().reqMyQuestion(0,
                getType(), YueyunClient.getSelfId(), mCallBack);
    }

    /**
     * 上拉加载更多
     */
    public void onUiLoadMoreRequested() {
        //请求的时间戳取当前列表最后一条的时间，根据该时间戳请求更多数据
        YueyunClient.getArticalService().reqMyQuestion(getLastTimeStamp(),
                getType(), YueyunClient.getSelfId(), mCallBack);
    }


    /**
     * 获取上一次请求的时间戳
     */
    private long getLastTimeStamp() {
        // An empty list gives 0, so load-more then sends the same timestamp as a refresh.
        // Otherwise, if the last question's time is 1500, the request uses 1500.
        if (userQuestionList == null || userQuestionList.isEmpty()) {
            return 0;
        }
        //获取加载更多的时间戳
        return userQuestionList.get(userQuestionList.size() - 1).getTime();
    }

    /**
     * 解析从UI监听获取的问题列表，看本地是否有缓存
     * 1，有则更新到列表
     * 2，没有则请求问题详细内容
     */
    private void getReqContentList() {
        // The list is rebuilt on every pass, because content replies arrive one at a time and each
        // one changes what is still missing.
        reqContentList.clear();
        for (int i = 0; i < tempList.size(); i++) {
            UserQuestion entity = tempList.get(i);
            // A question is added once for each missing part, so one that lacks both ask and reply
            // content appears twice. Ids that already failed are skipped, so the batch can still
            // finish.
            if (!TextUtils.isEmpty(entity.getAskQuestionId()) && entity.getAskQuestionContent() == null
                    && !reqContentFailed.contains(entity.getAskQuestionId())) {
                reqContentList.add(entity);
            }
            if (!TextUtils.isEmpty(entity.getReplyQuestionId()) && entity.getReplyQuestionContent() == null
                    && !reqContentFailed.contains(entity.getReplyQuestionId())) {
                reqContentList.add(entity);
            }
        }
        // An empty list means every staged question has its content or its request failed, so the
        // batch is shown now.
        if (reqContentList.isEmpty()) {
            //跟新列表，并设置最后加载状态
            dismissProgress();
            // A timeStamp of 0 from the reply replaces the shown list. Any other value appends to
            // it after loadMoreComplete.
            if (timeStamp == 0) {
                //下拉刷新
                userQuestionList.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                mQuestionAnswerAdapter.setNewData(userQuestionList);
            } else {
                //上拉加载更多
                mQuestionAnswerAdapter.loadMoreComplete();
            }
            // An empty batch ends load-more. For example, a refresh that returns nothing clears
            // the list and ends paging.
            if (tempList.isEmpty()) {
                //没有更多
                mQuestionAnswerAdapter.loadMoreEnd();
            } else {
                //显示数据
                userQuestionList.addAll(tempList);
            }
            mQuestionAnswerAdapter.notifyDataSetChanged();
        } else {
            //请求该问题的具体内容
            reqContentDetail();
        }
    }

    /**
     * 根据问题列表reqContentList请求问题的具体内容
     */
    private void reqContentDetail() {
        // This runs again after each content reply. reqContentIDing.add returns false for an id
        // already in flight, so no id is requested twice at the same time. A question listed twice
        // requests its ask content on the first entry. On the second entry the ask id is already
        // in the set, so the else branch requests the reply content.
        for (int i = 0; i < reqContentList.size(); i++) {
            UserQuestion entity = reqContentList.get(i);
            if (!TextUtils.isEmpty(entity.getAskQuestionId()) && entity.getAskQuestionContent() == null
                    && reqContentIDing.add(entity.getAskQuestionId())) {
                //请求提问的问题
                YueyunClient.getArticalService().reqQuestionContent(entity.getAskQuestionId(), 1, contentCallBack(entity.getAskQuestionId()));
            } else if (!TextUtils.isEmpty(entity.getReplyQuestionId()) && entity.getReplyQuestionContent() == null
                    && reqContentIDing.add(entity.getReplyQuestionId())) {
                //请求回复的问题
                YueyunClient.getArticalService().reqQuestionContent(entity.getReplyQuestionId(), 2, contentCallBack(entity.getReplyQuestionId()));
            }
        }
    }

    /**
     * A content request's callback: a failed reply, which carries no content id, marks this id
     * failed before mCallBack handles it.
     */
    private INotifyCallBack<UIData> contentCallBack(final String contentId) {
        return new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                // Without this mark, getReqContentList would keep listing the question while
                // reqContentDetail would not request it again, because its id is still in flight.
                // The batch would then never be shown.
                if (!uiData.isRspSuccess()) {
                    reqContentFailed.add(contentId);
                }
                mCallBack.notifyCallBack(uiData);
            }
        };
    }

    /**
     * 更新问题的具体内容
     */
    private void updateAnswerContent(UserQuestionContentEntity entity) {
        // Every staged question whose matching id equals the content id receives it. Content types
        // other than 1 and 2 fill nothing.
        for (int i = 0; i < tempList.size(); i++) {
            UserQuestion userQuestion = tempList.get(i);
            if (entity.getType() == 1) {
                if (entity.getContentId().equals(userQuestion.getAskQuestionId())) {
                    userQuestion.setAskQuestionContent(entity);
                }
            } else if (entity.getType() == 2) {
                if (entity.getContentId().equals(userQuestion.getReplyQuestionId())) {
                    userQuestion.setReplyQuestionContent(entity);
                }
            }
        }
        // The id is released after the update, whether or not any staged question matched, so a
        // later pass can request it again.
        reqContentIDing.remove(entity.getContentId());
    }
}
