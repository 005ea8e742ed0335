/*
 * Hands out the DAO singletons typed by their store and callback interfaces, and builds
 * TableCreator objects the database layer calls to create or upgrade tables. Each TableCreator
 * only forwards the db it is given to the DAOs' createTable and onUpgrade methods.
 * CommentIdDao.queryComments joins the comment-id table with the comment table, so the tables from
 * both getArticleCommentTable and getArticlePraiseTable must exist; otherwise the query fails and
 * returns null.
 */
package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.callback.curriculum.ArticalStore;
import com.dravivan.sdklib.callback.curriculum.CommentIdStore;
import com.dravivan.sdklib.callback.curriculum.CommentStore;
import com.dravivan.sdklib.callback.curriculum.CurriculumCallback;
import com.dravivan.sdklib.callback.curriculum.LastPlayCallback;
import com.dravivan.sdklib.callback.curriculum.NotifyCallback;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.tencent.wcdb.database.SQLiteDatabase;

public class DaoFactory {

    /**
     * The first three accessors are the public route to the package-private getInstance methods
     * and return the same instance on every call.
     */
    public static ArticalStore getArticalDao(){
        return ArticalDao.getInstance();
    }

    public static CommentStore getCommentDao(){
        return CommentDao.getInstance();
    }

    public static CommentIdStore getCommentIdDao(){
        return CommentIdDao.getInstance();
    }

    public static LastPlayCallback getPlayMusicListDao() {
        return PlayMusicListDao.getInstance();
    }

    public static NotifyCallback getLessonNewPeriodDao() {
        return LessonNewPeriodDao.getInstance();
    }

    public static CurriculumCallback getLessonHistoryDao() {
        return LessonHistoryDao.getInstance();
    }

    /**
     * The article table, with the lesson tables that go with it, as the database layer creates
     * and upgrades them.
     */
    public static TableCreator getArticleTable() {
        // Each call builds a new TableCreator, but it only delegates to singletons, so these
        // objects are interchangeable. The article table comes first, then the three other DAOs,
        // in the same order for create and upgrade.
        return new TableCreator() {
            @Override
            public void createTable(SQLiteDatabase db) {
                ArticalDao.getInstance().createTable(db);
                LessonHistoryDao.getInstance().createTable(db);
                LessonNewPeriodDao.getInstance().createTable(db);
                PlayMusicListDao.getInstance().createTable(db);
            }

            @Override
            public void upgradeTable(SQLiteDatabase db) {
                ArticalDao.getInstance().onUpgrade(db);
                LessonHistoryDao.getInstance().onUpgrade(db);
                LessonNewPeriodDao.getInstance().onUpgrade(db);
                PlayMusicListDao.getInstance().onUpgrade(db);
            }
        };
    }

    /**
     * Creates and upgrades the comment table that CommentDao writes and CommentIdDao.queryComments
     * joins.
     */
    public static TableCreator getArticleCommentTable() {
        return new TableCreator() {
            @Override
            public void createTable(SQLiteDatabase db) {
                CommentDao.getInstance().createTable(db);
            }

            @Override
            public void upgradeTable(SQLiteDatabase db) {
                CommentDao.getInstance().onUpgrade(db);
            }
        };
    }

    /**
     * The article comment-id table.
     */
    public static TableCreator getArticlePraiseTable() {
        return new TableCreator() {
            @Override
            public void createTable(SQLiteDatabase db) {
                CommentIdDao.getInstance().createTable(db);
            }

            @Override
            public void upgradeTable(SQLiteDatabase db) {
                CommentIdDao.getInstance().onUpgrade(db);
            }
        };
    }
}
