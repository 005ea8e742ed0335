/*
 * Binds each appointment to a list row, with load-more paging added through the LoadMoreModule
 * interface. convert compares the appointment's start and end times with the current time to pick
 * a status label and colour. It then checks whether the signed-in user is the teacher or the one
 * who booked, and fills the name, label and avatar from the other party's side. The time range is
 * shown as two formatted times joined by a dash.
 */
package com.ralnelio.xfly.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * 预约列表数据适配器
 */
public class AppointmentListAdapter extends BaseQuickAdapter<AppointmentBeen, BaseViewHolder> implements LoadMoreModule {

    public AppointmentListAdapter(List<AppointmentBeen> data) {
        // Every row is inflated from the appointment item layout, and the list itself is held by
        // the base adapter.
        super(R.layout.adapter_appointment_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentBeen item) {
        HeadView mQMUILogo = helper.getView(R.id.qmui_logo);
        QMUIRoundButton tvStatus = helper.getView(R.id.tv_state);
        long startTime = item.getStartTime();
        long endTime = item.getEndTime();
        long currentTime = DateUtil.currentTime();
        // Status ladder: with start 10:00 and end 11:00, a current time of 9:30 gives 等待进入
        // (waiting to enter), 11:30 gives 已结束 (ended), and 10:30 reaches the last branch and shows
        // 进入教室 (enter classroom).
        if (startTime > currentTime) {
            tvStatus.setText("等待进入");
            tvStatus.setBackgroundColor(Color.parseColor("#FF9C00"));
        } else if (currentTime > endTime) {
            tvStatus.setText("已结束");
            tvStatus.setBackgroundColor(Color.parseColor("#D9D9D9"));
        } else if (startTime < currentTime && currentTime < endTime) {
            tvStatus.setText("进入教室");
            tvStatus.setBackgroundColor(Color.parseColor("#E20202"));
        }
        // When the current user is the teacher, the row shows the booker's name, hides the type
        // label and loads the booker's avatar through the head file id of the booker.
        if (item.getTeacherUserId() == YueyunClient.getSelfId()) {
            helper.setText(R.id.tv_teacher, item.getAppointmentUserName());
            helper.setGone(R.id.tv_teacher_label, true);
            // If the avatar fails to load, the app logo drawable is shown instead, and dontAnimate
            // turns off Glide's fade-in.
            Glide.with(getContext()).load("http://file.media.example:28112/file/downLoad?ft=8&u=2&fid=" + YFileHelper.getHeadFileId(item.getAppointmentUserId())).error(R.drawable.impart_icon_app_logo).dontAnimate().into(mQMUILogo);
        } else if (item.getAppointmentUserId() == YueyunClient.getSelfId()) {
            Glide.with(getContext()).load("http://img.media.example/" + item.getLogoId()).error(R.drawable.impart_icon_app_logo).dontAnimate().into(mQMUILogo);
            helper.setText(R.id.tv_teacher, item.getTeacherName());
            helper.setText(R.id.tv_teacher_label, item.getTypeName());
            helper.setGone(R.id.tv_teacher_label, false);
        }
        helper.setText(R.id.tv_time, DateUtil.formatHM(item.getStartTime()) + "-" + DateUtil.formatHM(item.getEndTime()));
    }
}
