/*
 * Binds each LiveBroadCastEntity to a list row that shows the lesson logo and one status tag
 * image.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LiveBroadCastEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class LiveBroadcastListAdapter extends BaseQuickAdapter<LiveBroadCastEntity,BaseViewHolder> {

    /**
     * This field is declared here as well as in the base adapter, so convert reads this copy,
     * which the constructor sets.
     */
    private Context mContext;

    public LiveBroadcastListAdapter(Context context, @Nullable List<LiveBroadCastEntity> data) {
        super(R.layout.adapter_live_broadcast_list_item, data);
        this.mContext =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBroadCastEntity item) {
        RoundImageView mImageView=helper.getView(R.id.iv_lesson_logo);
        ImageView mTvTimer=helper.getView(R.id.iv_tag);
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLessonLogo())).into(mImageView);
        // A non-empty live ID takes precedence and selects the live icon whatever getIsEnd
        // returns. Only without a live ID does getIsEnd decide: 2 gives the live_end icon and any
        // other value gives the live_start icon.
        if (!TextUtils.isEmpty(item.getLessonLiveID())){
            mTvTimer.setImageResource(R.drawable.impart_icon_liveing);
        }else {
            if (item.getIsEnd()==2){
                mTvTimer.setImageResource(R.drawable.impart_icon_live_end);
            }else {
                mTvTimer.setImageResource(R.drawable.impart_icon_live_start);
            }
        }
    }
}
