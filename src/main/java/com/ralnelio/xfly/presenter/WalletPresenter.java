/*
 * Drives a wallet screen: recharge options, balance, and recharging by WeChat or Alipay through
 * the property service. Every request shares mCallBack, which hides progress and routes each reply
 * by funcId. A successful WeChat order reply stores its internal order number and starts the
 * WeChat payment. The payment result later arrives as a PayInfoEvent on EventBus, and
 * onEventMainThread passes it to the view with the stored number. Account pushes and a second
 * property notifier update the coin display and balance, all subscribed in registNotify and undone
 * in unRegistNotify.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.WalletContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletPresenter extends BaseAbsPresenter<WalletContract.View> implements WalletContract.Presenter {
    private INotifyCallBack<PropertyEntity> mINotifyCallBack;
    private INotifyCallBack<UIData> mNotifyCallBack;
    /**
     * Set only when a WeChat order reply succeeds and read when the payment event arrives, so it
     * holds the latest order and stays null before any.
     */
    private String mOrderNumber;//微信支付办单

    public WalletPresenter(WalletContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();

        mINotifyCallBack = new INotifyCallBack<PropertyEntity>() {
            @Override
            public void notifyCallBack(PropertyEntity data) {
                if (view == null) return;
                // Only account pushes with type 2 update the shown coin count; null data and other
                // types are ignored.
                if (data != null && data.getType() == 2) {
                    view.handlePropertyPush(data.getXhCoin());
                }
            }
        };

        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                if (view == null) return;
                // Any delivery under the registered funcId prompts a balance refresh; the payload
                // is not read.
                view.handleBalanceChange();
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        YueyunClient.getPropertySercice().registAccountPush(mINotifyCallBack);
        YueyunClient.getPropertySercice().registNotifier(570425384, mNotifyCallBack);
        // Registers this presenter with the default EventBus so onEventMainThread receives
        // PayInfoEvent; the matching unregister in unRegistNotify stops those deliveries.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();

        YueyunClient.getPropertySercice().unRegistAccountPush(mINotifyCallBack);
        YueyunClient.getPropertySercice().unRegistNotifier(570425384, mNotifyCallBack);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reqRechargeList() {
        YueyunClient.getPropertySercice().reqPayList(mCallBack);
    }

    @Override
    public void reqMyProperty(long min, int direction) {
        YueyunClient.getPropertySercice().reqMyProperty(min, direction, mCallBack);
    }

    @Override
    public void weChatPayResult(String orderId) {
        YueyunClient.getPropertySercice().weChatPayResult(orderId,0,mCallBack);
    }

    @Override
    public void reqRecharge(PayEntity payEntity, int payType) {
        // 2: WeChat pay, 1: Alipay
        if (payType == 2) {
            // The device's local IPv4 address goes with the WeChat order; PRODUCT_ID is a string
            // parsed to int, so a non-numeric value throws NumberFormatException here.
            String hostIp = DeviceUtils.getLocalIPv4Address(YueyunClient.getAppContext());
            YueyunClient.getPropertySercice().weChatPay(payEntity.getRMB(), Integer.parseInt(YueyunConfigs.PRODUCT_ID), hostIp, payEntity.getXhCoin(), mCallBack);
        } else if (payType == 1) {
            // A payType other than 2 or 1 sends no request at all.
            YueyunClient.getPropertySercice().alipayPay(payEntity.getRMB(), Integer.parseInt(YueyunConfigs.PRODUCT_ID), payEntity.getXhCoin(), mCallBack);
        }
    }

    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if (view == null) return;
            
            // Progress is dismissed for every reply, whatever its funcId, before routing.
            view.dismissProgress();
            if (data.getFuncId() == 570425367) {
                view.handleRechargeList(data);
            } else if (data.getFuncId() == 570425360) {
                view.handleProperty(data);
            } else if (data.getFuncId() == 570425363) {
                if (data.isRspSuccess()) {
                    // On success the view is not called here: the order number is kept and the
                    // entity goes to toWXPay, with the outcome arriving later through
                    // onEventMainThread; a null payload does nothing.
                    PayEntity paymentEntity = (PayEntity) data.getData();
                    if (paymentEntity != null) {
                        mOrderNumber = paymentEntity.getInternalOrderNumber();
                        YueyunClient.getPropertySercice().toWXPay(paymentEntity);
                    }
                } else {
                    view.showError(data.getErrorCode());
                }
            } else if (data.getFuncId() == 570425362) {
                // Alipay replies go to the view whole, success or failure, while the WeChat branch
                // checks isRspSuccess first.
                view.handleAlipayPay(data);
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent payInfoEvent) {
        // getMsg supplies the error code handed to the view, paired with the last stored order
        // number, which is null if no WeChat order succeeded.
        int errorCode = payInfoEvent.getMsg();
        if(view != null) {
            view.handleWxPay(errorCode,mOrderNumber);
        }
    }
}
