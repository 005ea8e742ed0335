/*
 * Declares the callbacks for property-module responses, with one handler per response type. Each
 * handler receives the whole `RspParam` of the response. `PropertyProcess` picks which handler to
 * call from the response's command id, and calls the handler on its `PropertyServiceProcess`.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 星币服务处理类接口
 * <p/>
 */
public interface IPropertyServiceProcess {

    void handleMyProperty(RspParam sharedRspParam);

    void handleDredgeWallet(RspParam sharedRspParam);

    void handleAlipayPay(RspParam sharedRspParam);

    void handleWeChatPay(RspParam sharedRspParam);

    void handlePayList(RspParam sharedRspParam);

    void handleWeChatPayResult(RspParam sharedRspParam);

    void handleBanner(RspParam sharedRspParam);

    void handlePresentXhCoin(RspParam sharedRspParam);

    void handlexhCoinBuyGiftPresented(RspParam sharedRspParam);

    void handleWeChatBuy(RspParam sharedRspParam);

    void handleAlipayBuy(RspParam sharedRspParam);

    void handleUCoinPayGroup(RspParam sharedRspParam);

    void handleGroupPayList(RspParam param);

    void handleRewardUCoin(RspParam sharedRspParam);

    void handleGroupShopPush(RspParam head);

    void handleBuyPublishCirlce(RspParam sharedRspParam);

    void handleEarningsBillList(RspParam param);

    void handleEarningsChangeBalance(RspParam param);

    void handleEventApplyCoinPay(RspParam param);

    void handleAccoutPush(RspParam sharedRspParam);

    void handleAccountBindInfo(RspParam sharedRspParam);

    void handlePhoneBindWX(RspParam sharedRspParam);

    void handleWXBindPhone(RspParam sharedRspParam);

    void handleGetPhoneCode(RspParam sharedRspParam);

    void handlePhoneBookContactState(RspParam sharedRspParam);

}
