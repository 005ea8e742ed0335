/*
 * Pairs a wallet presenter that fetches property, loads the recharge list and starts a recharge
 * with a view that receives balance, list, property, payment and push results.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;

public interface WalletContract {
    interface Presenter extends BasePresenter {
        void reqMyProperty(long uid, int pId);
        void reqRechargeList();
        /**
         * 发起充值
         */

        void reqRecharge(PayEntity entity, int payType);
        void weChatPayResult(String reason);
    }

    interface View extends BaseView<Presenter> {
        void handleBalanceChange();
        void handleRechargeList(UIData data);
        void handleProperty(UIData data);
        /**
         * WeChat results come back as a code and an error string, while Alipay results arrive as
         * UIData.
         */
        void handleWxPay(int code, String errStr);
        void handleAlipayPay(UIData data);
        void handlePropertyPush(int hasEarnings);
    }
}
