/*
 * Turns replies to friend requests into results, and pushes into local changes plus UI notices.
 * Most reply handlers pass commonHandle a RspHandle whose onSuccess builds the result either from
 * the value stored with the request under its msgId or from the reply JSON. User info replies go
 * through parseAndCacheUsers, which updates the memory cache, the user table and chat titles
 * before screens get a UserChangedNotify. Changes to the own profile update the cached entry found
 * by ProtocolManager.getUserId. Pushes update the friend or invite tables first and are then
 * forwarded unparsed under a func id built from their mid and cid.
 */
package com.dravivan.sdklib.friend.process;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.module.chat.db.ChatBoxManager;
import com.dravivan.sdklib.module.friend.db.DatabaseProvider;
import com.dravivan.sdklib.module.friend.remote.SearchUserParser;
import com.dravivan.sdklib.module.property.remote.PropertyParser;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友模块（mid 0x13）的应答与推送处理。请求的结果交给请求登记的回调；
 * 用户信息的应答（{"u":[{"i":id,"n":昵称,"f":头像标记}]}）放进客户端缓存；推送按 mid/cid 通知界面。
 */
final class FriendHub extends BaseServiceProcess implements FriendTaskHandler {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads only a fully
     * built instance.
     */
    private static volatile FriendHub instance;

    private FriendHub() {
    }

    static FriendHub getInstance() {
        if (instance == null) {
            synchronized (FriendHub.class) {
                if (instance == null) {
                    instance = new FriendHub();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return FriendServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // 19 is 0x13, the same value passed to createDefaultFuncId for this module's notices
        // below.
        return 19;
    }

    @Override
    protected void syncModuleData() {
    }

    @Override
    public void onStatusChanged() {
    }

    /** 成功时把请求时登记的参数作为结果交回 */
    private void respondWithParam(final RspParam rsp) {
        // Used where the reply carries nothing the caller needs: on success the caller gets back
        // exactly what it registered with the request.
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return getParam(rsp.getMsgId());
            }
        });
    }

    private void notifyPush(RspParam rsp) {
        // The reply's parameter string is passed on as it is, without parsing.
        notifyUI(UIData.createDefaultFuncId(rsp.getMid(), rsp.getCid()), rsp.getParam());
    }

    /**
     * Each user is written to the memory cache, the user table and the chat title in that order,
     * and the list is returned in parser order. If nothing parses, the list is empty and nothing
     * is written.
     */
    private List<UserEntity> parseAndCacheUsers(String json) {
        List<UserEntity> users = new ArrayList<>();
        SearchUserParser.parseBatchUsers(json, users);
        for (UserEntity user : users) {
            // 头像文件按用户 id 取（YFileHelper.getHeadFileId），HeadView 显示它
            user.setHeadFileId(YFileHelper.getHeadFileId(user.getUserId()));
            // The head file id is set before caching, so the cached entry already carries it.
            ClientCleaner.putUser(user);
            // 群成员表按 UserBasicInfoTable 连接查询：取到的用户也记入该表
            DatabaseProvider.getUserBasicTable().save(user);
            // 与该用户的单聊聊天框以其昵称为标题（消息先于昵称到时标题为空）
            if (!TextUtils.isEmpty(user.getUserName())) {
                ChatBoxManager.getChatBoxTable().updateSingleChatTitle(String.valueOf(user.getUserId()), user.getUserName());
            }
        }
        return users;
    }

