/*
 * Drives the wallet screen: it loads the user's assets and the recharge options, starts WeChat or
 * Alipay recharges, checks a WeChat payment result, and listens for balance pushes. The requests
 * share mCallBack. It ends the refresh, shows the error code when the reply is an error, and
 * otherwise unwraps the payload by function id for the view. initNotify builds two push callbacks,
 * which registNotify registers and unRegistNotify removes. One takes account pushes carrying a
 * PropertyEntity; the other takes the exchange-income function id.
 */
package com.dravivan.app.presenter;

import android.util.Pair;

import com.dravivan.app.contract.WalletContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyConstant;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

import java.util.List;

/**
 * 钱包Presenter
 */
public class WalletPresenter extends BaseAbsPresenter<WalletContract.View> implements WalletContract.Presenter {

    public WalletPresenter(WalletContract.View view) {
        super(view);
    }

    /**
     * This callback receives PropertyEntity objects rather than UIData, and it is subscribed with
     * registAccountPush instead of by function id.
     */
    private INotifyCallBack<PropertyEntity> mINotifyCallBack;
    private INotifyCallBack<UIData> mNotifyCallBack;//余额推送

    @Override
    protected void initNotify() {
        super.initNotify();

        mINotifyCallBack = new INotifyCallBack<PropertyEntity>() {
            @Override
            public void notifyCallBack(PropertyEntity object) {
                if (view == null)return;
                // Only non-null entities of type 2 update the view, and only their coin amount is
                // passed on; every other push is ignored.
                if (object != null && object.getType() == 2){
                    view.handlePropertyPush(object.getXhCoin());
                }
            }
        };

       mNotifyCallBack = new INotifyCallBack<UIData>() {
           @Override
           public void notifyCallBack(UIData uiData) {
               if (view == null)return;
               // The push payload is not read; the view is only told that the balance changed.
               view.handleBalanceChange();
           }
       };

    }

    @Override
    protected void registNotify() {
        super.registNotify();
        YueyunClient.getPropertySercice().registAccountPush(mINotifyCallBack);
        YueyunClient.getPropertySercice().registNotifier(PropertyDefine.FUNC_ID_MOD_EXCHANGE_INCOME,mNotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getPropertySercice().unRegistAccountPush(mINotifyCallBack);
        YueyunClient.getPropertySercice().unRegistNotifier(PropertyDefine.FUNC_ID_MOD_EXCHANGE_INCOME,mNotifyCallBack);
    }

    /**
     * The field is declared with a raw type, so the UIData casts below are unchecked at compile
     * time.
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null)return;
            view.completeRefresh();
            if (uiData.isRspError()){ //失败提示
                view.showError(uiData.getErrorCode());
            }else {
                if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_US_ASSET) {//我的钱包
                    // The asset reply is a Pair whose second element holds the entity; a null
                    // entity leaves the view untouched.
                    Pair<Integer,PropertyEntity> pair =  (Pair<Integer,PropertyEntity>) uiData.getData();
                    PropertyEntity propertyEntity = pair.second;
                    if (propertyEntity != null){
                        view.handleProperty(propertyEntity);
                    }
                }else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_US_RECHARGE){//充值列表
                    // A null list is skipped, but an empty list still reaches the view.
                    List<PayEntity> payEntityList = (List<PayEntity>) uiData.getData();
                    if (payEntityList != null){
                        view.handleRechargeList(payEntityList);
                    }
                }else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_US_WEIXIN_PAY){//微信充值
                    // The WeChat reply goes to the view as raw UIData, while the Alipay branch
                    // unwraps a PayEntity.
                    view.handleWXRecharge(uiData);
                }else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_US_ALIPAY){//支付宝充值
                    PayEntity entity = (PayEntity) uiData.getData();
                    if (entity != null){
                        view.handleAlipayPay(entity);
                    }
                }
            }
        }
    };


    @Override
    public void reqMyProperty(long userId, int companyId) {
        YueyunClient.getPropertySercice().reqMyProperty(userId,companyId,mCallBack);
    }

    @Override
    public void reqRechargeList() {
        YueyunClient.getPropertySercice().reqPayList(mCallBack);
    }

    @Override
    public void reqRecharge(PayEntity entity, int type) {
        // type WECHAT_PAY means WeChat and ALIPAY_PAY means Alipay; any other value sends no
        // request and gives no callback.
        if (type == PropertyConstant.WECHAT_PAY){//微信充值
            // The device's local IPv4 address is sent along with the WeChat order.
            String iP = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
            // PRODUCT_ID is a String config value parsed to int here; a non-numeric value throws
            // NumberFormatException before any request is sent.
            YueyunClient.getPropertySercice().weChatPay(entity.getRMB(),Integer.parseInt(YueyunConfigs.PRODUCT_ID), iP,entity.getXhCoin(),mCallBack);
        }else if (type == PropertyConstant.ALIPAY_PAY){//支付宝充值
            YueyunClient.getPropertySercice().alipayPay(entity.getRMB(),Integer.parseInt(YueyunConfigs.PRODUCT_ID),entity.getXhCoin(),mCallBack);
        }
    }

    @Override
    public void weChatPayResult(String outTradeNo) {
        // The second argument is always 0, and the reply comes back through mCallBack.
        YueyunClient.getPropertySercice().weChatPayResult(outTradeNo,0,mCallBack);
    }


}
