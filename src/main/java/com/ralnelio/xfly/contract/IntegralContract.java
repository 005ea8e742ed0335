/*
 * Declares the presenter and view pair for the points screen. Five void request methods cover the
 * gift list, asset info, sign record, clocking in and exchanging a gift, so their results can only
 * come back through the view's six callbacks.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.AssetBeen;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;

import java.util.List;

public interface IntegralContract {
    interface Presenter extends BasePresenter {
        void getIntegralGift(int page);
        void getUserAssetMsg();
        void getUserSignRecord(String yearMonth);
        void userClock();
        void userExchangeLesson(String giftId);
    }
    interface View extends BaseView<Presenter> {
        void handleIntegralGift(List<IntegralGiftBeen> integralGiftBeen,int page);
        void handleUserAssetMsg(AssetBeen assetBeen);
        void handleUserSignRecord(SignRecordBeen signRecordBeen);
        void handleUserClock(SignRecordBeen signRecordBeen);
        void handleExchangeLesson(String lessonId);
        /**
         * Unlike the other callbacks this one takes no arguments, so the view gets the signal
         * alone and no data.
         */
        void handleIntegralLock();
    }
}
