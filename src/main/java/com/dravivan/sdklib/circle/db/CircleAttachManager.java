/*
 * Gives static access to the singleton DAO behind each circle table, so callers never construct
 * one and all of them share one instance per table. Each getter returns its DAO through a narrower
 * interface where one exists.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.circle.db.contract.CircleAttachDbContract;
import com.dravivan.sdklib.circle.db.contract.CircleCommentDbContract;
import com.dravivan.sdklib.module.circle.db.store.CircleStore;
import com.dravivan.sdklib.service.circle.db.store.CircleCommentStore;
import com.dravivan.sdklib.service.circle.db.store.CircleMineStore;

/**
 * The circle tables of the user database, as the database layer creates them and the circle
 * service reads and writes them.
 */
public class CircleAttachManager {

    /** CircleAttachTable: the attachments of each share. */
    public static CircleAttachDbContract getAttachTable() {
        return CircleAttachDao.getInstance();
    }

    /** CircleTable: every circle seen, with counts and content. */
    public static CircleStore getCircleTable() {
        return CircleDao.getInstance();
    }

    /** CircleTable rows of own shares, whose TMP_CIRCLE_ID still equals SHARE_ID until sent. */
    public static CircleStore getLocalShareTable() {
        // Returns the same CircleDao singleton as getCircleTable, so a change made through either
        // getter is visible through the other.
        return CircleDao.getInstance();
    }

    /** CircleMineTable: the circle list of the own feed, with the praised flag. */
    public static CircleMineStore getCircleListTable() {
        return CircleMineDao.getInstance();
    }

    /** CircleUserTable: the circle lists of single users. */
    public static com.dravivan.sdklib.module.circle.db.dao.CircleDao getUserCircleTable() {
        // The declared return type is the fully qualified CircleDao from the module package, not
        // the package-local CircleDao returned by the getters above.
        return CircleUserDao.getInstance();
    }

    /** CircleCommentTable: comment contents by comment id. */
    public static CircleCommentStore getCommentTable() {
        return CircleCommentContentDao.getInstance();
    }

    /** CircleCommentIdTable: the comment ids of each share, by publish time. */
    public static CircleCommentDbContract getShareCommentTable() {
        return CircleCommentDao.getInstance();
    }

    /** CircleCollectionTable: the user's collected articles. */
    public static CircleCollectionDao getCollectionTable() {
        return CircleCollectionDao.getInstance();
    }
}
