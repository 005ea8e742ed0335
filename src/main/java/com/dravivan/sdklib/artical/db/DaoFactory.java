package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.callback.curriculum.ArticalStore;
import com.dravivan.sdklib.callback.curriculum.CommentIdStore;
import com.dravivan.sdklib.callback.curriculum.CommentStore;
import com.dravivan.sdklib.callback.curriculum.CurriculumCallback;
import com.dravivan.sdklib.callback.curriculum.LastPlayCallback;
import com.dravivan.sdklib.callback.curriculum.NotifyCallback;

/**
 * Hands out the stores by interface, so callers never depend on the concrete DAO classes.
 */
public class DaoFactory {

    public static ArticalStore getArticalDao(){
        // Always returns the same shared instance, so DAO state is process-wide.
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
}
