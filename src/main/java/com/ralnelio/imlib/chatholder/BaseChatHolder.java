/*
 * Base for chat-row holders: the constructor inflates the subclass layout, binds ButterKnife,
 * calls initView and stores the holder as the root view's tag so a row view can lead back to its
 * holder. Subclasses fill msg, msgList and position in setData and then call the shared setters
 * for the time header, avatar and name, sending progress and resend button. Each setter compares
 * the message's sender id with the client's own id or checks the message status to decide what the
 * row shows.
 */
package com.ralnelio.imlib.chatholder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydaren.impart.util.UIUtils;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

public abstract class BaseChatHolder {
    protected final Context mContext;
    protected final View mRootView;
    protected TextView tvName, tvTopDate;
    protected View time_and_divider, time_divider;
    protected HeadView tvHeadMine, tvHeadOther;
    protected LinearLayout lineContent;
    protected ViewGroup chat_pop_layout;
    //消息发送进度条
    protected View pSend;
    //消息发送失败按钮
    protected View btnResend;
    protected ImMessage msg;
    protected List<ImMessage> msgList;
    protected int position;
    protected View.OnClickListener mOnResendClick = new View.OnClickListener() {
        public void onClick(View view) {
            // Turning clickability off blocks repeated taps while the resend runs; setResend's
            // setOnClickListener makes the button clickable again on a later refresh, since
            // Android sets a view clickable whenever a click listener is set.
            btnResend.setClickable(false);
            //重发消息
            YLog.d("resend message " + msg.toString());
            YueyunClient.getImService().reqResendMessage(msg, null);
        }
    };
    private Dialog mRewardDialogDialog;

    public BaseChatHolder(Context context) {
        this.mContext = context;
        // getHolderLayout and initView are overridden calls made before any subclass field
        // initializer or constructor body runs, so overrides may only use views and fields they
        // assign themselves.
        this.mRootView = View.inflate(context, getHolderLayout(), null);
        ButterKnife.bind(this, mRootView);
        initView();
        mRootView.setTag(this);
    }


    /**
     * 布局文件
     */
    public abstract int getHolderLayout();

    /**
     * 控件设置
     */
    public abstract View initView();

    /**
     * 展示在界面上
     *
     * @param msgList  消息
     * @param position 位置
     */
    public abstract void setData(List<ImMessage> msgList, int position);

    void setTimeComp() {
        // System rows have no time header, so they return before any of its views are touched.
        if (this instanceof SystemHolder) {
            return;
        }
        long now = msg.getTimestamp();
        // Same-day timestamps use the time-range format and older ones the full date format;
        // time_divider is only hidden here and is left as it was when no header is shown.
        if (showTime(position)) {
            tvTopDate.setVisibility(View.VISIBLE);
            time_and_divider.setVisibility(View.VISIBLE);
            time_divider.setVisibility(View.GONE);
            if (DateUtil.isToday(now)) {
                tvTopDate.setText(DateUtil.getTimeRange(now));
            } else {
                tvTopDate.setText(DateUtil.formatYMDHMA(now));
            }
        } else {
            tvTopDate.setVisibility(View.GONE);
            time_and_divider.setVisibility(View.GONE);
        }
    }

    /**
     * The first row never shows a header; any other row shows one when it is more than 60,000 ms
     * after the previous message, so 12:00:00 then 12:01:30 shows a header while 12:00:00 then
     * 12:01:00 (exactly 60,000 ms) does not.
     */
    private boolean showTime(int index) {
        if (index == 0) {
            return false;
        }

        ImMessage msgParent = msgList.get(index - 1);
        long timeParent = msgParent.getTimestamp();

        ImMessage msgChild = msgList.get(index);
        long timeChild = msgChild.getTimestamp();

        return timeChild - timeParent > (60 * 1000); // 相差一分钟
    }

    void setDelivering() {
        // The send progress view is visible only while the status is 4.
        if (msg.getStatus() == 4) {
            pSend.setVisibility(View.VISIBLE);
        } else {
            pSend.setVisibility(View.GONE);
        }
    }

    void setResend() {
        // Status 2 or -100 shows the resend button; its listener is set again on each refresh and
        // is the same shared instance for the holder.
        if (msg.getStatus() == 2 || msg.getStatus() == -100) {
            btnResend.setVisibility(View.VISIBLE);
            btnResend.setOnClickListener(mOnResendClick);
        } else {
            btnResend.setVisibility(View.GONE);
        }
    }

    void setHeadComp() {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            tvName.setVisibility(View.GONE);
            tvHeadMine.displayThumbHead(String.valueOf(msg.getSenderId()));
            tvHeadMine.setVisibility(View.VISIBLE);
            tvHeadOther.setVisibility(View.GONE);
        } else {
            // The service account id is read from a string resource, and parseInt throws if that
            // resource is not an integer; messages from that id show a fixed icon instead of a
            // loaded avatar.
            int serviceId = Integer.parseInt(mContext.getString(R.string.str_service_id));
            if (msg.getSenderId() == serviceId) {
                tvHeadOther.displayImageRes(R.mipmap.impart_icon_service);
            } else {
                tvHeadOther.displayThumbHead(String.valueOf(msg.getSenderId()));
            }

            tvHeadOther.setVisibility(View.VISIBLE);
            tvHeadMine.setVisibility(View.GONE);
        }

        // The name is hidden for own messages and for every chat type other than 2; otherwise its
        // visibility is left as the layout or an earlier binding set it.
        if (2 != msg.getChatType()) {
            tvName.setVisibility(View.GONE);
        }
    }


    public View getRootView() {
        return mRootView;
    }

    public void refreshView() {
        // Subclasses call this first in their own refreshView so the background is reset before
        // their setters run.
        mRootView.setBackgroundColor(UIUtils.getColorRes(R.color.color_f5f5f5));
    }


}
