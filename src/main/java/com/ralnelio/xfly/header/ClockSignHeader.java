package com.ralnelio.xfly.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnelio.baselib.signdate.SignDateView;
import com.ralnelio.xfly.R;

import java.util.List;

/**
 * Header of the sign-in screen: the month's calendar with the signed days, the total and the
 * running sign-in counts, a back button and the entry to the work clock.
 */
public class ClockSignHeader {

    private final View mView;
    private final SignDateView mSignDateView;
    private final TextView mTvTotal;
    private final TextView mTvSeries;

    /**
     * One listener serves both the back button (iv_finsh) and the work-clock entry
     * (iv_clock_work). It tells them apart by view id.
     */
    public ClockSignHeader(Context context, View.OnClickListener listener) {
        // Inflated without a parent, so the root's layout params take effect only once it is added
        // to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.head_clock_sign, null);
        mSignDateView = (SignDateView) mView.findViewById(R.id.signDateView);
        mTvTotal = (TextView) mView.findViewById(R.id.tv_total_sign);
        mTvSeries = (TextView) mView.findViewById(R.id.tv_series_sign);
        mView.findViewById(R.id.iv_finsh).setOnClickListener(listener);
        mView.findViewById(R.id.iv_clock_work).setOnClickListener(listener);
    }

    public View getView() {
        return mView;
    }

    /**
     * The dates are replaced first, then the calendar is asked to redraw with them.
     */
    public void updateSignDate(List<String> signDates) {
        mSignDateView.setSignDate(signDates);
        mSignDateView.notifyView();
    }

    /**
     * Both texts are shown exactly as given. Any formatting happens before this call.
     */
    public void updateSignText(String total, String series) {
        mTvTotal.setText(total);
        mTvSeries.setText(series);
    }
}
