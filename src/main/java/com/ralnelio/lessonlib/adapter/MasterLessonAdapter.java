/*
 * Renders AppointmentBeen time slots as adapter_master_lesson_item rows, each with a start-end
 * time range, a booking state badge and a price.
 */
package com.ralnelio.lessonlib.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

public class MasterLessonAdapter extends BaseQuickAdapter<AppointmentBeen, BaseViewHolder> {

    public MasterLessonAdapter(List<AppointmentBeen> data) {
        super(R.layout.adapter_master_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentBeen item) {

        // Start and end are each passed through DateUtil.formatHM and joined with a hyphen.
        helper.setText(R.id.tv_lesson_time, DateUtil.formatHM(item.getStartTime()) + "-" + DateUtil.formatHM(item.getEndTime()));
        // Status 0 selects the open style: its label, the drawable_home_lesson_label_bg_two
        // background and white text. Any other status selects the booked style with grey text. The
        // three calls test status separately, so they must change together.
        helper.setText(R.id.tv_lesson_state, item.getStatus() == 0 ? "预约" : "已预约");
        helper.setBackgroundResource(R.id.tv_lesson_state, item.getStatus() == 0 ? R.drawable.drawable_home_lesson_label_bg_two : R.drawable.drawable_master_appointmented_bg);
        helper.setTextColor(R.id.tv_lesson_state, Color.parseColor(item.getStatus() == 0 ? "#ffffff" : "#8D8D8D"));

        // Price is in hundredths, so 500 passes 5.0 to str_single_money; 0 shows a fixed label
        // instead.
        helper.setText(R.id.tv_lesson_price, item.getCurrentPrice() == 0 ? "免费" : String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getCurrentPrice()) / 100));

    }

}
