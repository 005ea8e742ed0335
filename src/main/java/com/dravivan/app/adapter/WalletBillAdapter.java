/*
 * Binds wallet bill rows with each entry's description, relative time and incident text.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

public class WalletBillAdapter extends BaseQuickAdapter<PropertyInfo, BaseViewHolder> {

    public WalletBillAdapter(Context context, @Nullable List<PropertyInfo> data) {
        super(R.layout.adapter_walletbill_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyInfo item) {
        helper.setText(R.id.walletbill_income_or_pay_way, item.getDescribe());
        // The time uses the same DateUtil.getTimeRange formatting as the comment and question
        // lists.
        helper.setText(R.id.walletbill_income_or_pay_time, DateUtil.getTimeRange(item.getTime()));

        helper.setText(R.id.wallet_incident, item.getIncident());
    }
}
