package com.dravivan.sdklib.yueyunsdk.common.constant;

/**
 * 文件容器类
 */
public interface FileType {

    /** 文件类型 图片 */
    int TYPE_PIC = 1;

    /** 文件类型 音频 */
    int TYPE_AUDIO = 2;

    /** 文件类型 视频 */
    int TYPE_VIDEO = 3;

    /** 文件类型 其它*/
    int TYPE_OTHER = 4;

    /** 文件类型 mp3*/
    int TYPE_AUDIO_MP3 = 33;

    /** 文件类型 缩略图*/
    int TYPE_THUMB = 8;

    /** 文件类型 WORD*/
    int TYPE_WORD = 7;

    /**文件类型 标题图 */
    int TYPE_TITLE = 9;


}
