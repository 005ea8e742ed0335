/*
 * Storage contract for last-played audio lessons. savePlayedMusic records a content's file,
 * playlist json, publisher, logo and purchase flag, savePlayPosition records where playback of a
 * content id stopped, and getLastPlayMusicList reads the entries back.
 */
package com.dravivan.sdklib.callback.curriculum;

import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The audio lessons played last and where each stopped.
 */
public interface LastPlayCallback {

    void createTable(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database);

    void savePlayPosition(String contentID, int position);

    void savePlayedMusic(String contentID, String playFileID, String playListJson, String publishName, String logoID, int isBuy);

    List<LastPlayMusic> getLastPlayMusicList();
}
