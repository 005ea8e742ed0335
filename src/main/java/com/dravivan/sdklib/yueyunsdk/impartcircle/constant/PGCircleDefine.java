/*
 * Defines the circle module's command bytes and derives a 32-bit function ID for each one by
 * putting the module ID in the top byte and the command in the low byte. The module ID and every
 * command are declared as bytes, so each fits its own slot and the OR never mixes their bits.
 * Commands 8, 10, 16 and 18 have only a command byte here, with no derived function ID.
 */
package com.dravivan.sdklib.yueyunsdk.impartcircle.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

public interface PGCircleDefine extends SdkDefine{

    /**
     * 38 shifted left by 24 bits gives 637534208 (0x26000000), the base that every FUN_ID constant
     * below ORs its command into.
     */
    final static byte MID_CIRCLE = 38;
    //功能ID基数
    final static  int FUNC_ID_BASE = MID_CIRCLE << 24;
    //发布内容
    final static  byte CMD_CIRCLE_PULISH_CONTENT = 1;
    /**
     * Worked example: 0x26000000 | 1 gives 0x26000001 (637534209); the low 24 bits stay free for
     * the command, and the largest command here is 18.
     */
    final static  int FUN_ID_CMD_CIRCLE_PULISH_CONTENT = FUNC_ID_BASE | CMD_CIRCLE_PULISH_CONTENT;
    //删除内容
    final static  byte CMD_DEL_CIRCLE_CONTENT = 2;
    final static  int FUN_ID_CMD_DEL_CIRCLE_CONTENT = FUNC_ID_BASE | CMD_DEL_CIRCLE_CONTENT;
    //内容ID列表
    final static  byte CMD_CIRCLE_ID_LIST = 3;
    final static  int FUN_ID_CMD_CIRCLE_ID_LIST = FUNC_ID_BASE | CMD_CIRCLE_ID_LIST;
    //确保点赞是否成功
    final static  byte CMD_CONTENT_ZAN = 5;
    final static  int FUN_ID_CMD_CONTENT_ZAN = FUNC_ID_BASE | CMD_CONTENT_ZAN;
    //确保收藏是否成功
    final static  byte CMD_CONTENT_COLLECT = 6;
    final static  int FUN_ID_CMD_CONTENT_COLLECT = FUNC_ID_BASE | CMD_CONTENT_COLLECT;
    //发表评论
    final static  byte CMD_SEND_COMMENT = 8;
    //评论ID列表
    final static  byte CMD_COMMENT_ID_LIST = 9;
    final static  int FUN_ID_CMD_COMMENT_ID_LIST = FUNC_ID_BASE | CMD_COMMENT_ID_LIST;
    //删除评论
    final static  byte CMD_COMMENT_DEL = 10;
    //消息内容 byte[]
    //描述 职圈内容推送
    final static  byte CMD_CIRCLE_CONTENT = 11;
    final static  int FUN_ID_CMD_CIRCLE_CONTENT= FUNC_ID_BASE | CMD_CIRCLE_CONTENT;
    //职圈评论推送
    final static  byte CMD_CIRCLE_COMMENT_PUSH = 12;
    final static  int FUN_ID_CMD_CIRCLE_COMMENT_PUSH= FUNC_ID_BASE | CMD_CIRCLE_COMMENT_PUSH;


    final static byte CMD_USER_PUBLISH_STATUS = 14;
    final static int FUN_ID_CMD_USER_PUBLISH_STATUS = FUNC_ID_BASE | CMD_USER_PUBLISH_STATUS;
    /**
     * Command 15 is a different command from CMD_SEND_COMMENT (8), and only 15 gets a function ID
     * here.
     */
    final static byte CMD_SNED_USER_COMMENT = 15;
    final static  int FUN_ID_CMD_SNED_USER_COMMENT= FUNC_ID_BASE | CMD_SNED_USER_COMMENT;
    //发现消息列表查询
    final static  byte CMD_DISCOVER_MSG_LIST = 16;
    //推荐
    final static  byte CMD_REC_TOPICS = 17;
    final static  int FUN_ID_CMD_REC_TOPICS= FUNC_ID_BASE | CMD_REC_TOPICS;
    //职圈话题列表
    final static  byte CMD_TOPICS_LIST = 18;
}
