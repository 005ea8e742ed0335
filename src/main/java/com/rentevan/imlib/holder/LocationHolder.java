package com.rentevan.imlib.holder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.rentevan.imlib.view.ThirdMapActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.sydaren.impart.base.location.ThirdLocation;
import com.sydaren.impart.base.location.ThirdMapMarker;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class LocationHolder extends BaseChatHolder {
    private int locationMaxWidth = 260;
    private TextView tvLocation;

    public LocationHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public int measureMsgContentWidth() {
        return UIUtils.dp2px(locationMaxWidth);
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_location_green;
    }
    // message content is "address,latitude,longitude"
    private View.OnClickListener onLocationItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = msg.getMsgContent();
            String[] locStrs = content.split(",");

            String latitude = locStrs[locStrs.length - 2];
            String longitude = (locStrs[locStrs.length - 1]);
            String address = content.substring(0, content.lastIndexOf(',', content.lastIndexOf(',') - 1));

            ThirdMapMarker marker = new ThirdMapMarker();
            ThirdLocation loc = new ThirdLocation();
            loc.setLatitude(Double.valueOf(latitude));
            loc.setLongitude(Double.valueOf(longitude));
            loc.setAddress(address);
            marker.setmText(address);
            marker.setmLoc(loc);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
            intent.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
            intent.setComponent(new ComponentName(getActivity(), ThirdMapActivity.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("marker", marker);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, 0);
        }
    };

    void setLocationItem() {
        String[] locStrs = msg.getMsgContent().split(",");
        tvLocation.setText(locStrs[0]);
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
        chat_pop_layout.setClickable(true);
        chat_pop_layout.setTag(R.id.message_tag, msg);
        chat_pop_layout.setOnClickListener(onLocationItemClick);
        chat_pop_layout.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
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

        ivManage = (ImageView) mRootView.findViewById(R.id.ivManage);

        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgList,int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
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
