/*
 * Defines the wire identifiers for group requests and notifications under module id 23. Each byte
 * cid is combined with FUNC_ID_BASE into an int function id. Requests put the cid in the lowest
 * byte, while the locally raised notifications put their own cid in the second byte, so the two
 * sets never collide even where the cid numbers repeat. Interface fields are implicitly public
 * static final, so every value here is a compile-time constant.
 */
package com.dravivan.sdklib.yueyunsdk.group.constant;

public interface GroupDefine {

    byte MID_GROUP = 23;

    byte CID_CREATE_GROUP = 1;
    byte CID_GROUP_INVITE = 2;
    @Deprecated
    byte CID_GROUP_INVITE_PUSH = 3;
    byte CID_EXIT_GROUP = 4;
    byte CID_DISBAND_GROUP = 5;
    byte CID_BROADCAST_GROUP_INFO_CHANGE = 6;
    byte CID_GET_GROUP_MEMBERS = 7;
    byte CID_KICK_OUT_GROUP = 8;
    byte CID_GET_MY_GROUPS = 9;
    byte CID_MODIFY_GROUP_INFO = 10;
    byte CID_GET_GROUP_INFO = 11;
    byte CMD_TG_TGETMEMS = 12;
    byte CMD_TG_TPUSHMEMS = 13;

    byte CID_GET_GROUP_MEMBERS_NEW = 15;

    /**
     * The module id fills the top byte: 23 << 24 is 0x17000000, so FUNC_ID_CREATE_GROUP is
     * 0x17000001. The byte is widened to int before the shift, and 23 is below 128, so the result
     * stays positive.
     */
    int FUNC_ID_BASE = (MID_GROUP << 24);

    int FUNC_ID_CREATE_GROUP = FUNC_ID_BASE | CID_CREATE_GROUP;
    int FUNC_ID_INVITE_MEMBER = FUNC_ID_BASE | CID_GROUP_INVITE;
    int FUNC_ID_EXIT_GROUP = FUNC_ID_BASE | CID_EXIT_GROUP;
    int FUNC_ID_DISBAND_GROUP = FUNC_ID_BASE | CID_DISBAND_GROUP;
    int FUNC_ID_GET_GROUP_MEMBERS = FUNC_ID_BASE | CID_GET_GROUP_MEMBERS;
    int FUNC_ID_KICK_MEMBER = FUNC_ID_BASE | CID_KICK_OUT_GROUP;
    int FUNC_ID_MY_GROUPS = FUNC_ID_BASE | CID_GET_MY_GROUPS;
    int FUNC_ID_CHANGE_GROUP_INFO = FUNC_ID_BASE | CID_MODIFY_GROUP_INFO;
    int FUNC_ID_GET_GROUP_INFO = FUNC_ID_BASE | CID_GET_GROUP_INFO;

    int FUNC_ID_GET_GROUP_MEMBERS_NEW = FUNC_ID_BASE | CID_GET_GROUP_MEMBERS_NEW;


    /**
     * These lines use constants declared further down. The qualified GroupDefine. form makes the
     * forward reference legal, and because these are constant expressions they see the final
     * values; for example 0x17000000 | 43 gives 0x1700002B.
     */
    int FUNC_ID_CMD_TG_OWNER_CHANGE = FUNC_ID_BASE | GroupDefine.CMD_TG_OWNER_CHANGE;
    //查询助手设置结果
    int FUNC_ID_CMD_TG_HELPER_SET = FUNC_ID_BASE | GroupDefine.CMD_TG_HELPER_SET;
    //查询助手列表
    int FUNC_ID_CMD_TG_HELPER_LIST = FUNC_ID_BASE | GroupDefine.CMD_TG_HELPER_LIST;
    //群成员类别
    int FUNC_ID_CMD_TG_MEMBER_ROLE = FUNC_ID_BASE | GroupDefine.CMD_TG_MEMBER_ROLE;
    //群打赏推
    int FUNC_ID_CMD_TG_GROUP_REWARD_PUSH = FUNC_ID_BASE | GroupDefine.CMD_TG_GROUP_REWARD_PUSH;
    //进群付费推送
    int FUNC_ID_CMD_TG_GROUP_PAY_PUSH = FUNC_ID_BASE | GroupDefine.CMD_TG_GROUP_PAY_PUSH;