    @Override
    public void handleSearchFriend(final RspParam rsp) {
        // Unlike the user info replies, search results are only parsed: nothing is cached or
        // saved.
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<UserEntity> users = new ArrayList<>();
                SearchUserParser.parseBatchUsers(rsp.getParam(), users);
                return users;
            }
        });
    }

    @Override
    public void handleUserBasicInfo(final RspParam rsp) {
        final Object userId = justGetParam(rsp.getMsgId());
        // The pending mark is cleared before the reply is examined, so it is cleared on failure as
        // well as on success.
        FriendServiceShare.getInstance().getBasicInfoReqIds().remove(String.valueOf(userId));
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<UserEntity> users = parseAndCacheUsers(rsp.getParam());
                getParam(rsp.getMsgId());
                if (!users.isEmpty()) {
                    // 用户信息变化通知: the screens that show these users take the new name
                    notifyUI(318767616, new UserChangedNotify(users));
                }
                // One id is asked for per request, so the first user is the result; a reply with
                // no users gives null.
                return users.isEmpty() ? null : users.get(0);
            }
        });
    }

    @Override
    public void handleUserExtraInfo(final RspParam rsp) {
        final Object userId = justGetParam(rsp.getMsgId());
        // As for basic info, the pending mark is cleared whatever the reply's outcome.
        FriendServiceShare.getInstance().getExtraInfoReqIds().remove(String.valueOf(userId));
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<UserEntity> users = parseAndCacheUsers(rsp.getParam());
                for (UserEntity user : users) {
                    // 扩展信息已取得：缓存的用户不必再向服务器要
                    user.setLocalExtraInfoFlag(UserEntity.LOCAL_HAS_EXTRA);
                }
                try {
                    // 扩展信息的个性签名 g（SearchUserParser 只读 i、n、f）
                    org.json.JSONArray extras = new JSONObject(rsp.getParam()).getJSONArray("u");
                    for (int i = 0; i < users.size(); i++) {
                        // Signatures are matched to users by their position in the "u" array. A
                        // missing array or a short one throws JSONException, which keeps the
                        // signatures already set.
                        users.get(i).setSignature(extras.getJSONObject(i).optString("g"));
                    }
                } catch (org.json.JSONException e) {
                    // 回复里没有扩展信息
                }
                getParam(rsp.getMsgId());
                if (!users.isEmpty()) {
                    notifyUI(318767616, new UserChangedNotify(users));
                }
                return users.isEmpty() ? null : users.get(0);
            }
        });
    }

    @Override
    public void handleUserBasicInfoBatch(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<UserEntity> users = parseAndCacheUsers(rsp.getParam());
                for (UserEntity user : users) {
                    // Only ids that come back in the reply leave the batch set; ids the server
                    // skipped stay in it.
                    FriendServiceShare.getInstance().getBatchReqIds().remove(user.getUserId());
                }
                return users;
            }
        });
    }

    @Override
    public void handleModifyNick(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                String nick = (String) getParam(rsp.getMsgId());
                // the reply names no user (the request goes out with no iids): the nick is the own one
                UserEntity self = ClientCleaner.getCachedUser(ProtocolManager.getUserId());
                // The screens are told even when the own user is not cached, and the request's
                // nick is still returned.
                if (self != null) {
                    self.setUserName(nick);
                }
                // 昵称修改通知: the screens that show the user's own info take the new name
                notifyUI(UIData.createDefaultFuncId(19, 13), nick);
                return nick;
            }
        });
    }

    @Override
    public void handleModifyAlias(String param) {
        notifyUI(UIData.createDefaultFuncId(19, 7), param);
    }

    @Override
    public void handleAddFriend(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleReplyFriendInvite(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // 同意了对方的邀请：对方记入好友表，邀请记为已同意，结果为对方的 id
                Pair<Integer, Boolean> invite = (Pair<Integer, Boolean>) getParam(rsp.getMsgId());
                if (Boolean.TRUE.equals(invite.second)) {
                    DatabaseProvider.getFriendTable().insertOne(invite.first);
                    DatabaseProvider.getInviteTable().updateAgreed(invite.first);
                }
                // A declined invite leaves both tables untouched but still returns the other
                // user's id.
                return invite.first;
            }
        });
    }

    @Override
    public void handleDelFriend(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleModifySelfInfo(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                UserEntity sent = (UserEntity) getParam(rsp.getMsgId());
                // as the nick: the user kept in memory, which the screens read, takes the saved profile
                UserEntity self = ClientCleaner.getCachedUser(ProtocolManager.getUserId());
                if (self != null) {
                    // Only sex, birthday and signature are copied; the name and head keep their
                    // own handlers. The entity sent with the request is the result.
                    self.setSexFlag(sent.getSexFlag());
                    self.setBirthday(sent.getBirthday());
                    self.setSignature(sent.getSignature());
                }
                return sent;
            }
        });
    }

    @Override
    public void handleModifyPassword(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleBindCellPhone(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleGetValidateCode(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleFriendPost(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleAddFriendPass(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // 直接加为好友：对方记入好友表，结果为对方的 id
                Integer userId = (Integer) getParam(rsp.getMsgId());
                DatabaseProvider.getFriendTable().insertOne(userId);
                return userId;
            }
        });
    }

    @Override
    public void handleModifyHeadPortrait(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                String head = (String) getParam(rsp.getMsgId());
                // the user kept in memory and in the user table has a head now, marked with the new picture
                // so that HeadView draws it again
                UserEntity self = ClientCleaner.getCachedUser(ProtocolManager.getUserId());
                if (self != null) {
                    self.setHeadFlag(1);
                    self.setHeadSignature(head);
                    // Saved to the user table only when the own user is cached; otherwise only the
                    // screens are told.
                    DatabaseProvider.getUserBasicTable().save(self);
                }
                // 头像修改通知: the screens that show the user's own head (个人信息, 我的) take it
                notifyUI(UIData.createDefaultFuncId(19, 19), head);
                return head;
            }
        });
    }

    @Override
    public void handleFriendRemarks(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleModifyOtherInfo(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handlePhoneBookContactState(final RspParam rsp) {
        // 通讯录里每个号码的注册状态 d 和用户编号 e: the List<UserEntity> the phone book reads
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return PropertyParser.parsePhoneBookContactState(rsp.getParam());
            }
        });
    }

    @Override
    public void handleAccountBindInfo(final RspParam rsp) {
        // 手机号 a、微信绑定状态 b: the Pair<String, Integer> the account screen reads
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                Pair<Long, Integer> info = PropertyParser.parseAccountBindInfo(rsp.getParam());
                // A parsed Pair(12345L, 1) becomes Pair("12345", 1), and a null parse gives a null
                // result.
                return info == null ? null : new Pair<>(String.valueOf(info.first), info.second);
            }
        });
    }

    @Override
    public void handleWxBindPhone(RspParam rsp) {
        respondWithParam(rsp);
    }

    @Override
    public void handleFriendInviteNotify(RspParam rsp) {
        // 收到的好友邀请记入邀请表（通知中心读它），邀请内容 b 为对方的名字
        FriendInvite invite = new FriendInvite();
        // The push's fiid is taken as the inviter's id.
        invite.setUserId(rsp.getFiid());
        try {
            invite.setUserName(new JSONObject(rsp.getParam()).optString("b"));
        } catch (Exception e) {
            // A param that fails to parse gives an empty name, so no user row is made below.
            invite.setUserName("");
        }
        // The time stored is when the push arrived here, not a time taken from the push.
        invite.setTimestamp(DateUtil.currentTime());
        DatabaseProvider.getInviteTable().save(invite);
        // 通知中心按 getUserNick 显示邀请者：本地尚无此用户时把名字记入用户表
        if (!invite.getUserName().isEmpty() && !DatabaseProvider.getUserBasicTable().exists(invite.getUserId())) {
            UserEntity user = new UserEntity();
            user.setUserId(invite.getUserId());
            user.setUserName(invite.getUserName());
            DatabaseProvider.getUserBasicTable().save(user);
        }
        notifyPush(rsp);
    }

    @Override
    public void handleDelFriendNotify(RspParam rsp) {
        notifyPush(rsp);
    }

    @Override
    public void handleFriendPostNotify(RspParam rsp) {
        notifyPush(rsp);
    }

    @Override
    public void handleFriendChangeNotify(RspParam rsp) {
        // 对方通过了好友邀请：记入好友表
        DatabaseProvider.getFriendTable().insertOne(rsp.getFiid());
        // The friend table is written before the push goes out, so screens that react to it
        // already read the new friend.
        notifyPush(rsp);
    }
}
