package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;

/**
 * Contract for the earnings bill list and the coin balance.
 */
public interface WalletBillContract {
    interface Presenter extends BasePresenter {
        void reqEarningsBillList(long time);
        void reqMyProperty(long time, int page);
    }

    interface View extends BaseView<Presenter> {
        /**
         * The coin type (WalletBillActivity.PAY_COIN or EARNINGS_COIN) is passed with the bill data.
         */
        void handleBillList(UIData data, int coinType);
        void handleCoinUpdate();
    }
}
