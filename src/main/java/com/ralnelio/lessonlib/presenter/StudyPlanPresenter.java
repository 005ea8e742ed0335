package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.StudyPlanContract;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * Presenter for the user's study plan, loaded in pages.
 */
public class StudyPlanPresenter extends BaseAbsPresenter<StudyPlanContract.View> implements StudyPlanContract.Presenter {

    public StudyPlanPresenter(StudyPlanContract.View view) {
        super(view);
    }

    @Override
    public void geUserStudyPlan(int page) {
        RequestUtils.geUserStudyPlan(mContext, page, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeen) {
                if (view != null) {
                    view.completeRefresh();
                    // The page is passed back so the view can match the plan to the request.
                    view.handleUserStudyPlan(lessonBeen, page);
                }
            }

            @Override
            public void onDateEmpty() {
                // An empty plan gives null with the page but no completeRefresh, so the refresh is
                // not ended on this path.
                if (view != null) {
                    view.handleUserStudyPlan(null, page);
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
