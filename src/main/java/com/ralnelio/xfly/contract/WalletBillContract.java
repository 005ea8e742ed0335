package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;

/**
 * Contract for the earnings bill list and the coin balance.
 */
public interface WalletBillContract {
    interface Presenter extends BasePresenter {
        void reqEarningsBillList(long userId);
        void reqMyProperty(long userId, int page);
    }

    interface View extends BaseView<Presenter> {
        /**
         * The page count is passed with the bill data.
         */
        void handleBillList(UIData data, int pageCount);
        void handleCoinUpdate();
    }
}
