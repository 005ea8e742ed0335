/*
 * Binds one chat line per MessageBean and turns a numeric account into a display name: the fixed
 * host label for the channel owner, else the locally stored nickname, else a lookup through the
 * friend service.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ixrino.model.MessageBean;

import java.util.List;

/**
 * Chat lines of a live channel: the sender's nickname, in the sender's colour, and the text.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(Context context, @Nullable List<MessageBean> data) {
        super(R.layout.live_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        String account = item.getAccount();
        String name = account;
        // Empty or non-numeric accounts are shown as they are; only all-digit accounts are parsed
        // as user ids.
        if (!TextUtils.isEmpty(account) && TextUtils.isDigitsOnly(account)) {
            name = item.isOwer() ? "主播" : YueyunClient.getFriendService().getUserNickDB(Integer.parseInt(account));
            if (TextUtils.isEmpty(name)) {
                // not known yet: the id until the server's answer, then the rows again with the name
                name = YueyunClient.getFriendService().getUserNick(Integer.parseInt(account), new INotifyCallBack() {
                    @Override
                    public void notifyCallBack(Object data) {
                        notifyDataSetChanged();
                    }
                });
            }
        }
        // The name is followed by a full-width colon.
        helper.setText(R.id.tv_msg_name, name + "：");
        // A background of 0 keeps the layout's name colour; any other value is used as the text
        // colour.
        if (item.getBackground() != 0) {
            helper.setTextColor(R.id.tv_msg_name, item.getBackground());
        }
        helper.setText(R.id.tv_msg_content, item.getMessage());
    }
}
