/*
 * Builds the conversation list's header and keeps its unread dot in step with three counts from
 * the client services. The constructor inflates the layout, hides two rows, wires the notify row
 * and runs a first count. updateUnRead can be called again later to refresh the dot. Counting runs
 * on a pool thread, and the result is applied back on the main thread.
 */
package com.ralnelio.xfly.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralnelio.xfly.R;
import com.ralnelio.xfly.view.NotifyCentreActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

/**
 * Header of the conversation list: the entry to the notification centre, with a red point while
 * friend invites, circle notices or new lesson periods are unread.
 */
public class MessageListHeadView {

    private final ImageView mIvRead;
    private final Context mContext;
    private final View mView;
    private int unreadCount;

    public MessageListHeadView(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_head_message_list, null);
        mIvRead = (ImageView) mView.findViewById(R.id.ivRead);
        // The layout that app A shares holds A's rows too (群聊, 客服); B has neither screen.
        for (int viewA : new int[]{R.id.ll_group, R.id.ll_serivce}) {
            mView.findViewById(viewA).setVisibility(View.GONE);
        }
        mView.findViewById(R.id.ll_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot is hidden as soon as the row is tapped, before anything is marked read;
                // the next updateUnRead recomputes it from the services.
                mIvRead.setVisibility(View.GONE);
                mContext.startActivity(new Intent(mContext, NotifyCentreActivity.class));
            }
        });
        updateUnRead();
    }

    public void updateUnRead() {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The three counts are summed, e.g. 2 invites + 0 notices + 1 new period = 3,
                // which shows the dot. The field is written on a pool thread and read in the
                // posted runnable.
                unreadCount = YueyunClient.getFriendService().queryInviteCount()
                        + YueyunClient.getPgCircleService().queryNotifyUnReadCount()
                        + YueyunClient.getArticalService().getLessonNewPeriodUnRead();
                // Views may only be changed on the main thread, so only the visibility change is
                // posted there.
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mIvRead.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    public View getView() {
        return mView;
    }
}
