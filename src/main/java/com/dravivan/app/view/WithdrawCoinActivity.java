/*
 * Lets the user move part of a coin amount into their balance. The available count arrives as a
 * string extra set by jump and is stored in onCreate before initView, because showWithdrawHint
 * parses it at once. While the user types, afterTextChanged compares the entry with the available
 * count, both scaled by 100, and switches the hint's text and color. A tap on the withdraw view
 * repeats that check and sends the amount as whole hundredths through the SDK, with this activity
 * as callback. notifyCallBack then shows an error, or shows a success toast and closes.
 */
package com.dravivan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

public class WithdrawCoinActivity extends BaseActivity implements View.OnClickListener, TextWatcher, INotifyCallBack<UIData> {
    public final static String COIN_COUNT = "COIN_COUNT";
    /**
     * Available count as a decimal string, parsed again by Double.valueOf in each comparison.
     */
    private String mCoinCount;
    private TextView mTvWithdrawHint;
    private EditText mEtWithdrawCoin;

    public static void jump(Context context,String coinCount){
        context.startActivity(new Intent(context,WithdrawCoinActivity.class).putExtra(COIN_COUNT,coinCount));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_coin);
        // Must run before initView, since initView ends in showWithdrawHint, which parses this
        // value.
        mCoinCount=getIntent().getStringExtra(COIN_COUNT);
        initView();
    }
    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle("转到余额");
        titleModule.initActionMode(true,false,true,false,false);
        // Title bar clicks reach onClick, where the left_event_latout view closes the screen.
        titleModule.setEvent(this);
        mTvWithdrawHint=(TextView)findViewById(R.id.tv_withdraw_hint);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        mEtWithdrawCoin=(EditText)findViewById(R.id.et_withdraw_coin);
        mEtWithdrawCoin.addTextChangedListener(this);
        showWithdrawHint();
    }

    private void showWithdrawHint(){
        // Scaling only affects the sign test: "0.5" gives 50 and shows the available count, "0"
        // gives 0 and shows the no-balance text.
        double count= Double.valueOf(mCoinCount)*100;
        if (count>0){
            mTvWithdrawHint.setText("可转到余额"+mCoinCount+"培根币");
        }else{
            mTvWithdrawHint.setText("暂时没有可转余额");
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_event_latout){
            finish();
        }else if(v.getId()==R.id.tv_withdraw){
            String amount=mEtWithdrawCoin.getText().toString().trim();
            // An empty entry or a lone decimal point can't be parsed, so the tap is ignored
            // without a message.
            if (TextUtils.isEmpty(amount) || ".".equals(amount)){
                return;
            }
            // The entered amount is scaled by 100 before the request. For example, "12.5" becomes
            // 1250.0, and "0.015" becomes 1.5, which the conversion below truncates to 1.
            double count= Double.valueOf(amount)*100;
            // Both sides use the same scale, so entering "10.01" against "10" compares 1001.0 with
            // 1000.0 and is refused.
            if (count>Double.valueOf(mCoinCount)*100){
                ToastUtil.showMessage("金额已超过可提现金额");
                return;
            }
            // The conversion drops any fraction beyond two decimal places, so the request carries whole
            // hundredths.
            int changeBalance=new BigDecimal(amount).movePointRight(2).intValue();
            reqWithdrawCoin(changeBalance);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String txt=s.toString();
        // An emptied field leaves the hint as it was after the last edit.
        if (TextUtils.isEmpty(txt)){
            return;
        }
        double count;
        try {
            count= Double.valueOf(txt)*100;
        } catch (NumberFormatException e) {
            // Partial input that doesn't parse keeps the previous hint and color.
            return;
        }
        // Over the limit the hint turns red with a warning; otherwise the normal hint and dark
        // color come back.
        if (count>Double.valueOf(mCoinCount)*100){
            mTvWithdrawHint.setText("金额已超过可提现金额");
            mTvWithdrawHint.setTextColor(ContextCompat.getColor(this,R.color.color_ff5151));
        }else{
            showWithdrawHint();
            mTvWithdrawHint.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
        }
    }

    private void reqWithdrawCoin(int changeBalance){
     // Passing this activity as callback makes the result arrive in notifyCallBack.
     YueyunClient.getPropertySercice().reqEarningsChangeBalance(changeBalance,this);
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        if (!uiData.isRspSuccess()){
            // On failure the screen stays open so the user can try again.
            showErrorToast(uiData.getErrorCode());
            return;
        }
        ToastUtil.showMessage("已转到余额");
        finish();
    }
}
