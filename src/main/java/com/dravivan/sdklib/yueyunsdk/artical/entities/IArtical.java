/*
 * Declares the content id and publish time that article types such as Artical expose, plus int
 * codes for the terminal display style.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * 文章/文档---需要实现此接口
 */
public interface IArtical {
    String getContentId();

    long getPubTime();

    /**
     * 终端展示的内容类型：1为默认文档样式，2为多张小图，3为一张大图，4为活动样式
     */
    final class ContentType {
        public static final int TYPE_DEFAULT = 1;
        public static final int TYPE_SMALL_PICS = 2;
        public static final int TYPE_BIG_PIC = 3;
        public static final int TYPE_ACTIVE = 4;
    }
}
