/*
 * Common view of emoji sets: the panel icon and a type code.
 */
package com.sydaren.impart.base.emoji;

public interface IEmotion {

    int TYPE_STATIC = 0;
    int TYPE_GIF = 1;

    /**
     * 获取表情版面上的该表情的图标
     */
    int getFaceIconId();

    /**
     * 表情类型
     */
    int getType();
}
