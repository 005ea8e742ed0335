/*
 * Shows a web page in the base web-view activity and lets the page start lesson purchases.
 * EventBus events drive the flow: a LESSON_DIALOG event opens a pay dialog, and the chosen payment
 * type sends a buy request. For Alipay, mCallBack gets the signed order, which is paid on a
 * background thread whose result returns through mHandler. For WeChat, the order goes to toWXPay
 * and the result comes back as a PayInfoEvent. A successful subscription or payment reloads the
 * page so it shows the new state.
 */
package com.ralnelio.lessonlib.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.dialog.PayDialog;
import com.ralnelio.sdklib.been.LessonBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    /**
     * Marks the messages that carry an Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Replaced by each LESSON_DIALOG event, so only the most recent dialog is held.
     */
    private PayDialog mDialog;
    /**
     * Address from the launching intent, used both to load the page and as the link shared from
     * the title bar.
     */
    private String mUrl;

    /**
     * The extra keys set here must match the ones loadView reads back.
     */
    public static void jump(Context context, String logoId, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("LOGOID", logoId)
                .putExtra("URL", url)
        );
    }

    @Override
    protected void loadView() {
        super.loadView();

        Intent intent = getIntent();
        intent.getStringExtra("LOGOID");
        // loadData later reads mUrl, so it has to be stored here.
        mUrl = intent.getStringExtra("URL");
        intent.getIntExtra("TYPE", -1);

        titleView.setOnBaseTitleClick(this);
        titleView.setRightOneVisibility(false);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The stored address goes through the base class's getShowUrl before display, while the
        // raw mUrl is kept for sharing.
        showLink(getShowUrl(mUrl));
    }

    /**********************************************titleView******************************************/
    @Override
    public void onClick(View view) {
        // Only the left title item closes the page. A click with any other id opens the share
        // dialog for mUrl with the base class's mOtherBeen.
        if (view.getId() == R.id.rl_left) {
            finish();
        } else {
            ShareUtil.getInstance().showShareDialog(this, mUrl, mOtherBeen);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first, and the key reaches the base handler only when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTbsWebView.canGoBack()) {
            mTbsWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        // The base handling runs for every event, and the branches below add this page's own
        // reactions.
        super.onEventMainThread(event);
        if (event.getType() == BaseEvent.LESSON_BUY) {
            // The payload is cast to Boolean and unboxed as the subscribe outcome. On success the
            // page reloads to show the new status.
            boolean isSub = (Boolean) event.getT();
            if (isSub) {
                ToastUtils.show(getString(R.string.str_sub_success));
                mTbsWebView.reload();
            } else {
                ToastUtils.show(getString(R.string.str_sub_error));
            }
        } else if (event.getType() == BaseEvent.LESSON_DIALOG) {
            LessonBeen lessonBeen = (LessonBeen) event.getT();
            mDialog = new PayDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog passes the selected RadioButton as the clicked view's tag. A null
                    // tag means nothing was picked, so the user is prompted and no request goes
                    // out.
                    RadioButton rb = (RadioButton) v.getTag();
                    if (rb == null) {
                        ToastUtils.show(R.string.please_select_pay_type);
                        return;
                    }
                    String payType = rb.getText().toString();
                    // The button's visible text chooses the route in reqPayLesson, so it must
                    // match the string resources compared there.
                    reqPayLesson(payType, lessonBeen);
                }
            }, lessonBeen.getCurrentPrice());
            mDialog.show(getSupportFragmentManager(), "PayDialog");
        }
    }

    private void reqPayLesson(String payType, LessonBeen lessonBeen) {
        // Compares against the localized Alipay label, so any other label, not only WeChat, takes
        // the WeChat branch.
        if (payType.equals(getString(R.string.str_alipay))) {
            // The response arrives in mCallBack. PRODUCT_ID is held as a string and must parse as
            // an int, or parseInt throws NumberFormatException.
            YueyunClient.getPropertySercice().reqAlipayBuy(lessonBeen.getCurrentPrice(),
                    Integer.parseInt(YueyunConfigs.PRODUCT_ID), 1,
                    lessonBeen.getLessonId(), 0, mCallBack);
        } else {
            // The WeChat request sends the device's local IPv4 address and takes no callback
            // argument here.
            String ipAddress = DeviceUtils.getLocalIPv4Address(YueyunClient.getAppContext());
            YueyunClient.getPropertySercice().weChatBuy(lessonBeen.getCurrentPrice(),
                    Integer.parseInt(YueyunConfigs.PRODUCT_ID), ipAddress, 1,
                    lessonBeen.getLessonId());
        }
    }

    /*************************************************支付宝/微信支付**********************************************/
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData object) {
            // An error response stops here after showing its code, so the function-id checks below
            // only see successful responses.
            if (object.isRspError()) {
                showError(object.getErrorCode());
                return;
            }
            // Dispatches on the response's function id. One id leads to the Alipay signing step,
            // the other forwards a PayEntity to toWXPay, and any other id is ignored.
            if (object.getFuncId() == 570425376) { //支付宝支付签名获取
                handleAliPay(object);
            } else if (object.getFuncId() == 570425375) { //微信支付签名获取
                PayEntity payEntity = (PayEntity) object.getData();
                YueyunClient.getPropertySercice().toWXPay(payEntity);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent event) { //微信支付结果
        dismissProgress();
        // A message value of 0 counts as success, and any other value is reported as a failure.
        if (event.getMsg() == 0) {
            ToastUtils.show(getString(R.string.str_pay_success));
            mTbsWebView.reload();
        } else {
            ToastUtils.show(getString(R.string.str_pay_error));
        }
    }

    private void handleAliPay(UIData object) {
        if (object != null && object.isRspSuccess()) {
            PayEntity payEntity = (PayEntity) object.getData();
            alipayRewardBuy(payEntity);
        } else {
            showError(object.getErrorCode());
        }
    }

    private void alipayRewardBuy(final PayEntity payEntity) {
        // A null entity starts no thread, so no result message is posted.
        if (payEntity != null) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                    // second argument asks it to show its own loading UI.
                    PayTask alipay = new PayTask(WebViewActivity.this);
                    Map<String, String> result = alipay.payV2(payEntity.getSign(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result map goes back through mHandler so that the toast and the reload
                    // run on the main thread.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Created with no looper argument while the activity is being constructed, so handleMessage
     * runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            // msg.obj is the map returned by payV2, and its resultStatus string decides the
            // outcome.
            String resultStatus = (String) ((Map) msg.obj).get("resultStatus");
            // 判断resultStatus 为9000则代表支付成功
            if ("9000".equals(resultStatus)) {
                ToastUtils.show(getString(R.string.str_pay_success));
                mTbsWebView.reload();
            } else {
                ToastUtils.show(getString(R.string.str_pay_error));
            }
        }
    };

    @Override
    protected void onResume() {
        // The null checks let these lifecycle hooks run even when mTbsWebView was never set. The
        // web view is paused, resumed and destroyed along with the activity.
        if (mTbsWebView != null) {
            mTbsWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mTbsWebView != null) {
            mTbsWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTbsWebView != null) {
            mTbsWebView.destroy();
        }
        super.onDestroy();
    }
}
