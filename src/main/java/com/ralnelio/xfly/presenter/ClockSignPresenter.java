/*
 * Presenter that loads a monthly sign-in record, performs a clock-in and fetches a paged homework
 * clock list, each through RequestUtils. Every request follows one pattern: success hands the
 * parsed result to the view, an empty reply hands it null, and onFailure does nothing. Each view
 * call first checks that the view is still attached.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.contract.ClockSignContract;

import java.util.List;

public class ClockSignPresenter extends BaseAbsPresenter<ClockSignContract.View> implements ClockSignContract.Presenter{
    public ClockSignPresenter(ClockSignContract.View view) {
        super(view);
    }

    @Override
    public void getUserSignRecord(String yearMonth) {
        // The view learns that the month had no data only through the null sent by onDateEmpty, so
        // handleUserSignRecord has to accept null.
        RequestUtils.getUserSignRecord(mContext, yearMonth, new MyObserver<SignRecordBeen>(mContext) {
            @Override
            public void onSuccess(SignRecordBeen signRecordBeen) {
                if (null != view) {
                    view.handleUserSignRecord(signRecordBeen);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    view.handleUserSignRecord(null);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }

    @Override
    public void userClock() {
        // This reply is also a SignRecordBeen, but it goes to handleUserClock, so the view can
        // tell a clock-in reply apart from a record lookup.
        RequestUtils.userClock(mContext, new MyObserver<SignRecordBeen>(mContext) {
            @Override
            public void onSuccess(SignRecordBeen signRecordBeen) {
                if (null != view) {
                    view.handleUserClock(signRecordBeen);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    view.handleUserClock(null);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }

    @Override
    public void getHomeWorkClockList(int page) {
        // page is never reassigned, so it is effectively final and the anonymous observer can
        // capture it without a final modifier.
        RequestUtils.getHomeWorkClockList(mContext, page, new MyObserver<List<ClockWorkBeen>>(mContext) {
            @Override
            public void onSuccess(List<ClockWorkBeen> clockWorkBeens) {
                if (null != view) {
                    view.handleHomeWorkClockList(clockWorkBeens, page);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    // For example, an empty page 3 reaches the view as (null, 3), the same page
                    // number as a successful call would carry.
                    view.handleHomeWorkClockList(null, page);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }
}
