/*
 * Binds wallet bill records into a list with load-more support. Each row shows the record's
 * description, its time formatted by DateUtil.getTimeRange, and its incident text, all set
 * directly from the item on every bind.
 */
package com.ralnelio.xfly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

/**
 * 钱包账单的Adpater
 */
public class WalletBillAdapter extends BaseQuickAdapter<PropertyInfo,BaseViewHolder> implements LoadMoreModule {

    public WalletBillAdapter(List<PropertyInfo> data) {
        super(R.layout.adapter_walletbill_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyInfo item) {

        helper.setText(R.id.walletbill_income_or_pay_way, item.getDescribe());
        helper.setText(R.id.walletbill_income_or_pay_time, DateUtil.getTimeRange(item.getTime()));
        helper.setText(R.id.wallet_incident, item.getIncident());
    }

}
