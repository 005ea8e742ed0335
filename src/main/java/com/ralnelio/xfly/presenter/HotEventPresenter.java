/*
 * Presenter that requests the hot event list from the Yueyun article service and routes the
 * asynchronous reply to its view through one shared callback.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.HotEventContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;

public class HotEventPresenter extends BaseAbsPresenter<HotEventContract.View> implements HotEventContract.Presenter {
    public HotEventPresenter(HotEventContract.View view) {
        super(view);
    }

    /**
     * Created together with the presenter rather than in initNotify. In this class it is only
     * passed to reqHotEventList and is never registered as a notifier.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if(view == null) {
                return;
            }
            // The refresh is ended for every reply that reaches a live view, before the function
            // id is checked, so it stops even for ids the switch ignores.
            view.completeRefresh();
            // SDK function id of the hot event list result
            switch (uiData.getFuncId()) {
                case ArticalDefine.FUN_ID_CMD_ACTIVITY_LIST:
                    view.handleHotEventList(uiData);
                    break;
            }
        }
    };

    @Override
    public void reqHotEventList(int sortType, int page) {
        YueyunClient.getArticalService().reqHotEventList(sortType, page, mCallBack);
    }
}
