package com.rentevan.imlib.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rentevan.imlib.GroupListActivity;
import com.rentevan.imlib.R;
import com.rentevan.imlib.view.NotifyCentreActivity;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

public class MessageListHeadView {

    private final ImageView mIvRead;
    private final Context mContext;
    private final View mView;
    private int unreadCount;

    public MessageListHeadView(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_head_message_list, null);
        mView.findViewById(R.id.ll_notify).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ll_group).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ll_serivce).setOnClickListener(mOnClickListener);
        mIvRead = (ImageView) mView.findViewById(R.id.ivRead);
        updateUnRead();
    }

    public void updateUnRead() {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                unreadCount = 0;
                unreadCount+=YueyunClient.getFriendService().queryInviteCount();
                unreadCount+=YueyunClient.getPgCircleService().queryNotifyUnReadCount();
                unreadCount+=YueyunClient.getArticalService().getLessonNewPeriodUnRead();
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mIvRead.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_notify) {
                mIvRead.setVisibility(View.GONE);
                mContext.startActivity(new Intent(mContext, NotifyCentreActivity.class));
            } else if (v.getId() == R.id.ll_group) {
                mContext.startActivity(new Intent(mContext, GroupListActivity.class));
            } else if (v.getId() == R.id.ll_serivce) {
                SingleChatActivity.jump(mContext, mContext.getString(R.string.str_service_id));
            }
        }
    };

    public View getView() {
        return mView;
    }


}
