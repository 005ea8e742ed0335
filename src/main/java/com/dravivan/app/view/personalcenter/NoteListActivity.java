/*
 * Shows the user's study notes as a paged list fed by the article service. Every list request
 * passes a timestamp to reqNoteList: 0 reloads from the top, and any other value is the timestamp
 * of the last loaded note, which fetches the next page. List and delete responses both arrive at
 * one shared callback. That callback dismisses progress, stops the refresh spinner and routes the
 * response by function id. The activity also listens for note-added events from onCreate until
 * onDestroy and reloads from the top when one arrives.
 */
package com.dravivan.app.view.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.NoteListAdapter;
import com.dravivan.app.view.PublishNoteActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.EmptyView;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 学习笔记列表页
 */
public class NoteListActivity extends BaseActivity implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        NoteListAdapter.DeleteNoteListener, INotifyCallBack<UIData> {

    private SwipeRefreshLayout mSwimpeRefreshLayout;
    private RecyclerView mRecyclerview;

    /**
     * The adapter is given this same list object, so the handlers change it in place and then
     * notify the adapter instead of replacing it.
     */
    private List<NoteEntity> mNoteEntities = new ArrayList<>();
    private EmptyView mEmptyView;
    private NoteListAdapter mNoteListAdapter;
    /**
     * Set in deleteNote and read in handleDeleteNote, so a successful delete removes whatever item
     * sits at this index when the response arrives.
     */
    private int mDeletePos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        initView();
        // Registering the activity itself means a note added elsewhere reaches notifyCallBack
        // below; onDestroy unregisters it.
        YueyunClient.getArticalService().registNotifier(ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD, this);
        initData();
    }

    private void initData() {
        // A timestamp of 0 is treated as a refresh in handleNoteList, which clears the list before
        // filling it.
        YueyunClient.getArticalService().reqNoteList(0L, mNotifyCallBack);
    }

    private void initView() {
        View title_container = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(title_container);
        titleModule.setActionTitle(getString(R.string.str_study_note));
        titleModule.initActionMode(true, false, true, true, false);
        titleModule.setActionRightIcon(R.drawable.impart_icon_add);
        // Title bar clicks go to onClick, where the left_event_latout id finishes the page.
        titleModule.setEvent(this);

        findViewById(R.id.ivPub).setOnClickListener(this);

        mSwimpeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(this));
        mNoteListAdapter = new NoteListAdapter(this, mNoteEntities);
        mRecyclerview.setAdapter(mNoteListAdapter);
        mSwimpeRefreshLayout.setOnRefreshListener(this);
        mNoteListAdapter.setOnItemClickListener(this);
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of the loaded
        // notes.
        mNoteListAdapter.setOnLoadMoreListener(this, mRecyclerview);

        View empty_view = View.inflate(this, R.layout.layout_content_empty_add_error, null);
        mEmptyView = new EmptyView(empty_view);
        // The adapter shows this view only while it has no items; mEmptyView switches it between
        // its states in handleNoteList.
        mNoteListAdapter.setEmptyView(empty_view);
        mNoteListAdapter.setDeleteNoteListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.ivPub) {
            startActivity(new Intent(NoteListActivity.this, PublishNoteActivity.class));
        } else if (v.getId() == R.id.againLoad) {
            //再次刷新数据
            showProgress(getString(R.string.please_wait));
            // The progress dialog shown here is dismissed by mNotifyCallBack whether the request
            // succeeds or fails.
            YueyunClient.getArticalService().reqNoteList(0L,mNotifyCallBack);
        }
    }

    /**
     * On error it only shows a toast and leaves the list as it is. On success it removes the entry
     * at mDeletePos and redraws the list.
     */
    private void handleDeleteNote(UIData uiData) {
        if(uiData.isRspError()) {
            showErrorToast(uiData.getErrorCode());
        }else{
            ToastUtil.showMessage("刪除成功");
            mNoteEntities.remove(mDeletePos);
            mNoteListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles one page of notes delivered as a Pair of the request timestamp and the notes.
     * Example: the first load sends 0, so the list is cleared and then filled. A later load-more
     * sends T, the last note's timestamp, so the adapter's loading state is completed and the new
     * notes are appended. On error, the load-more is marked failed and the empty view is told
     * whether anything is loaded.
     */
    private void handleNoteList(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorToast(uiData.getErrorCode());
            mNoteListAdapter.loadMoreFail();
            mEmptyView.setEmptyView(mNoteEntities.isEmpty(),false,this);
        } else {
            // If getData is not a Pair, this cast throws ClassCastException.
            final Pair<Long, List<NoteEntity>> data = (Pair<Long,
                    List<NoteEntity>>) uiData.getData();
            Long timestamp = data.first;
            List<NoteEntity> list = data.second;

            // timestamp is a Long compared with an int, so it is unboxed here; a null first value
            // would throw NullPointerException.
            if (timestamp == 0) { //刷新操作
                mNoteEntities.clear();
                // Passing the same, now empty list to setNewData keeps the adapter bound to
                // mNoteEntities.
                mNoteListAdapter.setNewData(mNoteEntities);
            } else {
                mNoteListAdapter.loadMoreComplete();
            }

            // Only a null list ends paging. An empty but non-null list is appended as nothing and
            // leaves load-more open.
            if (list != null) {
                mNoteEntities.addAll(list);
            } else {
                mNoteListAdapter.loadMoreEnd();
            }
            // After any successful response, the empty view is set the same way no matter how many
            // notes were loaded.
            mEmptyView.setEmptyView(false, true, this);
            mNoteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from timestamp 0; the shared callback turns the spinner off.
        YueyunClient.getArticalService().reqNoteList(0L, mNotifyCallBack);
    }


    /**
     * Every response first clears the progress dialog and the spinner, even for function ids that
     * are then ignored.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            dismissProgress();
            mSwimpeRefreshLayout.setRefreshing(false);

            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_MY_LEARNING_NOTES) {
                handleNoteList(uiData);
            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_DEL) {
                handleDeleteNote(uiData);
            }
        }
    };


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mNoteEntities directly, which matches the adapter because both use the
        // same list.
        NoteEntity noteEntity = mNoteEntities.get(position);
        BaseWebViewActivity.startWebViewActivity(this,
                noteEntity.getTitle(),
                noteEntity.getUrl(),"",
                3);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the last loaded note's timestamp as the cursor. For example, if the last note's
        // timestamp is 1700, the next request sends 1700. With no notes loaded it sends 0, which
        // is handled as a refresh.
        long time = getLastTimestamp();
        YueyunClient.getArticalService().reqNoteList(time,mNotifyCallBack);
    }

    private long getLastTimestamp(){
        if(mNoteEntities==null || mNoteEntities.isEmpty()){
            return 0;
        }

        int last = mNoteEntities.size()-1;
        NoteEntity noteEntity = mNoteEntities.get(last);
        return noteEntity.getTimeStamp();
    }

    @Override
    public void deleteNote(int pos, NoteEntity noteEntity) {
        // The position is stored now, but it is used only when the delete response comes back.
        mDeletePos = pos;
        final ArrayList<NoteEntity> tempList = new ArrayList<>();
        // reqDeleteNote takes a list, so the single note is wrapped in one. The request is sent
        // only when the confirm button is tapped.
        tempList.add(noteEntity);
        DialogUtil.showTwoButtonDialog(this,new DialogUtil.DialogParams(null, "是否删除笔记？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId()==R.id.dialog_sure_btn) {
                            YueyunClient.getArticalService().reqDeleteNote(tempList, mNotifyCallBack);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        YueyunClient.getArticalService().unRegistNotifier(ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD, this);
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        // Only note-added events trigger a reload, always from timestamp 0.
        if(uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD){
            YueyunClient.getArticalService().reqNoteList(0L, mNotifyCallBack);
        }
    }
}
