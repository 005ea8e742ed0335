/*
 * Persists received friend requests in one table with at most one row per requesting user. All
 * reads go through the private query helper, which maps USER_ID, USER_NAME, STATUS and TIMESTAMP
 * into FriendInvite objects; READ_STATUS is written and counted but never read into an entity. The
 * data methods log database errors rather than throwing.
 */
package com.dravivan.sdklib.module.friend.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * FriendInviteTable: the friend requests received, one per user; STATUS 1 once accepted,
 * READ_STATUS 0 until the user has seen it.
 */
public class InviteTable implements TableCreator {

    private static final String TABLE_NAME = "FriendInviteTable";

    private static final InviteTable instance = new InviteTable();

    public static InviteTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (USER_ID INTEGER PRIMARY KEY, USER_NAME TEXT,"
                + " STATUS INTEGER, TIMESTAMP INTEGER, READ_STATUS INTEGER default 0)");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * The where text is appended straight after the table name, so it must start with a space; on
     * failure the rows read so far, possibly none, are returned.
     */
    private static List<FriendInvite> query(String where, String... args) {
        List<FriendInvite> invites = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("select USER_ID, USER_NAME, STATUS, TIMESTAMP from " + TABLE_NAME + where, args);
            while (cursor != null && cursor.moveToNext()) {
                FriendInvite invite = new FriendInvite();
                invite.setUserId(cursor.getInt(0));
                invite.setUserName(cursor.getString(1));
                invite.setStatus(cursor.getInt(2));
                invite.setTimestamp(cursor.getLong(3));
                invites.add(invite);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return invites;
    }

    /** A new request from the user replaces the older one and is unread. */
    public void save(FriendInvite invite) {
        try {
            // USER_ID is the primary key, so a second request from the same user overwrites the
            // first, and READ_STATUS is reset to 0 whatever it was.
            db().execSQL("insert or replace into " + TABLE_NAME + " (USER_ID, USER_NAME, STATUS, TIMESTAMP, READ_STATUS)"
                    + " values (?,?,?,?,0)", new Object[]{invite.getUserId(), invite.getUserName(), invite.getStatus(),
                    invite.getTimestamp()});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /** The user's request was accepted. */
    public void updateAgreed(int userId) {
        try {
            // If no row exists for userId, nothing changes and nothing is logged.
            db().execSQL("update " + TABLE_NAME + " set STATUS = 1 where USER_ID = ?", new Object[]{userId});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * True only when a row for the user has STATUS other than 1: STATUS 0 gives true, STATUS 1 or
     * no row gives false.
     */
    public boolean haveUnAgree(int userId) {
        return !query(" where USER_ID = ? and STATUS != 1", String.valueOf(userId)).isEmpty();
    }

    /** The requests not read yet. */
    public int queryCount() {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("select count(*) from " + TABLE_NAME + " where READ_STATUS = 0", null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Zero is also returned when the query fails.
        return 0;
    }

    public void updateReadStatus(int status) {
        try {
            // No where clause, so every request gets the same READ_STATUS; passing 1 makes
            // queryCount return 0.
            db().execSQL("update " + TABLE_NAME + " set READ_STATUS = ?", new Object[]{status});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    public void queryInvites(List<FriendInvite> invites) {
        // Appends to the caller's list, newest first, without clearing what it already holds.
        invites.addAll(query(" order by TIMESTAMP desc"));
    }

    public void queryNotifies(List<INotifyEntry> result) {
        // FriendInvite is assignable to INotifyEntry, so the same rows fill a notify list.
        result.addAll(query(" order by TIMESTAMP desc"));
    }

    /** The newest request, or null. */
    public INotifyEntry queryMaxTimestampNotify() {
        // limit 1 after the descending sort keeps only the latest request.
        List<FriendInvite> invites = query(" order by TIMESTAMP desc limit 1");
        return invites.isEmpty() ? null : invites.get(0);
    }
}
