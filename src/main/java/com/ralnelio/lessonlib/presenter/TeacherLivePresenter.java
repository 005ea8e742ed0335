package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.TeacherLiveContract;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * Presenter for a teacher's videos filtered by subject.
 */
public class TeacherLivePresenter extends BaseAbsPresenter<TeacherLiveContract.View> implements TeacherLiveContract.Presenter {

    public TeacherLivePresenter(TeacherLiveContract.View view) {
        super(view);
    }

    @Override
    public void teacherVideos(int teacherId, int subjectId) {
        RequestUtils.teacherVideos(mContext, teacherId, subjectId, new MyObserver<List<MicroLessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<MicroLessonBeen> microLessonBeen) {
                if (view != null) {
                    view.completeRefresh();
                    // Only teacherId is echoed, so two requests for one teacher with different
                    // subjects cannot be told apart.
                    view.handleTeacherVideos(microLessonBeen, teacherId);
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    // An empty result also ends the refresh before null is passed.
                    view.completeRefresh();
                    view.handleTeacherVideos(null, teacherId);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                if (view != null) {
                    view.completeRefresh();
                }

            }
        });
    }
}
