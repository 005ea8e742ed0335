package com.dravivan.sdklib.yueyunsdk.utils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Runs a piece of database work in one transaction on the current user's database: it commits
 * when the runner returns, and rolls back (the error is logged) when it throws.
 */
public class DbTxUtils {

    public interface TxRunner {
        void run(SQLiteDatabase db) throws Exception;
    }

    /**
     * Runs nothing when no database is open. An exception from the runner is logged and not
     * rethrown, so the caller cannot tell a rollback from a commit.
     */
    public static void executeInTx(TxRunner runner) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (db == null) {
            YLog.e("executeInTx: no database open");
            return;
        }
        db.beginTransaction();
        try {
            runner.run(db);
            // This is reached only when run returns normally. endTransaction then commits;
            // otherwise it rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            db.endTransaction();
        }
    }
}
