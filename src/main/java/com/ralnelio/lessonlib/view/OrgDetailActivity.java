/*
 * Shows the detail page for one organisation. The organisation comes from the launching intent,
 * and its id is used for every request. loadView builds the list and its header. loadData then
 * asks the presenter for the detail, the first page of lessons, the teachers and the first page of
 * comments. The presenter answers through the handle methods: detail, lessons and teachers go into
 * the header, and comments go into the list below it. Tapping the comment area opens a dialog
 * whose text is sent through the client's article service, and mCallBack reports the outcome as a
 * toast.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.CommentDailog;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.OrgStewardDetailAdapter;
import com.ralnelio.lessonlib.contract.OrgDeatilContract;
import com.ralnelio.lessonlib.header.OrgDetailHeader;
import com.ralnelio.lessonlib.presenter.OrgDeatilPresenter;
import com.ralnelio.sdklib.been.CommentBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：机构详情页
 */
public class OrgDetailActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, OrgDeatilContract.View {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Assigned only through setPresenter. loadView creates the presenter without keeping the
     * reference, so this field is the only way loadData can reach it.
     */
    private OrgDeatilContract.Presenter mPresenter;
    private OrgStewardDetailAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. handleOrganComments appends to it in place, so the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    private List<CommentBeen> mCommentBeens = new ArrayList<>();
    private OrgBeen mOrgBeen;
    private OrgDetailHeader mHeader;
    private CommentDailog mCommentDailog;
    /**
     * Only the comment-submit response is acted on. Any other function id reaching this callback
     * is ignored.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // result of the organisation comment request
            if (uiData.getFuncId() == 402653257) {
                ToastUtils.show(getString(uiData.isRspSuccess() ? R.string.str_comment_success : R.string.str_comment_error));
            }
        }
    };

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_org_deatil;
    }

    @Override
    protected void loadView() {
        // Expects the intent to carry the organisation serialized under "ORG_BEEN", as OrgFragment
        // and OrgSearchActivity put it. Its name fills the title and its id keys the header and
        // every request.
        mOrgBeen = (OrgBeen) getIntent().getSerializableExtra("ORG_BEEN");
        new OrgDeatilPresenter(this);
        titleView.setTitle(mOrgBeen.getOrganName());
        titleView.setOnBaseTitleClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrgStewardDetailAdapter(mCommentBeens);
        mHeader = new OrgDetailHeader(this,mOrgBeen.getOrganId());
        // The header takes the adapter's top row, so comment rows follow it.
        mAdapter.addHeaderView(mHeader.getView());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        mPresenter.getOrganDetail(mOrgBeen.getOrganId());
        mPresenter.getOrganLessons(mOrgBeen.getOrganId(), 1);
        mPresenter.getOrganTeachers(mOrgBeen.getOrganId());
        mPresenter.getOrganComments(mOrgBeen.getOrganId(), 1);
    }


    @Override
    public void handleOrganComments(List<CommentBeen> facilitatorBeens) {
        // Comments are appended and never cleared, so each call adds to those already shown.
        mCommentBeens.addAll(facilitatorBeens);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleOrganLessons(List<LessonBeen> lessonBeens) {
        mHeader.updateOrgLesson(lessonBeens);
    }

    @Override
    public void handleOrganTeachers(List<TeacherBeen> lessonBeens) {
        mHeader.updateOrganTeachers(lessonBeens);
    }

    @Override
    public void onClick(View view) {
        // Only the left title button reacts; other title clicks do nothing.
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void handleOrganDetail(OrgBeen orgBeen) {
        mHeader.updateOrgDeatilUI(orgBeen);
    }

    @Override
    public void setPresenter(OrgDeatilContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R2.id.llComment)
    public void orgComment(View view) {
        // A new dialog is created on each tap and kept in mCommentDailog so the send listener can
        // dismiss it.
        mCommentDailog = new CommentDailog(getString(R.string.str_keymap_hint), "", new CommentDailog.SendBackListener() {
            @Override
            public void sendBack(String input) {
                // Sends the organisation id, the entered text and the signed-in user's name. The
                // response arrives later in mCallBack, and the dialog is dismissed at once without
                // waiting for it.
                YueyunClient.getArticalService().reqOrgStewardComment(mOrgBeen.getOrganId(), input, YueyunClient.getSelfInfo().getUserName(), 0, mCallBack);
                mCommentDailog.dismiss();
            }
        });
        mCommentDailog.show(getSupportFragmentManager(), "dialog");
    }
}
