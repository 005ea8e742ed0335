/*
 * Collection tab for organisations: OrgListAdapter shows the items, and getUserCollectOrgans
 * fetches them for the base class.
 */
package com.ralnelio.xfly.view.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.adapter.OrgListAdapter;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * 收藏的机构
 */
public class OrgCollectFragment extends BaseCollectFragment<OrgBeen> {

    @Override
    protected BaseQuickAdapter<OrgBeen, ?> createAdapter(List<OrgBeen> list) {
        return new OrgListAdapter(list);
    }

    @Override
    protected void request(int page, MyObserver<List<OrgBeen>> observer) {
        // The page is passed on unchanged (1 from the base load), and the base observer handles
        // the result.
        RequestUtils.getUserCollectOrgans(getContext(), page, observer);
    }
}
