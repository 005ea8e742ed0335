/*
 * Numeric command codes for the asset protocol. Each FUNC_ID_ constant is FUNC_ID_BASE plus an
 * offset, and that offset equals the byte value of the same-named constant in the protocol section
 * below, so a pair must change together. MOD_US is the only byte there with no FUNC_ID_ twin,
 * besides MOD_US_OPEN_WALL.
 */
package com.dravivan.sdklib.yueyunsdk.property.constant;

public interface PropertyDefine {
    /**
     * Every FUNC_ID_ constant adds its offset to this base, so changing it shifts all of them at
     * once.
     */
    int FUNC_ID_BASE = 570425344;
    int FUNC_ID_MOD_US_ASSET = FUNC_ID_BASE+0x10;//用于个人账户信息获取
    int FUNC_ID_MOD_US_ALIPAY = FUNC_ID_BASE+0x12;//淘宝购买课程
    int FUNC_ID_MOD_US_WEIXIN_PAY = FUNC_ID_BASE+0x13; //请求微信支付结果上报
    int FUNC_ID_MOD_US_ACCOUNT_PUSH = FUNC_ID_BASE+0x14;//用于账户信息推送，主要为余额
    int FUNC_ID_MOD_US_CONSUME = FUNC_ID_BASE+0x15;
    int FUNC_ID_MOD_US_GOODS = FUNC_ID_BASE+0x16;//用于商品变动
    int FUNC_ID_MOD_US_RECHARGE = FUNC_ID_BASE+0x17; //充值
    int FUNC_ID_MOD_US_WEIXIN_PAY_END = FUNC_ID_BASE+0x18;//微信支付结果上报
    int FUNC_ID_MOD_OTHER_CONSUME = FUNC_ID_BASE+0x19;//资产消费
    int FUNC_ID_MOD_USER_MONOR = FUNC_ID_BASE+0x1A;//获取普通个人详细信息
    int FUNC_ID_MOD_GET_BANNER = FUNC_ID_BASE+0x1B;//获取轮播
    int FUNC_ID_MOD_US_GIFT_LHB = FUNC_ID_BASE+0x1C;//微信获取订单号
    int FUNC_ID_MOD_US_DISP_MSG = FUNC_ID_BASE+0x1D;//03 消息显示 人物类型

    /**
     * Offset 0x1E is unused in both sections, so the sequence jumps from 0x1D to 0x1F.
     */
    int FUNC_ID_MOD_WX_COURSE_SHOP = FUNC_ID_BASE+0x1F;//微信购买课程

    int FUNC_ID_MOD_ALI_COURSE_SHOP = FUNC_ID_BASE+0x20;
    int FUNC_ID_MOD_GROUP_PAY_SHOP = FUNC_ID_BASE+0x21;
    /**
     * Offset 0x22 is unused in both sections, so the sequence jumps from 0x21 to 0x23.
     */
    int FUNC_ID_MOD_GROUP_PRICE = FUNC_ID_BASE+0x23;
    int FUNC_ID_MOD_GROUP_REWARD = FUNC_ID_BASE+0x24;
    int FUNC_ID_MOD_GROUP_SHOP_PUSH = FUNC_ID_BASE+0x25;

    int FUNC_ID_MOD_GET_CIRCLE_PUBLISH = FUNC_ID_BASE+0x26;
    int FUNC_ID_MOD_GET_INCOME_RECORD = FUNC_ID_BASE+0x27;
    int FUNC_ID_MOD_EXCHANGE_INCOME = FUNC_ID_BASE+0x28;

    int FUNC_ID_MDO_ACT_SIGN_SHOP = FUNC_ID_BASE+0x29;

    int FUNC_ID_CMD_CODE_GET = FUNC_ID_BASE+0x33;//获取验证码
    int FUNC_ID_CMD_GA_PHONE_BIND = FUNC_ID_BASE+0x35;//手机绑定
    int FUNC_ID_CMD_GA_WEIXIN_BIND = FUNC_ID_BASE+0x36;//微信绑定

    /**
     * Listed after 0x36 but its offset 0x2D falls between 0x29 and 0x33; declaration order does
     * not affect any value.
     */
    int FUNC_ID_CMD_CONTACT_USER_STATUS = FUNC_ID_BASE+0x2D;//验证是否新老用户状态
    int FUNC_ID_CMD_GA_ACCOUNT_BIND_MSG = FUNC_ID_BASE+0x44;
/*----------------协议部分------------------*/

    byte MOD_US = 0x22;//资产
    /**
     * Each command byte from here on, except MOD_US_OPEN_WALL, equals the offset its FUNC_ID_ twin
     * adds to FUNC_ID_BASE, e.g. MOD_US_ASSET 0x10 pairs with FUNC_ID_MOD_US_ASSET.
     */
    byte MOD_US_ASSET = 0x10;
    /**
     * This is the only command in this section with no FUNC_ID_ counterpart above.
     */
    byte MOD_US_OPEN_WALL = 0x11;//用于开通钱包
    byte MOD_US_ALIPAY = 0x12;
    byte MOD_US_WEIXIN_PAY = 0x13;//微信获取订单号
    byte MOD_US_ACCOUNT_PUSH = 0x14;//用于账户信息推送，主要为余额
    byte MOD_US_CONSUME = 0x15;
    byte MOD_US_GOODS  = 0x16;//用于商品变动
    byte MOD_US_RECHARGE = 0x17;
    byte MOD_US_WEIXIN_PAY_END = 0x18; //充值结果 上传
    byte MOD_OTHER_CONSUME = 0x19;
    byte MOD_USER_MONOR = 0x1A;
    byte MOD_GET_BANNER = 0x1B;
    byte MOD_US_GIFT_LHB = 0x1C;
    byte MOD_US_DISP_MSG = 0x1D;
    byte MOD_WX_COURSE_SHOP = 0x1F;

    byte MOD_ALI_COURSE_SHOP = 0x20;
    byte MOD_GROUP_PAY_SHOP = 0x21;
    byte MOD_GROUP_PRICE = 0x23;
    byte MOD_GROUP_REWARD = 0x24;
    byte MOD_GROUP_SHOP_PUSH = 0x25;

    byte MOD_GET_CIRCLE_PUBLISH = 0x26;
    byte MOD_GET_INCOME_RECORD = 0x27;
    byte MOD_EXCHANGE_INCOME = 0x28;
    byte MDO_ACT_SIGN_SHOP = 0x29;

    byte CMD_CODE_GET = 0x33;
    byte CMD_GA_PHONE_BIND = 0x35;//手机绑定
    byte CMD_GA_WEIXIN_BIND = 0x36;//微信绑定
    byte CMD_CONTACT_USER_STATUS = 0x2D;//验证是否新老用户状态
    /*微信钱包 和 账户 的所有绑定情况*/
    byte CMD_GA_ACCOUNT_BIND_MSG = (byte) 0x44;



}
