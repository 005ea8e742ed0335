/*
 * Requests one page of teacher videos of a given size and sends the list, or null when the answer
 * is empty, to the view together with the page number. Every outcome ends the view's refresh,
 * including a failure, which sends no data.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.TeacherLiveContract;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * Presenter for teachers' recorded videos, loaded in pages.
 */
public class TeacherLivePresenter extends BaseAbsPresenter<TeacherLiveContract.View> implements TeacherLiveContract.Presenter {

    public TeacherLivePresenter(TeacherLiveContract.View view) {
        super(view);
    }

    @Override
    public void teacherVideos(int page, int pageSize) {
        // pageSize is forwarded to the request but not to the view. If the view needs it to
        // compute offsets, it must keep its own copy.
        RequestUtils.teacherVideos(mContext, page, pageSize, new MyObserver<List<MicroLessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<MicroLessonBeen> microLessonBeen) {
                if (view != null) {
                    view.completeRefresh();
                    // Only the page is echoed, so two requests for one page with different
                    // page sizes cannot be told apart.
                    view.handleTeacherVideos(microLessonBeen, page);
                }
            }

            @Override
            public void onDateEmpty() {
                // Empty results end the refresh and pass null with the page, so a page that
                // returns nothing can be told apart from a failure.
                if (view != null) {
                    view.completeRefresh();
                    view.handleTeacherVideos(null, page);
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
