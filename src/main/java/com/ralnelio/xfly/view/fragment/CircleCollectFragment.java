/*
 * Collection tab for circles: CircleChildAdapter shows the items, and getUserCollectCircleList
 * fetches them for the base class.
 */
package com.ralnelio.xfly.view.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.adapter.CircleChildAdapter;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * 收藏的圈子
 */
public class CircleCollectFragment extends BaseCollectFragment<CircleBeen> {

    @Override
    protected BaseQuickAdapter<CircleBeen, ?> createAdapter(List<CircleBeen> list) {
        return new CircleChildAdapter(list);
    }

    @Override
    protected void request(int page, MyObserver<List<CircleBeen>> observer) {
        // The page is passed on unchanged (1 from the base load), and the base observer handles
        // the result.
        RequestUtils.getUserCollectCircleList(getContext(), page, observer);
    }
}
