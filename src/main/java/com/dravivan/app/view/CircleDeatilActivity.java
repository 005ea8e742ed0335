/*
 * Shows one circle post, fetched by the CIRCLE_ID intent extra, in a list and keeps its collect
 * and like state in step with the presenter's replies. The presenter is created before initView
 * because the adapter is built with mPresenter, which is set only through setPresenter. The fetch
 * is issued only after the adapter exists. Several contract callbacks are left empty on this
 * screen.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.CircleAdapter;
import com.dravivan.app.contract.CircleContract;
import com.dravivan.app.presenter.CirclePresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情
 */

public class CircleDeatilActivity extends BaseActivity implements CircleContract.View, View.OnClickListener,BaseQuickAdapter.OnItemClickListener {

    private CircleContract.Presenter mPresenter;
    private RecyclerView mRecyclerview;
    private CircleAdapter mCircleAdapter;
    /**
     * Backing list shared with the adapter; rows are added only by handleCircleFromID.
     */
    private List<PGCircleContentEntity> mData = new ArrayList<>();
    private String mCircleID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        mCircleID = getIntent().getStringExtra("CIRCLE_ID");
        new CirclePresenter(this);
        initView();
        mPresenter.reqCircleFromID(mCircleID);
    }

    private void initView() {

        TitleModule tm = new TitleModule(findViewById(R.id.title_container));
        tm.setActionTitle(getString(R.string.str_circle_detail));
        tm.initActionMode(true,false,true,false,false);
        tm.setEvent(this);

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(this));
        // The adapter receives mPresenter at construction, so the presenter made in onCreate has
        // to have reached setPresenter before this runs.
        mCircleAdapter = new CircleAdapter(this,mData, mPresenter);
        mRecyclerview.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListener(this);
        View view = View.inflate(this, R.layout.layout_content_empty, null);
        // This layout is shown while mData is empty, that is, until handleCircleFromID adds the
        // post.
        mCircleAdapter.setEmptyView(view);
    }

    @Override
    public void handleCircleList(Pair<Long, List<PGCircleContentEntity>> data) {

    }

    @Override
    public void handleCircleFromID(PGCircleContentEntity data) {

        // Each reply appends, so a second reply for the same id would add a second row.
        mData.add(data);
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleisPublsih(boolean isPublish) {

    }

    @Override
    public void handleBuyPublishCirlce(UIData uiData) {

    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void handlePubCircleNotify() {

    }

    @Override
    public void handleUserChangeNotify() {

    }

    @Override
    public void handleDeleteContent(UIData uiData) {

    }

    @Override
    public void handleCircleCollection(PGCircleContentEntity contentEntity) {

        ToastUtil.showMessage(contentEntity.getIsCollectioned()?"收藏成功":"取消收藏");

        // Every row with a matching circle id is updated and redrawn on its own instead of
        // refreshing the whole list.
        for (int i = 0; i < mData.size(); i++){
            if (mData.get(i).getCircleID().equals(contentEntity.getCircleID())){
                mData.get(i).setIsCollectioned(contentEntity.getIsCollectioned());
                mCircleAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void handleCircleParise(PGCircleContentEntity contentEntity) {

        ToastUtil.showMessage(contentEntity.getIsPraised() == 1?"已点赞":"取消赞");
        for (int i = 0; i < mData.size(); i++){
            if (mData.get(i).getCircleID().equals(contentEntity.getCircleID())){
                mData.get(i).setIsPraised(contentEntity.getIsPraised());
                // The count is derived from the reply's own count: with praised 1 and count 5 the
                // row shows 6, and with praised 0 and count 5 it shows 4.
                mData.get(i).setPraiseCount(contentEntity.getIsPraised() == 1?contentEntity.getPraiseCount() + 1:contentEntity.getPraiseCount() - 1);
                mCircleAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showError(int errorCode) {

        showErrorToast(errorCode);

    }

    @Override
    public void setPresenter(CircleContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips recycling when no presenter was ever set.
        if (mPresenter != null){
            mPresenter.recycle();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.left_event_latout:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        BaseWebViewActivity.jumpCircleWeb(CircleDeatilActivity.this,mData.get(position), 1,false);

    }
}
