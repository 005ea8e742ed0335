package com.sydaren.impart.base.constant;

/**
 * web常量类
 */
public interface WebConstant {

    /**
     * Web page type codes 1 to 12 (0x1 to 0xC). Each code must be unique because pages are told
     * apart by value.
     */
    int WEB_CIRCLE = 0x00000001;//朋友圈
    int WEB_FAQ = 0x00000002;  //答疑
    int WEB_NOTE = 0x00000003;//笔记和自己笔记
    int WEB_LESSON = 0x00000004;//课程
    int WEB_STEWARD = 0x00000005;//机构大管家
    int WEB_TEACHER = 0x00000006;// 名教

    int WEB_IM = 0x00000007;//IM


    int WEB_NEWS = 0x00000008;  //资讯

    int WEB_OTHER = 0x00000009;

    int WEB_CESHI = 0x0000000A;  //测试项目

    int WEB_EVENT = 0x0000000B;  //活动

    int WEB_LIVE = 0x0000000C;  //直播


}
