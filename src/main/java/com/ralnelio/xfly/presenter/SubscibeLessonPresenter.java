/*
 * Fetches one page of the user's subscribed lessons over HTTP through RequestUtils and reports
 * each outcome to the view, stopping its refresh indicator first in every outcome.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.contract.SubscibeLessonContract;

import java.util.List;

public class SubscibeLessonPresenter extends BaseAbsPresenter<SubscibeLessonContract.View> implements SubscibeLessonContract.Presenter {


    public SubscibeLessonPresenter(SubscibeLessonContract.View view) {
        super(view);
    }

    @Override
    public void getUserSubscribeLessons(final int pageIndex) {
        RequestUtils.getUserSubscribeLessons(mContext, pageIndex, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeens) {
                if(view != null) {
                    view.completeRefresh();
                    view.handleUserSubscribeLessons(lessonBeens, pageIndex);
                }
            }

            @Override
            public void onDateEmpty() {
                if(view != null) {
                    view.completeRefresh();
                    // An empty page is reported as null rather than an empty list, with the same
                    // pageIndex, so the view must accept null.
                    view.handleUserSubscribeLessons(null, pageIndex);
                }
            }

            // Failures stop the refresh indicator and show the error.
            @Override
            public void onFailure(Throwable e, int code, String s) {
                if(view != null) {
                    view.completeRefresh();
                    view.showError(code);
                }
            }
        });
    }
}
