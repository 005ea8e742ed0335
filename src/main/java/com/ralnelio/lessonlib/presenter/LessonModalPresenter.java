/*
 * Loads the second-level categories under one lesson type and gives them to the
 * LessonModalContract view. Success and an empty result both call completeRefresh, and the empty
 * one passes null; a failure is not reported to the view.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.LessonModalContract;
import com.ralnelio.sdklib.been.SecondCategoryBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class LessonModalPresenter extends BaseAbsPresenter<LessonModalContract.View> implements LessonModalContract.Presenter{

    public LessonModalPresenter(LessonModalContract.View view) {
        super(view);
    }

    @Override
    public void getLessonSecondCategory(int type) {
        RequestUtils.getLessonSecondCategory(mContext, type, new MyObserver<List<SecondCategoryBeen>>(mContext) {
            @Override
            public void onSuccess(List<SecondCategoryBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleLessonSecondCategory(response);
                }
            }

            // Failure leaves the view as it was, so completeRefresh is not called on this path and
            // nothing is handed over.
            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.completeRefresh();
                    view.handleLessonSecondCategory(null);
                }
            }
        });
    }
}
