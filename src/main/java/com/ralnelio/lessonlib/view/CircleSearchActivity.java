/*
 * Searches circle posts by keyword and lets the user like, comment on, collect, share or delete
 * each result. A search request fetches page mPage and hands the results to the base class's
 * handleSearchList. Taps on a row's action views first require a logged-in user, then go to
 * mPresenter. Its answers come back through the handle callbacks, which find the matching
 * CircleBeen in the shared mData by circle id and refresh only that row.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.CircleChildAdapter;
import com.ralnelio.lessonlib.contract.CircleContract;
import com.ralnelio.lessonlib.presenter.CirclePresenter;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.FileParamBeen;
import com.ralnelio.sdklib.been.OtherBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;

import java.util.List;

public class CircleSearchActivity extends BaseSearchActivity<CircleBeen> implements
        OnItemChildClickListener, CircleContract.View {
    /**
     * Request types for likes and collects: 1 turns the state on and 2 turns it off. The handle
     * callbacks compare against TYPE_PRAISE to decide which way to update a row.
     */
    private static int TYPE_PRAISE = 1;
    private static int TYPE_CANCLE_PRAISE = 2;
    /**
     * Assigned only through setPresenter; every action tap dereferences it, so it must be set
     * before the list is tapped.
     */
    private CircleContract.Presenter mPresenter;
    private TextHintDialog mTextHintDialog;


    /**
     * Uses a vertical list and wraps the base class's mData, so the rows shown and the indexes
     * used by the handlers below refer to the same list.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        CirclePresenter circlePresenter = new CirclePresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return new CircleChildAdapter(mData);
    }

    @Override
    protected void loadView() {
        super.loadView();
        // Only taps on registered ids reach onItemChildClick; a child view left out of this list
        // gets no callback.
        mBaseQuickAdapter.addChildClickViewIds(R.id.tv_parise);
        mBaseQuickAdapter.addChildClickViewIds(R.id.tv_comment);
        mBaseQuickAdapter.addChildClickViewIds(R.id.tv_collect);
        mBaseQuickAdapter.addChildClickViewIds(R.id.tv_share);
        mBaseQuickAdapter.addChildClickViewIds(R.id.tv_delete);

        mBaseQuickAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onSearchClickListener(String word) {
        // Requests page mPage for the keyword, passing 6 through as given. A non-empty result and
        // an empty answer both go to handleSearchList with the same page, the empty case as null;
        // a failed request changes nothing.
        RequestUtils.getCircleContentList(this, 6,word, mPage, new MyObserver<List<CircleBeen>>(this) {
            @Override
            public void onSuccess(List<CircleBeen> circleBeens) {
                handleSearchList(circleBeens,mPage);
            }

            @Override
            public void onDateEmpty() {
                handleSearchList(null,mPage);
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {

            }
        });

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // After starting login the method returns, so the tapped action does not run for a user
        // who is not logged in.
        if (!isLogin()){
            ActivityRouter.jump(CircleSearchActivity.this,"com.ralnelio.loginlib.view.LoginActivity");
            return;
        }
        CircleBeen circleBeen = mData.get(position);
        if (view.getId() == R.id.tv_parise) {//点赞
            // Sends the opposite of the current state: an item already liked sends 2, otherwise 1.
            mPresenter.circleZan(circleBeen.getCircleId(), circleBeen.isZanStatus() ? TYPE_CANCLE_PRAISE : TYPE_PRAISE);
        } else if (view.getId() == R.id.tv_comment) {//点击评论
            startActivity(new Intent(this, CircleDetailActivity.class).putExtra("CIRCLEBEEN", circleBeen));
        } else if (view.getId() == R.id.tv_collect) {//点击收藏
            // Same toggle as the like button, reusing the like type constants.
            mPresenter.circleCollect(circleBeen.getCircleId(), circleBeen.isCollect() ? TYPE_CANCLE_PRAISE : TYPE_PRAISE);
        } else if (view.getId() == R.id.tv_share) {//点击分享
            List<FileParamBeen> fileParamBeen = circleBeen.getFileJson();
            OtherBeen otherBeen = new OtherBeen();
            otherBeen.setTitle(circleBeen.getTitle());
            // The first attached file supplies the logo value; a null or empty file list gives an
            // empty string.
            otherBeen.setLogoId(fileParamBeen != null && fileParamBeen.size() > 0 ? fileParamBeen.get(0).getA() : "");
            otherBeen.setDesc("来着示例平台的共享圈");
            ShareUtil.getInstance().showShareDialog(this, circleBeen.getUrl(), otherBeen);
        } else if (view.getId() == R.id.tv_delete) {//点击删除之后弹出提示框
            // Deletion is requested only from the dialog's confirm handler, which dismisses the
            // dialog first; circleBeen is the row tapped when the dialog was built.
            mTextHintDialog = new TextHintDialog(this, "是否删除该条动态?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTextHintDialog.dismiss();
                    mPresenter.reqDeleteContent(circleBeen.getCircleId());
                }
            });
        }
    }

    @Override
    public void handleDeleteContent(UIData uiData) {
        // On success the data must be the deleted item's id as a String. The first row with an
        // equal circle id is removed and only its position is notified, so later rows shift up by
        // one.
        if (uiData.isRspError()){
            showError(uiData.getErrorCode());
        }else {
            String id = (String) uiData.getData();
            for (int i = 0; i < mData.size(); i++) {
                CircleBeen circleBeen = mData.get(i);
                if (circleBeen.getCircleId().equals(id)) {
                    mData.remove(i);
                    mBaseQuickAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Left empty here: search results reach the list through handleSearchList instead.
     */
    @Override
    public void handleCircleContentList(List<CircleBeen> circleBeens, int pager) {

    }

    @Override
    public void handleRecommendTopics(List<TopicBeen> topicBeens) {

    }


    /**
     * Finds the first row with this circle id, sets the like flag from the type and moves the
     * count by one. With 5 likes, type 1 gives liked and 6, and type 2 gives not liked and 4.
     */
    @Override
    public void handleCircleZan(String id, int type) {
        for (int i = 0; i < mData.size(); i++) {
            CircleBeen circleBeen = mData.get(i);
            if (circleBeen.getCircleId().equals(id)) {
                circleBeen.setZanStatus(type == TYPE_PRAISE);//点赞状态
                circleBeen.setZanNum(circleBeen.getZanNum() + (type == TYPE_PRAISE ? 1 : -1));//点赞数量
                mBaseQuickAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same lookup as the like handler, but only the collect flag changes; no count is kept.
     */
    @Override
    public void handleCircleCollect(String id, int type) {
        for (int i = 0; i < mData.size(); i++) {
            CircleBeen circleBeen = mData.get(i);
            if (circleBeen.getCircleId().equals(id)) {
                circleBeen.setCollect(type == TYPE_PRAISE);//收藏状态
                mBaseQuickAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void setPresenter(CircleContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
