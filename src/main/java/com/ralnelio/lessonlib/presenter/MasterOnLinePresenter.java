/*
 * Pages through live lessons, asking for recordSize records from startRecord, and passes them to
 * the MasterOnLineContract view with that startRecord. Every outcome calls completeRefresh when a
 * view is held, and an empty result is handed on as null.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.MasterOnLineContract;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class MasterOnLinePresenter extends BaseAbsPresenter<MasterOnLineContract.View> implements MasterOnLineContract.Presenter{
    public MasterOnLinePresenter(MasterOnLineContract.View view) {
        super(view);
    }

    @Override
    public void getLiveLessons(final int startRecord, int recordSize) {
        // Only startRecord is final because only it is used inside the observer, where it is
        // echoed back to the view; recordSize is simply forwarded to the request.
        RequestUtils.getLiveLessons(mContext, startRecord, recordSize, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleLiveLessons(response,startRecord);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {
                if (view != null) {
                    view.completeRefresh();
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.completeRefresh();
                    view.handleLiveLessons(null,startRecord);
                }
            }
        });
    }
}
