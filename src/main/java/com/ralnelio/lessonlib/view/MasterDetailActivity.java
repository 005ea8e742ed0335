/*
 * Shows a teacher's page in the inherited web view and lets the user tip that teacher. loadView
 * reads the TeacherBeen extra, and loadData loads its URL through getShowUrl and showLink. A
 * reward event arriving on the main thread opens a RewardDialog, whose confirm handler maps the
 * chosen labels to an amount and a pay type. Only pay type 3 sends rewardUCoin; its reply returns
 * through mCallBack, which toasts success, or builds the recharge prompt when the error code
 * reports no coin balance. The back key walks web history before it leaves the activity.
 */
package com.ralnelio.lessonlib.view;

import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.dialog.RewardDialog;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大师介绍页.
 */
public class MasterDetailActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick {

    /**
     * Read from the "TEACHERBEEN" extra in loadView; loadData reads its URL without a null check,
     * so the caller must supply it.
     */
    private TeacherBeen mTeacherBeen;

    /**
     * Kept in a field so the dialog's own click handler can dismiss it.
     */
    private TextHintDialog mTextHintDialog;

    /**
     * One callback shared by every reward request sent from the dialog.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData data) {
            // Success is tested first, so the function-id branch sees only failed replies; a
            // failure with any other function id shows nothing.
            if (data.isRspSuccess()) {
                ToastUtils.show(getString(R.string.str_reward_success));
            } else if (data.getFuncId() == 570425380) {
                // insufficient coin balance
                if (data.getErrorCode() == ErrorCode.ERRCODE_NO_UCION) {
                    showRechargeDialog();
                } else {
                    ToastUtils.show(getString(R.string.str_reward_error));
                }
            }
        }
    };

    @Override
    protected void loadView() {
        super.loadView();
        mTeacherBeen = (TeacherBeen) getIntent().getSerializableExtra("TEACHERBEEN");
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The teacher URL goes through getShowUrl before it is loaded.
        showLink(getShowUrl(mTeacherBeen.getUrl()));
    }

    @Override
    public void onClick(View v) {
        // rl_left is the title bar's left area; any other title click opens the share dialog for
        // the web view's current URL, so the shared link follows in-page navigation.
        if (v.getId() == R.id.rl_left) {
            finish();
        } else {
            ShareUtil.getInstance().showShareDialog(this,
                    getLessonShareUrl(mTbsWebView.getUrl()), mOtherBeen);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        // The parent handles its events first; this override adds only the reward type.
        super.onEventMainThread(event);
        if (event.getType() == BaseEvent.TYPE_REWARD) {
            // The reward goes to the teacher carried by the event, not to mTeacherBeen.
            final TeacherBeen teacherBeen = (TeacherBeen) event.getT();
            new RewardDialog("致谢老师", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The clicked view's tag holds the selected amount button and pay-method
                    // button; a null member is treated as no selection and stops with a prompt.
                    Pair<RadioButton, RadioButton> pair = (Pair<RadioButton, RadioButton>)
                            v.getTag();
                    RadioButton countButton = pair.first;
                    RadioButton payButton = pair.second;
                    if (countButton == null) {
                        ToastUtils.show(getString(R.string.str_please_select_reward_count));
                        return;
                    }
                    if (payButton == null) {
                        ToastUtils.show(getString(R.string.please_select_pay_type));
                        return;
                    }
                    String countStr = countButton.getText().toString();
                    String payStr = payButton.getText().toString();
                    // For example a label equal to str_wxpay gives 2, and a label matching neither
                    // of the two strings gives 3.
                    int payType = getPayType(payStr);
                    // Pay types 1 and 2 pass through with no request; only type 3 calls
                    // rewardUCoin.
                    if (payType == 3) {
                        YueyunClient.getPropertySercice().rewardUCoin(getRewardCount(countStr),
                                payType, teacherBeen.getTeacherId(), mCallBack);
                    }
                }
            }, false, false).show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Builds a TextHintDialog whose button dismisses it and then opens the wallet activity by
     * class name through ActivityRouter.
     */
    private void showRechargeDialog() {
        mTextHintDialog = new TextHintDialog(this, "您的培根币不足，是否去充值?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTextHintDialog.dismiss();
                        ActivityRouter.jump(MasterDetailActivity.this,
                                "com.ralnelio.xfly.view.WalletActivity");
                    }
                });
    }

    /**
     * Exact string match against resources: str_one gives 100, str_five 500, str_ten 1000, and any
     * other label 5000.
     */
    private int getRewardCount(String count) {
        return count.equals(getString(R.string.str_one)) ? 100 :
                (count.equals(getString(R.string.str_five)) ? 500 :
                        (count.equals(getString(R.string.str_ten)) ? 1000 : 5000));
    }

    // 1: alipay, 2: wechat, 3: coin
    private int getPayType(String type) {
        // Comparison is exact equals against resource strings, so the button labels must come from
        // the same resources.
        return type.equals(getString(R.string.str_alipay)) ? 1 :
                (type.equals(getString(R.string.str_wxpay)) ? 2 : 3);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, each back press goes back one page and is consumed by
        // returning true; only when canGoBack is false does default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mTbsWebView.canGoBack()) {
            mTbsWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
