/*
 * Shows an organization's page: a header holder with its details, banner, lessons, teachers and
 * description, above a paged list of comments. The organization arrives as a Parcelable extra, and
 * updateOrgDeatilUI sends every request through the presenter. Results come back through the
 * contract's handle methods, which feed either the header holder or the comment list. Comment
 * pages are keyed by timestamp: 0 loads the first page and replaces the list, and load-more passes
 * the last comment's timestamp. Sharing goes through a share dialog, and a chat picked in the
 * result with request code 199 gets the content, either directly or after a group is created in
 * handleCreateGroup.
 */
package com.dravivan.app.view.orgsteward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.OrgStewardDetailAdapter;
import com.dravivan.app.contract.OrgStewardDeatilContract;
import com.dravivan.app.header.OrgStewardHeadHolder;
import com.dravivan.app.presenter.OrgStewardDeatilPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.OrgStewardComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.umeng.socialize.UMShareAPI;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.ShareUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.dialog.KeyMapDailog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgStewardDetailActivity extends BaseActivity implements View.OnClickListener,
        OrgStewardDeatilContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String JUMP_ORG_STEWARD = "JUMP_ORG_STEWARD";
    private OrgStewardHeadHolder mHeadHolder;
    private RecyclerView mRecyclerView;
    private KeyMapDailog mOrgCommentDialog;
    /**
     * Taken from the intent; handleOrgDetail later copies the live-video flag onto this same
     * object.
     */
    private ImpartOrgEntity mImpartOrgEntity;
    private OrgStewardDetailAdapter mOrgStewardDetailAdapter;
    /**
     * The same list instance is handed to the adapter and to setNewData, so clearing or appending
     * here changes what the adapter shows.
     */
    private List<OrgStewardComment> mOrgStewardComments = new ArrayList<>();
    /**
     * Assigned only in setPresenter.
     */
    private OrgStewardDeatilContract.Presenter mPresenter;
    private TitleModule mTitleModule;

    public static void jumpOrgStewardDetail(Context context, ImpartOrgEntity impartOrgEntity) {
        context.startActivity(new Intent(context, OrgStewardDetailActivity.class)
                .putExtra(JUMP_ORG_STEWARD, impartOrgEntity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_steward_detail);
        // The instance isn't kept here; it must be created before initView and updateOrgDeatilUI,
        // which read mPresenter.
        new OrgStewardDeatilPresenter(this);
        // Must come before initView, which reads the organization name for the title.
        this.mImpartOrgEntity = getIntent().getParcelableExtra(JUMP_ORG_STEWARD);

        initView();
        updateOrgDeatilUI();
    }

    private void updateOrgDeatilUI() {
        mPresenter.reqOrgDetail(mImpartOrgEntity.getOrgID());
        mPresenter.reqOrgStewardBanner(mImpartOrgEntity.getOrgID());
        mPresenter.reqOrgStewardLessonList(0, mImpartOrgEntity.getOrgID());
        mPresenter.reqOrgStewardTeacherList(0, mImpartOrgEntity.getOrgID());
        // Start value 0 makes handleOrgStewaedCommentList take its first-page path and clear the
        // list.
        mPresenter.reqOrgStewaedCommentList(0, mImpartOrgEntity.getOrgID());
        // The description file is fetched only when the organization names one.
        if (!TextUtils.isEmpty(mImpartOrgEntity.getDescFileID())) {
            downFile();
        }
    }

    private void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, true);
        mTitleModule.setActionRightIcon(R.drawable.impart_icon_black_share);
        mTitleModule.setEvent(this);
        mTitleModule.setActionTitle(mImpartOrgEntity.getOrgName());

        findViewById(R.id.llComment).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(this));
        mOrgStewardDetailAdapter = new OrgStewardDetailAdapter(this, mOrgStewardComments);
        mOrgStewardDetailAdapter.setPresenter(mPresenter);
        mHeadHolder = new OrgStewardHeadHolder(this, this.mPresenter, this.mImpartOrgEntity);
        mOrgStewardDetailAdapter.addHeaderView(this.mHeadHolder.getView());
        mRecyclerView.setAdapter(mOrgStewardDetailAdapter);
        // Scrolling to the end calls onLoadMoreRequested.
        mOrgStewardDetailAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void handleReplyParise(UIData uiData) {
        String str=getString(uiData.isRspSuccess()? R.string.str_parise_success : R.string.str_parise_error);
        ToastUtil.showMessage(str);
        if (uiData.isRspSuccess()) {
            // On success the response data holds the adapter position of the praised item, cast to
            // int.
            int position = (int) uiData.getData();
            mOrgStewardDetailAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void handleOrgStewardCollection(int type)
    {
        mHeadHolder.handleOrgStewardCollection(type);
    }
    @Override
    public void handleOrgSrewardReply(Pair<Integer, OrgStewardComment> pair) {
        int position = pair.first;
        OrgStewardComment comment = pair.second;
        // Every loaded comment whose reply ID matches gets the new reply fields, since the loop
        // does not stop at the first hit; the given position is redrawn even when the comment is
        // null.
        if (comment!=null){
            for (int i=0;i<mOrgStewardComments.size();i++){
                OrgStewardComment orgComment=mOrgStewardComments.get(i);
                if (comment.getReplyID().equals(orgComment.getReplyID())){
                    orgComment.setReplyName(comment.getReplyName());
                    orgComment.setReplyTimeStamp(comment.getReplyTimeStamp());
                    orgComment.setReplyContent(comment.getReplyContent());
                    orgComment.setReplyPraise(comment.getReplyPraise());
                }
            }
        }
        mOrgStewardDetailAdapter.notifyItemChanged(position);
    }

    @Override
    public void handleOrgComment() {
        ToastUtil.showMessage(getString(R.string.str_comment_success));
        // Reloads from the first page so the new comment appears.
        mPresenter.reqOrgStewaedCommentList(0, mImpartOrgEntity.getOrgID());
    }

    @Override
    public void handleOrgStewaedCommentList(Pair<Long, List<OrgStewardComment>> result) {
        long timstamp = result.first;
        List<OrgStewardComment> list = result.second;
        // Timestamp 0 means a fresh first page, so the list is emptied before the new items are
        // added; any other value only ends the running load-more.
        if (timstamp == 0) {
            mOrgStewardComments.clear();
            mOrgStewardDetailAdapter.setNewData(mOrgStewardComments);
        } else {
            mOrgStewardDetailAdapter.loadMoreComplete();
        }
        // A null list ends paging; an empty non-null list adds nothing and leaves load-more open.
        if (list != null ) {
                mOrgStewardComments.addAll(list);
        } else {
            mOrgStewardDetailAdapter.loadMoreEnd();
        }
        mOrgStewardDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleOrgStewardTeacherList(List<TopTeacherEntity> topTeacherEntityList) {
        mHeadHolder.updateOrgTeacher(topTeacherEntityList);
    }

    @Override
    public void handleOrgStewardLessonList(Pair<Long, List<CurriculumEntity>> pair) {
        // Only the list is used; the pair's timestamp is ignored.
        mHeadHolder.updateOrgLesson(pair.second);
    }

    @Override
    public void handleOrgStewardBanner(List<ImpartOrgEntity> bannerList) {
        mHeadHolder.updateOrgBanner(bannerList);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_event_latout) {
            finish();
        } else if (view.getId() == R.id.llComment) {
            handleOrgCommentDialog(mImpartOrgEntity.getOrgID());
        } else if (view.getId() == R.id.right_event_latout){
           // Shares the organization's URL, name and logo, passing 5 as the last argument.
           ShareUtil.getInstance().showShareDialog(this,
                   mImpartOrgEntity.getOrgUrl(),
                   mImpartOrgEntity.getOrgName(),
                   mImpartOrgEntity.getOrgLogo(),5);

        }
    }

    public void handleOrgCommentDialog(final String orgID) {
        // The rating from the dialog is cut to an int, so 4.5 is sent as 4; the result arrives in
        // handleOrgComment.
        mOrgCommentDialog = new KeyMapDailog(true, getString(R.string.str_keymap_hint), new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String content, float score) {
                mPresenter.reqOrgStewardComment(orgID,content,(int) score);
                mOrgCommentDialog.dismiss();
            }
        });
        mOrgCommentDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void downFile() {
        // Builds the local path from type 7 and the description file ID; a file already on disk
        // updates the header without downloading.
        String path = YFileUtils.getFileNameByFileType(7, this.mImpartOrgEntity.getDescFileID(), false, "");
        String filePath = YFileHelper.getPathByName(path);
        if (!new File(filePath).exists()) {
            // The download runs on a pool thread and reports to fileDownloadObserver.
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    YueyunClient.getFTransManager()
                            .download(mImpartOrgEntity.getDescFileID(), "2", 7, filePath
                                    , fileDownloadObserver);
                }
            });
        } else {
            mHeadHolder.updateOrgDesc(filePath);
        }
    }
    /**
     * Only onSuccess acts: it removes the finished task from the transfer manager and posts the
     * header update to the UI thread, because the callback may come on another thread.
     */
    private FTransObserver fileDownloadObserver = new FTransObserver() {

        @Override
        public void onSuccess(FileTransferParam fileTransferParam, int opCode) {
            YueyunClient.getFTransManager().delelteOneSuccessTask(fileTransferParam.getFilePath());
           final String filePath = fileTransferParam.getFilePath();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHeadHolder.updateOrgDesc(filePath);
                }
            });
        }

        // On failure nothing is shown, and the header keeps no description.
        @Override
        public void onFailure(FileTransferParam fileTransferParam, int errorCode) {

        }

        @Override
        public void onProgress(FileTransferParam fileTransferParam, long currentSize, long totalSize) {

        }

        @Override
        public void onCancel(FileTransferParam fileTransferParam, int errorCode) {

        }

        @Override
        public void onOtherEvent(FileTransferParam fileTransferParam, int errorCode) {

        }
    };


    @Override
    public void showError(int code) {
    showErrorToast(code);
    }

    @Override
    public void setPresenter(OrgStewardDeatilContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqOrgStewaedCommentList(getLastTimestamp(), mImpartOrgEntity.getOrgID());
    }

    /**
     * Paging cursor: the last loaded comment's timestamp, or 0 when none are loaded, so load-more
     * on an empty list re-requests the first page.
     */
    private long getLastTimestamp() {
        if (mOrgStewardComments != null && !mOrgStewardComments.isEmpty()) {
            return mOrgStewardComments.get(mOrgStewardComments.size() - 1).getTimestamp();
        }
        return 0;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to UMShareAPI; request code 199 with data carries the chat picked
        // for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode == 199&&data!=null){
            showShareChatDialog(data);
        }
    }
    private void showShareChatDialog(Intent data) {
        DialogUtil.showShareConfirmDialog(this, mImpartOrgEntity.getOrgName(), mImpartOrgEntity.getOrgLogo(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share happens only if the user confirms the dialog.
                handleResult(data);
            }
        });
    }
    private void handleResult(Intent data){
        String id = data.getStringExtra("chat_id");
        int type = data.getIntExtra("chat_type",-1);
        // A chat ID with a known type shares straight to that chat; otherwise type 2 means a group
        // is first created from group_name and member_ids.
        if (!TextUtils.isEmpty(id)&&type!=-1) {
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(id);
            // This check applies only to a TYPE_GROUP_ROLE_MEMBER. Sharing is refused in two cases:
            // payType is 0 with a nonzero payMoney, or userShutup is 1.
            if(groupEntity!=null&&groupEntity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_MEMBER){
                if((groupEntity.getPayType()==0&&groupEntity.getPayMoney()!=0)||groupEntity.getUserShutup() == 1){
                    ToastUtil.showMessage("该群聊暂不能分享");
                    return;
                }
            }
            // Passes the JSON content, 1, the tip string, and the chat ID and type.
            mPresenter.reqShareOrgContentToChat(createShareContent(),1,getResources().getString(R.string.other_message_tip),id,type);
        }else {
            if(type == 2){
                mPresenter.reqCreateGroup(YueyunClient.getSelfId(),YueyunClient.getSelfInfo().getUserName(),data.getStringExtra("group_name"),(List) data.getSerializableExtra("member_ids"),0);
            }
        }
    }

    private String createShareContent() {
        // Builds a JSON array of k/v pairs for title, logo ID, URL and contentType "5"; on
        // JSONException it logs and returns an empty string.
        JSONArray ja = new JSONArray();
        try {

            JSONObject titleObj = new JSONObject();
            titleObj.put("k","webTitle");
            titleObj.put("v",mImpartOrgEntity.getOrgName());
            ja.put(titleObj);
            JSONObject logoObj = new JSONObject();
            logoObj.put("k","webLogoId");
            logoObj.put("v",mImpartOrgEntity.getOrgLogo());
            ja.put(logoObj);
            JSONObject addressObj = new JSONObject();
            addressObj.put("k","urlStr");
            addressObj.put("v",mImpartOrgEntity.getOrgUrl());
            ja.put(addressObj);
            JSONObject typeObj = new JSONObject();
            typeObj.put("k","contentType");
            typeObj.put("v","5");
            ja.put(typeObj);
            return ja.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    @Override
    public void handleSendShareMessage(ImMessage entity) {
        Toast.makeText(this,"已分享",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleCreateGroup(GroupEntity groupEntity) {
        // Once the group exists, the content goes to it with chat type 2, the type that led to its
        // creation.
        mPresenter.reqShareOrgContentToChat(createShareContent(),1,getResources().getString(R.string.other_message_tip),groupEntity.getGroupId(),
                2);
    }

    @Override
    public void handleOrgDetail(ImpartOrgEntity detailEntity) {
        // Only the live-video flag is copied from the fetched detail before the header is redrawn
        // with the intent's entity.
        if(detailEntity!=null){
            //刷新页面
            mImpartOrgEntity.setIsIxitLiveVideo(detailEntity.getIsIxitLiveVideo());
            mHeadHolder.updateOrgDeatilUI(mImpartOrgEntity);
        }
    }
}
