/*
 * Builds the header view for a wallet bill list and routes its back and withdraw taps to one
 * listener. type selects the top-up layout, with no withdraw button, or the earnings layout. The
 * balance text is set only through updateCoin.
 */
package com.ralnelio.xfly.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelio.xfly.R;
import com.ralnelio.xfly.view.WalletBillActivity;

/**
 * Header of a wallet bill list: the balance, a back button and, for the earnings wallet, a
 * withdraw button.
 */
public class WalletBillHeadView implements View.OnClickListener {

    private final View mView;
    private final TextView mTvCoin;
    private final Context mContext;
    private OnWalletBillClickListener mOnWalletBillClickListener;

    /**
     * type is compared only with WalletBillActivity.PAY_COIN; any other value gives the earnings
     * wallet.
     */
    public WalletBillHeadView(Context context, int type) {
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.head_hoelder_wallet_bill_item, null);
        mTvCoin = (TextView) mView.findViewById(R.id.tv_coin);
        ImageView ivWithdraw = (ImageView) mView.findViewById(R.id.iv_withdraw);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_bill_title);
        mView.findViewById(R.id.iv_finsh).setOnClickListener(this);
        // The withdraw button keeps its listener even when hidden; GONE is what stops taps.
        ivWithdraw.setOnClickListener(this);
        // top-up wallet: no withdraw button
        ivWithdraw.setVisibility(type == WalletBillActivity.PAY_COIN ? View.GONE : View.VISIBLE);
        tvTitle.setText(type == WalletBillActivity.PAY_COIN ? "充值钱包明细" : "收益钱包明细");
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (mOnWalletBillClickListener == null) {
            return;
        }
        if (v.getId() == R.id.iv_finsh) {
            mOnWalletBillClickListener.finshClick();
        } else if (v.getId() == R.id.iv_withdraw) {
            mOnWalletBillClickListener.withdrawClick();
        }
    }

    public String getCoinCount() {
        // Returns the formatted text on screen, not the integer passed to updateCoin.
        return mTvCoin.getText().toString();
    }

    /**
     * coins are hundredths of the shown unit: 1234 shows as 12.34.
     */
    public void updateCoin(int coins) {
        // A double is passed, so str_single_money must hold a floating-point format such as %.2f;
        // a %d conversion would throw.
        mTvCoin.setText(String.format(mContext.getString(R.string.str_single_money), coins / 100d));
    }

    public void setOnWalletBillClickListener(OnWalletBillClickListener onWalletBillClickListener) {
        this.mOnWalletBillClickListener = onWalletBillClickListener;
    }

    public interface OnWalletBillClickListener {
        void finshClick();

        void withdrawClick();
    }
}
