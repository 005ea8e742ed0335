/*
 * Storage contract for articles in a WCDB database. It covers table creation and upgrade, saving
 * one or many articles, reading one by id or a list by title and time, marking an article read or
 * praised, and deleting. The four defaults forward their arguments unchanged to saveArticals,
 * queryArtical, queryArticals and markAsRead. An implementation therefore supplies only the
 * abstract methods and leaves the defaults alone.
 */
package com.dravivan.sdklib.callback.curriculum;

import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The article table. Callers use the names of the defaults below; each hands on to the method
 * the table implements.
 */
public interface ArticalStore {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void saveArticals(List<Artical> articals);

    void saveArtical(Artical artical);

    List<Artical> queryArticals(String title, long time);

    void markAsRead(String articalId);

    void markAsPraised(String articalId);

    Artical queryArtical(String articalId);

    void deleteArtical(String articalId);

    default void saveArticalList(List<Artical> articals) {
        saveArticals(articals);
    }

    default Artical queryArticleById(String articalId) {
        return queryArtical(articalId);
    }

    default List<Artical> searchArticals(String key, long time) {
        return queryArticals(key, time);
    }

    default void setArticleReaded(String articalId) {
        markAsRead(articalId);
    }
}
