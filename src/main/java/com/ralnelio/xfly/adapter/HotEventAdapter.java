/*
 * Binds discovery events with a logo, a name, a running or ended state, an apply button and a
 * price. The button text comes from a precedence check on getIsApply, getIsUpTo and the end time.
 * The button style is set by a separate check on the same values. Prices are in hundredths; a zero
 * price shows the free text and any other price shows a coin icon.
 */
package com.ralnelio.xfly.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 发现事件列表
 */
public class HotEventAdapter extends BaseQuickAdapter<EventEntity, BaseViewHolder> implements LoadMoreModule {

    public HotEventAdapter(List<EventEntity> data) {
        super(R.layout.adapter_hot_event_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEntity item) {
        QMUIRadiusImageView ivLogo = helper.getView(R.id.ivLogo);
        Glide.with(getContext()).load("http://img.media.example/" + item.getEventLogo()).into(ivLogo);
        TextView tvApply = helper.getView(R.id.tvApply);
        String applyStr;
        // Text precedence: applied first, then getIsUpTo() == 1, then a current time past the end
        // time gives the ended text, and otherwise the apply text.
        if (item.getIsApply() == 1) {
            applyStr = getContext().getString(R.string.str_applyed);
        } else {
            if (item.getIsUpTo() == 1) {
                applyStr = getContext().getString(R.string.str_apply_upto);
            } else {
                // Example: for an event ending at 1000 ms, a clock reading 1001 ms shows the ended
                // text, while 1000 ms still shows the apply text.
                applyStr = System.currentTimeMillis() > item.getEndTime() ? getContext().getString(R.string.str_end) : getContext().getString(R.string.str_apply);
            }
        }
        tvApply.setText(applyStr);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        helper.setText(R.id.tvEventName, item.getEventName());
        // The state label uses the same strict end-time comparison.
        helper.setText(R.id.tvEventState, System.currentTimeMillis() > item.getEndTime() ? getContext().getString(R.string.str_event_end) : getContext().getString(R.string.str_event_hoting));
        // Any of the three conditions greys out the button and clears its icons; otherwise it gets
        // the image background, white text and an icon on its right.
        if (item.getIsApply() == 1 || item.getIsUpTo() == 1 || System.currentTimeMillis() >= item.getEndTime()) {
            tvApply.setBackgroundResource(R.color.color_f5f5f5);
            tvApply.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bcbcbc));
            tvApply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvApply.setBackgroundResource(R.mipmap.icon_apply_event_item_bg);
            tvApply.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            Drawable top = getContext().getResources().getDrawable(R.mipmap.icon_apply_event_bnt);
            tvApply.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
            tvPrice.setCompoundDrawablePadding(4);
        }
        // Example: 500 is shown as 5.0 with the coin icon on its right, while 0 shows the free
        // text and clears any icon left over from a recycled row.
        if (item.getEventPrice() == 0) {
            tvPrice.setText(getContext().getString(R.string.free));
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvPrice.setText(String.valueOf(String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getEventPrice()) / 100)));
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.impart_icon_coin_new);
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPrice.setCompoundDrawablePadding(4);
        }
    }
}
