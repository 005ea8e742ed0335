/*
 * Daily sign-in screen: on load it asks the presenter for the user's sign record for the current
 * month and for the first page of work clock items, and the handle methods receive the results. If
 * today is not yet signed, it signs in at once, marks today in the header and raises the shown
 * counts by one. The work list pages from 1, with mPage one past the last page received; a refresh
 * event on the EventBus restarts it at page 1. Header buttons and each item's topic view open
 * other screens.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.sdklib.been.SignDateBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.ClockWorkAdapter;
import com.ralnelio.xfly.contract.ClockSignContract;
import com.ralnelio.xfly.dialog.SignDialog;
import com.ralnelio.xfly.header.ClockSignHeader;
import com.ralnelio.xfly.presenter.ClockSignPresenter;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 签到activity
 */
public class ClockSignActivtiy extends QBaseActivity implements ClockSignContract.View, OnLoadMoreListener, View.OnClickListener, OnItemChildClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Set only through setPresenter; loadData and every later call need it set by then.
     */
    private ClockSignContract.Presenter mPresenter;
    private ClockWorkAdapter mAdapter;
    private ClockSignHeader mHeader;
    List<String> signDates = new ArrayList<>();
    private int mPage = 1;

    /**
     * Null until the first page arrives; the adapter is created on null and receives a real list
     * in handleHomeWorkClockList for page 1.
     */
    private List<ClockWorkBeen> mClockWorkBeens;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_clock_sign;
    }

    @Override
    protected void loadView() {
        new ClockSignPresenter(this);
        EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClockWorkAdapter(mClockWorkBeens);
        mHeader = new ClockSignHeader(this, this);
        mAdapter.addHeaderView(mHeader.getView());
        recycleView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mAdapter.addChildClickViewIds(R.id.tv_topic);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void loadData() {
        // The record is requested by month, formatted as yyyy-MM from the current time.
        mPresenter.getUserSignRecord(formatYM(String.valueOf(System.currentTimeMillis())));
        mPresenter.getHomeWorkClockList(mPage);
    }

    @Override
    public void handleUserSignRecord(SignRecordBeen result) {
        // No record, or not signed today: sign in now and add today's date locally so the header
        // shows it without a second record request; the recorded dates are not added in this case.
        if (result == null || !result.isTodaySignStatus()) {
            mPresenter.userClock();
            signDates.add(DateUtil.formatYMD(System.currentTimeMillis()));
        } else {
            List<SignDateBeen> signDateArr = result.getSignDateArr();
            for (int i = 0; i < signDateArr.size(); i++) {
                SignDateBeen been = signDateArr.get(i);
                signDates.add(been.getSignDate());
            }

            // Even when the record says signed today, a missing today in its date list triggers a
            // sign-in.
            if (!signDates.contains(DateUtil.formatYMD(System.currentTimeMillis()))) {
                mPresenter.userClock();
                signDates.add(DateUtil.formatYMD(System.currentTimeMillis()));
            }
        }
        mHeader.updateSignDate(signDates);
        // Counts include the sign-in just made: with total 10 and series 3 and today unsigned the
        // header shows 11 and 4; a null record shows 1 and 1.
        mHeader.updateSignText(String.valueOf(result == null ? 1 : result.isTodaySignStatus() ? result.getTotalSignNum() : result.getTotalSignNum() + 1),
                String.valueOf(result == null ? 1 : result.isTodaySignStatus() ? result.getSeriesSignNum() : 1 + result.getSeriesSignNum()));

    }

    @Override
    public void handleUserClock(SignRecordBeen result) {
        if (result != null) {
            // The dialog carries the points from the clock result; its close button only dismisses
            // it.
            SignDialog signDialog = new SignDialog(ClockSignActivtiy.this, result.getPoint());
            signDialog.findViewById(R.id.iv_finsh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void handleHomeWorkClockList(List<ClockWorkBeen> result, int page) {
        // Page 1 replaces the list with a new one; load-more status is only set for later pages, a
        // null or empty result ending it.
        if (page == 1) {
            mClockWorkBeens = new ArrayList<>();
            mAdapter.setNewInstance(mClockWorkBeens);
        } else {
            if (result == null || result.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        // The next page follows the one just received, even if it was empty, e.g. after page 2 the
        // next request asks for page 3.
        mPage = page + 1;
        if (result != null) {
            mClockWorkBeens.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(ClockSignContract.Presenter presenter) {
        mPresenter = presenter;
    }

    //毫秒时间戳格式化为年月（yyyy-MM）
    public static String formatYM(String time) {
        // The text is parsed as milliseconds, so a non-numeric string throws
        // NumberFormatException; the month follows the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        Date date = new Date(Long.valueOf(time));
        return sdf.format(date);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getHomeWorkClockList(mPage);
    }

    @Override
    public void onClick(View v) {
        // Header clicks arrive here too, since the header was given this activity as its listener.
        if (v.getId() == R.id.iv_finsh) {
            finish();
        } else if (v.getId() == R.id.iv_clock_work) {
            startActivity(new Intent(ClockSignActivtiy.this, WorkClockActivity.class));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into mClockWorkBeens.
        ClockWorkBeen beens = mClockWorkBeens.get(position);
        startActivity(new Intent(ClockSignActivtiy.this, LabelClockActivity.class)
                .putExtra("TAG", beens.getTag())
                .putExtra("TAG_ID", beens.getTagId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        // A refresh event reloads the work list from page 1; the sign record is not reloaded.
        if (event.getType() == BaseEvent.TYPE_REFRESH) {
            mPage = 1;
            mPresenter.getHomeWorkClockList(mPage);
        }
    }
}
