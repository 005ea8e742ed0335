/*
 * Lists curriculum entries fetched through YueyunClient's article service into mData, which backs
 * the LessonModuleAdapter, and opens a tapped entry's lesson URL in the shared web view activity.
 * The first request uses timestamp 0, and each load-more passes the last entry's timestamp. Both
 * kinds of response are handled by the single mNotifyCallBack. The only registered click view
 * closes the screen.
 */
package com.sydaren.impart.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonModuleAdapter;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HandPickActivity extends BaseActivity implements View.OnClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private LessonModuleAdapter mHandPickAdapter;
    private OnMoreListener mOnMoreListener;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private List<CurriculumEntity> mData = new ArrayList<>();

    /**
     * Starts the activity from the given activity's base context.
     */
    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity.getBaseContext(), HandPickActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handpick);
        initView();
        initData();
    }

    private void initData() {
        YueyunClient.getArticalService().reqCurricilumList(0, 3, mNotifyCallBack);
    }

    private void initView() {
        findViewById(R.id.ivFinsh).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(this));
        mHandPickAdapter = new LessonModuleAdapter(this, mData, 0);
        mRecyclerView.setAdapter(mHandPickAdapter);
        mHandPickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mHandPickAdapter.setOnItemClickListener(this);
    }

    /**
     * An error shows the error toast and marks load-more as failed. Otherwise a timestamp of 0
     * clears mData and re-binds it as a fresh page, any other timestamp completes the pending
     * load-more, and a null page list ends load-more for good.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.isRspError()) {
                showErrorToast(uiData.getErrorCode());
                mHandPickAdapter.loadMoreFail();
            } else {
                Pair<Long, List<CurriculumEntity>> dataResult = (Pair<Long, List<CurriculumEntity>>) uiData.getData();
                long timeStamp = dataResult.first;
                List<CurriculumEntity> newData = dataResult.second;
                if (timeStamp == 0) {
                    mData.clear();
                    mHandPickAdapter.setNewData(mData);
                } else {
                    mHandPickAdapter.loadMoreComplete();
                }

                if (newData != null) {
                    mData.addAll(newData);
                } else {
                    mHandPickAdapter.loadMoreEnd();
                }
                mHandPickAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Uses the last entry's timestamp as the next-page cursor; an empty list returns 0, which asks
     * for the first page again.
     */
    private long getLastTimestamp() {
        if (mData != null && !mData.isEmpty()) {
            return mData.get(mData.size() - 1).getTimeStamp();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only ivFinsh is registered here, so every click closes the screen.
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        YueyunClient.getArticalService().reqCurricilumList(getLastTimestamp(), 3, mNotifyCallBack);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No header is added in this activity, so the adapter position indexes mData directly.
        CurriculumEntity curriculumEntity = mData.get(position);

        BaseWebViewActivity.startWebViewActivity(this, curriculumEntity.getCurriculumName(), curriculumEntity.getLessonUrl(), curriculumEntity.getLogoID(), WebConstant.WEB_LESSON);
    }
}
