/*
 * Gives code outside the package one static entry point to the local table objects, handing each
 * back through its interface type. For the lesson and play-list tables, whose getInstance methods
 * are package-private, repeated calls return the same lazily created object.
 */
package com.dravivan.sdklib.module.artical.local;

import com.dravivan.sdklib.module.artical.local.Interface.IArticalCommentIdTable;
import com.dravivan.sdklib.module.artical.local.Interface.IArticalCommentTable;
import com.dravivan.sdklib.module.artical.local.Interface.IArticalTable;
import com.dravivan.sdklib.module.artical.local.Interface.ILessonNewPeriodTable;
import com.dravivan.sdklib.module.artical.local.Interface.IPlayMusicListTable;

public class ArticalTableManager {

    /**
     * Each getter only forwards to the matching class's getInstance, so it adds no state or setup
     * of its own.
     */
    public static IArticalTable getArticalTable() {
        return ArticalTable.getInstance();
    }

    public static IArticalCommentTable getArticalCommentTable() {
        return ArticalCommentTable.getInstance();
    }

    public static IArticalCommentIdTable getArticalCommentIdTable() {
        return ArticalCommentIdTable.getInstance();
    }

    public static IPlayMusicListTable getPlayMusicListTable() {
        return PlayMusicListTable.getInstance();
    }

    public static ILessonNewPeriodTable getLessonNewPeriodTable() {
        return LessonNewPeriodTable.getInstance();
    }

}
