/*
 * Keeps a feed index in ClassInformationFlowTable, where each row pairs an item ID with an info
 * type code and a timestamp. insertFlowRecord removes an identical row before inserting.
 * deleteFlowRecord and deleteFlowRecordsByType remove rows by ID and type, and hasFlowOfType tests
 * whether any row of a type exists. queryFeedPage reads the index newest first, ten rows at a
 * time, and turns each row into an entity by asking the DAO for that type through DaoFactory.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.IClassInformationFlowDao;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassHelpEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassInformationFlowDao implements IClassInformationFlowDao {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ClassInformationFlowDao instance;

    private ClassInformationFlowDao() {
    }

    /**
     * Checks again inside the class lock, so concurrent first callers construct only one instance.
     */
    public static ClassInformationFlowDao getInstance() {
        if(instance == null) {
            synchronized (ClassInformationFlowDao.class) {
                if(instance == null) {
                    instance = new ClassInformationFlowDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The table has no key or uniqueness constraint, so duplicates are avoided only by the
        // delete in insertFlowRecord. queryFeedPage reads the columns at positions 0 ID, 1
        // INFO_TYPE and 2 TIMESTAMP.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT, " +
                        "%s INTEGER ," +
                        "%s TEXT)",
                "ClassInformationFlowTable",
                "ID",
                "INFO_TYPE",
                "TIMESTAMP");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void insertFlowRecord(final String id, final ClassInfoType infoType, final long timestamp) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase sqLiteDatabase) {
                // Removing any row with the same ID, type and timestamp first means calling this
                // twice for one event leaves a single row. The delete runs on the database from
                // DatabaseManager and swallows its own errors, while the insert uses the runner's
                // database.
                deleteFlowRecord(id, infoType, timestamp);
                String sql = String.format(Locale.getDefault(),
                        "insert into %s (%s,%s,%s) values (?,?,?)",
                        "ClassInformationFlowTable",
                        "ID",
                        "INFO_TYPE",
                        "TIMESTAMP");
                Object[] bindArgs = new Object[3];
                bindArgs[0] = id;
                // The enum is stored as its integer code, which ClassInfoType.getEnumType turns
                // back into the enum on read.
                bindArgs[1] = infoType.getType();
                bindArgs[2] = timestamp;
                sqLiteDatabase.execSQL(sql, bindArgs);
            }
        });
    }

    public void deleteFlowRecord(String id, ClassInfoType infoType, long timestamp) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The ID is bound as a parameter, while the type code and the timestamp are formatted into
        // the SQL with Locale.US, so they are written as ASCII digits.
        String deleteSQL = String.format(Locale.US,
                "delete from %s where %s = ? and %s = %d and %s = %d",
                "ClassInformationFlowTable",
                "ID",
                "INFO_TYPE",
                infoType.getType(),
                "TIMESTAMP",
                timestamp);
        YLog.d(deleteSQL);
        try {
            db.execSQL(deleteSQL, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页查询信息流，每页10条
     */
    @Override
    public List<ClassInfoEntity> queryFeedPage(long timestamp) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql;
        // A timestamp of zero or below requests the newest ten rows; any other value requests the
        // ten rows strictly older than it. Passing the last timestamp of one page fetches the
        // next: after rows stamped 100 down to 91, a call with 91 starts below 91.
        if (timestamp <= 0) {
            sql = String.format(Locale.getDefault(),
                    "select * from %s order by %s desc limit 10",
                    "ClassInformationFlowTable",
                    "TIMESTAMP");
        } else {
            sql = String.format(Locale.US,
                    "select * from %s where %s < %d order by %s desc limit 10",
                    "ClassInformationFlowTable",
                    "TIMESTAMP",
                    timestamp,
                    "TIMESTAMP");
        }
        List<ClassInfoEntity> datas = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // When there are no rows, datas stays null rather than becoming an empty list. A query
            // that fails before the first row is read also returns null.
            if (cursor == null || !cursor.moveToFirst()) {

            } else {
                datas = new ArrayList<>();
                while (true) {
                    ClassInfoEntity entity = null;
                    // The flow row supplies the type, ID and time. The entity itself is loaded by
                    // the DAO for that type, except class-help items, which are built directly
                    // from the row without a lookup.
                    ClassInfoType type = ClassInfoType.getEnumType(cursor.getInt(1));
                    String id = cursor.getString(0);
                    long time = cursor.getLong(2);
                    if (type == ClassInfoType.TYPE_CLASS_ALBUM) {
                        entity = DaoFactory.getClassAlbumNotifyDao().queryByIdAndTime(id, time);
                    } else if (type == ClassInfoType.TYPE_CLASS_CIRCLE) {
                        entity = DaoFactory.getClassCircleDao().queryById(id);
                    } else if (type == ClassInfoType.TYPE_HOMEWORK) {
                        entity = DaoFactory.getHomeworkStore().getHomeworkById(id);
                    } else if (type == ClassInfoType.TYPE_NOTIFY) {
                        entity = DaoFactory.getClassNoticeDao().queryInfo(id);
                    } else if (type == ClassInfoType.TYPE_EXAM_RECORD) {
                        entity = DaoFactory.getExamDetailDao().queryById(id);
                    } else if (type == ClassInfoType.TYPE_FILE) {
                        entity = DaoFactory.getClassFileDao().queryEntityById(id);
                    }else if (type == ClassInfoType.TYPE_CLASS_HELP) {
                        entity = new ClassHelpEntity();
                        entity.setId(id);
                        entity.setTimestamp(time);
                    }else if (type == ClassInfoType.TYPE_TRACK_RECORD) {
                        entity = DaoFactory.getTrackRecordDao().findById(id);
                    } else if (type == ClassInfoType.TYPE_GROWING_ALBUM) {
                        entity = DaoFactory.getGrowingAlbumDao().queryById(id);
                    }
                    // The entity is added even when it is null, which happens for a type code no
                    // branch handles or when the DAO it was looked up in returns null, so callers
                    // may receive null elements.
                    datas.add(entity);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return datas;
    }

    @Override
    public void deleteFlowRecordsByType(String id, ClassInfoType infoType) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Deletes every row for this ID and type, whatever the timestamp, unlike deleteFlowRecord,
        // which also matches the time.
        String deleteSQL = String.format(Locale.US,
                "delete from %s where %s = ? and  %s = %d",
                "ClassInformationFlowTable",
                "ID",
                "INFO_TYPE",
                infoType.getType());
        YLog.d(deleteSQL);
        try {
            db.execSQL(deleteSQL, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasFlowOfType(int infoTYPE) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format("select * from %s where %s=?",
                "ClassInformationFlowTable",
                "INFO_TYPE");
        Cursor cursor = null;
        try {
            // The int is bound as a string, and the integer affinity of INFO_TYPE makes SQLite
            // compare it as a number, so "3" matches a stored 3. Any matching row gives true; no
            // rows or an error gives false.
            cursor = db.rawQuery(sql, new String[]{infoTYPE + ""});
            if (cursor == null || !cursor.moveToFirst()) {

            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
