/*
 * Shows one row per timestamp in a date list, labelling each with a weekday name and a month-day
 * text, and marks one selected position. convert reads the shared mIndex, set through setSelected,
 * to decide which row's bt_view stays visible. getWeek turns a timestamp into one of seven weekday
 * labels.
 */
package com.ralnelio.lessonlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MasterDateAdapter extends BaseQuickAdapter<Long, BaseViewHolder> {

    /**
     * Selected position. It starts at 0, so the first row is marked until setSelected is called.
     */
    private int mIndex;

    public MasterDateAdapter(List<Long> data) {
        super(R.layout.adapter_master_date_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Long item) {
        // The row at position 0 gets a fixed label in place of its weekday, so the first timestamp
        // in the list is expected to be today's date.
        helper.setText(R.id.tv_date_text, helper.getAdapterPosition() == 0 ? "今天" : getWeek(item));
        helper.setText(R.id.tv_date_num, DateUtil.formatMD(item));
        // setGone hides bt_view on every row except the one whose position equals mIndex.
        helper.setGone(R.id.bt_view,mIndex != helper.getAdapterPosition());
    }

    public static String getWeek(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Formatting to year-month-day and parsing back drops the time of day. If parsing fails,
        // the calendar keeps the current time, so the weekday of now is returned.
        try {
            calendar.setTime(dateFormat.parse(DateUtil.formatYMD(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String Week = "";
        // DAY_OF_WEEK matches exactly one of these checks, so Week ends up holding a single label;
        // for example, a Sunday timestamp yields the Sunday label.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "周日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "周六";
        }
        return Week;
    }


    /**
     * Only stores the index. The caller must refresh the adapter, for example with
     * notifyDataSetChanged, for the highlight to move.
     */
    public void setSelected(int positon){
        mIndex = positon;
    }

}
