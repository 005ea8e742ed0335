/*
 * A short-lived activity that the WeChat app opens to deliver a payment result. onCreate registers
 * the app id with the WeChat SDK, hands the launching intent to it so it can call onReq or onResp,
 * and then finishes. Pay responses are posted on the default EventBus as a PayInfoEvent.
 */
package com.sydaren.impart.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dravivan.sdklib.prefs.ProtocolPrefs;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：微信打开本页，支付结果以 PayInfoEvent 发给订阅的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(ProtocolPrefs.getWxAppId());
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only pay responses are forwarded. The SDK's errCode is passed on unchanged for
            // subscribers to interpret.
            EventBus.getDefault().post(new PayInfoEvent(resp.errCode));
        }
    }
}
