/*
 * Shows a lesson page whose header is a web view loaded from the intent's URL, with a paged list
 * of comments beneath it, and lets the user comment, write a note or pay a reward to the lesson's
 * creator. Requests go out through the PlayLessonContract presenter, and results come back through
 * the View callbacks, which edit mLeaveEntityList and refresh the adapter bound to it. Comment
 * pages are keyed by timestamp: 0 reloads from the start, and the last entry's leave time fetches
 * the next page. A reward either settles through handleCoinReward or returns a PayEntity whose
 * payment runs on a worker thread. That payment's outcome arrives through mHandler or an EventBus
 * PayInfoEvent, and every success path posts a reward comment.
 */
package com.sydaren.impart.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.PlayLessonAdapter;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.contract.PlayLessonContract;
import com.sydaren.impart.header.TBSHeadViewHolder;
import com.sydaren.impart.presenter.PlayLessonPresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.dialog.KeyMapDailog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GraphicVideoActivity extends BaseActivity implements View.OnClickListener
        , PlayLessonContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TBSHeadViewHolder.LoadWebListener {

    private TBSHeadViewHolder mTbsHeadViewHolder;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Assigned only in setPresenter; initView hands it to the adapter, so it has to be set before
     * initView runs.
     */
    private PlayLessonContract.Presenter mPresenter;
    /**
     * Backing list shared with mAdapter; it is never reassigned, only cleared and refilled in
     * place, so the adapter keeps seeing the same instance.
     */
    private List<LessonLeaveEntity> mLeaveEntityList = new ArrayList<>();
    private PlayLessonAdapter mAdapter;
    private String mCreatorName;
    private String mTitle;
    private String mUrlMsg;
    private TitleModule mTitleModule;
    private String mPeriodId;
    private String mLessonId;
    //评论输入dialog
    private KeyMapDailog mDialog;

    private static final int SDK_PAY_FLAG = 1001;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {
                rewardResult();
            } else if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtil.showMessage(getString(R.string.str_please_install_ali));
            } else {
                ToastUtil.showMessage(getString(R.string.str_pay_error));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The order of the next calls matters: initView reads mTitle set by getIntentData and
        // passes mPresenter to the adapter, and initData uses the header holder that initView
        // creates.
        new PlayLessonPresenter(this);
        getIntentData();
        initView();
        initData();
    }

    /**
     * Copies the lesson's extras into fields; a missing extra leaves its field null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        intent.getStringExtra("LESSON_PLAY_LOGOID");
        mCreatorName = intent.getStringExtra("LESSON_PLAY_CREATORNAME");
        mTitle = intent.getStringExtra("TITLE");
        mUrlMsg = intent.getStringExtra("URL");
        mLessonId = intent.getStringExtra("LESSON_ID");
        mPeriodId = intent.getStringExtra("PERIODID");

    }

    private void initData() {

        // Only the header URL is loaded here; no comments are requested at creation, only later
        // from onLoadFinished, a pull to refresh or a load-more callback.
        mTbsHeadViewHolder.showUrl(mUrlMsg);
    }

    private void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setActionTitle(mTitle);
        mTitleModule.setEvent(this);

        findViewById(R.id.tvWriteNote).setOnClickListener(this);
        findViewById(R.id.tvComment).setOnClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(this));
        findViewById(R.id.tvRewardDialog).setOnClickListener(this);
        mAdapter = new PlayLessonAdapter(this, mLeaveEntityList, mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Registers this activity as the holder's LoadWebListener and puts its view above the
        // comments as the adapter's header.
        mTbsHeadViewHolder = new TBSHeadViewHolder(this);
        mTbsHeadViewHolder.setmWebListener(this);
        mAdapter.addHeaderView(mTbsHeadViewHolder.getView());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.tvComment) {
            showCommentDialog();
        } else if (v.getId() == R.id.tvRewardDialog) {
            showRewardDialog();
        } else if (v.getId() == R.id.tvWriteNote) {
            Bundle bundle = new Bundle();
            bundle.putString("LESSON_ID", mLessonId);
            // Opens the note editor by class name through ActivityRouter, passing only the lesson
            // id.
            ActivityRouter.jump(this, "com.dravivan.app.view.PublishNoteActivity", bundle);
        }
    }

    /**
     * Maps the chosen amount label to a reward count by comparing it with the localized labels:
     * the str_five label gives 500, and text matching none of the one, five or ten labels gives
     * 5000.
     */
    private int getRewardCount(String rewardCount) {
        return rewardCount.equals(getString(R.string.str_one)) ? 100 :
                rewardCount.equals(getString(R.string.str_five)) ? 500 :
                        rewardCount.equals(getString(R.string.str_ten))
                                ? 1000 : 5000;
    }

    /**
     * Maps the payment label to a type code: a match with the first compared label gives 1, the
     * second gives 2, and any other text gives 3.
     */
    private int getPayType(String payStr) {
        return payStr.equals(getString(R.string.str_alipay))
                ? 1 : payStr.equals(getString(R.string.str_wxpay)) ? 2 : 3;
    }

    private void showCommentDialog() {
        // The star count the dialog returns is ignored; the comment goes out with the current
        // lesson and period ids, and handleLessonComment reports the outcome.
        mDialog = new KeyMapDailog(false, getString(R.string.str_keymap_hint), new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String commentContent, float starCount) {
                mPresenter.reqLessonComment(mLessonId, mPeriodId, commentContent);
                mDialog.dismiss();
            }
        });
        mDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void showRewardDialog() {
        DialogUtil.DialogParams dialogParams = new DialogUtil.DialogParams(getString(R.string.str_reward_teacher), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is expected to hold a Pair of the checked amount and
                // payment buttons. A null side means that group has no selection, and the request
                // is sent only when both are set.
                Pair<RadioButton, RadioButton> pair = (Pair<RadioButton, RadioButton>) v.getTag();
                String rewardCount;
                String payWayStr;
                RadioButton payCountR = pair.first;
                RadioButton payWayR = pair.second;
                if (payCountR == null) {
                    ToastUtil.showMessage(getString(R.string.str_please_select_reward_count));
                    return;
                }

                if (payWayR == null) {
                    ToastUtil.showMessage(getString(R.string.please_select_pay_type));
                    return;
                }
                rewardCount = payCountR.getText().toString();
                payWayStr = payWayR.getText().toString();
                // For example, picking the str_ten amount sends 1000 with the period id and the
                // mapped pay type.
                mPresenter.reqReward(getRewardCount(rewardCount),
                        mPeriodId, getPayType(payWayStr));
            }
        });
        DialogUtil.showRewardDialogDialog(this, dialogParams, true);
    }

    @Override
    public void handleLessonCommentList(Pair<Long, List<LessonLeaveEntity>> listEntityResult) {
        if (listEntityResult != null) {
            Long timeStamp = listEntityResult.first;
            List<LessonLeaveEntity> newData = listEntityResult.second;
            if (timeStamp == 0) {
                mLeaveEntityList.clear();
                mAdapter.setNewData(mLeaveEntityList);
            }

            if (newData != null) {
                mLeaveEntityList.addAll(newData);
            } else {
                mAdapter.loadMoreEnd();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleHourList(UIData uiData) {

    }

    @Override
    public void handleUserChangeNotify() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleLessonComment(boolean isSuccess) {
        if (isSuccess) {
            // A successful post reloads from timestamp 0, so the new comment shows up in a fresh
            // first page.
            mPresenter.reqLessonCommentList(0, mPeriodId);
        }
        ToastUtil.showMessage(isSuccess ? R.string.str_comment_success : R.string.str_comment_error);
    }

    @Override
    public void showError(int error) {
        showErrorToast(error);
    }

    @Override
    public void completeRefresh() {
        // Ends both the pull-to-refresh spinner and any pending load-more, whichever request has
        // finished.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void setPresenter(PlayLessonContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onRefresh() {
        mPresenter.reqLessonCommentList(0, mPeriodId);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqLessonCommentList(getLastTimestamp(), mPeriodId);
    }

    /**
     * Returns the last loaded comment's leave time as the next-page cursor, or 0 for an empty
     * list, the same value a refresh sends; a last entry with leave time 1700 asks for the page
     * after 1700.
     */
    private long getLastTimestamp() {
        if (mLeaveEntityList != null && !mLeaveEntityList.isEmpty()) {
            return mLeaveEntityList.get(mLeaveEntityList.size() - 1).getLeaveTime();
        }
        return 0;
    }

    @Override
    public void onLoadFinished() {
        // Fills the comment list from the first page without any user action.
        mPresenter.reqLessonCommentList(0, mPeriodId);
    }

    @Override
    public void handleLeaveParise(UIData uiData) {
        // The toast follows isRspSuccess while the list update follows isRspError. On error the
        // presenter is asked to drop the leave id. Otherwise every entry with that id gets its
        // praise count raised by one, is marked as praised and is redrawn with the entity as the
        // change payload.
        ToastUtil.showMessage(uiData.isRspSuccess() ? getString(R.string.str_parise_success) : getString(R.string.str_parise_error));
        String leaveId = (String) uiData.getData();
        if (uiData.isRspError()) {
            mPresenter.removePariseId(leaveId);
        } else {
            for (int i = 0; i < mLeaveEntityList.size(); i++) {
                LessonLeaveEntity lessonLeaveEntity = mLeaveEntityList.get(i);
                if (lessonLeaveEntity.getLeaveID().equals(leaveId)) {
                    lessonLeaveEntity.setLeavePraiseCount(lessonLeaveEntity.getLeavePraiseCount() + 1);
                    lessonLeaveEntity.setPraise(true);
                    mAdapter.notifyItemChanged(i,lessonLeaveEntity);
                }
            }
        }
    }

    @Override
    public void handleCoinReward(UIData uiData) {
        // On success, a reward comment naming the current user and mCreatorName is posted for the
        // lesson. A failure is handled only when its function id is the group reward call;
        // failures from other calls show no message.
        if (uiData.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.str_reward_success));
            mPresenter.reqLessonComment(mLessonId, mPeriodId, String.format(getString(R.string.str_reward_comment)
                    , YueyunClient.getSelfInfo().getUserName(), mCreatorName));
        } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_GROUP_REWARD) {
            // 打赏失败，错误码56时提示充值
            if (uiData.getErrorCode() == 56) {
                showRechargeDialog();
            } else {
                ToastUtil.showMessage(getString(R.string.str_reward_error));
            }
        }
    }

    private void showRechargeDialog() {
        // Only the confirm button, matched by the base library's dialog_sure_btn id, opens the
        // wallet screen; other buttons do nothing here.
        DialogUtil.DialogParams dialogParams = new DialogUtil.DialogParams(null, getString(R.string.not_money), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == com.example.baselib.R.id.dialog_sure_btn) {
                    ActivityRouter.jump(GraphicVideoActivity.this, "com.dravivan.app.view.personalcenter.MyWalletActivity");
                }
            }
        });
        DialogUtil.showTwoButtonDialog(this, dialogParams);

    }

    @Override
    public void handleAliReward(UIData uiData) {
        // A null PayEntity skips payment without any message.
        PayEntity payEntity = (PayEntity) uiData.getData();
        if (payEntity != null) {
            alipayRewardBuy(payEntity);
        }
    }

    private void alipayRewardBuy(final PayEntity payEntity) {
        if (payEntity != null) {
            // payV2 waits for the payment UI to return, so it runs on a new thread and hands its
            // result map to mHandler to be read on the main thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(GraphicVideoActivity.this);
                    Map<String, String> result = alipay.payV2(payEntity.getSign(), true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    private void rewardResult() {
        // Shared by both payment success paths: shows the success toast and posts a comment
        // formatted from str_reward_comment with the current user name and mCreatorName.
        ToastUtil.showMessage(getString(R.string.str_reward_success));
        mPresenter.reqLessonComment(mLessonId, mPeriodId, String.format(getString(R.string.str_reward_comment)
                , YueyunClient.getSelfInfo().getUserName(), mCreatorName));
    }

    /**
     * 支付结果回调
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent payInfoEvent) {
        // EventBus delivers this on the main thread while the activity is registered; a message
        // code of 0 counts as success, and any other value shows the payment error.
        if (payInfoEvent.getMsg() == 0) {
            rewardResult();
        } else {
            ToastUtil.showMessage(getString(R.string.str_pay_error));
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is recycled only if setPresenter ever ran.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
