/*
 * Declares the presenter and view pair for the sign record and homework clock screen. The
 * presenter's three request methods all return void, so record, clock and list results can reach
 * the screen only through the view's three handle callbacks.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;

import java.util.List;

public interface ClockSignContract {
    interface Presenter extends BasePresenter {

        void getUserSignRecord(String yearMonth);
        void userClock();
        void getHomeWorkClockList(int page);

    }
    interface View extends BaseView<Presenter> {
        void handleUserSignRecord(SignRecordBeen signRecordBeen);
        void handleUserClock(SignRecordBeen signRecordBeen);
        void handleHomeWorkClockList(List<ClockWorkBeen> clockWorkBeens,int page);
    }
}
