/*
 * Shows the activity_org layout and nothing more: loadView and loadData are both empty, so no
 * views are wired and no data is fetched.
 */
package com.ralnelio.lessonlib.view;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.lessonlib.R;

/**
 * 机构页.
 */
public class OrgActivity extends QBaseActivity{

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_org;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void loadData() {

    }
}
