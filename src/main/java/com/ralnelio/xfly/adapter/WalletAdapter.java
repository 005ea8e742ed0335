/*
 * Shows recharge amount options in a list and highlights one selected entry. Each row displays the
 * entity's RMB value divided by 100, formatted with the shared money string. The row whose adapter
 * position equals the stored selection gets the highlight color, the check mark and the selected
 * background. All other rows get the default colors and background.
 */
package com.ralnelio.xfly.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<PayEntity, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public WalletAdapter(List<PayEntity> data) {
        super(R.layout.adapter_wallet_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayEntity item) {
        TextView tv_money_big = helper.getView(R.id.money_big);
        TextView tv_money_tiny = helper.getView(R.id.money_small);
        TextView tv_pre = helper.getView(R.id.money_sign);
        View view_choose = helper.getView(R.id.wallet_item_circle);
        RelativeLayout rl_item = helper.getView(R.id.item);
        // The amount is treated as hundredths: a value of 1250 becomes 12.5 before it goes through
        // the format string.
        helper.setText(R.id.money_big, String.format(getContext().getString(R.string.str_single_money), Double.valueOf(Double.valueOf(item.getRMB())/100)));

        helper.setText(R.id.money_small, String.format(getContext().getString(R.string.str_single_money), Double.valueOf(Double.valueOf(item.getRMB())/100)));

        if (selectedPosition == helper.getAdapterPosition()) {
            tv_money_big.setTextColor(ContextCompat.getColor(getContext(),R.color.color_F9C900));
            tv_money_tiny.setTextColor(ContextCompat.getColor(getContext(),R.color.color_F9C900));
            tv_pre.setTextColor(ContextCompat.getColor(getContext(),R.color.color_F9C900));
            view_choose.setVisibility(View.VISIBLE);
            rl_item.setBackgroundResource(R.drawable.drawable_wallet_item_selected_bg);
        } else {
            tv_money_big.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            tv_money_tiny.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            tv_pre.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            view_choose.setVisibility(View.GONE);
            rl_item.setBackgroundResource(R.drawable.drawable_wallet_item_deful);
        }
    }

    /**
     * 设置选中的ITEM
     */
    public void setSeclection(int position) {
        // Only stores the index. Rows pick up the new highlight when they are bound again, so the
        // list must be refreshed after this call for the change to show.
        selectedPosition = position;
    }
}
