/*
 * Requests famous teachers of one subtype, page by page from startRecord, and passes the list to
 * the FamousTeaTypeContract view together with that same startRecord. Every outcome calls
 * completeRefresh when a view is held, and an empty result reaches the view as a null list.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.FamousTeaTypeContract;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class FamousTeaTypePresenter extends BaseAbsPresenter<FamousTeaTypeContract.View> implements FamousTeaTypeContract.Presenter{
    public FamousTeaTypePresenter(FamousTeaTypeContract.View view) {
        super(view);
    }

    @Override
    public void getFamousTeacherByType(int subTypeId, final int startRecord) {
        // startRecord is final so the anonymous observer can capture it and echo it back unchanged
        // on success and on an empty result.
        RequestUtils.getFamousTeacherByType(mContext, subTypeId, startRecord, new MyObserver<List<TeacherBeen>>(mContext) {
            @Override
            public void onSuccess(List<TeacherBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleFamousTeacherByType(response,startRecord);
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
                    view.handleFamousTeacherByType(null,startRecord);
                }
            }
        });
    }
}
