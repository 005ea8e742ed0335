/*
 * Fills a school showcase screen from four independent RequestUtils calls: recommended schools,
 * two lesson lists and recommended articles. Each success goes to its own view handler. The first
 * three methods also end the view's refresh on success and ignore empty and failed answers. The
 * articles method calls no completeRefresh on any path, forwards an empty answer as null, and
 * guards with checkView() instead of a direct null test.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.SchoolsElegantContract;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class SchoolsElegantPresenter extends BaseAbsPresenter<SchoolsElegantContract.View> implements SchoolsElegantContract.Presenter {

    public SchoolsElegantPresenter(SchoolsElegantContract.View view) {
        super(view);
    }


    @Override
    public void getRecommendSchools() {
        // Only a successful answer reaches the view. An empty or failed one leaves the refresh
        // running and the previous data unchanged.
        RequestUtils.getRecommendSchools(mContext, new MyObserver<List<EliteSchoolBeen>>(mContext) {
            @Override
            public void onSuccess(List<EliteSchoolBeen> eliteSchoolBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleRecommendSchools(eliteSchoolBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getRecPeiGengSchoolLessons() {
        // Uses the same success-only handling as the schools list, with lessons passed to
        // handleRecPeiGengSchoolLessons.
        RequestUtils.getRecPeiGengSchoolLessons(mContext, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleRecPeiGengSchoolLessons(lessonBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getRecTeacherLessons() {
        // Identical in shape to the previous method: success ends the refresh and passes the
        // lessons, and the other outcomes do nothing.
        RequestUtils.getRecTeacherLessons(mContext, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleRecTeacherLessons(lessonBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getRecommendSchoolArticles() {
        RequestUtils.getRecommendSchoolArticles(mContext, new MyObserver<List<HeadLineBeen>>(mContext) {
            @Override
            public void onSuccess(List<HeadLineBeen> headLineBeens) {
                // checkView() from the base class decides whether the view may be used, so its
                // rule applies here rather than view != null.
                if (checkView()) {
                    view.handleRecommendSchoolArticles(headLineBeens);
                }
            }

            // An empty article list is sent on as null so the view can clear or hide the section,
            // while a failure sends nothing.
            @Override
            public void onDateEmpty() {
                if (checkView()) {
                    view.handleRecommendSchoolArticles(null);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

}
