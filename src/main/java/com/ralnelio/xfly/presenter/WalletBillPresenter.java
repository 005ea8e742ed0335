package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.WalletBillContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Loads bill lists and refreshes the coin display when the property service pushes funcId
 * 570425384.
 */
public class WalletBillPresenter extends BaseAbsPresenter<WalletBillContract.View> implements WalletBillContract.Presenter {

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
                // The push content is ignored; any notification only triggers handleCoinUpdate.
                if(view != null){
                    view.handleCoinUpdate();
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        YueyunClient.getPropertySercice().registNotifier(570425384,mNotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();

        YueyunClient.getPropertySercice().unRegistNotifier(570425384,mNotifyCallBack);
    }

    @Override
    public void reqMyProperty(long min,int direction) {
        YueyunClient.getPropertySercice().reqMyProperty(min,direction,mCallBack);
    }

    @Override
    public void reqEarningsBillList(long id) {
        YueyunClient.getPropertySercice().reqEarningsBillList(id,mCallBack);
    }
    /**
     * The second argument tells the view which list came back: 2 for earnings bills (570425383), 1
     * for property records (570425360).
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if (view == null) return;

            if (data.getFuncId() == 570425383) {
                view.handleBillList(data,2);
            } else if (data.getFuncId() == 570425360) {
                view.handleBillList(data,1);
            }

        }
    };
}
