/*
 * Routes the text of a scanned QR code to a screen or to a service request. onQRCodeResult(Intent)
 * reads the "codedContent" extra and hands it to onQRCodeResult(String). That method first tries
 * to read a user id from the text, then a group id, using the application context held in a static
 * field. Known targets open an activity looked up by class name. Unknown targets send a friend or
 * group request, and the reply reaches the shared callback, which shows a toast.
 */
package com.sydaren.impart.widget.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QRCodeResultHelper{

    public static final int REQ_CODE_QRCODE = 0xc9;

    /**
     * Application context fetched once when the class loads; because it is not an activity, each
     * startActivity here adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a
     * non-activity context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext = YueyunClient.getAppContext();

    private static final String USER = "USER";

    /**
     * Shared reply handler for both requests sent below; it picks the toast text from the function
     * id and from whether the response reports success, and ignores any other function id.
     */
    private static INotifyCallBack callback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            switch (uiData.getFuncId()) {
                case GroupDefine.FUNC_ID_INVITE_MEMBER:    // 订阅群组的响应
                    ToastUtil.showMessage(uiData.isRspSuccess() ?
                            R.string.group_sub_ok : R.string.group_sub_error);
                    break;
                case FriendDefine.FUNC_ID_ADD_FRIEND_PASS:    // 添加好友的响应
                    ToastUtil.showMessage(uiData.isRspSuccess() ?
                            R.string.add_friend_success_pass : R.string.add_friend_error);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null intent is logged and dropped; otherwise the scanned text is taken from the
     * "codedContent" extra.
     */
    public static void onQRCodeResult(Intent data){
        if (data == null) {
            YLog.d("data is null");
            return;
        }

        String text = data.getStringExtra("codedContent");
        onQRCodeResult(text);
    }

    /**
     * Null or empty text returns without doing anything.
     */
    public static void onQRCodeResult(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // 是成员或者群组
        // 1. 解析字符判断是用户或者群组
        int userId = ResourceUtil.getFriendId(mContext, text);
        // Any positive id counts as a user match; zero or below falls through to the group check.
        if (userId > 0) {
            // Scanning one's own code opens the personal info screen instead of a contact page or
            // a friend request.
            if (userId == YueyunClient.getSelfId()) {
                try {
                    // The activity class is resolved by name at run time, so a missing class only
                    // logs the exception and the method still returns.
                    mContext.startActivity(new Intent(mContext, Class.forName("com.dravivan.app.view.personalcenter.PersonalInfoActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ClassNotFoundException e) {
                    YLog.e("catch", e);
                }
                return;
            }

            // Existing friends get their contact page with the id passed as "USER_ID"; anyone else
            // gets an add-friend request, and the callback toasts its result.
            if (YueyunClient.getFriendService().isFriend(userId)) {
                try {
                    mContext.startActivity(new Intent(mContext, Class.forName("com.rentevan.imlib.view.ContactInfoActivity"))
                            .putExtra("USER_ID", userId)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ClassNotFoundException e) {
                    YLog.e("catch", e);
                }
            } else {
                YueyunClient.getFriendService().reqAddFriendPass(userId, callback);
            }
            return;
        }

        // 不是成员, 判断是不是群组
        String gid = ResourceUtil.getGroupId(mContext, text);
        // A non-empty group id selects the group branch; text that matches neither kind is only
        // logged at the end.
        if (!TextUtils.isEmpty(gid)) {
            GroupEntity group = YueyunClient.getGroupService().queryGroup(gid);
            // A group found by the local query opens its chat, passing the group's own id.
            if (group != null) {
                try {
                    mContext.startActivity(new Intent(mContext, Class.forName("com.rentevan.imlib.view.chat.group.GroupChatActivity"))
                            .putExtra("EXTRA_GROUP_ID", group.getGroupId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Otherwise the current user is both the inviter and the only invitee, so this
                // asks the group service to add this user to gid, with an empty string argument;
                // the reply goes to the callback.
                List<Integer> list = new ArrayList<>();
                list.add(YueyunClient.getSelfId());
                YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), gid, "",list,callback);
            }
            return;
        }

        // 既不是成员也不是群组
        Log.d("text:" , "" + text);
    }


}
