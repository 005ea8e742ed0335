/*
 * Lists top teachers of one category with pull-to-refresh and paging. The FAMOUS_TEA_TYPE extra is
 * both the screen title and the category key: getDate compares it with two string resources and
 * asks the presenter for category 1 or 2. handleResultList merges each reply and leaves mPage
 * pointing at the next page to fetch. Refresh resets that page and load-more reuses it.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.MasterAdapter;
import com.dravivan.app.contract.SeachContract;
import com.dravivan.app.presenter.SeachPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.EmptyView;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师类型
 * 1、教育名师
 * 2、机构老师
 * 分页加载
 */

public class FamousTeaTypeListActivity extends BaseActivity  implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SeachContract.View ,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{


    /**
     * Assigned only through setPresenter.
     */
    private SeachContract.Presenter mPresenter;
    private RecyclerView rv;
    private MasterAdapter masterAdapter;
    private List<TopTeacherEntity> topTeacherEntityList = new ArrayList<>();
    private EmptyView emptyView;
    private SwipeRefreshLayout swimpeRefreshLayout;
    /**
     * After each successful reply this holds the page after the one received.
     */
    private int mPage = 1;
    private String teaType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_type_list);
        new SeachPresenter(this);
        initView();
        initDate();
    }

    private void initDate() {
        getDate(mPage);
    }

    private void initView() {
        teaType = getIntent().getStringExtra("FAMOUS_TEA_TYPE");
        TitleModule tm = new TitleModule(findViewById(R.id.title_container));
        tm.setActionTitle(teaType);
        tm.initActionMode(true,false,true,false,false);
        tm.setEvent(this);
        emptyView = new EmptyView(findViewById(R.id.empty_container));
        rv = (RecyclerView) findViewById(R.id.teaList_rv);
        swimpeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swimpeRefreshLayout);

        rv.setLayoutManager(new ContentLinearLayoutManager(this));
        masterAdapter = new MasterAdapter(this,topTeacherEntityList,true);
        swimpeRefreshLayout.setOnRefreshListener(this);
        rv.setAdapter(masterAdapter);
        masterAdapter.setOnItemClickListener(this);
        masterAdapter.setOnLoadMoreListener(this,rv);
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
        TopTeacherEntity teacherEntity = topTeacherEntityList.get(position);
        BaseWebViewActivity.startWebViewActivity(FamousTeaTypeListActivity.this,teacherEntity.getTeacherTitle(),teacherEntity.getUrl(),teacherEntity.getLogoID(), 4);
    }
    @Override
    public void handleResultList(UIData uiData) {
        if (uiData.isRspSuccess()) {
            Pair<Integer, List<TopTeacherEntity>> pair = (Pair<Integer, List<TopTeacherEntity>>) uiData.getData();
            // The page comes from the reply and is advanced below: a reply for page 1 leaves mPage
            // at 2, and the next load-more requests page 2.
            mPage = pair.first;
            List<TopTeacherEntity> teacherEntityList = pair.second;
            Log.d("TAOTAO","list:"+teacherEntityList);
            // Page 1 replaces the list contents in place and rebinds; later pages close the
            // pending load-more spinner.
            if (mPage == 1) {
                topTeacherEntityList.clear();
                masterAdapter.setNewData(topTeacherEntityList);
            }else {
                masterAdapter.loadMoreComplete();
            }
           mPage++;
           // Only a null item list ends paging; an empty list still advances mPage.
           if (teacherEntityList != null){
               topTeacherEntityList.addAll(teacherEntityList);
           }else {
               masterAdapter.loadMoreEnd();
           }
        }else {
            // On failure mPage is left unchanged, so the next refresh or load-more retries the
            // same page, and the load-more spinner is not marked as failed here.
            ToastUtil.showMessage(uiData.getErrorCode());
        }
        // Runs for both outcomes, so a failed first load still shows the empty view.
        emptyView.setEmptyView(false,topTeacherEntityList.isEmpty(),this);
        masterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void completeRefresh() {
        swimpeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.recycle();
    }

    @Override
    public void setPresenter(SeachContract.Presenter presenter) {
    mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Resets paging; the page-1 reply then clears the old rows.
        mPage = 1;
        getDate(mPage);
    }
    //教育名师1、机构老师2
    public void getDate(int page){
        // A title matching neither string resource sends no request, so the list stays empty and
        // refresh or load-more have no effect.
        if (teaType.equals(getString(R.string.edu_famous_person))){
            mPresenter.reqFamousTeacherList(page,1);
        }else if (teaType.equals(getString(R.string.orgTea))){
            mPresenter.reqFamousTeacherList(page,2);
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // mPage already points past the last page received, so it is passed as is.
        getDate(mPage);
    }
}
