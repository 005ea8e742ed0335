/*
 * Pairs a view and presenter for the wallet. The presenter requests property records, the recharge
 * options, and a recharge with a chosen pay type, and passes on a WeChat pay result string. The
 * view receives the property, options, an Alipay pay entity, WeChat recharge data, property push
 * results and balance changes.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface WalletContract {
    interface View extends BaseView<Presenter> {

        void handleProperty(PropertyEntity propertyEntity);

        void handleRechargeList(List<PayEntity> rCharges);

        void handleAlipayPay(PayEntity pEntity);

        void handleWXRecharge(UIData data);

        void handlePropertyPush(int result);

        void handleBalanceChange();
    }

    interface Presenter extends BasePresenter {

        void reqMyProperty(long flag, int count);

        void reqRechargeList();

        void reqRecharge(PayEntity rEntity, int payType);

        void weChatPayResult(String result);
    }
}
