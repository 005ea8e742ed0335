/*
 * Lists gifts that can be exchanged for points, showing the logo, the name and the point cost with
 * a 积分 (points) suffix. Whether the exchange icon is visible is fixed at construction from isShow.
 * The icon's image switches per item between the exchanged and the exchangeable state.
 */
package com.ralnelio.xfly.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.xfly.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class IntegralConvertAdapter extends BaseQuickAdapter<IntegralGiftBeen, BaseViewHolder> implements LoadMoreModule {
    /**
     * Passed straight to setGone, so true hides the exchange icon on every row and false shows it.
     */
    private final boolean mIsShow;

    public IntegralConvertAdapter(List<IntegralGiftBeen> data, boolean isShow) {
        super(R.layout.adapter_integral_convert_item, data);
        this.mIsShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGiftBeen item) {
        QMUIRadiusImageView logo = helper.getView(R.id.qmui_logo);
        Glide.with(getContext()).load("http://img.media.example/" + item.getLogoId()).into(logo);
        helper.setText(R.id.tv_gift_name, item.getLessonName());
        // Example: a cost of 200 is displayed as 200积分.
        helper.setText(R.id.tv_integral, item.getPoint() + "积分");
        helper.setGone(R.id.iv_exchange, mIsShow);
        helper.setImageResource(R.id.iv_exchange, item.isExchangeStatus() ? R.mipmap.impart_icon_integral_converted : R.mipmap.impart_icon_integral_convert);
    }
}
