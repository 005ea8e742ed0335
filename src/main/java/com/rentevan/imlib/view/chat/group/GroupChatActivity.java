/*
 * Runs a group chat screen on top of BaseChatActivity and decides whether the current user may
 * type, based on role, payment and mute state. createPresenter reads the group id and condition
 * from the launch intent, and it must run before anything that reads mGroupId. onCreate then asks
 * the group service for the member list and, if the group is cached locally, for its info; replies
 * go to the presenter as an INotifyCallBack. The presenter calls back into the view methods, most
 * of which re-read the stored group and pass it to isShowView. Paying for a group starts from the
 * pay button's dialog and branches to Alipay, WeChat or coin payment. Alipay results come back
 * through mHandler, and PayInfoEvent arrives through EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.rentevan.imlib.view.chat.group;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.GroupChatPresenter;
import com.rentevan.imlib.view.chat.BaseChatActivity;
import com.rentevan.imlib.view.chat.IGroupChatView;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.util.KPSwitchConflictUtil;
import com.sydaren.impart.util.KeyboardUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatActivity extends BaseChatActivity<GroupChatPresenter> implements IGroupChatView {

    private static final String ACTION_SUICIDE = "com.dravivan.mainPro.ui.chat.GroupChatActivity.ACTION_SUICIDE";

    private TitleModule mTitleModule;
    private String mGroupName;

    private String mGroupId;
    private int mCreateID;

    /**
     * Starts the screen from an existing context. The id must be a numeric string, because
     * createPresenter parses it with Integer.parseInt; a missing or non-numeric id throws
     * NumberFormatException.
     */
    public static void jump(Context ctx, String id, String condition){
        Intent it = new Intent(ctx, GroupChatActivity.class);
        it.putExtra("EXTRA_GROUP_ID", id);
        it.putExtra("EXTRA_CONDITION",condition);
        ctx.startActivity(it);
    }

    /**
     * Uses the same extras as jump, but adds FLAG_ACTIVITY_NEW_TASK so the intent can be started
     * from a non-activity context, and returns the intent instead of starting it.
     */
    public static Intent createIntent(Context ctx, String id, String conditioin){
        Intent it = new Intent(ctx, GroupChatActivity.class);
        it.putExtra("EXTRA_GROUP_ID", id);
        it.putExtra("EXTRA_CONDITION", conditioin);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return it;
    }

    /**
     * Sets the chat fields before the presenter exists. mGroupId is assigned here and read by
     * getChatBoxChatType in this same call, and later by the title and pay code. Chat type 2 is
     * also the value getChatBoxChatType uses for ordinary groups.
     */
    @Override
    protected GroupChatPresenter createPresenter() {
        String condition = getIntent().getStringExtra("EXTRA_CONDITION");
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
        mChatId = Integer.parseInt(mGroupId);
        mSelfId = YueyunClient.getSelfId();
        mChatType = 2;
        playWrapper = new IMPlayerWrapper();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return new GroupChatPresenter(this, condition, mChatId, mChatType, mSelfId, playWrapper,
                audioManager, getChatBoxChatType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sendBroadcast(new Intent(ACTION_SUICIDE));
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive PayInfoEvent; onDestroy removes it.
        EventBus.getDefault().register(this);

        // The member list is requested even when the group turns out to be missing below.
        // mPresenter must implement INotifyCallBack, or the cast throws ClassCastException.
        YueyunClient.getGroupService().reqGetGroupMembers(String.valueOf(mChatId), (INotifyCallBack) mPresenter);

        GroupEntity group = YueyunClient.getGroupService().queryGroup(String.valueOf(mChatId));
        // With no cached group the screen closes after a toast, so group info is only requested
        // for groups already known locally.
        if(group == null){
            ToastUtil.showMessage(R.string.group_not_exist);
            finish();
        }else {
            YueyunClient.getGroupService().reqGetGroupInfo(String.valueOf(mChatId), (INotifyCallBack) mPresenter);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        initTitle();


    }

    /**
     * If the group is not cached yet, updateChatTitle returns early, and the title stays unset
     * until updateChatTitle(GroupEntity) is called.
     */
    protected void initTitle(){
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, true);
        mTitleModule.setActionRightIcon(R.drawable.impart_icon_chat_setting);
        mTitleModule.setEvent(this);
        updateChatTitle();
    }

    @Override
    protected void addAction(IntentFilter filter) {
        // Adds the close-chat action to the filter so that doOtherAction receives it.
        filter.addAction("com.dravivan.im.chat.ACTION_CLOSE_CHAT");
    }

    @Override
    protected void doOtherAction(Intent intent) {
        if ("com.dravivan.im.chat.ACTION_CLOSE_CHAT".equals(intent.getAction())) {
            KeyboardUtil.hideKeyboard(this);
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_chat;
    }

    /**
     * Falls back to 2 when the group is not cached. For example, type 100 returns 100, while type
     * 0, type 5 or a missing group all return 2.
     */
    protected int getChatBoxChatType() {
        GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(mGroupId);
        if (null == groupEntity) {
            return 2;
        }
        // group type 100 keeps its own chat box type, every other type is a plain group
        int type = groupEntity.getType();
        if (type == 0){
            return 2;
        }else if (type == 100){
            return 100;
        }else {
            return 2;
        }
    }

    @Override
    protected void setInputBuffer() {

    }

    /**
     * Reads the locally cached group. When it is absent, this does nothing and leaves the previous
     * title, name and sponsor id in place.
     */
    @Override
    public void updateChatTitle() {
        GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(mGroupId);
        if (null == groupEntity) {
            return;
        }
        mGroupName= groupEntity.getGroupName();
        mCreateID = groupEntity.getSponsorId();
        mTitleModule.setActionTitle(mGroupName);
    }

    @Override
    public void updateChatTitle(GroupEntity entity) {
        mGroupName= entity.getGroupName();
        mCreateID = entity.getSponsorId();
        mTitleModule.setActionTitle(mGroupName);

        String groupAffiche = entity.getGroupAffiche();
        // The banner shows only when both conditions hold; for example, non-empty notice text with
        // getShowNotice() returning 0 still hides it.
        if(!TextUtils.isEmpty(groupAffiche) && entity.getShowNotice() == 1){
            mLlGroupAffice.setVisibility(View.VISIBLE);
            mTvGroupAffice.setText(groupAffiche);
        }else {
            mLlGroupAffice.setVisibility(View.GONE);
        }
        isShowView(entity);
    }



    /**
     * Chooses the input state in a fixed priority: owner or helper first, then unpaid fee, then
     * mute, then the normal state. Each matching branch returns, so a member who is both unpaid
     * and muted sees only the pay prompt.
     */
    private void isShowView(GroupEntity entity){
        // The scroll is posted 100 ms later, so it runs after this method returns and the
        // visibility changes below are applied.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothMoveToChatBottom();
            }
        }, 100);

        // The sponsor (compared with the current user's id) and helpers are never blocked by the
        // payment or mute settings.
        if (entity.getSponsorId() == YueyunClient.getSelfId() || entity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_HELPER) {
            mTvIsSilent.setVisibility(View.GONE);
            mTvGroupPay.setVisibility(View.GONE);
            mTvIsPay.setVisibility(View.GONE);
            viewGone(true);
            return;
        }
        // Every non-owner, non-helper path closes the bottom panel and keyboard, including the
        // final branch that re-enables input.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        // Unpaid means payType 0 with a non-zero fee. For example, payType 0 with payMoney 0 skips
        // this branch and falls through to the mute check.
        if (entity.getPayType() == 0 && entity.getPayMoney() != 0) {
            mTvGroupPay.setVisibility(View.VISIBLE);
            mTvIsPay.setVisibility(View.VISIBLE);
            mTvIsSilent.setVisibility(View.GONE);
            viewGone(false);
            return;
        }
        if (entity.getUserShutup() == 1) {
            mTvGroupPay.setVisibility(View.GONE);
            mTvIsPay.setVisibility(View.GONE);
            mTvIsSilent.setVisibility(View.VISIBLE);
            viewGone(false);
        } else {
            mTvIsSilent.setVisibility(View.GONE);
            mTvGroupPay.setVisibility(View.GONE);
            mTvIsPay.setVisibility(View.GONE);
            viewGone(true);
        }

    }

    /**
     * true shows the text box and makes the audio, expression and more buttons clickable with
     * their normal icons. false hides the box, disables the buttons and swaps in the silent icons.
     */
    private void viewGone(boolean isView){
        mEdtSend.setVisibility(isView?View.VISIBLE:View.GONE);
        mBtnAudio.setClickable(isView);
        mBtnExpression.setClickable(isView);
        mBtnMore.setClickable(isView);
        mBtnMore.setImageResource(isView?R.drawable.ic_btn_addition_chat_new:R.drawable.ic_btn_addition_chat_silent_new);
        mBtnExpression.setImageResource(isView?R.drawable.ic_btn_expression_chat_new:R.drawable.ic_btn_expression_chat_silent_new);
        mBtnAudio.setImageResource(isView?R.drawable.ic_btn_audio_chat_new:R.drawable.ic_btn_audio_chat_silent_new);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void groupReward() {

    }

    @Override
    public void updatePayedUi() {
        GroupEntity entity  = YueyunClient.getGroupService().queryGroupDetail(mGroupId);
        isShowView(entity);
    }

    @Override
    public void updatePayUi(GroupEntity entity) {
        // The passed entity is replaced by the service's stored detail, so the input state follows
        // the locally held record rather than the caller's object.
        entity = YueyunClient.getGroupService().queryGroupDetail(mGroupId);
        isShowView(entity);
    }

    @Override
    public void updateShutupUi(GroupEntity entity) {
        // As in updatePayUi, the argument is replaced by the stored detail before the input state
        // is decided.
        entity = YueyunClient.getGroupService().queryGroupDetail(mGroupId);
        isShowView(entity);
    }

    @Override
    public void groupPayResult(String returnInfo) {
        // Sends the cached group's fee and sponsor id with the numeric group id, and the reply
        // goes to the presenter. The group must be cached here, because entity is dereferenced
        // directly.
        GroupEntity entity = YueyunClient.getGroupService().queryGroup(mGroupId);
        YueyunClient.getGroupService().reqGroupPayResult(entity.getPayMoney(),
                Integer.parseInt(mGroupId), entity.getSponsorId(),
                (INotifyCallBack) mPresenter);
    }

    /**
     * The what code set on Alipay result messages sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Created while the activity is constructed, so it uses that thread's looper and handles
     * Alipay results there, where a toast can be shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            // Only a resultStatus of exactly 9000 suppresses the failure toast; a missing status
            // (null) also counts as failure.
            if (!"9000".equals(resultStatus)){
                ToastUtil.showMessage("支付失败");
            }
        }
    };

    /**
     * Returns quietly for null. Otherwise payV2 runs on a new thread because it blocks until the
     * payment finishes, and its result map is handed to mHandler.
     */
    @Override
    public void alipayBuy(final PayEntity payEntity) {
        if (null == payEntity) return;
        //异步处理
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GroupChatActivity.this);
                Map<String, String> result = alipay.payV2(payEntity.getSign(),
                        true);
                Message payEntity = new Message();
                payEntity.what = SDK_PAY_FLAG;
                payEntity.obj = result;
                mHandler.sendMessage(payEntity);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the toast can be shown. Any
     * non-zero msg is treated as failure, and zero shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent event){
        if (event.getMsg() != 0){
            ToastUtil.showMessage("支付失败");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // This id list must match the one in unRegistNotifier, so that each notifier added for the
        // presenter is removed again.
        YueyunClient.getGroupService().registNotifiers((INotifyCallBack) mPresenter,
                GroupDefine.NOTIFY_ID_MEMBER_CHANGE, GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.FUNC_ID_INVITE_MEMBER, GroupDefine.FUNC_ID_KICK_MEMBER, GroupDefine.NOTIFY_ID_KICK_OR_DISBAND,
                GroupDefine.FUNC_ID_CMD_TG_PAY_MG, GroupDefine.FUNC_ID_CMD_TG_PROH_GRP,
                GroupDefine.FUNC_ID_CMD_TG_MEMBER_ROLE);
        YueyunClient.getPropertySercice().registNotifiers((INotifyCallBack) mPresenter, PropertyDefine.FUNC_ID_MOD_GROUP_SHOP_PUSH);
    }

    @Override
    protected void unRegistNotifier() {
        super.unRegistNotifier();
        // Mirrors registNotify id for id, for both the group and property services.
        YueyunClient.getGroupService().unRegistNotifiers((INotifyCallBack) mPresenter,
                GroupDefine.NOTIFY_ID_MEMBER_CHANGE, GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.FUNC_ID_INVITE_MEMBER, GroupDefine.FUNC_ID_KICK_MEMBER, GroupDefine.NOTIFY_ID_KICK_OR_DISBAND,
                GroupDefine.FUNC_ID_CMD_TG_PAY_MG, GroupDefine.FUNC_ID_CMD_TG_PROH_GRP,
                GroupDefine.FUNC_ID_CMD_TG_MEMBER_ROLE);
        YueyunClient.getPropertySercice().unRegistNotifiers((INotifyCallBack) mPresenter, PropertyDefine.FUNC_ID_MOD_GROUP_SHOP_PUSH);
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; only the pay button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.tvGroupPay){
            // The stored group detail must exist, since its fee is formatted into the dialog text
            // and used by each payment branch.
            final GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(mChatId+"");
            DialogUtil.showPayLessonDialogDialog(this,
                    new DialogUtil.DialogParams(String.format(getString(R.string.str_single_money),
                            Double.valueOf(groupEntity.getPayMoney())), "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog passes the chosen RadioButton in the clicked view's tag;
                            // null means nothing was selected.
                            RadioButton checked = (RadioButton) v.getTag();
                            if (checked == null) {
                                ToastUtil.showMessage(R.string.please_select_pay_type);
                                return;
                            }
                            String payTypeStr = checked.getText().toString();
                            if (mPresenter != null) {
                                // The choice is matched by the button's displayed text against
                                // localized strings, so any text other than the Alipay or WeChat
                                // label falls through to coin payment.
                                if (payTypeStr.equals(getString(R.string.str_alipay))) {
                                    // The Alipay reply goes to the presenter. PRODUCT_ID and the
                                    // group id must be numeric strings for parseInt.
                                    YueyunClient.getPropertySercice()
                                            .reqAlipayBuy(groupEntity.getPayMoney(),
                                                    Integer.parseInt(YueyunConfigs.PRODUCT_ID), 2, "",
                                                    Integer.parseInt(groupEntity.getGroupId()), (INotifyCallBack) mPresenter);
                                } else if (payTypeStr.equals(getString(R.string.str_wxpay))) {
                                    // WeChat payment sends the device's local IPv4 address and,
                                    // unlike the other two branches, passes no presenter callback.
                                    String clientIp = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
                                    YueyunClient.getPropertySercice()
                                            .weChatBuy(groupEntity.getPayMoney(), Integer.parseInt(YueyunConfigs.PRODUCT_ID),
                                                    clientIp, 2, groupEntity.getGroupId());
                                } else {
                                    YueyunClient.getPropertySercice().reqUCoinPayGroup(groupEntity.getGroupId(), groupEntity.getPayMoney(), (INotifyCallBack) mPresenter);
                                }
                            }
                        }
                    }));

        }
    }
}
