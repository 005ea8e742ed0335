/*
 * Renders a system notice row with no avatar or sender name: setData stores the message and
 * refreshes it, which shows the time header and then the styled notice text.
 */
package com.ralnelio.imlib.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.ralnelio.baselib.util.ResourceUtil;
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.List;

/** 系统消息 */
public class SystemHolder extends BaseChatHolder {


    private TextView tvNormalContent;

    public SystemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_system_green;
    }

    @Override
    public View initView() {
        tvNormalContent = (TextView) mRootView.findViewById(R.id.tv_normal_content);
        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        return mRootView;
    }


    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }


    @Override
    public void refreshView() {
        super.refreshView();
        setTimeComp();
        setSystemComp();
    }

    private void setSystemComp() {
        // Builds the text from the message type and content; it passes the current text size so
        // inline content scales with the font.
        CharSequence info = ResourceUtil.getChatInfo(msg.getMsgType(), msg.getMsgContent(), (int) tvNormalContent.getTextSize());
        tvNormalContent.setText(info);

        // Gray background and white text are fixed, whoever sent the notice.
        tvNormalContent.setBackgroundResource(R.drawable.light_gray_drawable);
        tvNormalContent.setTextColor(Color.WHITE);

        // Padding is given in dp and converted to pixels for the screen density; for example, 18dp
        // at density 2 becomes 36px.
        Rect textPadding = new Rect(UIUtils.dp2px(18), UIUtils.dp2px(6), UIUtils.dp2px(8), UIUtils.dp2px(6));
        tvNormalContent.setPadding(textPadding.left, textPadding.top, textPadding.left, textPadding.bottom);
    }
}
