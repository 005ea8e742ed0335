/*
 * Loads one page of training lessons and sends the list, or null when the answer is empty, to the
 * view with its page number. Only the failure path calls completeRefresh.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.TrainingCampContract;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class TrainingCampPresenter extends BaseAbsPresenter<TrainingCampContract.View> implements TrainingCampContract.Presenter {

    public TrainingCampPresenter(TrainingCampContract.View view) {
        super(view);
    }

    @Override
    public void getTrainLessonList(int page) {
        RequestUtils.getTrainLessonList(mContext, page, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeen) {
                // Neither this success path nor the empty path calls completeRefresh, so after
                // data arrives the view must end its own refresh state.
                if (view != null) {
                    view.handleTrainLessonList(lessonBeen, page);
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleTrainLessonList(null, page);
                }
            }

            // A failure ends the refresh but sends nothing, so the view keeps whatever list it
            // already shows.
            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                if (view != null) {
                    view.completeRefresh();
                }
            }
        });
    }
}
