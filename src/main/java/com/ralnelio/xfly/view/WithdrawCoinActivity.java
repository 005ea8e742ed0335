/*
 * Moves an amount from earnings into the balance. The available amount arrives as a decimal string
 * in the COIN_COUNT extra. As the user types, afterTextChanged compares the input with it and
 * swaps the hint's text and color. The withdraw button repeats that check, converts the input to
 * hundredths and calls reqEarningsChangeBalance, whose reply comes back to notifyCallBack.
 */
package com.ralnelio.xfly.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.math.BigDecimal;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

public class WithdrawCoinActivity extends QBaseActivity implements TextWatcher, TitleView.OnBaseTitleClick, INotifyCallBack<UIData> {

    public static final String COIN_COUNT = "COIN_COUNT";

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.tv_withdraw_hint)
    TextView mTvWithdrawHint;

    @BindView(R.id.et_withdraw_coin)
    EditText mEtWithdrawCoin;

    /**
     * Decimal text such as "12.5". Every comparison parses it and scales it by 100.
     */
    private String mCoinCount;

    /**
     * payCount must be a decimal string, since it is later parsed with Double.valueOf.
     */
    public static void jump(Context context, String payCount) {
        context.startActivity(new Intent(context, WithdrawCoinActivity.class).putExtra(COIN_COUNT, payCount));
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_withdraw_coin;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadView() {
        mCoinCount = getIntent().getStringExtra(COIN_COUNT);
        showWithdrawHint();
        mEtWithdrawCoin.addTextChangedListener(this);
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String coin = editable.toString();
        // Empty text leaves the hint as it is, red or not. Unparsable text such as "." returns at
        // the catch.
        if(!TextUtils.isEmpty(coin)){
            double pushCoin;
            try {
                pushCoin = Double.valueOf(coin)*100;
            } catch (NumberFormatException e) {
                return;
            }
            double totalCoin = Double.valueOf(mCoinCount)*100;
            // Compared in hundredths. With 12.5 available (1250), typing 13 gives 1300 and shows
            // the red over-limit text, while typing 12 restores the normal hint.
            if (pushCoin > totalCoin) {
                mTvWithdrawHint.setText("金额已超过可提现金额");
                mTvWithdrawHint.setTextColor(ContextCompat.getColor(this,R.color.color_ff5151));
            }else{
                showWithdrawHint();
                mTvWithdrawHint.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
            }
        }
    }

    private void showWithdrawHint() {
        double totalCoins = Double.valueOf(mCoinCount)*100;
        // Zero or less shows the nothing-to-transfer text instead of the amount.
        if(totalCoins > 0){
            mTvWithdrawHint.setText("可转到余额"+mCoinCount+"培根币");
        }else{
            mTvWithdrawHint.setText("暂时没有可转余额");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_withdraw)
    public void withdraw(View view){
        String coinStr = mEtWithdrawCoin.getText().toString().trim();
        // A lone "." is skipped, because it cannot be parsed.
        if(!TextUtils.isEmpty(coinStr) && !".".equals(coinStr)){
            double pushCoin = Double.valueOf(coinStr)*100;
            double totalCoin = Double.valueOf(mCoinCount)*100;
            if (pushCoin > totalCoin) {
                ToastUtils.show("金额已超过可提现金额");
                return;
            }
            // The conversion drops any fraction beyond two decimal places, so 1.005 becomes 100.
            // The result arrives in notifyCallBack.
            YueyunClient.getPropertySercice().reqEarningsChangeBalance(new BigDecimal(coinStr).movePointRight(2).intValue(), this);
        }
    }

    /**
     * On success, shows a toast and closes the screen. Otherwise the error code is shown and the
     * user stays on the screen.
     */
    @Override
    public void notifyCallBack(UIData uiData) {
        if(uiData.isRspSuccess()){
            ToastUtils.show("已转到余额");
            finish();
        } else {
            showError(uiData.getErrorCode());
        }
    }
}
