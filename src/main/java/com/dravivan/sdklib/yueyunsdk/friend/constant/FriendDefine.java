/*
 * Defines the numeric ids the friend module uses to label protocol messages and local
 * notifications: a module id, single-byte command ids (CID/CMD), reply and sex codes, and combined
 * ids built from them. Each FUNC_ID puts the module id in the top byte and a command id in the low
 * byte. Each NOTIFY_ID built from a CUSTOM_CID puts that id in the second-lowest byte instead, so
 * a function id and a notify id built from the same small number stay distinct. As interface
 * fields, all are implicitly public static final compile-time constants, and SdkDefine's constants
 * are inherited as well.
 */
package com.dravivan.sdklib.yueyunsdk.friend.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

public interface FriendDefine extends SdkDefine {
        // 模块ID
        public final static byte MID_FRIEND = 0x13;

        // 回复邀请验证
        public final static int REPLY_FRIEND_INVITE_REFUSE = 0x02;
        public final static int REPLY_FRIEND_INVITE_AGREE = 0x01;

        // 男女
        public final static int FRIEND_SEX_MALE = 1;
        /**
         * Sex codes start at 1, so a value of 0 matches neither constant.
         */
        public final static int FRIEND_SEX_FAMALE = 2;

        // ===========================Cid===================================
        public final static byte CID_GET_AUTHEN_CODE = 0x0e;
        /**
         * Every command id below is a byte under 0x80, so widening it to int for the shifts and
         * ORs further down adds no sign bits.
         */
        public final static byte CID_FRIEND_INCREMENT_PUSH = 0x06;
        public final static byte CID_FRIEND_STATUS_PUSH = 0x07;
        public final static byte CID_GET_USER_BASIC_INFO_BATCH = 0x0f;
        public final static byte CID_FRIEND_POST = 0x10;//朋友圈

        /**
         * No value repeats among the CID and CMD constants in this interface, so the low byte of a
         * FUNC_ID names exactly one command within the module.
         */
        public final static byte CID_SEARCH_USER = 0x01;
        public final static byte CID_ADD_FRIEND = 0x02;
        public final static byte CID_ADD_FRIEND_PUSH = 0x03;
        public final static byte CID_ADD_FRIEND_REPLAY = 0x04;
        public final static byte CID_DEL_FRIEND = 0x05;
        public final static byte CID_GET_USER_BASIC_INFO = 0x08;
        public final static byte CID_GET_USER_EXTRA_INFO = 0x09;
        public final static byte CID_MODIFY_USER_INFO = 0x0a;
        public final static byte CID_MODIFY_PASSWORD = 0x0b;
        public final static byte CID_BIND_PHONE = 0x0c;
        public final static byte CID_MODIFY_NICK = 0x0d;
        //vip 邀请状态
        public final static byte CMD_USER_RELA_FRI_STA_RSP = 0x14;
        //vip 备注好友
        public final static byte CMD_USER_RELA_FRI_REMARK = 0x15;
        //vip 更改备注push通知
        public final static byte CMD_USER_RELA_FRI_CH_NY = 0x16;
        //vip 对方同意  将优客端的最新好友以及次好友的信息发送到微聊
        public final static byte CMD_USER_RELA_PRI_ALL_PUSH = 0x11;

        public final static byte CMD_USER_MODIFY_OTHER = 0x18;
        public final static byte CMD_CONTACT_USER_STATUS = 0x19;


        public final static byte CID_FRIEND_ADD_PASS = 0x12;
        /**
         * Its value 0x13 equals MID_FRIEND, but the two land in different bytes, so
         * FUNC_ID_UPLOAD_HEAD_POST is 0x13000013 and stays unambiguous.
         */
        public final static byte CID_UPLOAD_HEAD_POST_TCP = 0x13;

        public final static byte CMD_ACCOUNT_BIND_MSG = 0x1a;
        //绑定微信
        public final static byte CMD_WEIXIN_BIND = 0x1c;
        public final static byte CMD_PHONE_BIND = 0x1b;
        //=========================custom CID==============================
        public final static int CUSTOM_CID_UPDATE_NICK = 0x04;
        /**
         * Custom ids 0x01 to 0x05 reuse the values of CID_SEARCH_USER through CID_DEL_FRIEND; they
         * stay apart only because the NOTIFY_IDs shift them left by 8.
         */
        public final static int CUSTOM_CID_UPDATE_HEAD = 0x05;
        public final static byte CUSTOM_CID_FRIEND_CHANGE = 0x01;
        public final static byte CUSTOM_CID_USER_CHANGE = 0x02;
        public final static byte CUSTOM_CID_FRIEND_INVITE = 0x03;

        /**************************************FUNC_ID*******************************************/

        public final static int FUNC_ID_BASE = (MID_FRIEND << 24);

        /**
         * Worked example: 0x13 << 24 is 0x13000000, and ORing CID_SEARCH_USER 0x01 gives
         * 0x13000001. The expression repeats the FUNC_ID_BASE calculation and gives the same top
         * byte.
         */
        public final static int FUNC_ID_SEARCH_FRIEND = (MID_FRIEND << 24) | CID_SEARCH_USER;

