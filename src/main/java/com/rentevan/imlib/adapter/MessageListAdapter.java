/*
 * Binds the conversation list by splitting ChatBox rows on chat type. Single, group and circle
 * chats are drawn by loadChatItem. System chats are drawn from the box's own title and content
 * with a fixed help icon. For single chats the chat id is either the service id from resources or
 * a numeric user id, which supplies the nickname and avatar. Group and circle chats look up group
 * detail instead.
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
 * 消息adapter
 */

public class MessageListAdapter extends BaseQuickAdapter<ChatBox, BaseViewHolder> {
    private Context mContext;

    public MessageListAdapter(Context mContext, @Nullable List<ChatBox> data) {
        super(R.layout.adapter_message_list_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBox item) {
        final HeadView mHeadView = (HeadView) helper.getView(R.id.userHead);
        // chat types: 1 single, 2 group, 100 from circle, 16 system
        if (item.getChatType() == 1 || item.getChatType() == 2 || item.getChatType() == 100) {
            loadChatItem(helper, item, mHeadView);
        } else if (item.getChatType() == 16) {

            helper.setText(R.id.tvUserName, item.getChatTitle());
            helper.setText(R.id.textInfo, item.getChatContent());
            mHeadView.displayImageRes(R.drawable.impart_icon_user_help_head);
            // System rows never show an unread badge.
            helper.setGone(R.id.tv_unread, false);
        }
    }

    private void loadChatItem(BaseViewHolder helper, ChatBox item, HeadView mHeadView) {
        TextView mTextInfo = (TextView) helper.getView(R.id.textInfo);
        CharSequence textInfo = ResourceUtil.getChatInfo(item.getMsgType(), item.getChatContent(), (int) mTextInfo.getTextSize());

        if (TextUtils.isEmpty(textInfo.toString())) {
            mTextInfo.setVisibility(View.GONE);
        }else{
            mTextInfo.setVisibility(View.VISIBLE);
            mTextInfo.setText(textInfo);
        }

        // Badge text caps at "9+" above nine, so 15 shows "9+"; the badge is hidden when the count
        // is 0.
        helper.setText(R.id.tv_unread, item.getUnreadCount() > 9 ? "9+" : String.valueOf(item.getUnreadCount()));
        helper.setGone(R.id.tv_unread, item.getUnreadCount() > 0);

        // The time label stays visible here even for a zero timestamp.
        helper.setText(R.id.tvTime, DateUtil.getTimeRange(item.getTimestamp()));

        if (item.getChatType() == 1) {

            // The customer-service conversation is recognised by its id string and gets a fixed
            // title and icon instead of a user lookup.
            if (item.getChatId().equals(mContext.getString(R.string.str_service_id))) {
                helper.setText(R.id.tvUserName, "客服");
                mHeadView.displayImageRes(R.drawable.impart_icon_service);
            } else {
                // Any other single-chat id must parse as an int, or Integer.parseInt throws
                // NumberFormatException.
                String name = YueyunClient.getFriendService().getUserNick(Integer.parseInt(item.getChatId()));
                helper.setText(R.id.tvUserName, name);
                mHeadView.displayThumbHead(Integer.parseInt(item.getChatId()));
            }

        } else {

            // Group and circle chats both resolve through group detail and fall back to the chat
            // title and default head when there is no detail or no logo.
            GroupEntity entity = YueyunClient.getGroupService().queryGroupDetail(item.getChatId());

            if (entity == null || TextUtils.isEmpty(entity.getGroupLogo())) {
                helper.setText(R.id.tvUserName, item.getChatTitle());
                mHeadView.displayImageRes(R.drawable.impart_icon_group_head_default);
            } else {
                helper.setText(R.id.tvUserName, entity.getGroupName());
                mHeadView.displayThumbHeadDefault(entity.getGroupLogo());
            }
        }
    }
}
