/*
 * Renders chat search results, showing each conversation's latest text plus a name and avatar
 * resolved from its chat id. The unread badge and the time are always hidden in this list.
 * Resolution tries the service account first, then a friend, then a group.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class SearchChatRecordAdapter extends BaseQuickAdapter<ChatBox, BaseViewHolder> {
    private Context mContext;

    public SearchChatRecordAdapter(Context context,@Nullable List<ChatBox> data) {
        super(R.layout.adapter_search_chat_record_item, data);
        // The context is kept for string and resource lookups when resolving the service account.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatBox chatBox) {
        loadChatItem(baseViewHolder, chatBox);
    }


    private void loadChatItem(BaseViewHolder helper, ChatBox item) {
        HeadView headView = helper.getView(R.id.userHead);

        TextView tvTextInfo = helper.getView(R.id.textInfo);

        tvTextInfo.setText(item.getChatContent());

        helper.setGone(R.id.tv_unread, false);
        helper.setGone(R.id.tvTime, false);

        // The chat id is parsed as an integer for the friend lookup, so it must be numeric or
        // NumberFormatException is thrown. The friend and group queries both run before the checks
        // below.
        UserEntity userEntity = YueyunClient.getFriendService().queryFriend(Integer.parseInt(item.getChatId()));
        GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(item.getChatId());

        // The service account is matched against a string resource and wins even if a friend or
        // group with the same id exists.
        if(item.getChatId().equals(mContext.getString(R.string.str_service_id))) {
            headView.displayImageRes(R.drawable.impart_icon_service);
            helper.setText(R.id.tvUserName, mContext.getString(R.string.str_service));
        } else if(userEntity != null) {
            helper.setText(R.id.tvUserName, userEntity.getUserName());
            headView.displayThumbHead(Integer.parseInt(item.getChatId()));
        } else if(groupEntity != null) {
            helper.setText(R.id.tvUserName, groupEntity.getGroupName());
            // Groups with no logo get the default group drawable; otherwise the logo is loaded as
            // a thumbnail.
            if(TextUtils.isEmpty(groupEntity.getGroupLogo())){
                headView.displayImageRes(R.drawable.impart_icon_group_head_default);
            } else {
                headView.displayThumbHeadDefault(groupEntity.getGroupLogo());
            }
        }
    }
}
