/*
 * Requests the hot event list through the article service and hands successful replies to the
 * view. It also listens on the property service for the sign-up application push, whose String
 * payload goes to handleEventApplyPush. The push callback is built in initNotify and used by
 * registNotify and unRegistNotify, so initNotify must run first.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.EventContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class EventPresenter extends BaseAbsPresenter<EventContract.View> implements EventContract.Presenter {

    private INotifyCallBack<UIData> mNotifyCallBack;

    public EventPresenter(EventContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                // Only the sign-up push id is acted on; anything else delivered here is ignored.
                if(data.getFuncId() == PropertyDefine.FUNC_ID_MDO_ACT_SIGN_SHOP){
                    //报名申请结果推送
                    if(view != null){
                        // The push payload is cast to String.
                        view.handleEventApplyPush((String)data.getData());
                    }
                }

            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // The singular registNotifier takes the id first and then the callback, one id per call.
        YueyunClient.getPropertySercice().registNotifier(PropertyDefine.FUNC_ID_MDO_ACT_SIGN_SHOP,mNotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getPropertySercice().unRegistNotifier(PropertyDefine.FUNC_ID_MDO_ACT_SIGN_SHOP,mNotifyCallBack);
    }

    @Override
    public void reqHotEventList(int flags,int index) {
        // flags and index are passed through unchanged to the SDK.
        YueyunClient.getArticalService().reqHotEventList(flags,index,mCallBack);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {

            if(view == null){
                return;
            }

            // Refresh completion is signalled for every response before the success check.
            view.completeRefresh();

            if(data.isRspSuccess()){
                // Successful replies with another func id are ignored, while any failure shows its
                // error code whatever the id.
                if (data.getFuncId() ==  ArticalDefine.FUN_ID_CMD_ACTIVITY_LIST){
                    view.handleHotEventList(data);
                }

            }else {
                view.showError(data.getErrorCode());
            }
        }
    };
}
