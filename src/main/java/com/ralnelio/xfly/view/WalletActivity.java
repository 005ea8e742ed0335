/*
 * Shows the wallet: balance, earnings and their total, above a two-column grid of recharge
 * options, and starts a recharge. loadData asks the presenter for the property figures and the
 * recharge list, and the replies come back through handleProperty and handleRechargeList. A grid
 * tap stores the chosen PayEntity. The pay button then needs that entity and a checked payment
 * radio button before it calls reqRecharge. Outcomes arrive through handleWxPay or
 * handleAlipayPay; the latter runs the blocking PayTask on a worker thread and hands its result
 * map to mHandler.
 */
package com.ralnelio.xfly.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.WalletAdapter;
import com.ralnelio.xfly.contract.WalletContract;
import com.ralnelio.xfly.presenter.WalletPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletActivity extends QBaseActivity implements TitleView.OnBaseTitleClick,WalletContract.View,OnItemClickListener {

    /**
     * Tag set on the message that carries the PayTask result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.bt_pay)
    QMUIRoundButton bt_pay;

    @BindView(R.id.tvPayCoin)
    TextView mTvPayCoin;

    @BindView(R.id.tvEarningsCoin)
    TextView mTvEarningsCoin;

    @BindView(R.id.tvTotalCoin)
    TextView mTvTotalCoin;

    @BindView(R.id.payTypeGroup)
    RadioGroup mPayTypeGroup;

    /**
     * Backing list for the grid. handleRechargeList appends to it, and onItemClick indexes into it
     * by adapter position.
     */
    private List<PayEntity> list = new ArrayList<>();
    private WalletAdapter mAdapter;
    /**
     * Filled only by setPresenter. loadData, pay and handleBalanceChange call it without a null
     * check, so it must be set before they run.
     */
    private WalletContract.Presenter mPresenter;
    private PayEntity mPayEntity;
    private int mEarningsCoin;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void loadView() {
        new WalletPresenter(this);
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new WalletAdapter(list);
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        //获取余额信息
        mPresenter.reqMyProperty(0L, 2);
        //获取充值列表
        mPresenter.reqRechargeList();
    }

    @OnClick({R.id.ll_pay_coin,R.id.ll_earnings_coin,R.id.bt_pay})
    public void payOnClick(View view){
        switch (view.getId()){
            case R.id.ll_pay_coin:
                WalletBillActivity.jump(this,mTvPayCoin.getText().toString(), WalletBillActivity.PAY_COIN);
                break;
            case R.id.ll_earnings_coin:
                WalletBillActivity.jump(this,mTvEarningsCoin.getText().toString(), WalletBillActivity.EARNINGS_COIN);
                break;
            case R.id.bt_pay:
                pay();
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        if(mPayEntity == null){
            ToastUtils.show(getString(R.string.str_please_select_pay_money));
            return;
        }
        // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById then yields
        // null. This check therefore also catches an unchosen payment type.
        RadioButton radioButton = findViewById(mPayTypeGroup.getCheckedRadioButtonId());
        if (radioButton == null) {
            ToastUtils.show(getString(R.string.str_please_select_payment));
            return;
        }
        showProgress(getString(R.string.please_wait));
        // The payment type is picked by the button label: 1 when it matches the str_alipay text,
        // and 2 for any other checked button.
        mPresenter.reqRecharge(mPayEntity,radioButton.getText().toString().equals(getString(R.string.str_alipay)) ? 1 : 2);
    }

    @Override
    public void handleWxPay(int errCode,String prepayId) {
        // Success needs both a zero errCode and a non-empty prepayId, and is then reported through
        // weChatPayResult. -1 and -2 mean error and cancel; any other code leaves the progress
        // indicator showing.
        if(errCode == 0 && !TextUtils.isEmpty(prepayId)){
            dismissProgress();
            ToastUtils.show(getString(R.string.str_pay_success));
            mPresenter.weChatPayResult(prepayId);
        }else if(errCode == -1){
            dismissProgress();
            ToastUtils.show(getString(R.string.str_pay_error));
        }else if(errCode == -2){
            dismissProgress();
            ToastUtils.show(getString(R.string.str_cancle_pay));
        }
    }

    @Override
    public void handleAlipayPay(UIData uiData) {
        if(uiData.isRspError()){
            showError(uiData.getErrorCode());
            return;
        }
        final PayEntity payEntity = (PayEntity) uiData.getData();
        if(payEntity == null){
            ToastUtils.show(getString(R.string.str_ali_pay_date_error));
            return;
        }
        // PayTask.payV2 blocks until the payment UI returns, so it runs on a new thread. Its
        // result map is posted to mHandler for the UI work.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WalletActivity.this);
                Map<String, String> result = alipay.payV2(payEntity.getSign(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread. handleMessage therefore runs there, where dismissing progress and showing toasts are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            Map<String, String> payResult = (Map<String, String>) msg.obj;
            String resultStatus = payResult.get("resultStatus");
            // Only resultStatus 9000 gives the success toast and 4000 the install prompt. Any
            // other value, including a missing key, falls to the generic error toast.
            if ("9000".equals(resultStatus)) {
                ToastUtils.show(getString(R.string.str_pay_success));
            } else if("4000".equals(resultStatus)){ //提示安装支付宝
                ToastUtils.show(getString(R.string.str_please_install_ali));
            } else {
                ToastUtils.show(getString(R.string.str_pay_error));
            }
        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void handleProperty(UIData uiData) {
        // The reply data is a pair whose second element holds the figures. A null pair or a null
        // entity leaves the labels untouched.
        Pair<Long, PropertyEntity> pair = (Pair<Long, PropertyEntity>) uiData.getData();
        if(pair == null)
            return;
        PropertyEntity propertyEntity = pair.second;
        if(propertyEntity != null){
            // Amounts arrive in hundredths and are divided by 100 before formatting. For example,
            // xhCoin 1234 and earnings 500 become 12.34 and 5.0, and the total is (500 + 1234) /
            // 100 = 17.34, with the sum taken as int first. The raw 500 is kept for
            // handlePropertyPush.
            mEarningsCoin = propertyEntity.getEarnings();
            //余额
            mTvPayCoin.setText(String.format(getString(R.string.str_single_money),Double.valueOf(propertyEntity.getXhCoin())/100.00));
            //收益
            mTvEarningsCoin.setText(String.format(getString(R.string.str_single_money),Double.valueOf(propertyEntity.getEarnings())/100.00));
            //总计
            mTvTotalCoin.setText(String.format(getString(R.string.str_single_money),Double.valueOf(propertyEntity.getEarnings()+propertyEntity.getXhCoin())/100.00));
        }

    }

    @Override
    public void handleRechargeList(UIData uiData) {
        List<PayEntity> list = (List<PayEntity>) uiData.getData();
        // Results are appended rather than swapped in, so each call adds to what the grid already
        // holds. A null or empty list changes nothing.
        if(list != null && !list.isEmpty()){
            this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(WalletContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Stores the tapped option for pay, recolors the pay button, and marks position i as
        // selected in the adapter before redrawing.
        mPayEntity = list.get(i);
        bt_pay.setBackgroundColor(Color.parseColor(getString(R.color.color_FFCC33)));
        mAdapter.setSeclection(i);
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void handlePropertyPush(int coin) {
        // The push carries the new balance, in hundredths, which is added to the stored earnings.
        // For example, coin 250 gives 2.50, which is added to the earnings and written to the total.
        double earnings = mEarningsCoin/100.00;
        double pushCoin = Double.valueOf(coin)/100.00;
        mTvTotalCoin.setText(String.valueOf(earnings + pushCoin));
    }

    @Override
    public void handleBalanceChange() {
        // Refreshes the figures with the same arguments as loadData. The reply again goes through
        // handleProperty.
        mPresenter.reqMyProperty(0L, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

}
