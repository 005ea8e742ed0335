/*
 * Backs a wallet bill screen with two request paths and one push path. reqMyProperty and
 * reqEarningsBillList share mCallBack, which sorts replies by funcId and tags each with a
 * WalletBillActivity constant so the view knows which of the two lists it received. A separate
 * notifier, built in initNotify and registered under the exchange-income funcId, tells the view to
 * refresh the coin display.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.WalletBillContract;
import com.ralnelio.xfly.view.WalletBillActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;

/**
 * Loads bill lists and refreshes the coin display when the property service pushes funcId
 * FUNC_ID_MOD_EXCHANGE_INCOME.
 */
public class WalletBillPresenter extends BaseAbsPresenter<WalletBillContract.View> implements WalletBillContract.Presenter {

    /**
     * Assigned in initNotify; registration and unregistration both pass this field under the same
     * funcId.
     */
    private INotifyCallBack<UIData> mNotifyCallBack;
    public WalletBillPresenter(WalletBillContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();

        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                // Every delivery triggers handleCoinUpdate without checking funcId or payload, so
                // what reaches the view depends on registering only the one funcId.
                if(view != null){
                    view.handleCoinUpdate();
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        YueyunClient.getPropertySercice().registNotifier(PropertyDefine.FUNC_ID_MOD_EXCHANGE_INCOME,mNotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();

        YueyunClient.getPropertySercice().unRegistNotifier(PropertyDefine.FUNC_ID_MOD_EXCHANGE_INCOME,mNotifyCallBack);
    }

    @Override
    public void reqMyProperty(long min,int direction) {
        YueyunClient.getPropertySercice().reqMyProperty(min,direction,mCallBack);
    }

    @Override
    public void reqEarningsBillList(long time) {
        YueyunClient.getPropertySercice().reqEarningsBillList(time,mCallBack);
    }
    /**
     * The second argument tells the view which list came back: EARNINGS_COIN for earnings bills
     * (FUNC_ID_MOD_GET_INCOME_RECORD), PAY_COIN for property records (FUNC_ID_MOD_US_ASSET).
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // Replies that arrive while view is null are dropped, and funcIds other than these two
            // are ignored.
            if (view == null) return;

            if (data.getFuncId() == PropertyDefine.FUNC_ID_MOD_GET_INCOME_RECORD) {
                view.handleBillList(data,WalletBillActivity.EARNINGS_COIN);
            } else if (data.getFuncId() == PropertyDefine.FUNC_ID_MOD_US_ASSET) {
                view.handleBillList(data,WalletBillActivity.PAY_COIN);
            }

        }
    };
}
