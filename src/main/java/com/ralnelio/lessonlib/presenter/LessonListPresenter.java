/*
 * Fetches lessons of a category, with or without a subtype, from startRecord onward, and gives
 * them to the LessonListContract view together with that startRecord. Both overloads share one
 * response shape: a list on success, null when empty, and only completeRefresh on failure.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.LessonListContract;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * 课程列表 presenter
 */
public class LessonListPresenter extends BaseAbsPresenter<LessonListContract.View>
implements LessonListContract.Presenter{
    public LessonListPresenter(LessonListContract.View view) {
        super(view);
    }

    @Override
    public void getLessonsByCategory(int type, final int startRecord) {
        // In this two-argument overload, success and empty results go straight to
        // handleLessonsByCategory. completeRefresh is called here only on failure.
        RequestUtils.getLessonsByCategory(mContext, type, startRecord, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> response) {
                if (view != null) {
                    view.handleLessonsByCategory(response,startRecord);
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
                // The null list still carries startRecord, so the view knows which offset returned
                // nothing.
                if (view != null) {
                    view.handleLessonsByCategory(null,startRecord);
                }
            }
        });
    }

    @Override
    public void getLessonsByCategory(int type, int subType, final int startRecord) {
        // This overload also passes subType. Its success path calls completeRefresh before handing
        // over the list, while an empty result still skips it.
        RequestUtils.getLessonsByCategory(mContext, type, subType, startRecord, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleLessonsByCategory(response,startRecord);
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
                    view.handleLessonsByCategory(null,startRecord);
                }
            }
        });
    }
}
