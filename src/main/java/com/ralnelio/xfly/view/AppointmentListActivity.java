/*
 * Paged list of the user's course appointments with pull-to-refresh, load-more and tap-to-join.
 * Requests go through the presenter with a page number. Replies come back in
 * handleUserAppointments, which resets the list on page 1, appends otherwise and stores the next
 * page to ask for. Tapping an entry inside its time window asks the presenter for an RTC token,
 * and handleRtcTolken then requests audio and camera permissions before opening the live broadcast
 * screen.
 */
package com.ralnelio.xfly.view;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.view.LiveBroadcastActivity;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.httputil.QiNiuBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.AppointmentListAdapter;
import com.ralnelio.xfly.contract.AppointmentListContract;
import com.ralnelio.xfly.presenter.AppointmentListPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程选期
 */
public class AppointmentListActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,
        AppointmentListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener, OnItemClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private List<AppointmentBeen> mAppointmentBeens;
    private AppointmentListAdapter mAppointmentListAdapter;
    private AppointmentListContract.Presenter mPresenter;
    private int mPage = 1;

    @Override
    protected void loadView() {
        // The presenter is given this view, but mPresenter is only assigned in setPresenter, which
        // must have run before loadData uses it.
        new AppointmentListPresenter(this);
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // mAppointmentBeens is still null here; the list is created on the first reply with
        // page 1.
        mAppointmentListAdapter = new AppointmentListAdapter(mAppointmentBeens);
        recycleView.setAdapter(mAppointmentListAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAppointmentListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAppointmentListAdapter.setOnItemClickListener(this);
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        mAppointmentListAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        // The first argument is 0 for every request in this screen, and the page starts at 1.
        mPresenter.getUserLinkAppointments(0, mPage);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button closes the screen, and other title clicks are ignored.
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void handleUserAppointments(List<AppointmentBeen> appointmentBeenList, int page) {
        // Page 1 is a fresh load or refresh, so a new list is installed in the adapter and the
        // refresh spinner stops.
        if (page == 1) {
            mAppointmentBeens = new ArrayList<>();
            mAppointmentListAdapter.setNewInstance(mAppointmentBeens);
            swipeRefresh.setRefreshing(false);
        } else if (null == appointmentBeenList || appointmentBeenList.isEmpty()) {
            mAppointmentListAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAppointmentListAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The next page is page + 1; for example, a reply with page 2 makes the next
        // load-more ask for page 3.
        mPage = page + 1;
        if (null != appointmentBeenList) {
            // If the first reply is not page 1, mAppointmentBeens is still null and addAll
            // throws.
            mAppointmentBeens.addAll(appointmentBeenList);
        }
        mAppointmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(AppointmentListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, so the reply replaces the list instead of appending.
        mPage = 1;
        mPresenter.getUserLinkAppointments(0, mPage);
    }

    @Override
    public void onLoadMore() {
        // mPage was already advanced by the last reply, so this asks for the following page.
        mPresenter.getUserLinkAppointments(0, mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes mAppointmentBeens, the same list handed to the adapter by
        // setNewInstance.
        AppointmentBeen appointmentBeen = mAppointmentBeens.get(position);
        long currentTime = DateUtil.currentTime();
        // Times are compared strictly, so the exact start or end instant matches no branch. For
        // example, with start 1000 and end 2000, time 1000 or 2000 does nothing, while 1500
        // requests a token.
        if(currentTime<appointmentBeen.getStartTime()){
            ToastUtils.show("还没有开始上课哦...");
        }else if(currentTime<appointmentBeen.getEndTime()&&currentTime>appointmentBeen.getStartTime()){
            mPresenter.getRtcToken(String.valueOf(YueyunClient.getSelfId()),appointmentBeen,"user");
        }else if(currentTime>appointmentBeen.getEndTime()){
            ToastUtils.show("课程已经结束了...");
        }
        mAppointmentListAdapter.notifyDataSetChanged();
    }


    @Override
    public void handleRtcTolken(String userID, AppointmentBeen appointmentBeen, QiNiuBeen qiNiuBeen) {
        // The token from the presenter's reply is passed on with the same user id and appointment.
        requestBaiscPermission(userID, appointmentBeen,qiNiuBeen.getToken());
    }

    /**
     * 直播权限
     *
     * @param userID
     * @param appointmentBeen
     * @param token
     */
    private void requestBaiscPermission(String userID, AppointmentBeen appointmentBeen, String token) {
        // The live screen opens only once the requested audio and camera permissions are granted,
        // and on denial nothing happens.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.MODIFY_AUDIO_SETTINGS
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.CAMERA
                )

                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        LiveBroadcastActivity.jump(AppointmentListActivity.this,userID,token,appointmentBeen);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_appointment_list;
    }
}
