/*
 * Binds the personal center menu rows, each an icon and a label, and decides by adapter position
 * whether the unread dot is shown. Position 6 gets a dot driven by an unread total that is
 * computed on a worker pool and applied on the main thread. Position 3 follows the answer push
 * flag, and every other row hides the dot.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.app.entity.PersonalCenterEntity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

import java.util.List;

public class PersonalCenterAdapter extends BaseQuickAdapter<PersonalCenterEntity,BaseViewHolder> {
    private Context mcontext;
    private int mUnreadCount;

    public PersonalCenterAdapter(Context mcontext, @Nullable List<PersonalCenterEntity> data) {
        super(R.layout.adapter_myself_item,data);
        this.mcontext = mcontext;
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterEntity item) {
        ImageView ivRead = helper.getView(R.id.ivRead);
        helper.getView(R.id.myself_myImg);
        helper.setImageResource(R.id.myself_myImg,item.getImg());
        helper.setText(R.id.myself_myText,item.getText());

        // For position 6 the second check below also hides the dot right away. The dot becomes
        // visible only when the posted result arrives.
        if(helper.getAdapterPosition() == 6) {
            updateUnRead(ivRead);
        } else {
            ivRead.setVisibility(View.GONE);
        }

        if(helper.getAdapterPosition() == 3) {
            ivRead.setVisibility(YueyunClient.getArticalService().reqGetAnswerPush() ? View.VISIBLE : View.GONE);
        } else {
            ivRead.setVisibility(View.GONE);
        }

    }

    /**
     * Sums the chat box, invite, circle notify and new lesson period unread counts off the main
     * thread, then posts to the main handler to change the view. For example, 2 + 0 + 1 + 0 = 3
     * shows the dot, and a total of 0 hides it.
     */
    private void updateUnRead(final ImageView ivRead) {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                mUnreadCount = YueyunClient.getImService().queryChatBoxUnReadCountFromBother();
                mUnreadCount += YueyunClient.getFriendService().queryInviteCount();
                mUnreadCount += YueyunClient.getPgCircleService().queryNotifyUnReadCount();
                mUnreadCount += YueyunClient.getArticalService().getLessonNewPeriodUnRead();
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mUnreadCount > 0) {
                            ivRead.setVisibility(View.VISIBLE);
                        } else {
                            ivRead.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }
}
