/*
 * Requests event lists with sort type 0, the same as the base class default.
 */
package com.dravivan.app.view;

/**
 * Description:全部活动显示
 */

public class AllEventFragment extends BaseHotEventFragment {
    @Override
    protected int getSortType() {
        return 0;
    }
}