        public final static int FUNC_ID_ADD_FRIEND = (MID_FRIEND << 24) | CID_ADD_FRIEND;

        public final static int FUNC_ID_ADD_FRIEND_INVITE = (MID_FRIEND << 24) | CID_ADD_FRIEND_PUSH;

        public final static int FUNC_ID_MODIFY_PWD = (MID_FRIEND << 24) | CID_MODIFY_PASSWORD;

        /**
         * CID_ADD_FRIEND_REPLAY is 0x04, so this is 0x13000004. NOTIFY_ID_UPDATE_NICK, built from
         * a custom id with the same value 0x04, is 0x13000400.
         */
        public final static int FUNC_ID_REPLY_FRIEND_INVITE = (MID_FRIEND << 24)
                | CID_ADD_FRIEND_REPLAY;

        public final static int FUNC_ID_DEL_FRIEND = (MID_FRIEND << 24) | CID_DEL_FRIEND;

        public final static int FUNC_ID_FRIEND_INCREMENT_PUSH = (MID_FRIEND << 24)
                | CID_FRIEND_INCREMENT_PUSH;

        public final static int FUNC_ID_GET_USER_BASIC_INFO = (MID_FRIEND << 24)
                | CID_GET_USER_BASIC_INFO;

        public final static int FUNC_ID_GET_USER_BASIC_INFO_BATCH = (MID_FRIEND << 24)
                | CID_GET_USER_BASIC_INFO_BATCH;

        public final static int FUNC_ID_GET_USER_EXTRA_INFO = (MID_FRIEND << 24)
                | CID_GET_USER_EXTRA_INFO;

        public final static int FUNC_ID_GET_CODE = (MID_FRIEND << 24)
                | CID_GET_AUTHEN_CODE;

        public final static int FUNC_ID_UPLOAD_HEAD_POST = (MID_FRIEND << 24)
                | CID_UPLOAD_HEAD_POST_TCP;

        public final static int FUNC_ID_MODIFY_EXTRA = (MID_FRIEND << 24)
                | CID_MODIFY_USER_INFO;

        public final static int FUNC_ID_MODIFY_NICKNAME = (MID_FRIEND << 24)
                | CID_MODIFY_NICK;

        public final static int FUNC_ID_BIND_PHONE = (MID_FRIEND << 24)
                | CID_BIND_PHONE;

        
        public final static int FUNC_ID_ADD_FRIEND_PASS = (MID_FRIEND << 24)
                | CID_FRIEND_ADD_PASS;

        public final static int FUNC_ID_FRIEND_POST = (MID_FRIEND << 24)
                | CID_FRIEND_POST;

        public final static int FUNC_ID_USER_RELA_FRI_CH_NY = (MID_FRIEND << 24)
                | CMD_USER_RELA_FRI_CH_NY;

        public final static int FUNC_ID_CMD_USER_MODIFY_OTHER = (MID_FRIEND << 24)
                | CMD_USER_MODIFY_OTHER;
        public final static int FUNC_ID_CMD_CONTACT_USER_STATUS = (MID_FRIEND << 24)
                | CMD_CONTACT_USER_STATUS;

        public final static int FUNC_ID_CMD_ACCOUNT_BIND_MSG= (MID_FRIEND << 24)
                | CMD_ACCOUNT_BIND_MSG;

        public final static int FUNC_ID_CMD_WEIXIN_BIND= (MID_FRIEND << 24)
                | CMD_WEIXIN_BIND;

        // ===========================Notify===================================
        public final static int NOTIFY_ID_FRIEND_INVITE_NOTIFY = (MID_FRIEND << 24)
                | (CUSTOM_CID_FRIEND_INVITE << 8);

        /**
         * CUSTOM_CID_FRIEND_CHANGE 0x01 shifted by 8 gives 0x13000100, which does not collide with
         * FUNC_ID_SEARCH_FRIEND at 0x13000001.
         */
        public final static int NOTIFY_ID_FRIEND_CHANGE_NOTIFY = (MID_FRIEND << 24)
                | (CUSTOM_CID_FRIEND_CHANGE << 8);

        // 用户信息更新TCP推送
        public final static int NOTIFY_ID_USER_CHANGE_NOTIFY = (MID_FRIEND << 24)
                | (CUSTOM_CID_USER_CHANGE << 8);

        /**
         * Unlike the other NOTIFY_IDs, this one ORs CID_FRIEND_STATUS_PUSH without a shift, giving
         * 0x13000007 in the same layout as a FUNC_ID.
         */
        public final static int NOTIFY_ID_FRIEND_ONLINE_STATUS = (MID_FRIEND << 24)
                | CID_FRIEND_STATUS_PUSH;

        // 更新昵称TCP推送
        public final static int NOTIFY_ID_UPDATE_NICK = (MID_FRIEND << 24)
                | (CUSTOM_CID_UPDATE_NICK << 8);

        // 更新头像TCP推送
        public final static int NOTIFY_ID_UPDATE_HEAD = (MID_FRIEND << 24)
                | (CUSTOM_CID_UPDATE_HEAD << 8);

    }
