/*
 * Binds each EventEntity into one row of the hot-event list: its logo, name, an ended-or-ongoing
 * state label, an apply button and a price label. The apply button's text and styling come from
 * the entry's apply flags and end time. BaseQuickAdapter calls convert for each row it shows. The
 * button's background, text colour and trailing drawable are set in both branches, so a recycled
 * row does not keep the previous event's look.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

/**
 * 热点活动列表
 */

public class HotEventAdapter extends BaseQuickAdapter<EventEntity,BaseViewHolder> {

    /**
     * Stores the context in the base adapter's inherited mContext field, which convert uses for
     * Glide, strings and colours.
     */
    public HotEventAdapter(Context context, @Nullable List<EventEntity> data) {
        super(R.layout.adapter_hot_event_item, data);
        this.mContext =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEntity item) {
        RoundImageView mImageView =helper.getView(R.id.ivLogo);
        TextView mTvApply =helper.getView(R.id.tvApply);
        TextView mTvPrice =helper.getView(R.id.tvPrice);
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getEventLogo())).into(mImageView);
        helper.setText(R.id.tvEventName,item.getEventName());
        // getEndTime is compared directly with System.currentTimeMillis, so it is read as epoch
        // milliseconds.
        helper.setText(R.id.tvEventState,(System.currentTimeMillis()>item.getEndTime())?mContext.getString(R.string.str_event_end):mContext.getString(R.string.str_event_hoting));
        String strTemp;
        // The button text has a priority order: the applied flag wins over the up-to flag, and
        // that flag wins over the end-time check. For example, an applied event that has already
        // ended still reads str_applyed.
        if (item.getIsApply()==1){
            strTemp=mContext.getString(R.string.str_applyed);
        } else if(item.getIsUpTo()==1){
            strTemp=mContext.getString(R.string.str_apply_upto);
        }else {
            strTemp=(System.currentTimeMillis()>item.getEndTime())?mContext.getString(R.string.str_end):mContext.getString(R.string.str_apply);
        }
        mTvApply.setText(strTemp);
        // Any one of these conditions greys the button and removes its icon. Only an entry with
        // neither flag set and a future end time gets the active background, white text and
        // trailing icon.
        if (item.getIsApply()==1||item.getIsUpTo()==1||(System.currentTimeMillis()>=item.getEndTime())){
            mTvApply.setBackgroundResource(R.color.color_f5f5f5);
            mTvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_bcbcbc));
            mTvApply.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else {
            mTvApply.setBackgroundResource(R.drawable.icon_apply_event_item_bg);
            mTvApply.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            mTvApply.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.icon_apply_event_bnt),null);
            mTvPrice.setCompoundDrawablePadding(4);
        }
        // Prices are held in hundredths. Zero shows the free string with no coin icon. Otherwise
        // 1500 is divided by 100 and 15.0 is passed to the str_single_money format, followed by
        // the coin drawable.
        if (item.getEventPrice()==0){
            mTvPrice.setText(mContext.getString(R.string.free));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else {
            mTvPrice.setText(String.valueOf(String.format(mContext.getString(R.string.str_single_money), (Double.valueOf(item.getEventPrice()) / 100))));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.drawable.impart_icon_coin),null);
            mTvPrice.setCompoundDrawablePadding(4);
        }

    }
}
