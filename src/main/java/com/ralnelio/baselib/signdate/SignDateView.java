/*
 * Custom calendar layout that inflates layout_signdate into itself and fills two grids, weekday
 * headers from AdapterWeek and day cells from AdapterDate. Callers pass sign dates, a selected
 * date and a tap callback through the setters. These forward to the date adapter without
 * redrawing, so notifyView must be called afterwards for the grid to show the changes.
 */
package com.ralnelio.baselib.signdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.R2;
import com.ralnelio.baselib.widget.InnerGridView;

import java.util.List;

public class SignDateView extends LinearLayout {
    @BindView(R2.id.gvWeek)
    InnerGridView gvWeek;
    @BindView(R2.id.gvDate)
    InnerGridView gvDate;

    private AdapterDate mAdapterDate;

    public SignDateView(Context context) {
        super(context);
        init();
    }

    public SignDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.layout_signdate, this);
        // Binding has to happen after inflation, since it looks up gvWeek and gvDate inside the
        // inflated view.
        ButterKnife.bind(this, view);
        gvWeek.setAdapter(new AdapterWeek(getContext()));
        mAdapterDate = new AdapterDate(getContext());
        gvDate.setAdapter(mAdapterDate);
    }

    public void setOnSignedSuccess(OnSignedSuccess success) {
        if (null != mAdapterDate) {
            mAdapterDate.setOnSignedSuccess(success);
        }
    }

    /**
     * The adapter keeps this list by reference, so later changes to it appear on the next redraw.
     */
    public void setSignDate(List<String> sign) {
        if (null != mAdapterDate) {
            mAdapterDate.setSignDate(sign);
        }
    }

    public void setSelectSign(String select) {
        if (null != mAdapterDate) {
            mAdapterDate.setSignSelect(select);
        }
    }

    public void notifyView() {
        if (null != mAdapterDate) {
            mAdapterDate.notifyDataSetChanged();
        }
    }


}
