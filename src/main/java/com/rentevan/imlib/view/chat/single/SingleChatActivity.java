/*
 * One-to-one chat screen built on the shared chat base activity. The launch helpers pass the peer
 * id as a string extra. createPresenter parses that id, records the self id, sets chat type 1,
 * creates a player wrapper and hands all of it to the presenter. The screen closes on a close-chat
 * broadcast, restores the draft input, and subscribes the presenter to friend and user change
 * notifications.
 */
package com.rentevan.imlib.view.chat.single;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.SingleChatPresenter;
import com.rentevan.imlib.view.chat.BaseChatActivity;
import com.rentevan.imlib.view.chat.ISingleChatView;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.util.KeyboardUtil;
import com.sydaren.impart.widget.TitleModule;

public class SingleChatActivity extends BaseChatActivity<SingleChatPresenter> implements View.OnClickListener, ISingleChatView {

    /**
     * The activity starts the intent itself, so no new-task flag is needed.
     */
    public static void jump(Activity activity, String id) {
        Intent intent = new Intent(activity.getBaseContext(), SingleChatActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", id);
        activity.startActivity(intent);
    }

    /**
     * The contact name is stored as EXTRA_CONDITION, which createPresenter reads back as the
     * search condition.
     */
    public static void jump(Activity activity, String id, String contactName) {
        Intent intent = new Intent(activity.getBaseContext(), SingleChatActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", id);
        intent.putExtra("EXTRA_CONDITION", contactName);
        activity.startActivity(intent);
    }

    public static void jump(Context context, String id) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", id);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers outside an activity, such as a service or notification,
     * start this intent.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected SingleChatPresenter createPresenter() {
        String searchContion = getIntent().getStringExtra("EXTRA_CONDITION");
        // parseInt throws if the extra is missing or not numeric, so every launcher must pass a
        // numeric string.
        mChatId = Integer.parseInt(getIntent().getStringExtra("EXTRA_GROUP_ID"));
        mSelfId = YueyunClient.getSelfId();
        playWrapper = new IMPlayerWrapper();
        mChatType = 1;
        // The fields are assigned before the presenter is built because it receives them as
        // arguments; audioManager comes from the base class.
        return new SingleChatPresenter(this, searchContion, mChatId, mChatType, mSelfId, playWrapper, audioManager);
    }


    @Override
    protected void addAction(IntentFilter intentFilter) {
        intentFilter.addAction("com.dravivan.im.chat.ACTION_CLOSE_CHAT");
    }

    @Override
    protected void doOtherAction(Intent intent) {
        // Only the close action is handled here; the base class routes all other broadcast
        // actions.
        if ("com.dravivan.im.chat.ACTION_CLOSE_CHAT".equals(intent.getAction())) {
            KeyboardUtil.hideKeyboard(this);
            finish();
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.impart_activity_single_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        String contactName = mPresenter.getUserName(mChatId);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        // The peer id is compared with the service account id from resources; that chat gets a
        // fixed title and different title action flags.
        if (mChatId == Integer.parseInt(getString(R.string.str_service_id))) {
            titleModule.initActionMode(true, false, true, false, false);
            titleModule.setActionTitle(getString(R.string.str_service));
        } else {
            titleModule.initActionMode(true, false, true, false, true);
            titleModule.setActionTitle(contactName);
        }
        titleModule.setActionRightIcon(R.drawable.impart_icon_chat_setting);
        titleModule.setEvent(this);
    }

    @Override
    protected void setInputBuffer() {
        // The draft buffer key is "i" followed by the peer id.
        mEdtSend.setText(YueyunClient.getImService().queryChatBuffer("i" + mChatId));
    }

    @Override
    public void setHeadView() {

    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // The presenter is cast to INotifyCallBack, so a presenter that did not implement it would
        // fail here with a ClassCastException.
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY, (INotifyCallBack) mPresenter);
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, (INotifyCallBack) mPresenter);
        YueyunClient.getFriendService().registNotifiers((INotifyCallBack) mPresenter,
                FriendDefine.NOTIFY_ID_UPDATE_NICK, FriendDefine.NOTIFY_ID_UPDATE_HEAD);
    }

    @Override
    public void closeActivity() {
        finish();
    }
}
