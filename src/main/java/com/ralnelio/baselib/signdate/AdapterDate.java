/*
 * Supplies the cells of a one-month calendar grid for the current month. The constructor fills
 * days with blank placeholder entries up to the weekday of the 1st, then adds one timestamp per
 * day. getView hides placeholders, marks days found in the sign-date list, highlights the selected
 * day and reports taps through OnSignedSuccess. Changes to the sign list or the selection only
 * show after the owner calls notifyDataSetChanged.
 */
package com.ralnelio.baselib.signdate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnelio.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterDate extends BaseAdapter {

    private Context context;
    /**
     * Zero marks a leading placeholder cell; other entries are millisecond timestamps, one per day
     * of the month.
     */
    private List<Long> days = new ArrayList<>();
    private List<Boolean> status = new ArrayList<>();
    private List<String> mSignDate = new ArrayList<>();
    private String mSelectSign;

    public AdapterDate(Context context) {
        this.context = context;
        int currentMonthLastDay = getCurrentMonthLastDay();
        // Pads the grid so the 1st lands in its weekday column. DAY_OF_WEEK is 1 for Sunday, so a
        // month starting on Wednesday (4) gets three blank cells.
        for (int i = 0; i < getFirstDayOfMonth() - 1; i++) {
            days.add(0L);
            status.add(false);
        }
        for (int i = 0; i < currentMonthLastDay; i++) {
            days.add(getMonthDay(i + 1));
            status.add(false);
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sign_date_gv_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv = convertView.findViewById(R.id.tvWeek);
        holder.rlItem = convertView.findViewById(R.id.rlItem);
        holder.ivStatus = convertView.findViewById(R.id.ivStatus);
        // The mark shows only when this day's formatYMD string appears in the sign-date list; the
        // same format is compared with mSelectSign below.
        holder.ivStatus.setVisibility(mSignDate.isEmpty() || !mSignDate.contains(DateUtil.formatYMD(days.get(position)))
                ? View.INVISIBLE : View.VISIBLE);

        holder.tv.setText(DateUtil.getMonthDay(days.get(position)) + "");
        // Placeholder entries (0) hide the item layout, leaving an empty cell that keeps the
        // weekday columns aligned.
        if (days.get(position) == 0) {
            holder.rlItem.setVisibility(View.GONE);
        } else {
            holder.rlItem.setVisibility(View.VISIBLE);
        }
        holder.tv.setBackgroundColor(DateUtil.formatYMD(days.get(position)).equals(mSelectSign)
                ? context.getColor(R.color.color_FFCC33) : context.getColor(R.color.color_white));
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSignedSuccess != null) {
                    // Passes the cell's timestamp, not its position, to the callback.
                    onSignedSuccess.OnSignedSuccess(days.get(position));
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        LinearLayout rlItem;
        QMUIRoundButton tv;
        ImageView ivStatus;
    }

    private OnSignedSuccess onSignedSuccess;

    public void setSignDate(List<String> signDate) {
        this.mSignDate = signDate;
    }

    public void setSignSelect(String select) {
        this.mSelectSign = select;
    }

    public void setOnSignedSuccess(OnSignedSuccess onSignedSuccess) {
        this.onSignedSuccess = onSignedSuccess;
    }

    /**
     * 获取这个月的天数
     */
    public static int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        // Example: in a 30-day month, rolling the 1st back by one day wraps to the 30th, because
        // roll never changes the month.
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取传入值 是这个月的几号  设置日期为传入的 date 返回 时间戳
     */
    public static long getMonthDay(int date) {
        Calendar c = Calendar.getInstance();
        // Keeps the current time of day, so every day's timestamp shares today's hours and
        // minutes.
        c.set(Calendar.DAY_OF_MONTH, date);
        return c.getTimeInMillis();
    }

    /**
     * 获取这个月中1号是星期几 .  1 2 3 4 5 6 7 对应 星期[日,一,二,三,四,五,六]
     */
    public static int getFirstDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.get(Calendar.DAY_OF_WEEK);
    }
}
