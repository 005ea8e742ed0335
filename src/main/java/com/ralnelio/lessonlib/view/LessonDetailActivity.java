/*
 * Shows a lesson's web page and, when the user is logged in, saves the lesson to the viewing
 * history. A purchase starts with a LESSON_DIALOG event: a PayDialog collects the payment type,
 * and reqPayLesson sends an Alipay or WeChat request through the SDK client. The Alipay response
 * reaches mCallBack, which runs PayTask on a worker thread and passes the result back through
 * mHandler. LESSON_BUY and PayInfoEvent events report outcomes from elsewhere. Each success shows
 * a toast and reloads the web view.
 */
package com.ralnelio.lessonlib.view;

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
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class LessonDetailActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    /**
     * A new dialog is created for each LESSON_DIALOG event and replaces any earlier reference.
     */
    private PayDialog mDialog;

    /**
     * Set from the intent in loadView; loadData reads it for the page link and the history entry.
     */
    private LessonBeen mLessonBeen;

    /**
     * mHandler never checks msg.what, so it treats any message it receives as an Alipay result
     * map.
     */
    private static final int SDK_PAY_FLAG = 1001;


    /**
     * Only the Alipay request passes this callback. Error responses stop at showError before the
     * function id is checked, and responses with any other function id are ignored.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.isRspError()) {
                showError(uiData.getErrorCode());
                return;
            }
            //支付宝
            if (uiData.getFuncId() == 570425376) {
                handleAliPay(uiData);
            }

            //微信
            else if (uiData.getFuncId() == 570425375) {
                PayEntity payEntity = (PayEntity) uiData.getData();
                YueyunClient.getPropertySercice().toWXPay(payEntity);
            }
        }
    };

    @Override
    protected void loadView() {
        super.loadView();
        // loadData dereferences this field, so it depends on loadView having run first.
        mLessonBeen = (LessonBeen) getIntent().getSerializableExtra("LESSONBEEN");
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The page loads whether or not the user is logged in; only the history insert is gated.
        showLink(getShowUrl(mLessonBeen.getUrlMsg()));
        if (isLogin()) {
            CurriculumEntity curriculumEntity = new CurriculumEntity();
            curriculumEntity.setCurriculumID(mLessonBeen.getLessonId());
            curriculumEntity.setCurriculumName(mLessonBeen.getLessonName());
            curriculumEntity.setLogoID(mLessonBeen.getLogoId());
            curriculumEntity.setPubFromName(mLessonBeen.getWorkRoomName());
            curriculumEntity.setPrice(mLessonBeen.getCurrentPrice());
            curriculumEntity.setLessonUrl(mLessonBeen.getUrlMsg());
            curriculumEntity.setTimeStamp(mLessonBeen.getCreateTime());
            curriculumEntity.setLabel(mLessonBeen.getTypeName());
            // The period count is stored as text, so for example 12 becomes "12".
            curriculumEntity.setClassHour(String.valueOf(mLessonBeen.getPeriodNum()));
            curriculumEntity.setOriginalPrice(mLessonBeen.getOriginalPrice());
            YueyunClient.getArticalService().insertLessonHistory(curriculumEntity);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left title area closes the screen. Any other title click shares the web view's
        // current URL, so the shared link follows navigation inside the page.
        if (v.getId() == R.id.rl_left) {
            finish();
        } else {
            ShareUtil.getInstance().showShareDialog(LessonDetailActivity.this, getLessonShareUrl(mTbsWebView.getUrl()),mOtherBeen);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
        super.onEventMainThread(baseEvent);
        if (baseEvent.getType() == BaseEvent.LESSON_BUY) {
            // The LESSON_BUY payload is unboxed, so it must be a non-null Boolean.
            boolean isSuccess = (Boolean) baseEvent.getT();
            if (isSuccess) {
                ToastUtils.show(getString(R.string.str_sub_success));
                mTbsWebView.reload();
            } else {
                ToastUtils.show(getString(R.string.str_sub_error));
            }
        } else if (baseEvent.getType() == BaseEvent.LESSON_DIALOG) {
            // This lesson comes from the event, not from mLessonBeen, so it is the one that gets
            // paid for.
            LessonBeen lessonBeen = (LessonBeen) baseEvent.getT();
            mDialog = new PayDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RadioButton radioButton = (RadioButton) view.getTag();
                    // The dialog puts the selected RadioButton in the clicked view's tag; a null
                    // tag means nothing is selected, so the user gets a toast and no request is
                    // sent.
                    if (radioButton == null) {
                        ToastUtils.show(R.string.please_select_pay_type);
                        return;
                    }
                    // The button's visible label is the payment type, so it must match the
                    // str_alipay resource to choose Alipay.
                    String type = radioButton.getText().toString();
                    reqPayLesson(type, lessonBeen);
                }
            }, lessonBeen.getCurrentPrice());
            mDialog.show(getSupportFragmentManager(), "PayDialog");
        }
    }

    /**
     * 支付
     */
    private void reqPayLesson(String payType, LessonBeen lessonBeen) {
        // Any label other than the Alipay string falls through to WeChat. PRODUCT_ID is parsed as
        // an int and throws NumberFormatException if it is not numeric.
        if (payType.equals(getString(R.string.str_alipay))) {
            YueyunClient.getPropertySercice().reqAlipayBuy(lessonBeen.getCurrentPrice(), Integer.parseInt(YueyunConfigs.PRODUCT_ID), 1, lessonBeen.getLessonId(), 0, mCallBack);
        } else {
            // The WeChat request sends the device's local IPv4 address and no callback, so its
            // result does not reach mCallBack.
            String IP = DeviceUtils.getLocalIPv4Address(YueyunClient.getAppContext());
            YueyunClient.getPropertySercice().weChatBuy(lessonBeen.getCurrentPrice(), Integer.parseInt(YueyunConfigs.PRODUCT_ID), IP, 1, lessonBeen.getLessonId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent payInfoEvent) {
        dismissProgress();
        int msg = payInfoEvent.getMsg();
        // A msg of 0 counts as success; any other value shows the error toast.
        if (msg == 0) {
            ToastUtils.show(getString(R.string.str_pay_success));
            mTbsWebView.reload();
        } else {
            ToastUtils.show(getString(R.string.str_pay_error));
        }
    }

    private void handleAliPay(UIData data) {
        if (data != null && data.isRspSuccess()) {
            PayEntity payEntity = (PayEntity) data.getData();
            alipayRewardBuy(payEntity);
        } else {
            showError(data.getErrorCode());
        }
    }

    private void alipayRewardBuy(PayEntity payEntity) {
        // A null entity does nothing at all: no toast and no progress dismissal.
        if (payEntity != null) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(LessonDetailActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payEntity.getSign(), true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Sends the result map to the main thread, because the worker thread cannot
                    // touch the toast or the web view.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage can update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            Map<String, String> map = (Map<String, String>) msg.obj;
            String resultInfo = map.get("resultStatus");
            // Only "9000" counts as success; any other status, or a missing key (null), shows the
            // error toast.
            if ("9000".equals(resultInfo)) {
                ToastUtils.show(getString(R.string.str_pay_success));
                mTbsWebView.reload();
            } else {
                ToastUtils.show(getString(R.string.str_pay_error));
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks through the web view's history and leaves the screen only when no
        // earlier page remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTbsWebView.canGoBack()) {
            mTbsWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The null checks cover lifecycle calls that arrive before the web view is bound.
        if (mTbsWebView != null)
            mTbsWebView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mTbsWebView != null)
            mTbsWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTbsWebView != null) {
            // Destroys the web view before the activity tears down.
            mTbsWebView.destroy();
        }
        super.onDestroy();
    }

}
