/*
 * Collection tab for teachers: MasterAdapter shows the items, and getUserCollectTeacherList
 * fetches them for the base class.
 */
package com.ralnelio.xfly.view.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.adapter.MasterAdapter;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * 收藏的名师
 */
public class MasterCollectFragment extends BaseCollectFragment<TeacherBeen> {

    @Override
    protected BaseQuickAdapter<TeacherBeen, ?> createAdapter(List<TeacherBeen> list) {
        return new MasterAdapter(list);
    }

    @Override
    protected void request(int page, MyObserver<List<TeacherBeen>> observer) {
        // The page is passed on unchanged (1 from the base load), and the base observer handles
        // the result.
        RequestUtils.getUserCollectTeacherList(getContext(), page, observer);
    }
}
