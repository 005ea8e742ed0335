/*
 * Points screen driven by an IntegralContract presenter. loadData requests the asset total, the
 * current month's sign records and the first page of lessons that points can buy. The handle*
 * callbacks update the views, and signing in or exchanging a lesson refreshes the point total.
 * Paging is tracked in mPage, and the presenter is recycled in onDestroy.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.sdklib.been.AssetBeen;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.IntegralConvertAdapter;
import com.ralnelio.xfly.contract.IntegralContract;
import com.ralnelio.xfly.dialog.IntegralLackDialog;
import com.ralnelio.xfly.dialog.SignDialog;
import com.ralnelio.xfly.presenter.IntegralPresenter;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分: the user's points, today's sign-in, and the lessons that points buy; the title's right
 * button opens the exchange record.
 */
public class IntegralActivity extends QBaseActivity implements IntegralContract.View, OnItemClickListener, OnLoadMoreListener, TitleView.OnBaseTitleClick {

    private IntegralContract.Presenter mPresenter;
    private TextView mTvPoint;
    private TextView mTvSign;
    private IntegralConvertAdapter mAdapter;
    private final List<IntegralGiftBeen> mGiftBeens = new ArrayList<>();
    /**
     * The next page to request; handleIntegralGift sets it to the page just received plus one.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_integral;
    }

    @Override
    protected void loadView() {
        // The returned object is not kept, and mPresenter is assigned only through setPresenter.
        // The presenter must therefore call setPresenter before loadData uses mPresenter.
        new IntegralPresenter(this);
        ((TitleView) findViewById(R.id.titleView)).setOnBaseTitleClick(this);
        mTvPoint = findViewById(R.id.tv_point);
        mTvSign = findViewById(R.id.tv_sign);
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.userClock();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two-column staggered grid, so cards of different heights pack together.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new IntegralConvertAdapter(mGiftBeens, false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getUserAssetMsg();
        // The current time in milliseconds, as a string, selects the month whose sign records are
        // requested.
        mPresenter.getUserSignRecord(ClockSignActivtiy.formatYM(String.valueOf(System.currentTimeMillis())));
        mPresenter.getIntegralGift(1);
    }

    @Override
    public void handleIntegralGift(List<IntegralGiftBeen> list, int page) {
        // Page 1 replaces the list and leaves the load-more state unchanged. A later page that is
        // null or empty ends load-more, and any other later page completes it.
        if (page == 1) {
            mGiftBeens.clear();
        } else if (list == null || list.isEmpty()) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // mPage advances even for an empty page; after page 3 comes back empty, mPage is 4.
        mPage = page + 1;
        if (list != null) {
            mGiftBeens.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleUserAssetMsg(AssetBeen assetBeen) {
        mTvPoint.setText(String.valueOf(assetBeen.getPoint()));
    }

    @Override
    public void handleUserSignRecord(SignRecordBeen signRecordBeen) {
        // A null record counts as not signed, so the sign button stays enabled.
        boolean signed = signRecordBeen != null && signRecordBeen.isTodaySignStatus();
        mTvSign.setText(signed ? R.string.str_signed : R.string.str_sign_in);
        // Once signed, the button is disabled so the sign request is not sent twice.
        mTvSign.setEnabled(!signed);
    }

    @Override
    public void handleUserClock(SignRecordBeen signRecordBeen) {
        mTvSign.setText(R.string.str_signed);
        mTvSign.setEnabled(false);
        if (signRecordBeen != null) {
            // The dialog shows the points this sign-in earned, then the total is fetched again.
            new SignDialog(this, signRecordBeen.getPoint());
        }
        mPresenter.getUserAssetMsg();
    }

    @Override
    public void handleExchangeLesson(String lessonId) {
        ToastUtils.show(R.string.str_exchange_success);
        mPresenter.getUserAssetMsg();
        // Reloading from page 1 refreshes the exchange status of every card and resets paging.
        mPresenter.getIntegralGift(1);
    }

    @Override
    public void handleIntegralLock() {
        // Called by the presenter when an exchange fails this way; only a dialog is shown.
        new IntegralLackDialog(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes mGiftBeens directly.
        IntegralGiftBeen gift = mGiftBeens.get(position);
        // Gifts already exchanged ignore taps; only the others send an exchange request.
        if (!gift.isExchangeStatus()) {
            mPresenter.userExchangeLesson(gift.getLessonId());
        }
    }

    @Override
    public void onLoadMore() {
        mPresenter.getIntegralGift(mPage);
    }

    @Override
    public void onClick(View v) {
        // Title buttons: the left one closes the screen, the right one opens the exchange record.
        if (v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.rl_right_one) {
            startActivity(new Intent(this, ExchangeRecordActivity.class));
        }
    }

    @Override
    public void setPresenter(IntegralContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check because onDestroy can run even if the presenter never called setPresenter.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
