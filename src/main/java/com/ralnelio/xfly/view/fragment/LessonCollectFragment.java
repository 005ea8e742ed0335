/*
 * Collection tab for lessons: LessonListAdapter shows the items, and getUserCollectLessons fetches
 * them for the base class.
 */
package com.ralnelio.xfly.view.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * 收藏的课程
 */
public class LessonCollectFragment extends BaseCollectFragment<LessonBeen> {

    @Override
    protected BaseQuickAdapter<LessonBeen, ?> createAdapter(List<LessonBeen> list) {
        return new LessonListAdapter(list);
    }

    @Override
    protected void request(int page, MyObserver<List<LessonBeen>> observer) {
        // The page is passed on unchanged (1 from the base load), and the base observer handles
        // the result.
        RequestUtils.getUserCollectLessons(getContext(), page, observer);
    }
}