    //添加课程
    int FUNC_ID_CMD_TG_ADD_NOTICE = FUNC_ID_BASE | GroupDefine.CMD_TG_ADD_NOTICE;

    //设置群组图像
    int FUNC_ID_CMD_TG_SET_IMG = FUNC_ID_BASE | GroupDefine.CMD_TG_SET_IMG;
    //查询可见群组列表
    int FUNC_ID_CMD_TG_SEARCH_GRP = FUNC_ID_BASE | GroupDefine.CMD_TG_SEARCH_GRP;
    //屏蔽群组
    int FUNC_ID_CMD_TG_PROH_GRP = FUNC_ID_BASE | GroupDefine.CMD_TG_PROH_GRP;
    //进群付费管理
    int FUNC_ID_CMD_TG_PAY_MG = FUNC_ID_BASE | GroupDefine.CMD_TG_PAY_MG;

    //分享课程结束
    int FUNC_ID_CMD_TG_PAY_END = FUNC_ID_BASE | GroupDefine.CMD_TG_PAY_END;

    //群组推荐类型设定
    int FUNC_ID_CMD_TG_RECOMMEND = FUNC_ID_BASE | GroupDefine.CMD_TG_RECOMMEND;

    byte CMD_TG_OWNER_CHANGE = 43;
    byte CMD_TG_HELPER_SET = 44;
    byte CMD_TG_HELPER_LIST = 45;
    byte CMD_TG_MEMBER_ROLE = 46;
    byte CMD_TG_GROUP_NOTICE_PUSH = 47;
    byte CMD_TG_GROUP_PAY_PUSH = 48;
    byte CMD_TG_GROUP_REWARD_PUSH = 49;



    //添加课程通知群成员
    byte CMD_TG_ADD_NOTICE = 35;

    /**
     * 设置群组图像 GTG_SET_IMG_REQ(cid=36)
     */
    byte CMD_TG_SET_IMG = 36;

    /**
     * 查询可见群组列表  GTG_SEARCH_GRP_REQ(cid=37)
     */
    byte CMD_TG_SEARCH_GRP = 37;

    /**
     * 屏蔽群组 GTG_PROH_GRP_REQ(cid=38)
     */
    byte CMD_TG_PROH_GRP = 38;

    /**
     * 进群付费管理
     */
    byte CMD_TG_PAY_MG = 39;

    /**
     * 分享课程结束
     * cid=40
     */
    byte CMD_TG_PAY_END = 40;

    /**
     * 群组推荐类型设定
     * cid=41
     */
    byte CMD_TG_RECOMMEND = 41;

    /**
     * 直播课程列表
     */
    byte CMD_TG_COURSE_MG = 34;

    /**
     * Local notification cids restart at 1 and overlap the request cids. They stay distinct only
     * because the NOTIFY_ID values shift them left by eight bits.
     */
    byte CUSTOM_CID_GROUP_INVITE = 1;
    //成员变化
    byte CUSTOM_CID_GROUP_MEMBER_CHANGE = 2;
    //群组更新
    byte CUSTOM_CID_RECEIVE_GROUP_DISBAND_PLACEHOLDER_UNUSED = 0;
    //群组更新
    byte CUSTOM_CID_GROUP_INFO_UPDATE = 3;
    //群解散通知
    byte CUSTOM_CID_RECEIVE_GROUP_DISBAND = 4;

    // 本地通知的 cid 位于第二个字节
    int NOTIFY_ID_INVITE = FUNC_ID_BASE | (CUSTOM_CID_GROUP_INVITE << 8);
    int NOTIFY_ID_MEMBER_CHANGE = FUNC_ID_BASE | (CUSTOM_CID_GROUP_MEMBER_CHANGE << 8);
    int NOTIFY_ID_GROUP_INFO_UPDATE = FUNC_ID_BASE | (CUSTOM_CID_GROUP_INFO_UPDATE << 8);
    /**
     * For example, cid 4 becomes 0x17000400 here, while 0x17000004 is the exit-group request id.
     */
    int NOTIFY_ID_KICK_OR_DISBAND = FUNC_ID_BASE | (CUSTOM_CID_RECEIVE_GROUP_DISBAND << 8);




}
