/*
 * Routes each incoming property-module response to its handler. `taskProcess` reads the command id
 * from the inherited `sharedRspParam` and calls the matching method on the
 * `PropertyServiceProcess` singleton. Two ids also send an acknowledgement, and one of them only
 * acknowledges. Both this class and the service process are lazy singletons. The constructor
 * caches the service process, and `getServiceProcess` hands the same instance to the base class.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;

/**
 * 星币模块业务处理类
 * <p/>
 */
public class PropertyProcess extends BaseProcess implements PropertyDefine {

    private static final String TAG = PropertyProcess.class.getSimpleName();

    private static volatile PropertyProcess instance;

    private PropertyServiceProcess process;

    private PropertyProcess() {
        // Caches the service-process singleton so that each dispatch in `taskProcess` reuses it.
        process = PropertyServiceProcess.getInstance();
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance, even when threads
     * race on the first call.
     */
    public static PropertyProcess getInstance() {
        if (instance == null) {
            synchronized (PropertyProcess.class) {
                if (instance == null) {
                    instance = new PropertyProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {

        // The cid selects the handler. The case order does not matter, and a cid with no matching
        // case falls out of the switch with nothing done.
        final int cid = sharedRspParam.getCid();
        switch (cid) {
            case 36:
                process.handleRewardUCoin(sharedRspParam);

                break;
            case 16:
                process.handleMyProperty(sharedRspParam);
                break;
            case 17:
                process.handleDredgeWallet(sharedRspParam);
                break;
            case 18:
                process.handleAlipayPay(sharedRspParam);
                break;
            case 19:
                process.handleWeChatPay(sharedRspParam);
                break;
            case 28:
                process.handlePresentXhCoin(sharedRspParam);
                break;
            case 23:
                process.handlePayList(sharedRspParam);
                break;
            case 24:
                process.handleWeChatPayResult(sharedRspParam);
                break;
            case 20:
                // For cid 20 the acknowledgement is sent before the handler runs, so it does not
                // depend on how `handleAccoutPush` ends.
                process.ack(sharedRspParam);
                process.handleAccoutPush(sharedRspParam);
                break;
            case 29:
                // Cid 29 only sends the acknowledgement and calls no handler.
                process.ack(sharedRspParam);
                break;
            case 21:
                process.handlexhCoinBuyGiftPresented(sharedRspParam);
                break;
            case 31:
                process.handleWeChatBuy(sharedRspParam);
                break;
            case 32:
                process.handleAlipayBuy(sharedRspParam);
                break;
            case 33:
                process.handleUCoinPayGroup(sharedRspParam);
                break;
            case 37:
                process.handleGroupShopPush(sharedRspParam);
                break;
            case 38:
                process.handleBuyPublishCirlce(sharedRspParam);
                break;
            case 39:
                process.handleEarningsBillList(sharedRspParam);
                break;

            case 35:
                process.handleGroupPayList(sharedRspParam);
                break;
            case 40:
                process.handleEarningsChangeBalance(sharedRspParam);
                break;

            case 41:
                process.handleEventApplyCoinPay(sharedRspParam);
                break;
            case 27:
                process.handleBanner(sharedRspParam);
                break;

            case 68:
                process.handleAccountBindInfo(sharedRspParam);
                break;
            case 54:
                process.handlePhoneBindWX(sharedRspParam);
                break;

            case 53:
                process.handleWXBindPhone(sharedRspParam);
                break;
                /*验证码*/
            case 51:
                process.handleGetPhoneCode(sharedRspParam);
                break;
            case 45:
                process.handlePhoneBookContactState(sharedRspParam);
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        // Returns the same singleton that the constructor stored in `process`.
        return PropertyServiceProcess.getInstance();
    }
}
