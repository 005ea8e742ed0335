/*
 * Manages the SDK's two WCDB SQLite databases: a per-user database whose file is named after the
 * login id, and a shared login-record database. One eager singleton holds both handles, and `init`
 * must run first because every file path is built from the static application context.
 * `getDatabase` lazily opens the record database and then the user database for the cached or
 * protocol-supplied login id. Opening creates or upgrades the module tables inside one transaction
 * and stamps schema version 30. `releaseDatabase` clears the handle, the opened flag and the
 * cached id, so the next `getDatabase` can open another user's file.
 */
package com.dravivan.sdklib.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Printer;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.core.table.CommonTableProvider;
import com.dravivan.sdklib.artical.db.DaoFactory;
import com.dravivan.sdklib.auth.db.AuthPacketBuilder;
import com.dravivan.sdklib.module.chat.dao.ChatBoxManager;
import com.dravivan.sdklib.circle.db.CircleAttachManager;
import com.dravivan.sdklib.module.contact.db.DatabaseProvider;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.module.ent.db.EntDataStore;
import com.dravivan.sdklib.groupdb.GroupDbHelper;
import com.dravivan.sdklib.notify.db.NotifyDaoProvider;
import com.dravivan.sdklib.module.requestlog.dao.RequestLogStore;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DatabaseManager {

    /**
     * Schema version written to both databases after each open. A stored version that is nonzero
     * and lower than this takes the upgrade branch, so raising it sends existing installs through
     * every `upgradeTable`/`onUpgrade` call once.
     */
    private static final int CURRENT_VERSION = 30;
    /**
     * User database handle. It is null until `openUserDatabase` assigns it and null again after
     * `releaseDatabase`; all public accessors are synchronized on the instance.
     */
    private volatile SQLiteDatabase database;

    /**
     * Login-record database handle; a non-null value is the only "already open" marker
     * `openRecordDatabase` checks.
     */
    private volatile SQLiteDatabase recordDatabase;

    /**
     * Set only after the schema transaction has ended. If table setup throws, this stays false and
     * the next `getDatabase` reopens and retries.
     */
    private volatile boolean databaseOpened = false;

    /**
     * Application context stored by `init`; until then every path helper dereferences null and
     * throws `NullPointerException`.
     */
    private static Context appContext;

    /**
     * Cached login id; any value of 0 or below means unknown and makes `getLoginId` ask
     * `ProtocolManager` again.
     */
    private int loginId;

    /**
     * Created at class load; the private constructor leaves this as the only instance.
     */
    private static DatabaseManager instance = new DatabaseManager();

    /**
     * Same name is used for the debug path under external files and for the release internal
     * database path.
     */
    private final String recordDbFileName = "login_record.db";


    private DatabaseManager() {
    }

    /**
     * Takes the application context rather than the caller's context, then opens the record
     * database immediately, before any user is known.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        getInstance().openRecordDatabase();
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Refetches from `ProtocolManager` on every call while the cache is not positive, so an
     * unknown id (for example 0) is never cached.
     */
    public synchronized int getLoginId() {
        if (loginId <= 0) {
            loginId = ProtocolManager.getUserId();
        }
        YLog.d("getLoingId:" + loginId);
        return loginId;
    }

    /**
     * Updates both the local cache and `ProtocolManager` so later `getLoginId` calls agree with
     * the protocol layer. An already open user database keeps pointing at the previous id's file
     * until `releaseDatabase`.
     */
    public synchronized void setLoginId(int iid) {
        YLog.d("setLoingId:" + iid);
        this.loginId = iid;
        ProtocolManager.setUserId(iid);
    }

    /**
     * Resolves `<external files dir>/<iid>/<fileName>`, for example iid 42 gives `42/42.db`, and
     * creates an empty file if none exists. Returns null for an empty name or when `createNewFile`
     * throws.
     */
    private static File getOrCreateUserFile(int iid, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(appContext.getExternalFilesDir(null), iid + File.separator + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                YLog.e(e);
                file = null;
            }
        }

        return file;
    }

    /**
     * Same as `getOrCreateUserFile` but at the root of the external files directory, with no user
     * subfolder.
     */
    private static File getOrCreateFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(appContext.getExternalFilesDir(null), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                YLog.e(e);
                file = null;
            }
        }

        return file;
    }

    /**
     * Only builds the path; nothing on disk is checked or created.
     */
    private static File getUserFile(int iid, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        return new File(appContext.getExternalFilesDir(null), iid + File.separator + fileName);
    }

    private static File getFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        return new File(appContext.getExternalFilesDir(null), fileName);
    }

    /**
     * A file counts as valid only if it exists with nonzero length, so a zero-byte file left by an
     * earlier `createNewFile` goes back through `getOrCreateUserFile`, which leaves it unchanged.
     */
    private boolean isUserFileValid(int iid, String fileName) {
        File file = getUserFile(iid, fileName);
        if (file != null && file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once when a database is already open, even for a different iid; switching users
     * needs `releaseDatabase` first.
     */
    public synchronized void openUserDatabase(int iid) {
        if(databaseOpened) {
            return;
        }

        YLog.d("iid:" + iid);
        YFileHelper.createDirsInCache(String.valueOf(iid));
        // Debug builds keep the file in a per-user folder under the external files directory;
        // release builds use the app's private path from `getDatabasePath`.
        if(YueyunConfigs.IS_DEBUG) {

            final String dbFileName = String.valueOf(iid) + ".db";
            File file = null;
            if (!isUserFileValid(iid, dbFileName)) {
                file = getOrCreateUserFile(iid, dbFileName);
            } else {
                file = getUserFile(iid, dbFileName);
            }

            // Stops with an exception instead of passing a null file to `openOrCreateDatabase`.
            if (file == null) {
                throw new RuntimeException("db file is not found");
            }

            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Foreign-key enforcement is switched on per connection right after opening, before
            // any table is created or upgraded.
            enableForeignKeys();
        } else {
            database = SQLiteDatabase.openOrCreateDatabase(appContext.getDatabasePath(String.valueOf(iid) + ".db"), null);
            enableForeignKeys();
        }

        if(YueyunConfigs.IS_DEBUG){
            // Debug-only trace: when the connection pool is busy it logs each connection-info
            // line, the flags and a full dump of the database under tag "ykb". The other two
            // callbacks do nothing.
            database.setTraceCallback(new SQLiteTrace() {
                @Override
                public void onSQLExecuted(SQLiteDatabase database, String sql, int numRows, long executionTimeMicros) {

                }

                @Override
                public void onConnectionPoolBusy(SQLiteDatabase database, String threadName, List<String> connectionInfo, String connectionFlags) {
                    for(String str : connectionInfo){
                        YLog.d("ykb", str);
                    }

                    YLog.d("ykb", connectionFlags);
                    database.dump(new Printer() {
                        @Override
                        public void println(String x) {
                            YLog.d("ykb", x);
                        }
                    }, true);
                }

                @Override
                public void onDatabaseCorrupted(SQLiteDatabase database) {

                }
            });
        }

        // All schema work runs in one transaction. If any table helper throws,
        // `setTransactionSuccessful` is skipped, `endTransaction` rolls back, and the stored
        // version stays as it was.
        try {
            database.beginTransaction();

            //Upgrade
            if (database.getVersion() != 0 && CURRENT_VERSION > database.getVersion()) {
                YLog.d("upgrade tables, db version:" + database.getVersion() + " CURRENT_VERSION:" + CURRENT_VERSION);
                AuthPacketBuilder.getLoginRecordTable().upgradeTable(database);
                AuthPacketBuilder.getAccountTable().upgradeTable(database);
                DatabaseProvider.getContactTable().upgradeTable(database);
                ChatBoxManager.getChatBoxTable().upgradeTable(database);
                GroupDbHelper.getGroupTable().updateTable(database);
                GroupDbHelper.getGroupMemberTable().upgradeTable(database);
                GroupDbHelper.getGroupNoticeTable().upgradeTable(database);
                GroupDbHelper.getGroupMessageTable().upgradeTable(database);
                ChatBoxManager.getChatDraftTable().upgradeTable(database);
                DatabaseProvider.getContactGroupTable().upgradeTable(database);
                DatabaseProvider.getContactRequestTable().upgradeTable(database);
                DatabaseProvider.getContactRemarkTable().upgradeTable(database);
                DaoFactory.getArticleTable().upgradeTable(database);
                DaoFactory.getArticleCommentTable().upgradeTable(database);
                DaoFactory.getArticlePraiseTable().upgradeTable(database);
                DaoProvider.getUserInfoTable().upgradeTable(database);
                EntDataStore.getEntMessageTable().upgradeTable(database);
                EntDataStore.getEntRoleTable().upgradeTable(database);
                EntDataStore.getEntMemberTable().upgradeTable(database);
                EntDataStore.getEntDepartmentTable().upgradeTable(database);
                EntDataStore.getEntTable().upgradeTable(database);
                EntDataStore.getEntAppTable().upgradeTable(database);
                EntDataStore.getEntNoticeTable().upgradeTable(database);
                DaoProvider.getUserConfigTable().upgradeTable(database);
                ChatBoxManager.getChatMessageTable().upgradeTable(database);
                CommonTableProvider.getTable().upgradeTable(database);
                ChatBoxManager.getChatFileTable().upgradeTable(database);
                CircleAttachManager.getAttachTable().onUpgrade(database);
                // The circle table goes through `recreateTable` here, and the attach and
                // share-comment tables use `onUpgrade` instead of `upgradeTable`.
                CircleAttachManager.getCircleTable().recreateTable(database);
                CircleAttachManager.getCircleListTable().upgradeTable(database);
                CircleAttachManager.getUserCircleTable().upgradeTable(database);
                CircleAttachManager.getCommentTable().upgradeTable(database);
                CircleAttachManager.getShareCommentTable().onUpgrade(database);
                CircleAttachManager.getCollectionTable().upgradeTable(database);
                RequestLogStore.getRequestLogTable().upgradeTable(database);
                EntDataStore.getEntFileTable().upgradeTable(database);
                EntDataStore.getEntConfigTable().upgradeTable(database);
                NotifyDaoProvider.getNotifyTable().upgradeTable(database);

            } else { //Create
                YLog.d("create tables if not exist, db version" + database.getVersion() + " CURRENT_VERSION:" +
                        CURRENT_VERSION);
                ChatBoxManager.getChatBoxTable().createTable(database);
                GroupDbHelper.getGroupTable().createTable(database);
                GroupDbHelper.getGroupMemberTable().createTable(database);
                GroupDbHelper.getGroupMessageTable().createTable(database);
                GroupDbHelper.getGroupNoticeTable().createTable(database);
                ChatBoxManager.getChatDraftTable().createTable(database);
                DatabaseProvider.getContactGroupTable().createTable(database);
                DatabaseProvider.getContactRequestTable().createTable(database);
                DatabaseProvider.getContactRemarkTable().createTable(database);
                DaoProvider.getUserInfoTable().createTable(database);
                EntDataStore.getEntMessageTable().createTable(database);
                EntDataStore.getEntRoleTable().createTable(database);
                EntDataStore.getEntMemberTable().createTable(database);
                EntDataStore.getEntDepartmentTable().createTable(database);
                EntDataStore.getEntTable().createTable(database);
                EntDataStore.getEntAppTable().createTable(database);
                EntDataStore.getEntNoticeTable().createTable(database);
                DaoProvider.getUserConfigTable().createTable(database);
                ChatBoxManager.getChatMessageTable().createTable(database);
                DatabaseProvider.getContactTable().createTable(database);
                AuthPacketBuilder.getLoginRecordTable().createTable(database);
                AuthPacketBuilder.getAccountTable().createTable(database);
                CommonTableProvider.getTable().createTable(database);
                ChatBoxManager.getChatFileTable().createTable(database);
                DaoFactory.getArticleTable().createTable(database);
                DaoFactory.getArticleCommentTable().createTable(database);
                DaoFactory.getArticlePraiseTable().createTable(database);
                CircleAttachManager.getAttachTable().onCreate(database);
                CircleAttachManager.getCircleTable().createTable(database);
                CircleAttachManager.getCircleListTable().createTable(database);
                CircleAttachManager.getUserCircleTable().createTable(database);
                CircleAttachManager.getCommentTable().createTable(database);
                CircleAttachManager.getShareCommentTable().onCreate(database);
                CircleAttachManager.getCollectionTable().createTable(database);
                RequestLogStore.getRequestLogTable().createTable(database);
                EntDataStore.getEntFileTable().createTable(database);
                EntDataStore.getEntConfigTable().createTable(database);
                NotifyDaoProvider.getNotifyTable().createTable(database);
            }
            // Stamped inside the transaction so the new version commits only together with the
            // schema changes.
            database.setVersion(CURRENT_VERSION);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Set outside the try, so it is reached only when the transaction ended without an
        // exception.
        databaseOpened = true;
    }

    private void enableForeignKeys() {
        if (!database.isReadOnly()) {
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * A non-null handle means already opened; `releaseRecordDatabase` nulls it so this can run
     * again.
     */
    public synchronized void openRecordDatabase() {
        if (recordDatabase != null) {
            return;
        }

        YLog.d("initRecordDatabase");
        if(YueyunConfigs.IS_DEBUG) {
            File file = null;
            // The existence test is made by name through `YFileHelper`, while the path used below
            // is the root of the external files directory.
            if (!YFileHelper.isFileExist(recordDbFileName)) {
                file = getOrCreateFile(recordDbFileName);
            } else {
                file = getFile(recordDbFileName);
            }

            if (file == null) {
                throw new RuntimeException("recorddb file not found");
            }

            recordDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            File file = appContext.getDatabasePath(recordDbFileName);
            // A release build reuses a database already at the internal path. Otherwise it falls
            // back to the external files path, where `openOrCreateDatabase` creates the file.
            if(file.exists()){
                recordDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
            } else {
                file = getFile(recordDbFileName);
                recordDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
            }
        }

        // Same version rule as the user database, but only the login-record table is handled, and
        // no transaction wraps it.
        if (recordDatabase.getVersion() != 0 && CURRENT_VERSION > recordDatabase.getVersion()) {
            AuthPacketBuilder.getLoginRecordTable().upgradeTable(recordDatabase);
        } else {
            AuthPacketBuilder.getLoginRecordTable().createTable(recordDatabase);
        }

        recordDatabase.setVersion(CURRENT_VERSION);
    }

    /**
     * Opens the record database first, then the user database only for a positive login id. With
     * an unknown id it logs and returns null, because `database` was never assigned.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (!databaseOpened) {
            openRecordDatabase();

            int iid = getLoginId();
            if (iid > 0) {
                openUserDatabase(iid);
            } else {
                YLog.e("getDatabase iid is " + iid);
            }
        }

        return database;
    }

    /**
     * Lazily reopens after `init` or `releaseRecordDatabase`; may still throw if opening fails.
     */
    public synchronized SQLiteDatabase getRecordDatabase() {
        if (recordDatabase == null) {
            openRecordDatabase();
        }
        return recordDatabase;
    }

    /**
     * Clearing `loginId` makes the next `getDatabase` fetch the id again. When no database is
     * open, nothing is reset, including the cached id.
     */
    public synchronized void releaseDatabase() {
        YLog.d("releaseDatabase");
        if (database != null) {
            database.close();
            loginId = 0;
            database = null;
            databaseOpened = false;
        }
    }

    /**
     * Closes and nulls the handle so a later `getRecordDatabase` reopens it; does nothing if it is
     * already null.
     */
    public synchronized void releaseRecordDatabase() {
        YLog.d("releaseRecordDatabase");
        if (recordDatabase != null) {
            recordDatabase.close();
            recordDatabase = null;
        }
    }

    /**
     * 判断某张表中是否存在某列
     *
     * @param tableName   表名
     * @param columnName  列名
     */
    public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        // The table name is joined into the SQL unquoted, so it must be a plain table identifier.
        // A missing table makes `rawQuery` throw rather than return false. Only column metadata is
        // read, not the rows.
        String sql = "select * from " + tableName;
        try {
            cursor = db.rawQuery(sql, null);
            // `getColumnIndex` returns -1 when the result set has no column with that name.
            if (null != cursor && -1 != cursor.getColumnIndex(columnName)) {
                result = true;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * A null name returns false without querying. Otherwise the name is bound as a parameter, and
     * any count above 0 of rows typed 'table' (not view or index) in `sqlite_master` means the
     * table exists.
     */
    public static boolean hasTable(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;
        if (tableName == null) {
            return result;
        }
        String sql = "select count(*) from sqlite_master   where type ='table' and name =? ";
        try {
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (null!=cursor && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                result = true;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }
}
