/*
 * Loads one page of lessons through RequestUtils.getPeiGengSchoolLessons for the inherited page
 * number mPage and hands the list to the inherited handleTeacherLessons. TeacherSaidActivity
 * supplies the screen and the list handling, so only the request differs.
 */
package com.ralnelio.lessonlib.view;

import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * title: 名师辅导课程列表 (分页), 页面与讲师语录相同
 */
public class ImpartVeronicaMarsActivity extends TeacherSaidActivity {

    @Override
    protected void loadData() {
        RequestUtils.getPeiGengSchoolLessons(this, mPage, new MyObserver<List<LessonBeen>>(this) {
            @Override
            public void onSuccess(List<LessonBeen> result) {
                handleTeacherLessons(result);
            }

            @Override
            public void onDateEmpty() {
                // An empty page reaches the same handler as null, so it can tell an empty result
                // apart from a list.
                handleTeacherLessons(null);
            }

            @Override
            public void onFailure(Throwable r, int code, String msg) {
            }
        });
    }
}
