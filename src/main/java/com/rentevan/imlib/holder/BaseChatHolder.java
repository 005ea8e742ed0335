/*
 * Abstract base for one row of a chat list: the constructor inflates the subclass's layout, lets
 * the subclass find its views, and tags the root view with the holder. The package-private helpers
 * read the shared msg, msgList and position fields, so those must describe the current row before
 * setResend, setDelivering, setHeadComp or setTimeComp run. In group chats, member names and the
 * manage icon are looked up on a pool thread, then applied on the main thread only if the holder
 * still shows the same message. Manage clicks open either a mute/kick popup or a reward dialog,
 * and their requests go through the client's group or property service.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rentevan.imlib.IOnLongClickAtSomebody;
import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseChatHolder {
    protected LinearLayout lineContent;
    protected TextView tvTopDate;
    protected TextView tvName;
    /**
     * Row view built in the constructor; the holder stores itself as its tag.
     */
    protected View mRootView;
    /**
     * The whole list is kept alongside position because showTime compares the row with the one
     * before it.
     */
    protected List<ImMessage> msgList;
    /**
     * Held weakly so a holder that outlives its screen does not keep the Activity alive;
     * getActivity returns null once the Activity is collected or detachActivity has run.
     */
    protected WeakReference<Activity> activity;
    /**
     * Message currently bound; background callbacks compare against it to detect that the row has
     * been rebound.
     */
    protected ImMessage msg;
    protected int position;
    protected View btnResend;
    protected View pSend;
    protected HeadView tvHeadOther;
    protected HeadView tvHeadMine;
    protected View time_and_divider;
    protected View time_divider;
    protected ImageView ivManage;
    public PopupWindow mPopupWindow;
    protected ViewGroup chat_pop_layout;
    private IOnLongClickAtSomebody onLongClickAtSomebody;
    private Dialog mRewardDialogDialog;

    /**
     * Receives resend and Alipay results, since it is passed as the callback for those requests.
     */
    protected BaseChatPresenter mPresenter;

    /**
     * attachActivity must come first because View.inflate gets its context from getActivity();
     * initView runs after inflation so subclasses can look up views in mRootView.
     */
    public BaseChatHolder(Activity activity, BaseChatPresenter presenter) {
        attachActivity(activity);
        mPresenter = presenter;
        // getHolderLayout and initView are called from this constructor, so a subclass's own field
        // initializers have not run yet when they execute.
        mRootView = View.inflate(getActivity(), getHolderLayout(), null);
        initView();
        mRootView.setTag(this);
    }

    public abstract int getHolderLayout();

    public abstract int measureMsgContentWidth();

    public abstract View initView();

    public abstract void setData(List<ImMessage> msgList, int position);

    @DebugLog
    void setResend() {
        if (msg.getStatus() == 2
                || msg.getStatus() == -100) {
            btnResend.setVisibility(View.VISIBLE);
            btnResend.setOnClickListener(mOnResendClick);
        } else {
            btnResend.setVisibility(View.GONE);
        }
    }

    @DebugLog
    void setDelivering() {
        if (msg.getStatus() == 4) {
            pSend.setVisibility(View.VISIBLE);
        } else {
            pSend.setVisibility(View.GONE);
        }
    }

    @DebugLog
    void setHeadComp() {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            //自己的消息
            tvName.setVisibility(View.GONE);
            tvHeadMine.displayThumbHead(msg.getSenderId());
            tvHeadMine.setVisibility(View.VISIBLE);
            tvHeadOther.setVisibility(View.GONE);
        } else {
            //别人的消息
            if (msg.getSenderId() == Integer.parseInt(getActivity().getString(R.string.str_service_id))) {
                tvHeadOther.displayImageRes(R.drawable.impart_icon_service);
            } else {
                tvHeadOther.displayThumbHead(msg.getSenderId());
            }
            tvHeadOther.setVisibility(View.VISIBLE);
            tvHeadMine.setVisibility(View.GONE);
        }
        //群聊名字显示
        if (2 == msg.getChatType()) {
            tvName.setVisibility(View.VISIBLE);
            tvHeadOther.setOnLongClickListener(onMemberNameLongClick);
            // Captured so the background lookups query the message bound now, not whatever msg
            // holds when they run.
            final ImMessage boundMsg = msg;
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {

                @Override
                public void run() {
                    final String nickName = YueyunClient.getFriendService().getUserNick(boundMsg.getSenderId());
                    final GroupUserEntity entity = YueyunClient.getGroupService().queryMember(boundMsg.getChatId(), boundMsg
                            .getSenderId());
                    final GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(boundMsg.getChatId());
                    final UserEntity userEntity = YueyunClient.getFriendService().queryFriend(boundMsg.getSenderId());
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder was rebound while the lookup ran, the results belong
                            // to another row and are dropped.
                            if (msg != boundMsg) {
                                return;
                            }
                            // A non-empty remark name from the friend record wins over the
                            // nickname.
                            if (userEntity != null && (!TextUtils.isEmpty(userEntity.getRemarkName()))) {
                                tvName.setText(userEntity.getRemarkName());

                            } else {
                                // Your own messages get an empty name even though the label was
                                // made visible above.
                                tvName.setText(msg.getSenderId() == YueyunClient.getSelfId() ? "" : nickName);
                            }
                            setManageComp(groupEntity, entity);
                        }
                    });
                }
            });

        } else {
            tvName.setVisibility(View.GONE);
        }
    }

    @DebugLog
    private void setManageComp(final GroupEntity groupEntity, final GroupUserEntity entity) {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            ivManage.setVisibility(View.GONE);
            return;
        } else {
            if (groupEntity == null) {
                return;
            }
            if (groupEntity.getSponsorId() == msg.getSenderId()) {
                ivManage.setVisibility(View.VISIBLE);
                ivManage.setImageResource(R.drawable.imaprt_icon_play_music_thanks);
            } else if ((groupEntity.getSponsorId() == YueyunClient.getSelfId()) ||
                    groupEntity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_HELPER) {
                if (entity != null && entity.getUserRole() == GroupEntity.TYPE_GROUP_ROLE_HELPER) {
                    ivManage.setVisibility(View.GONE);
                } else {
                    ivManage.setVisibility(View.VISIBLE);
                    ivManage.setImageResource(R.drawable.icon_member_manage);
                }
            } else {
                ivManage.setVisibility(View.GONE);
            }
            // The listener is attached even when the icon is hidden, and its branches repeat the
            // role tests above.
            ivManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupEntity.getSponsorId() == msg.getSenderId()) {
                        showReward();
                    } else if ((groupEntity.getSponsorId() == YueyunClient.getSelfId()) ||
                            (groupEntity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_HELPER)) {
                        initPopuptWindow(ivManage, groupEntity.getGroupShutup());
                    } else {
                        showReward();
                    }
                }
            });
        }
    }

    /**
     * Builds the member-management popup, placed with its left edge at the anchor's right edge and
     * its top aligned with the anchor's top.
     */
    private void initPopuptWindow(View parent, final int allShutState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_manage_group_member, null, false);
        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth(),
                location[1]);
        TextView tv = (TextView) view.findViewById(R.id.tvShutup);
        LinearLayout llShutup = (LinearLayout) view.findViewById(R.id.llShutup);
        ImageView ivShutup = (ImageView) view.findViewById(R.id.ivShutup);
        LinearLayout delMember = (LinearLayout) view.findViewById(R.id.llDelMember);
        // A per-user mute record, when one exists, decides the label; otherwise the group-wide
        // mute state is used. A value of 1 means muted, so the popup offers unmute.
        GroupEntity entityGroup = YueyunClient.getGroupService().queryUserISShutup(msg.getChatId(), msg.getSenderId());
        if (entityGroup == null) {
            tv.setText(allShutState == 1 ? "解禁" : "禁言");
            ivShutup.setImageResource(allShutState == 1 ? R.drawable.impart_icon_close_shutup : R.drawable.impart_icon_open_shutup);
        } else {
            tv.setText(entityGroup.getUserShutup() == 1 ? "解禁" : "禁言");
            ivShutup.setImageResource(entityGroup.getUserShutup() == 1 ? R.drawable.impart_icon_close_shutup : R.drawable.impart_icon_open_shutup);
        }

        llShutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again on click rather than reusing the popup-time value, so
                // the toggle follows the latest stored record.
                GroupEntity currentEntity = YueyunClient.getGroupService().queryUserISShutup(msg.getChatId(), msg.getSenderId());
                if (currentEntity == null) {
                    // Sends 2 when the user is currently muted (state 1) and 1 otherwise; the
                    // request has no callback.
                    YueyunClient.getGroupService().reqGroupShutUp(msg.getSenderId(), msg.getChatId(), allShutState == 1 ? 2 : 1, null);
                } else {
                    YueyunClient.getGroupService().reqGroupShutUp(msg.getSenderId(), msg.getChatId(), currentEntity.getUserShutup() == 1 ? 2 : 1, null);
                }
                mPopupWindow.dismiss();
            }
        });
        delMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kick request is sent with no callback, and this listener does not dismiss
                // the popup.
                YueyunClient.getGroupService().reqKickGroupMember(msg.getChatId(), msg.getSenderId(), null);
            }
        });
    }

    /**
     * The dialog's confirm click passes the chosen amount and payment radio buttons as a Pair in
     * the view's tag; null means nothing was chosen, so the user is prompted and the dialog stays
     * open.
     */
    private void showReward() {
        mRewardDialogDialog = DialogUtil.showRewardDialogDialog(getActivity(), new DialogUtil
                .DialogParams(getActivity().getString(R.string.reward_admin), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair<RadioButton, RadioButton> view = (Pair<RadioButton, RadioButton>) v.getTag();
                RadioButton mRewardCountRb = view.first;
                RadioButton mPayTypeRb = view.second;
                if (mRewardCountRb == null) {
                    ToastUtil.showMessage(getActivity().getString(R.string.str_please_select_reward_count));
                    return;
                } else if (mPayTypeRb == null) {
                    ToastUtil.showMessage(getActivity().getString(R.string.please_select_pay_type));
                    return;
                }
                String rewardCount = mRewardCountRb.getText().toString();
                String mPayType = mPayTypeRb.getText().toString();
                // The payment path is chosen by comparing the button label with string resources:
                // Alipay reports to the presenter, WeChat gets the local IPv4 address and no
                // callback, and any other label pays with the in-app currency, reporting to
                // mNotifyCallBack.
                if (mPayType.equals(getActivity().getString(R.string.str_alipay))) {
                    YueyunClient.getPropertySercice().reqAlipayBuy(getRewardCount(rewardCount),
                            Integer.parseInt(YueyunConfigs.PRODUCT_ID), 4, "",
                            Integer.parseInt(msg.getChatId()), mPresenter);
                } else

                if (mPayType.equals(getActivity().getString(R.string.str_wxpay))) {
                    String ip = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
                    YueyunClient.getPropertySercice().weChatBuy(getRewardCount(rewardCount), Integer.parseInt(YueyunConfigs.PRODUCT_ID), ip,
                            4, msg.getChatId());
                } else
                    YueyunClient.getPropertySercice().rewardUCoin(getRewardCount(rewardCount), 1,
                            msg.getChatId(), mNotifyCallBack);
                // The dialog is closed only after a request has been sent; the validation returns
                // above leave it open.
                if (mRewardDialogDialog != null) {
                    mRewardDialogDialog.dismiss();
                }
            }
        }), true);
    }

    /**
     * Maps the amount label to a fixed count: the "one" label gives 100, "five" 500, "ten" 1000,
     * and any other label 5000.
     */
    private int getRewardCount(String rewardCount) {
        return rewardCount.equals(getActivity().getString(R.string.str_one)) ? 100 : rewardCount.equals
                (getActivity().getString(R.string.str_five)) ? 500 : rewardCount.equals(getActivity()
                .getString(R.string.str_ten)) ? 1000 : 5000;

    }

    /**
     * System rows never show a time header.
     */
    void setTimeComp() {
        if (this instanceof SystemHolder) {
            return;
        }
        long time = msg.getTimestamp();
        if (showTime(position)) {
            tvTopDate.setVisibility(View.VISIBLE);
            time_and_divider.setVisibility(View.VISIBLE);
            // While the header is shown the plain divider is hidden; the else branch leaves
            // time_divider as it was.
            time_divider.setVisibility(View.GONE);
            // Today's messages show only a time range; older ones show the full date and time.
            if (DateUtil.isToday(time)) {
                tvTopDate.setText(DateUtil.getTimeRange(time));
            } else {
                tvTopDate.setText(DateUtil.formatYMDHMA(time));
            }
        } else {
            tvTopDate.setVisibility(View.GONE);
            time_and_divider.setVisibility(View.GONE);
        }
    }

    /**
     * The first row never gets a header.
     */
    private boolean showTime(int position) {
        if (position == 0) {
            return false;
        } else {
            ImMessage lastMsg = msgList.get(position - 1);
            ImMessage msg = msgList.get(position);
            // A header appears only when the gap exceeds one minute. Example: timestamps 60 000 ms
            // apart give false; 60 001 ms apart give true.
            return !((msg.getTimestamp() - lastMsg.getTimestamp()) <= 60 * 1000);
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public void setOnLongClickAtSomebody(IOnLongClickAtSomebody onLongClickAtSomebody) {
        this.onLongClickAtSomebody = onLongClickAtSomebody;
    }

    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    protected Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    protected boolean isActivityAttached() {
        return activity != null && activity.get() != null;
    }

    public void onDestroy() {
        detachActivity();
    }

    /**
     * Clearing and nulling the reference makes getActivity return null, and isActivityAttached
     * report false, for every later call.
     */
    public void detachActivity() {
        if (activity != null) {
            activity.clear();
            activity = null;
        }
    }

    //点击头像回调
    protected View.OnClickListener onHeadOtherClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (msg.getSenderId() != Integer.parseInt(getActivity().getString(R.string.str_service_id))) {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_ID", msg.getSenderId());
                ActivityRouter.jump(getActivity(), "com.rentevan.imlib.view.ContactInfoActivity", bundle);
            }
        }
    };

    /******* long click callback *******/

    private View.OnLongClickListener onMemberNameLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onLongClickAtSomebody != null)
                onLongClickAtSomebody.onLongClickAtSomebody(msg.getSenderId(), msg.getSenderName());
            return true;
        }
    };

    /**
     * Disables the button before sending so repeated taps cannot queue duplicate resends; the
     * presenter receives the result.
     */
    protected View.OnClickListener mOnResendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnResend.setClickable(false);
            YLog.d("resend message " + msg.toString());
            YueyunClient.getImService().reqResendMessage(msg, mPresenter);
        }
    };

    /**
     * Reacts only to group-reward responses. Insufficient currency opens a dialog whose confirm
     * button goes to the wallet screen; any other error shows a failure toast, and success shows a
     * success toast.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_GROUP_REWARD) {
                if (uiData.getErrorCode() == ErrorCode.ERRCODE_NO_UCION) {
                    DialogUtil.showTwoButtonDialog(getActivity(), new DialogUtil.DialogParams(null, "您的培根币不足，是否前请充值?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int id = v.getId();
                                    if (id == R.id.dialog_sure_btn) {
                                        ActivityRouter.jump(getActivity(), "com.dravivan.app.view.personalcenter.MyWalletActivity");
                                    }
                                }
                            }));
                } else
                if (uiData.isRspError()) {
                    ToastUtil.showMessage("打赏失败，请重新打赏");
                } else {
                    ToastUtil.showMessage("打赏成功");
                }
            }
        }
    };

    /**
     * Applies the fixed light-grey background to the row.
     */
    public void refreshView() {
        mRootView.setBackgroundColor(UIUtils.getColorRes(R.color.color_f5f5f5));
    }
}
