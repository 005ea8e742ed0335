/*
 * Declares the schema and operations of a local table of recently played audio, keyed by content
 * id. It pairs seven column names with position indexes 0 to 6. A row is written in one call, its
 * play duration is changed later for the same content id, and rows are read back as LastPlayMusic
 * objects.
 */
package com.dravivan.sdklib.module.artical.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;

import java.util.List;

/***
 * 最近播放音乐
 */

public interface IPlayMusicListTable extends IBaseTable {
    String TABLE_NAME = "IPlayMusicListTable";

    /**
     * 节目Id
     */
    String CONTENT_ID = "CONTENT_ID";
    int CONTENT_ID_INDEX = 0;

    /**
     * 上次播放的文件Id
     */
    String PLAY_MUSIC_FILE_ID = "PLAY_MUSIC_FILE_ID";
    int PLAY_MUSIC_FILE_ID_INDEX = 1;

    /**
     * 播放音频的组装json
     */
    String PLAY_MUSIC_LIST_JSON = "PLAY_MUSIC_LIST_JSON";
    int PLAY_MUSIC_LIST_JSON_INDEX = 2;

    /**
     * 播放文件发布者名称
     */
    String PUBLISH_NAME = "PUBLISH_NAME";
    int PUBLISH_NAME_INDEX = 3;

    /**
     * 图标Id
     */
    String LOGO_ID = "LOGO_ID";
    int LOGO_ID_INDEX = 4;

    /**
     * 是否购买
     */
    String IS_BUY = "IS_BUY";
    int IS_BUY_INDEX = 5;
    /**
     * 文件播放时长
     */
    String PLAY_DURATION = "PLAY_DURATION";
    int PLAY_DURATION_INDEX = 6;


    /**
     * isBuy is an int, not a boolean, to fit the IS_BUY column. Play duration is not a parameter
     * here and is set afterwards through updateDuration.
     */
    void insertOne(final String contentId, String playMusicFileId, String musicListJson, String publushName, String logoId, int isBuy);

    void updateDuration(final String contentId, int playDuration);

    List<LastPlayMusic> queryLastPlayMusicInfo();
}
