/*
 * Shows a location message whose content is an address followed by latitude and longitude, all
 * separated by commas, and opens ThirdMapActivity with a marker built from that content when the
 * bubble is tapped. setData stores the list and position and calls refreshView, which runs the
 * location, time, head, delivering and resend setters in turn. The row text shows only the part
 * before the first comma, while the tap handler rebuilds the whole address from everything before
 * the last two fields. Unlike the file-based holders, it does not subscribe to progress events.
 */
package com.ralnelio.imlib.chatholder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelio.baselib.location.ThirdLocation;
import com.ralnelio.baselib.location.ThirdMapMarker;
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.view.ThirdMapActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.List;

public class LocationHolder extends BaseChatHolder {

    /**
     * In dp; measureMsgContentWidth returns this fixed width converted to pixels instead of
     * measuring the row.
     */
    private int locationMaxWidth = 260;
    private TextView tvLocation;

    private View.OnClickListener onLocationItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = msg.getMsgContent();
            // The coordinates are taken from the last two fields, so the address may contain commas;
            // fewer than three parts throws an index error, and a coordinate that is not a number
            // throws when parsed.
            String[] strings = content.split(",");
            String lat = strings[strings.length - 2];
            String lng = strings[strings.length - 1];
            // Removes both coordinates and their two commas from the end, so "Main St,
            // Town,31.2,121.5" gives lat "31.2", lng "121.5" and address "Main St, Town" (length
            // 20 minus 4, 5 and 2).
            String address = content.substring(0, content.length() - lat.length() - lng.length() - 2);

            ThirdMapMarker marker = new ThirdMapMarker();
            ThirdLocation thirdLocation = new ThirdLocation();
            thirdLocation.setLatitude(Double.valueOf(lat));
            thirdLocation.setLongitude(Double.valueOf(lng));
            thirdLocation.setAddress(address);
            marker.setmText(address);
            marker.setmLoc(thirdLocation);

            // An explicit component targets the map screen, and FLAG_ACTIVITY_NEW_TASK lets the
            // start succeed when mContext is not an Activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(mContext, ThirdMapActivity.class);
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("marker", marker);
            mContext.startActivity(intent);
        }
    };

    public LocationHolder(Context context) {
        super(context);
    }

    public int measureMsgContentWidth() {
        return UIUtils.dp2px(locationMaxWidth);
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_location_green;
    }

    /**
     * Only the first comma-separated field is shown, so for "Main St, Town,31.2,121.5" the row
     * reads "Main St" while the map receives the full address.
     */
    void setLocationItem() {
        String content = msg.getMsgContent();
        String[] strings = content.split(",");
        tvLocation.setText(strings[0]);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        lineContent.setLayoutParams(params);

        // The message is stored under message_tag and the click listener is attached again on each
        // refresh, so the bubble always refers to the message bound last.
        chat_pop_layout.setClickable(true);
        chat_pop_layout.setTag(R.id.message_tag, msg);
        chat_pop_layout.setOnClickListener(onLocationItemClick);
    }

    @Override
    public View initView() {
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        tvLocation = (TextView) mRootView.findViewById(R.id.tv_location);
        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        tvHeadMine = (HeadView) mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView.findViewById(R.id.tv_head_other);
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);
        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        chat_pop_layout = (ViewGroup) mRootView.findViewById(R.id.chat_pop_layout);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgs, int position) {
        // No progress registration happens here, since a location message carries no file.
        msgList = msgs;
        msg = msgs.get(position);
        this.position = position;
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        setLocationItem();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }
}
