/*
 * Renders group conversation rows from ChatBox items. Each row gets a preview built by
 * ResourceUtil, an unread badge, a relative time, and the group's name and logo. The name and logo
 * come from a group-service lookup on every bind. When the lookup yields nothing usable, the row
 * falls back to the chat title and a default head image.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

/**
 * 群组adapter
 */

public class GroupListAdapter extends BaseQuickAdapter<ChatBox, BaseViewHolder> {
    private Context mContext;

    public GroupListAdapter(Context mContext, @Nullable List<ChatBox> data) {
        super(R.layout.adapter_message_list_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBox item) {
        final HeadView mHeadView = (HeadView) helper.getView(R.id.userHead);
        TextView mTextInfo = (TextView) helper.getView(R.id.textInfo);


            CharSequence textInfo = ResourceUtil.getChatInfo(item.getMsgType(), item.getChatContent(), (int) mTextInfo.getTextSize());
            // An empty preview hides the line entirely instead of leaving a blank text row.
            if (TextUtils.isEmpty(textInfo.toString())) {
                mTextInfo.setVisibility(View.GONE);
            } else {
                mTextInfo.setVisibility(View.VISIBLE);
                mTextInfo.setText(textInfo);
            }
            // Counts above nine collapse to one badge text: 12 shows "9+", 5 shows "5"; with 0 the
            // next line hides the badge.
            helper.setText(R.id.tv_unread, item.getUnreadCount() > 9 ? "9+" : String.valueOf(item.getUnreadCount()));

            helper.setGone(R.id.tv_unread, item.getUnreadCount() > 0);

            helper.setText(R.id.tvTime, DateUtil.getTimeRange(item.getTimestamp()));
            // A zero timestamp hides the time label.
            helper.setGone(R.id.tvTime, item.getTimestamp() != 0);
            GroupEntity mGroupEntry = YueyunClient.getGroupService().queryGroupDetail(item.getChatId());

            // Without stored group detail, or with an empty logo, the name comes from the ChatBox
            // title with the default head; otherwise both the name and the logo come from the
            // group record.
            if (mGroupEntry == null || TextUtils.isEmpty(mGroupEntry.getGroupLogo())) {
                helper.setText(R.id.tvUserName, item.getChatTitle());
                mHeadView.displayImageRes(R.drawable.impart_icon_group_head_default);
            } else {
                helper.setText(R.id.tvUserName, mGroupEntry.getGroupName());
                mHeadView.displayThumbHeadDefault(mGroupEntry.getGroupLogo());
            }

    }
}
