package com.ralnelio.xfly.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.util.ResourceUtil;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<ChatBox, BaseViewHolder> {
    public MessageListAdapter(List<ChatBox> data) {
        super(R.layout.adapter_message_list_item, data);
    }

    /**
     * Chat types 1, 2 and 100 are chat boxes. Type 16 is the help item with a fixed head and no
     * unread badge. Other types are left untouched, so recycled rows keep stale content.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatBox item) {
        HeadView userHead = helper.getView(R.id.userHead);
        //聊天单位
        if (item.getChatType() == 1 || item.getChatType() == 2 || item.getChatType() == 100) {
            loadChatItem(helper, item, userHead);
        } else if (item.getChatType() == 16) {
            helper.setText(R.id.tvUserName, item.getChatTitle());
            helper.setText(R.id.textInfo, item.getChatContent());
            userHead.displayImageRes(R.mipmap.impart_icon_user_help_head);
            helper.setGone(R.id.tv_unread, false);
        }
    }

    /**
     * 聊天列表-聊天单位Item
     */
    private void loadChatItem(BaseViewHolder helper, ChatBox item, HeadView userHead) {
        TextView textInfo = helper.getView(R.id.textInfo);
        // The preview text comes from the message type and is sized to the text view's font so
        // inline content matches the text height.
        CharSequence chatInfo = ResourceUtil.getChatInfo(item.getMsgType(), item.getChatContent(), (int) textInfo.getTextSize());
        //聊天内容
        if (TextUtils.isEmpty(chatInfo.toString())) {
            textInfo.setVisibility(View.GONE);
        } else {
            textInfo.setVisibility(View.VISIBLE);
            textInfo.setText(chatInfo);
        }
        //未读消息
        helper.setText(R.id.tv_unread, item.getUnreadCount() > 9 ? "9+" : String.valueOf(item.getUnreadCount()));
        helper.setGone(R.id.tv_unread, item.getUnreadCount() == 0);
        helper.setText(R.id.tvTime, DateUtil.getTimeRange(item.getTimestamp()));
        if (item.getChatType() == 1) {
            //客服聊天框
            if (item.getChatId().equals(getContext().getString(R.string.str_service_id))) {
                helper.setText(R.id.tvUserName, "客服");
                userHead.displayImageRes(R.mipmap.impart_icon_service);
            } else {
                // Integer.parseInt throws if a type 1 chat id that is not the service id is not
                // numeric.
                helper.setText(R.id.tvUserName, YueyunClient.getFriendService().getUserNick(Integer.parseInt(item.getChatId())));
                userHead.displayThumbHead(String.valueOf(item.getChatId()));
            }
        } else {
            // Types 2 and 100 go through group lookup. With no group or no logo, the row falls
            // back to the chat title and the default head.
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(item.getChatId());
            if (groupEntity == null || TextUtils.isEmpty(groupEntity.getGroupLogo())) {
                helper.setText(R.id.tvUserName, item.getChatTitle());
                Glide.with(getContext()).load(R.mipmap.impart_icon_group_head_default).into(userHead);
            } else {
                helper.setText(R.id.tvUserName, groupEntity.getGroupName());
                Glide.with(getContext()).load("http://file.media.example:28112/file/downLoad?ft=8&u=2&fid=" + groupEntity.getGroupLogo()).error(R.mipmap.impart_icon_group_head_default).placeholder(R.mipmap.impart_icon_group_head_default).into(userHead);
            }
        }
    }
}
