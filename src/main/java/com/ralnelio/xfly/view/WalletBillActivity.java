/*
 * Lists bill entries for either the balance or the earnings, as chosen by the COIN_TYPE extra,
 * under a header view that shows the amount. loadView reads the type and sets up the adapter,
 * header and load-more. loadData then asks the presenter for the first page with time 0. Replies
 * come into handleBillList, and each load-more request passes the time of the last listed entry as
 * its cursor, so pages chain by timestamp.
 */
package com.ralnelio.xfly.view;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.WalletBillAdapter;
import com.ralnelio.xfly.contract.WalletBillContract;
import com.ralnelio.xfly.header.WalletBillHeadView;
import com.ralnelio.xfly.presenter.WalletBillPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletBillActivity extends QBaseActivity implements WalletBillContract.View, OnLoadMoreListener, WalletBillHeadView.OnWalletBillClickListener {

    private static final String COIN_COUNT = "COIN_COUNT";
    private static final String COIN_TYPE = "COIN_TYPE";
    public static final int PAY_COIN = 1;
    public static final int EARNINGS_COIN = 2;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private List<PropertyInfo> mPropertyInfos;//账单列表
    private int mCoinType;//1:余额 2:收益
    private WalletBillContract.Presenter mPresenter;
    private WalletBillHeadView mWalletBillHeadView;
    private WalletBillAdapter mAdapter;

    /**
     * type should be PAY_COIN or EARNINGS_COIN. loadData and onLoadMore handle any other value as
     * earnings.
     */
    public static void jump(Context context, String payCount,int type) {
        context.startActivity(new Intent(context, WalletBillActivity.class).putExtra(COIN_COUNT, payCount).putExtra(COIN_TYPE, type));
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_wallet_bill;
    }

    @Override
    protected void loadData() {
        // mCoinType is set in loadView, so this must run after it. Every value other than
        // PAY_COIN, including the -1 default for a missing extra, requests earnings.
        if(mCoinType == PAY_COIN){ //余额
            //获取余额信息
            mPresenter.reqMyProperty(0L, 2);
        }else{
            //请求收益列表
            mPresenter.reqEarningsBillList(0L);
        }
    }

    @Override
    protected void loadView() {
        new WalletBillPresenter(this);
        mCoinType = getIntent().getIntExtra(COIN_TYPE,-1);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WalletBillAdapter(mPropertyInfos);
        mWalletBillHeadView = new WalletBillHeadView(this,mCoinType);
        mAdapter.addHeaderView(mWalletBillHeadView.getView());
        recycleView.setAdapter(mAdapter);
        mWalletBillHeadView.setOnWalletBillClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }


    @Override
    public void handleBillList(UIData uiData,int coinType) {
        //总收益和交易账单
        Pair<Long, PropertyEntity> pair = (Pair<Long, PropertyEntity>) uiData.getData();
        PropertyEntity propertyEntity = pair.second;
        // A time of 0 marks the first page; only then is the header amount updated, and only
        // when an entity is present.
        if(pair.first == 0 && propertyEntity != null){
            mWalletBillHeadView.updateCoin(coinType == PAY_COIN ? propertyEntity.getXhCoin() : propertyEntity.getEarnings());
        }
        // Entries are added for every page that has an entity. The page time decides, in
        // handlerAddDatas, whether the list restarts.
        if(propertyEntity != null){
            handlerAddDatas(propertyEntity.getInfoArrayList(),pair.first);
        }
    }

    @Override
    public void setPresenter(WalletBillContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore() {
        if(mCoinType == PAY_COIN){
            // The cursor is the last entry's time. With an empty list it is 0, which reloads the
            // first page.
            mPresenter.reqMyProperty(getLastTimestamp(), 2);
        }else{
            mPresenter.reqEarningsBillList(getLastTimestamp());
        }
    }

    /**
     * 首次加载时重置列表，加载更多时更新加载状态
     *
     * @param arrayList
     */
    private void handlerAddDatas(ArrayList<PropertyInfo> arrayList, long time) {
        // A time of 0 starts a fresh list and hands it to the adapter, and later pages append to
        // it. For example, a later page with 20 entries calls loadMoreComplete, while an empty or
        // null one calls loadMoreEnd.
        if (time == 0) {
            mPropertyInfos = new ArrayList<>();
            mAdapter.setNewInstance(mPropertyInfos);
        } else { //加载更多
            if (arrayList != null && !arrayList.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        if (arrayList != null) {
            this.mPropertyInfos.addAll(arrayList);
        }
        mAdapter.notifyDataSetChanged();
    }


    private long getLastTimestamp() {
        // Also covers the state before the first reply, while mPropertyInfos is still null.
        if (mPropertyInfos == null || mPropertyInfos.isEmpty()) {
            return 0;
        } else {
            return mPropertyInfos.get(mPropertyInfos.size() - 1).getTime();
        }
    }

    @Override
    public void finshClick() {
        finish();
    }

    @Override
    public void withdrawClick() {
        // Passes the amount the header currently shows as the withdrawable count.
        WithdrawCoinActivity.jump(this,mWalletBillHeadView.getCoinCount());
    }

    @Override
    public void handleCoinUpdate() {
        // Only earnings mode reloads, starting from the first page. Balance mode ignores the
        // update.
        if(mCoinType != PAY_COIN){
            //请求收益列表
            mPresenter.reqEarningsBillList(0L);
        }
    }
}
