/*
 * Shows the current user's questions or replies, as chosen by getType, in a pull-to-refresh list
 * that pages by timestamp. Each list request goes to the article service with mCallBack. A page is
 * first held in tempList while the missing ask and reply content of its questions is fetched by
 * id. Only when no content is still pending is the page merged into userQuestionList, replacing it
 * when the reply's timestamp is 0 and appending otherwise. reqContentIDing and reqContentFailed
 * persist across replies, so an id is not requested again while pending and a failed id stops
 * holding the page back. Subclasses supply the type and their own notifier registration.
 */
package com.ralnelio.xfly.view;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.QuestionAnswerAdapter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description: 问答类的Fragment基类
 */
public abstract class BaseQuestionsAnswerFragment extends QBaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public QuestionAnswerAdapter mQuestionAnswerAdapter;

    /**
     * The adapter is built on this list, and it only grows by whole pages once their content has
     * been loaded.
     */
    public List<UserQuestion> userQuestionList = new ArrayList<>();

    /**
     * Replaced by each successful list reply, so content replies fill in questions of the latest
     * page only.
     */
    private List<UserQuestion> tempList = new ArrayList<>();//临时请求的List
    private List<UserQuestion> reqContentList = new ArrayList<>();//待请求内容的content数据
    /**
     * Content ids with a request in flight (or failed for this page), so a question whose content
     * is still pending is not requested twice.
     */
    private Set<String> reqContentIDing = new HashSet<>();
    /**
     * Content ids whose request failed: the page is shown without them, and the next list reply
     * asks for them again.
     */
    private Set<String> reqContentFailed = new HashSet<>();
    /**
     * First value of the last list reply's pair; 0 makes getReqContentList treat the page as a
     * fresh first page rather than a load-more page.
     */
    private long timeStamp = 0;

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_questions_answer, null, false);
    }

    @Override
    protected void loadView() {
        // Subclass notifiers go first; unRegistNotifiers undoes them in onDestroy.
        registNotifiers();
        // The NOTIFY_ID_USER_CHANGE_NOTIFY notifier only triggers an adapter redraw; it is unregistered with the same
        // id in onDestroy.
        YueyunClient.getFriendService().registNotifiers(mNotify, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
        mQuestionAnswerAdapter = new QuestionAnswerAdapter(userQuestionList, getType());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mQuestionAnswerAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mQuestionAnswerAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        View view = View.inflate(getActivity(), R.layout.layout_content_empty, null);
        // Shown by the adapter whenever the list has no items, for instance after a first page
        // with no questions.
        mQuestionAnswerAdapter.setEmptyView(view);
    }

    @Override
    protected void loadData() {
        loadReqData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistNotifiers();
        YueyunClient.getFriendService().unRegistNotifiers(mNotify, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    public abstract void registNotifiers();

    public abstract void unRegistNotifiers();

    /**
     * 每个fragment请求数据不同，需要复写(比如：我提的问题请求的是问题列表相关接口、我回复的问题请求的是回复列表相关接口)
     */
    protected void loadReqData() {
        reqQuestionsAnswer();
    }

    private INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Other function ids delivered to this notifier are ignored.
            if (uiData.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
                mQuestionAnswerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onRefresh() {
        onUiRefresh();
    }

    public void reqQuestionsAnswer() {
        // Only the first load shows the progress dialog; refresh and load-more rely on the swipe
        // and footer indicators, and the dialog is dismissed once a page is shown or a list
        // request fails.
        showProgress(getString(R.string.str_please));
        // Passing 0 is what onUiRefresh also sends, so the first load and a pull refresh ask for
        // the same page.
        YueyunClient.getArticalService().reqMyQuestion(0, getType(),
                YueyunClient.getSelfId(), mCallBack);
    }

    public void onUiRefresh() {
        YueyunClient.getArticalService().reqMyQuestion(0, getType(),
                YueyunClient.getSelfId(), mCallBack);
    }

    public void onUiLoadMoreRequested() {
        YueyunClient.getArticalService().reqMyQuestion(getLastTimeStamp(), getType(),
                YueyunClient.getSelfId(), mCallBack);
    }

    /**
     * Returns the time of the last shown question as the paging cursor, e.g. 5000 if the bottom
     * item has time 5000; an empty list gives 0, so load-more then asks for the same page as a
     * refresh.
     */
    private long getLastTimeStamp() {
        if (userQuestionList == null || userQuestionList.isEmpty()) {
            return 0;
        } else {
            return userQuestionList.get(userQuestionList.size() - 1).getTime();
        }
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // One callback serves both the list reply (FUN_ID_CMD_MY_QUESTION) and per-item content replies
            // (FUN_ID_CMD_QUESTION_CONTENT), told apart by function id.
            if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_MY_QUESTION) {
                if (data.isRspSuccess()) {
                    Pair<Long, List<UserQuestion>> pair = (Pair<Long, List<UserQuestion>>) data.getData();
                    List<UserQuestion> list = pair.second;
                    // Saved before content loading starts, because getReqContentList may only run
                    // after the last content reply and still needs it to choose between replacing
                    // and appending.
                    timeStamp = pair.first;

                    tempList.clear();
                    // Ids that failed for the previous page leave the in-flight set so this page
                    // may request them again; ids whose requests are still pending stay in it.
                    reqContentIDing.removeAll(reqContentFailed);
                    reqContentFailed.clear();
                    if (list != null) {
                        tempList.addAll(list);
                    }
                    //获取需要请求内容的List
                    getReqContentList();
                } else {
                    // A failed list request ends all three indicators, since no content phase
                    // follows.
                    dismissProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mQuestionAnswerAdapter.getLoadMoreModule().loadMoreFail();
                    ToastUtils.show(data.getErrorCode());
                }
            } else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_QUESTION_CONTENT) {
                if (data.isRspSuccess()) {
                    UserQuestionContentEntity contentEntity = (UserQuestionContentEntity) data.getData();
                    updateAnswerContent(contentEntity);
                    // Re-checks after every content reply; the page is shown only once no question
                    // still waits for content.
                    getReqContentList();
                } else {
                    // contentCallBack has marked the id failed, so the page no longer waits for it.
                    getReqContentList();
                    ToastUtils.show(data.getErrorCode());
                }
            }
        }
    };

    /**
     * @param entity：content请求回来返回的实体，去更新等待请求contentList
     */
    private void updateAnswerContent(UserQuestionContentEntity entity) {
        // Every question in the page whose ask id (type 1) or reply id (type 2) equals the content
        // id gets the content, so two questions sharing one id are both filled by one reply.
        for (int i = 0; i < tempList.size(); i++) {
            UserQuestion question = tempList.get(i);
            if (entity.getType() == 1) {
                if (entity.getContentId().equals(question.getAskQuestionId())) {
                    question.setAskQuestionContent(entity);
                }
            } else if (entity.getType() == 2) {
                if (entity.getContentId().equals(question.getReplyQuestionId())) {
                    question.setReplyQuestionContent(entity);
                }
            }
        }
        // With the content set and the id no longer in flight, getReqContentList stops counting
        // this item as pending.
        reqContentIDing.remove(entity.getContentId());
    }

    /**
     * 按照规则获得需要请求的内容List
     * 规则：问题列表中如果content为空则放入List
     */
    private void getReqContentList() {
        // A question is added once for a missing ask content and again for a missing reply
        // content, so it can appear twice; reqContentDetail relies on this to request both.
        reqContentList.clear();
        for (int i = 0; i < tempList.size(); i++) {
            UserQuestion question = tempList.get(i);
            if (!TextUtils.isEmpty(question.getAskQuestionId())) {
                if (question.getAskQuestionContent() == null && !reqContentFailed.contains(question.getAskQuestionId())) {
                    reqContentList.add(question);
                }
            }
            if (!TextUtils.isEmpty(question.getReplyQuestionId())) {
                if (question.getReplyQuestionContent() == null && !reqContentFailed.contains(question.getReplyQuestionId())) {
                    reqContentList.add(question);
                }
            }
        }

        // Once nothing is pending the progress dialog closes and the page is merged; this happens
        // straight from the list reply when all content is already present, or from the last
        // content reply.
        if (reqContentList.isEmpty()) {
            dismissProgress();
            // With timestamp 0 the visible list is emptied and handed back to the adapter as the
            // same object, so the addAll below becomes its whole content; any other timestamp
            // appends the page and closes the load-more footer.
            if (timeStamp == 0) {
                userQuestionList.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                mQuestionAnswerAdapter.setNewData(userQuestionList);
            } else {
                mQuestionAnswerAdapter.getLoadMoreModule().loadMoreComplete();
            }

            // An empty page, on refresh as well as on load-more, marks the end so no further
            // load-more is triggered.
            if (tempList.isEmpty()) {
                mQuestionAnswerAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                userQuestionList.addAll(tempList);
            }
            mQuestionAnswerAdapter.notifyDataSetChanged();
        } else {
            // Called again after each content reply; only ids not yet in flight are sent, so
            // repeated calls do not duplicate requests.
            reqContentDetail();
        }
    }

    /**
     * 请求问题或者回复的内容
     */
    private void reqContentDetail() {
        // Trace for a question with ask id A and reply id R, both without content: it is in the
        // list twice. The first pass adds A to reqContentIDing and requests it; on the second pass
        // add(A) returns false, so the else branch requests R. Type 1 is sent for ask content and
        // 2 for reply content, matching updateAnswerContent.
        for (int i = 0; i < reqContentList.size(); i++) {
            UserQuestion question = reqContentList.get(i);
            if (!TextUtils.isEmpty(question.getAskQuestionId()) && (question.getAskQuestionContent() == null)
                    && reqContentIDing.add(question.getAskQuestionId())) {
                YueyunClient.getArticalService().reqQuestionContent(question.getAskQuestionId(), 1, contentCallBack(question.getAskQuestionId()));
            } else if (!TextUtils.isEmpty(question.getReplyQuestionId()) && (question.getReplyQuestionContent() == null)
                    && reqContentIDing.add(question.getReplyQuestionId())) {
                YueyunClient.getArticalService().reqQuestionContent(question.getReplyQuestionId(), 2, contentCallBack(question.getReplyQuestionId()));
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
            public void notifyCallBack(UIData data) {
                if (!data.isRspSuccess()) {
                    reqContentFailed.add(contentId);
                }
                mCallBack.notifyCallBack(data);
            }
        };
    }

    @Override
    public void onLoadMore() {
        // The cursor comes from userQuestionList, not tempList, so a page whose content is still
        // loading does not move it.
        onUiLoadMoreRequested();
    }

    /**
     * 获取业务标识
     */
    public abstract int getType();


}
