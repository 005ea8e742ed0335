/*
 * Keeps publish drafts in an SQLite table whose DRAFT_ID is assigned by AUTOINCREMENT, reading and
 * writing through the shared database from DatabaseManager. insertDraft writes a row and then asks
 * SQLite for the last inserted rowid to return the new ID; updateDraft and deleteDraft later
 * address the row by that ID. loadDrafts fills a caller's list with the newest DATE first through
 * readDraft, whose column indices rely on the column order in createTable. The write methods and
 * getDraftCount are synchronized on the instance; loadDrafts is not.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.database.org.dao.contract.PublishDraftDataSource;
import com.dravivan.sdklib.yueyunsdk.org.entities.DraftEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

class PublishDraftDao implements PublishDraftDataSource{

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PublishDraftDao instance = null;

    private static final String tag = PublishDraftDao.class.getSimpleName();

    static PublishDraftDao getInstance() {
        if (instance == null) {
            synchronized (PublishDraftDao.class) {
                if (instance == null) {
                    instance = new PublishDraftDao();
                }
            }
        }
        return instance;
    }

    private PublishDraftDao() {

    }

    @Override
    public void createTable(SQLiteDatabase database) {
        // Columns in order: 0 DRAFT_ID, 1 COVER_PATH, 2 TITLE, 3 DATE, 4 STATUS, 5 THEME, 6
        // JSON_CONTENT; readDraft depends on these positions.
        final String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT)"
                , "PublishEditDraftsTable",
                "DRAFT_ID",
                "COVER_PATH",
                "TITLE",
                "DATE",
                "STATUS",
                "THEME",
                "JSON_CONTENT");
        YLog.d(tag, sql);
        database.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase database) {
        createTable(database);
    }

    @Override
    public synchronized int insertDraft(DraftEntity draft) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(),
                "insert into %s ( %s, %s, %s, %s, %s, %s, %s) values (?,?,?,?,?,?,?)",
                "PublishEditDraftsTable",
                "DRAFT_ID",
                "COVER_PATH",
                "TITLE",
                "DATE",
                "STATUS",
                "THEME",
                "JSON_CONTENT");
        // Binding null to DRAFT_ID lets AUTOINCREMENT choose the next ID. After rows 1 to 3 that
        // is 4, or 5 if a row 4 was once inserted and later deleted, because AUTOINCREMENT does
        // not reuse IDs.
        Object[] bindArgs = new Object[]{null,
                draft.getCoverPath(),
                draft.getTitle(),
                draft.getDate(),
                draft.getStatus(),
                draft.getTheme(),
                draft.getJsonContent()};

        try {
            database.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            // If the insert fails, 0 is returned and the rowid query below is skipped.
            e.printStackTrace();
            return 0;
        }
        Cursor cursor = null;
        int rowId = 0;
        try {
            // LAST_INSERT_ROWID reports the rowid of the latest insert on this connection, which
            // for an INTEGER PRIMARY KEY equals DRAFT_ID. Because the method is synchronized, no
            // other insertDraft on this instance can run between the two statements. Errors from
            // this query are not caught and reach the caller.
            cursor = database.rawQuery("select LAST_INSERT_ROWID() ", null);
            if (cursor != null && cursor.moveToFirst()) {
                rowId = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rowId;
    }

    @Override
    public synchronized void deleteDraft(int draftId) {
        String sql = String.format("delete from %s where %s=?",
                "PublishEditDraftsTable",
                "DRAFT_ID");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        try {
            // A draftId with no matching row deletes nothing and raises no error.
            database.execSQL(sql,new Object[]{draftId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void updateDraft(DraftEntity draft) {
        String sql = String.format(Locale.getDefault(),
                "update %s set %s = ?, %s = ?, %s = ? , %s = ?, %s = ?, %s = ? where %s = ?",
                "PublishEditDraftsTable",
                "COVER_PATH",
                "TITLE",
                "DATE",
                "STATUS",
                "THEME",
                "JSON_CONTENT",
                "DRAFT_ID"
                );
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        YLog.d(tag, sql);
        try {
            // DRAFT_ID binds last to fill the WHERE placeholder. The draft must carry the ID that
            // insertDraft returned, or no row changes.
            database.execSQL(sql, new Object[]{
                    draft.getCoverPath(),
                    draft.getTitle(),
                    draft.getDate(),
                    draft.getStatus(),
                    draft.getTheme(),
                    draft.getJsonContent(),
                    draft.getDraftId()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDrafts(List<DraftEntity> drafts) {
        // Drafts are appended to the given list without clearing it first. A failure partway
        // through leaves the rows read so far in the list.
        String sql = String.format(Locale.getDefault(), "select * from %s order by %s desc",
                "PublishEditDraftsTable",
                "DATE");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DraftEntity draft = new DraftEntity();
                    readDraft(cursor, draft);
                    drafts.add(draft);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void readDraft(Cursor cursor, DraftEntity draft) {
        // Fields are read by column position, so COVER_PATH is index 1 even though it is set after
        // TITLE and DATE.
        draft.setDraftId(cursor.getInt(0));
        draft.setTitle(cursor.getString(2));
        draft.setDate(cursor.getLong(3));
        draft.setCoverPath(cursor.getString(1));
        draft.setStatus(cursor.getInt(4));
        draft.setTheme(cursor.getInt(5));
        draft.setJsonContent(cursor.getString(6));
    }

    @Override
    public synchronized int getDraftCount() {
        // Every row is fetched only to count them. A return of -1 means the query failed or gave
        // no cursor, which is distinct from 0 for an empty table.
        String sql = String.format(Locale.getDefault(), "select * from %s", "PublishEditDraftsTable");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                // The finally block closes the cursor after getCount has already produced the
                // return value.
                return cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
