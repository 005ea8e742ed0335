/*
 * Binds channel members to rows, each with a head image and a display name looked up from the
 * member's user ID.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.widget.headview.HeadView;

import io.agora.rtm.RtmChannelMember;

import java.util.List;

public class RtmMemberListAdapter extends BaseQuickAdapter<RtmChannelMember, BaseViewHolder> {

    public RtmMemberListAdapter(Context context, @Nullable List<RtmChannelMember> data) {
        super(R.layout.rtm_member_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RtmChannelMember item) {
        HeadView headView_rtm = helper.getView(R.id.headView_rtm);
        // The user ID string must parse as an int. ID 10000 is labeled as the host (主播) instead of
        // going through a nickname lookup.
        helper.setText(R.id.tv_name_rtm, Integer.parseInt(item.getUserId()) == 10000 ? "主播" : YueyunClient.getFriendService().getUserNick(Integer.parseInt(item.getUserId())));
        headView_rtm.displayThumbHead(Integer.parseInt(item.getUserId()));
    }
}
