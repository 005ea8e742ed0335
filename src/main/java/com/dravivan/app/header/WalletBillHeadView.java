/*
 * Builds a header view from a layout whose close and withdraw icons report clicks to an optional
 * listener. It also shows a coin amount that is divided by 100 and formatted through a string
 * resource. The constructor's type argument fixes the layout once: type 1 hides the withdraw icon
 * and uses the top-up title, and every other value shows it with the earnings title.
 */
package com.dravivan.app.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.app.R;

public class WalletBillHeadView implements View.OnClickListener {

    private final View mView;
    private final TextView mTvCoin;
    private final Context mContext;
    private OnWalletBillClickListener mOnWalletBillClickListener;

    public WalletBillHeadView(Context context,int type) {
        this.mContext = context;
        // Inflating with a null parent leaves the root's layout attributes unapplied until the
        // caller adds getView() to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.head_hoelder_wallet_bill_item, null);

        mTvCoin = (TextView) mView.findViewById(R.id.tv_coin);
        ImageView ivWithdraw = (ImageView) mView.findViewById(R.id.iv_withdraw);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_bill_title);
        mView.findViewById(R.id.iv_finsh).setOnClickListener(this);
        ivWithdraw.setOnClickListener(this);
        // type 1: top-up wallet, no withdraw button
        ivWithdraw.setVisibility(type==1 ? View.GONE : View.VISIBLE);
        // Any type other than 1, such as 0 or 2, gets the earnings title and a visible withdraw
        // icon.
        tvTitle.setText(type==1 ? "充值钱包明细" : "收益钱包明细");
    }

    public View getView(){
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and they do nothing while no listener is set.
        if(v.getId()==R.id.iv_finsh){
            if(mOnWalletBillClickListener!=null){
                mOnWalletBillClickListener.finshClick();
            }
        }else if(v.getId()==R.id.iv_withdraw){
            if(mOnWalletBillClickListener!=null){
                mOnWalletBillClickListener.withdrawClick();
            }
        }
    }

    /**
     * Returns the text currently displayed, which after updateCoin is the formatted string and not
     * the raw integer.
     */
    public String getCoinCount(){
        return mTvCoin.getText().toString();
    }

    public void updateCoin(int coins){
        // For example, coins = 1234 becomes 12.34 as a double, which is handed to the
        // str_single_money format.
        mTvCoin.setText(String.valueOf(String.format(mContext.getString(R.string.str_single_money), Double.valueOf(coins) / 100)));
    }

    public void setOnWalletBillClickListener(OnWalletBillClickListener onWalletBillClickListener) {
        this.mOnWalletBillClickListener = onWalletBillClickListener;
    }

    public interface OnWalletBillClickListener {
        void finshClick();

        void withdrawClick();
    }


}
