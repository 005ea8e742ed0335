/*
 * Renders a system notice row. The text comes from ResourceUtil.getChatInfo, which gets the
 * message type, content and current text size. The row has a fixed gray background, white text and
 * fixed padding. Only the date and content views are used.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.UIUtils;

import java.util.List;

public class SystemHolder extends BaseChatHolder {
    private TextView tvNormalContent;
    /**
     * Resolved once per holder from the application resources.
     */
    private int mMyTextCorlor = YueyunClient.getAppContext().getResources().getColor(android.R.color.white);

    public SystemHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public int measureMsgContentWidth() {
        // A system row reports no content width.
        return 0;
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_system_green;
    }

    private void setSystemComp() {
        tvNormalContent.setText(ResourceUtil.getChatInfo(msg.getMsgType(), msg.getMsgContent(),
                (int) tvNormalContent.getTextSize()));
        tvNormalContent.setBackgroundResource(R.drawable.light_gray_drawable);
        tvNormalContent.setTextColor(mMyTextCorlor);
        // Right (8dp) is not used: rect.left is passed for both sides, giving 18dp left and right
        // with 6dp top and bottom.
        Rect rect = new Rect(UIUtils.dp2px(18.0F), UIUtils.dp2px(6.0F), UIUtils
                .dp2px(8.0F), UIUtils.dp2px(6.0F));
        tvNormalContent.setPadding(rect.left, rect.top, rect.left, rect.bottom);
    }

    @Override
    public View initView() {
        // Head, name and resend views are not looked up. refreshView only uses setTimeComp and
        // setSystemComp, which rely on the views found here.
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
}
