/*
 * Requests event lists with sort type 1 instead of the default 0.
 */
package com.dravivan.app.view;

/**
 * Description:我已报名活动显示
 */

public class ApplyedEventFragment extends BaseHotEventFragment {
    @Override
    protected int getSortType() {
        return 1;
    }
}
