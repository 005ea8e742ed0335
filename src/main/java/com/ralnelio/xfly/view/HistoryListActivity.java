/*
 * Shows the user's lesson browsing history, read from the local history store of YueyunClient's
 * article service, as a vertical list. loadData starts a LoadDataTask that queries all entries on
 * a background thread, drops those without a lesson name and appends the rest to mEntities.
 * mEntities is the same list the adapter was built on. Tapping an entry either deletes that
 * lesson's history if its name is empty, or copies its fields into a LessonBeen and opens
 * LessonDetailActivity.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.view.LessonDetailActivity;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.HistoryListAdapter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 * */
public class HistoryListActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleView)
    TitleView titleView;

    private HistoryListAdapter mAdapter;
    /**
     * This list instance is shared with the adapter, so the code changes it in place and notifies
     * the adapter; replacing the instance would detach it from the list shown on screen.
     */
    private List<CurriculumEntity> mEntities=new ArrayList<>();

    @Override
    protected void loadView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new HistoryListAdapter(mEntities);
        recyclerView.setAdapter(mAdapter);
        titleView.setOnBaseTitleClick(this);
        mAdapter.setOnItemClickListener(this);
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initData(){
        // A new task is created on each call, because an AsyncTask instance can be executed only
        // once.
        LoadDataTask mLoadDataTask=new LoadDataTask();
        mLoadDataTask.execute();
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_history_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CurriculumEntity curriculumEntity=mEntities.get(position);
        // An empty name marks the lesson as no longer available. All history for its id is
        // deleted, the row is removed, and a toast tells the user the course has been taken down.
        if (TextUtils.isEmpty(curriculumEntity.getCurriculumName())){
            YueyunClient.getArticalService().deleteLessonHistoryAll(curriculumEntity.getCurriculumID());
            // Removing by position is valid because the adapter shows mEntities itself, so adapter
            // positions equal list indices.
            mEntities.remove(position);
            mAdapter.notifyDataSetChanged();
            ToastUtils.show("该课程已下架");
        }else {
            LessonBeen mLessonBeen=new LessonBeen();
            mLessonBeen.setLessonId(curriculumEntity.getCurriculumID());
            mLessonBeen.setLessonName(curriculumEntity.getCurriculumName());
            mLessonBeen.setLogoId(curriculumEntity.getLogoID());
            mLessonBeen.setUrlMsg(curriculumEntity.getLessonUrl());
            mLessonBeen.setCurrentPrice(curriculumEntity.getPrice());
            mLessonBeen.setOriginalPrice(curriculumEntity.getOriginalPrice());
            mLessonBeen.setCreateTime(curriculumEntity.getTimeStamp());
            mLessonBeen.setTypeName(curriculumEntity.getLabel());
            // The class hour is parsed only when it is present; a value that is not a whole number
            // would throw NumberFormatException here.
            if (!TextUtils.isEmpty(curriculumEntity.getClassHour()))
                mLessonBeen.setPeriodNum(Integer.parseInt(curriculumEntity.getClassHour()));
            mLessonBeen.setWorkRoomName(curriculumEntity.getPubFromName());
            startActivity(new Intent(this, LessonDetailActivity.class).putExtra("LESSONBEEN",mLessonBeen));
        }
    }

    /**
     * Does the history query off the main thread and delivers the filtered list to onPostExecute
     * on the main thread; its input parameters are not read.
     */
    class LoadDataTask extends AsyncTask<List<CurriculumEntity>, Integer, List<CurriculumEntity>> {

        @Override
        protected List<CurriculumEntity> doInBackground(List<CurriculumEntity>... params) {
            List<CurriculumEntity> mAllEntities=new ArrayList<>();
            // The query fills the passed list in place rather than returning one.
            YueyunClient.getArticalService().queryLessonHistoryAll(mAllEntities);
            List<CurriculumEntity> mShowEntities=new ArrayList<>();
            for (int i=0;i<mAllEntities.size();i++){
                CurriculumEntity curriculumEntity=mAllEntities.get(i);
                if (!TextUtils.isEmpty(curriculumEntity.getCurriculumName()))
                    mShowEntities.add(curriculumEntity);
            }
            return mShowEntities;
        }

        @Override
        protected void onPostExecute(List<CurriculumEntity> curriculumEntities) {
            // Results are appended, not swapped in, which keeps the list instance the adapter
            // holds.
            mEntities.addAll(curriculumEntities);
            mAdapter.notifyDataSetChanged();
        }
    }
}
