/*
 * Keeps a two-column table pairing a user id with a property value. Rows are replaced by id on
 * save and read back in full on load. saveAll runs a delete and an insert for each user inside a
 * DbTxUtils.executeInTx runner, while loadAll reads from the shared DatabaseManager database into
 * a list the caller supplies.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.store.MyAboutUserStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.classes.entities.MyAboutUser;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class MyAboutUserDao implements MyAboutUserStore {

    /**
     * Lazily created shared instance, built under the class lock on the first getInstance call.
     */
    private static MyAboutUserDao instance;

    public static MyAboutUserDao getInstance() {
        if (null == instance) {
            synchronized (MyAboutUserDao.class) {
                if (null == instance) {
                    instance = new MyAboutUserDao();
                }
            }
        }
        return instance;
    }

    private MyAboutUserDao() {

    }

    /**
     * Both columns are INTEGER and ID is not unique; loadAll reads them by position, 0 then 1, in
     * this order.
     */
    @Override
    public void createTable(SQLiteDatabase dbh) {
        String sql = String.format(
                Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER ,%s INTEGER)",
                "MyAboutUserTable",
                "ID",
                "USER_PROPERTY_ID"
        );
        YLog.d(getClass().getName(), sql);
        dbh.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase dbh) {
        createTable(dbh);
    }

    /**
     * For each user, deletes the rows with its id and then inserts it, so a repeated id in the
     * list ends as one row holding the last property value.
     */
    @Override
    public void saveAll(final List<MyAboutUser> users) {

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase dbh) throws Exception {
                for (MyAboutUser user : users) {
                    deleteByUserId(user.getUserIDD(), dbh);
                    insertUser(user, dbh);
                }
            }
        });
    }

    /**
     * Inserts without deleting first; callers that want one row per id must call deleteByUserId
     * before it, as saveAll does.
     */
    public void insertUser(MyAboutUser user, SQLiteDatabase db) {
        db.execSQL(
                String.format(
                        Locale.getDefault(),
                        "insert into %s (%s,%s) values (?,?)",
                        "MyAboutUserTable",
                        "ID",
                        "USER_PROPERTY_ID"
                ),
                new Object[]{
                        user.getUserIDD(),
                        user.getUserProperty()
                });
    }

    /**
     * Removes every row with this id, using the handle the caller passes in.
     */
    public void deleteByUserId(int id, SQLiteDatabase db) {
        db.execSQL(String.format(Locale.getDefault(),
                "delete from %s where %s = ?",
                "MyAboutUserTable",
                "ID"),
                new Object[] {id});

    }

    /**
     * Appends to the given list without clearing it, so calling twice with the same list
     * duplicates the entries. If an exception occurs, it is printed and the rows already read stay
     * in the list.
     */
    @Override
    public void loadAll(List<MyAboutUser> users) {
        String sql = String.format(Locale.getDefault(), "select * from %s ", "MyAboutUserTable");
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = dbh.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MyAboutUser user = new MyAboutUser();
                    user.setUserIDD(cursor.getInt(0));
                    user.setUserProperty(cursor.getInt(1));
                    users.add(user);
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

}
