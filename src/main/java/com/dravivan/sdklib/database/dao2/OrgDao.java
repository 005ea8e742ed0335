/*
 * Stores organization records in one SQLite table, OrgTable, keyed by ORGAINZE_ID, and reads them
 * back into OrgEntity objects. Some writes run inside a DbTxUtils transaction using the handle it
 * passes in (saveOrg, saveOrgsWithPinyin); others, and all reads, use the shared handle from
 * DatabaseManager. fillEntity and the two join loaders read columns by position, so they depend on
 * the column order fixed in createTable. Entities of type 4 also carry an attachment list, which
 * is saved and loaded through LeaveMsgAttachDaoImpl. A single lazily created instance is shared,
 * and several methods lock on it.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.im.db.store.OrgStore;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 组织dao
 *
 */
class OrgDao implements OrgStore {

    private static final String TAG = OrgDao.class.getSimpleName();
    /**
     * Created on the first call to getInstance and kept for the life of the class.
     */
    private static OrgDao instance;

    private OrgDao(){}

    /**
     * Static and synchronized, so the null check and the creation happen under the class lock and
     * two threads can't each build an instance.
     */
    public static synchronized OrgDao getInstance() {
        if (instance == null) {
            instance = new OrgDao();
        }
        return instance;
    }

    /**
     * 创建表
     */
    @Override
    public void createTable(SQLiteDatabase db){
        // Column order here sets the cursor positions that fillEntity reads: 0 ORGAINZE_ID, 1
        // ORGAINZE_NAME, 2 LOGO_ID, 3 CREATER_ID, 4 TYPE, 5 AUTH, 6 AUTH_URL, 7 SUBJECT, 8 to 10
        // the three counts, 11 PINYIN, 12 BENEFICIARY_ID. Reordering columns here shifts every
        // index read. IF NOT EXISTS lets this run again on an existing database without error.
        String sql = String.format(Locale.getDefault(),"CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY NOT NULL, %s TEXT, %s TEXT, %s INT DEFAULT 0,  %s INT, %s TEXT,%s TEXT ,%s TEXT,%s INT DEFAULT 0,%s INT DEFAULT 0,%s INT DEFAULT 0,%s TEXT ,%s INT)",
                "OrgTable",
                "ORGAINZE_ID",
                "ORGAINZE_NAME",
                "LOGO_ID",
                "CREATER_ID",
                "TYPE",
                "AUTH",
                "AUTH_URL",
                "SUBJECT",
                "SUB_COUNT",
                "VIP_COUNT",
                "LEAVEMSG_COUNT",
                "PINYIN",
                "BENEFICIARY_ID");
        YLog.d(TAG, sql);
        db.execSQL(sql);
    }

    /**
     * 升级表
     */
    @Override
    public void upgrade(SQLiteDatabase db){
        // Upgrading only reruns the IF NOT EXISTS create, so an existing table keeps its current
        // columns and gains none.
        createTable(db);
    }


    /**
     * 删除组织
     */
    @Override
    public synchronized void deleteOrg(SQLiteDatabase db,String orgId){
        // Uses the caller's handle so it can take part in saveOrg's transaction. There is no
        // catch, so a failure reaches the caller. Deleting an absent id changes nothing.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", "OrgTable", "ORGAINZE_ID");
        YLog.d(sql);
        db.execSQL(sql, new Object[]{orgId});
    }

    /**
     * 更新主题
     */
    @Override
    public synchronized void updateSubject(String orgId, String subject) {
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?", "OrgTable",
                "SUBJECT", "ORGAINZE_ID");
        // Uses the shared handle outside any transaction. An unknown orgId updates no rows, and a
        // SQLException is printed rather than rethrown.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        YLog.d(TAG, sql);
        try {
            db.execSQL(sql, new Object[]{subject, orgId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void saveOrg(final OrgEntity entity,final boolean replace) {
        // The existence check, the optional delete and the insert all share the transaction's
        // handle. With replace true, an existing row is deleted first. With replace false and an
        // existing row, the insert conflicts on the ORGAINZE_ID primary key; insertOrg prints the
        // SQLException and the stored row stays as it was.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                if(existsOrg(db,entity.getOrgId()) && replace){
                    deleteOrg(db,entity.getOrgId());
                }
                insertOrg(db,entity);
            }
        });
    }

    /**
     * 插入组织
     */
    private synchronized void insertOrg(SQLiteDatabase db,OrgEntity entity) {
        // AUTH and AUTH_URL are written from the entity, so a replace stores the entity's values.
        String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s,  %s, %s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                "OrgTable",
                "ORGAINZE_ID",
                "ORGAINZE_NAME",
                "LOGO_ID",
                "CREATER_ID",
                "TYPE",
                "SUBJECT",
                "PINYIN",
                "BENEFICIARY_ID",
                "SUB_COUNT",
                "VIP_COUNT",
                "LEAVEMSG_COUNT",
                "AUTH",
                "AUTH_URL");
        // Values follow the column list above, not the table's column order; BENEFICIARY_ID takes
        // getMoneyId().
        Object[] objects = new Object[]{
                entity.getOrgId(),
                entity.getOrgName(),
                entity.getLogoId(),
                entity.getCreater(),
                entity.getType(),
                entity.getSubject(),
                entity.getPinyin(),
                entity.getMoneyId(),

                entity.getSubCount(),
                entity.getVipCount(),
                entity.getLeaveCount(),
                entity.getAuth(),
                entity.getAuthUrl()
        };

        // A failed insert is printed and swallowed, so the attachment step below still runs.
        try {
            db.execSQL(sql, objects);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // 类型为4的组织保存附加信息
        if (isTypeFour(entity)) {
            LeaveMsgAttachDaoImpl.getInstance().saveAttachs(entity.getOrgId(), entity.getAttachList(), 3);
        }
    }

    /**
     * 获取多个组织
     */
    @Override
    public synchronized void queryOrgs(List<String> orgIds, List<OrgEntity> orgEntities) {
        // Runs one query per id and appends to the caller's list without clearing it. Ids with no
        // row are skipped, so the list can come back shorter than orgIds, and a repeated id yields
        // a repeated entity. An exception on one id is logged and the loop moves on to the next.
        for (int i = 0; i < orgIds.size(); i++) {
            String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?", "OrgTable", "ORGAINZE_ID");
            YLog.d(TAG, sql);
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, new String[]{orgIds.get(i)});
                if (null != cursor && cursor.moveToFirst()) {
                    OrgEntity entity = new OrgEntity();
                    fillEntity(entity, cursor);
                    orgEntities.add(entity);
                }
            } catch (Exception e) {
                YLog.e(TAG, e);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * 获取组织
     */
    @Override
    public synchronized OrgEntity queryOrg(String orgId) {
        // Returns null both when no row matches and when the query throws.
        OrgEntity entity = null;
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                entity = new OrgEntity();
                fillEntity(entity, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * 填充属性
     *
     * @param entity --返回对象
     * @param cursor -- cursor
     */
    private void fillEntity(OrgEntity entity, Cursor cursor) {
        // The org id is set first because the attachment load below reads it back through
        // getOrgId.
        entity.setOrgId(cursor.getString(0));
        entity.setCreater(cursor.getInt(3));
        entity.setLogoId(cursor.getString(2));
        entity.setOrgName(cursor.getString(1));
        entity.setSubject(cursor.getString(7));
        // A stored 0, or a NULL that getInt reads as 0, leaves the entity's own default type in
        // place.
        int type = cursor.getInt(4);
        if (type != 0) {
            entity.setType(type);
        }
        entity.setPinyin(cursor.getString(11));
        // This check sees the type just read from the row, so it must stay after setType. With
        // type 4, the entity's attachment list is filled from LeaveMsgAttachDaoImpl.
        if (isTypeFour(entity)) {
            LeaveMsgAttachDaoImpl.getInstance().loadAttachs(entity.getOrgId(), entity.getAttachList(), 3);
        }
        entity.setAuth(cursor.getString(5));
        entity.setAuthUrl(cursor.getString(6));
        entity.setMoneyId(cursor.getInt(12));

        entity.setSubCount(cursor.getInt(8));
        entity.setVipCount(cursor.getInt(9));
        entity.setLeaveCount(cursor.getInt(10));
    }

    @Override
    public String getOrgName(String orgId) {
        // Returns null when no row matches or when the query throws. Unlike the other
        // single-column getters, this one is not synchronized.
        Cursor cursor = null;
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", "ORGAINZE_NAME", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                String orgName = cursor.getString(0);
                return orgName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public synchronized int getOrgType(String orgId) {
        // Returns 0 when no row matches or the query throws, which the caller can't tell apart
        // from a stored type of 0.
        Cursor cursor = null;
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", "TYPE", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                int orgType = cursor.getInt(0);
                return orgType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public synchronized int getBeneficiaryId(String orgId) {
        // Returns 0 for a missing row or an error, the same value a row gets when BENEFICIARY_ID
        // was written as 0.
        Cursor cursor = null;
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", "BENEFICIARY_ID", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 获取组织的头像id
     */
    @Override
    public synchronized String getLogoId(String orgId) {
        // Returns null when no row matches or when the query throws.
        Cursor cursor = null;
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", "LOGO_ID", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                String logoId = cursor.getString(0);
                return logoId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 组织是否存在
     */
    @Override
    public boolean isOrgExists(String orgId) {
        // Checks against the shared DatabaseManager handle, not any transaction handle a caller
        // may hold.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        return existsOrg(db, orgId);
    }

    private boolean existsOrg(SQLiteDatabase db, String orgId) {
        // A count above zero means the id is present; since ORGAINZE_ID is the primary key, at
        // most one row can match.
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", "ORGAINZE_ID", "OrgTable", "ORGAINZE_ID");
        Cursor cursor = null;
        // There is no catch block, so a query error propagates; inside saveOrg it leaves the
        // transaction runner.
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 是否类型为4
     */
    private boolean isTypeFour(OrgEntity entity) {
        return 4 == entity.getType();
    }

    /**
     * 无则插入
     */
    public void insertOrgIfAbsent(SQLiteDatabase db,OrgEntity entity){
        // The existence check goes through isOrgExists and so uses the shared handle, not db. Only
        // six columns are written. SUB_COUNT, VIP_COUNT and LEAVEMSG_COUNT take their DEFAULT 0,
        // while SUBJECT, AUTH, AUTH_URL and BENEFICIARY_ID stay NULL. An existing row is left
        // untouched even if the entity's fields differ.
        if (!isOrgExists(entity.getOrgId())) {
            String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s,  %s, %s,%s,%s) values (?,?,?,?,?,?)",
                    "OrgTable",
                    "ORGAINZE_NAME",
                    "LOGO_ID",
                    "PINYIN",
                    "TYPE",
                    "ORGAINZE_ID",
                    "CREATER_ID");
            YLog.d(TAG, sql);
            try {
                // Values follow the column list above (name first, id fifth), not the table's
                // column order.
                db.execSQL(sql, new Object[]{
                        entity.getOrgName(),
                        entity.getLogoId(),
                        entity.getPinyin(),
                        entity.getType(),
                        entity.getOrgId(),
                        entity.getCreater()});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveOrgsWithPinyin(final List<OrgEntity> orgEntities) {
        // Each entity's pinyin is recomputed from its name and written back onto the caller's
        // object before the insert, replacing any pinyin it carried. All inserts share one
        // transaction, and ids already stored are skipped.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for(OrgEntity entity : orgEntities){
                    entity.setPinyin(PinyinUtil.cn2py(entity.getOrgName()));
                    insertOrgIfAbsent(db,entity);
                }
            }
        });
    }

    @Override
    public void saveOrgIfAbsent(OrgEntity entity) {
        // Same six-column insert as insertOrgIfAbsent, but on the shared handle, outside a
        // transaction, and with the entity's pinyin used as given.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (!isOrgExists(entity.getOrgId())) {
            String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s,  %s, %s,%s,%s) values (?,?,?,?,?,?)",
                    "OrgTable",
                    "ORGAINZE_NAME",
                    "LOGO_ID",
                    "PINYIN",
                    "TYPE",
                    "ORGAINZE_ID",
                    "CREATER_ID");
            YLog.d(TAG, sql);
            try {
                db.execSQL(sql, new Object[]{
                        entity.getOrgName(),
                        entity.getLogoId(),
                        entity.getPinyin(),
                        entity.getType(),
                        entity.getOrgId(),
                        entity.getCreater()});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<String> getAllOrgIds() {
        final List<String> result = new ArrayList<>();
        // Collects ids listed in the subscribed or joined tables whose OrgTable name reads as
        // NULL. The set drops ids found in both tables, and its HashSet order carries into the
        // list, so the result order is unspecified.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                Set<String> set = new HashSet<>();
                collectSubedOrgIds(db,set);
                collectJoinedOrgIds(db,set);
                result.addAll(set);
                set.clear();
            }
        });

        return result;
    }

    @Override
    public void loadSubedOrgs(List<OrgEntity> result) {
        // With select *, the MySubedOrgTable columns come first. The reads below assume it
        // contributes only column 0, so every OrgTable position is shifted by one (ORGAINZE_ID 0
        // becomes 1, PINYIN 11 becomes 12).
        String sql = String.format(Locale.getDefault(),"select * from %s left join %s on %s.%s = %s.%s", "MySubedOrgTable", "OrgTable",
                "MySubedOrgTable", "ORGAINZE_ID", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql,null);
            // Every row of the subscribed table becomes an entity, even with no OrgTable match;
            // its OrgTable fields then read as null, or 0 for ints. Counts, beneficiary id and
            // attachments aren't loaded here, and type is set even when it is 0.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OrgEntity entity = new OrgEntity();
                    entity.setOrgId(cursor.getString(1));
                    entity.setOrgName(cursor.getString(2));
                    entity.setAuth(cursor.getString(6));
                    entity.setLogoId(cursor.getString(3));
                    entity.setAuthUrl(cursor.getString(7));
                    entity.setType(cursor.getInt(5));
                    entity.setCreater(cursor.getInt(4));
                    entity.setSubject(cursor.getString(8));
                    entity.setPinyin(cursor.getString(12));
                    result.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    public void loadJoinedOrgs(List<OrgEntity> result) {
        // Same positional reads as loadSubedOrgs, but on MyJoinedOrgTable; results are appended to
        // the caller's list.
        String sql = String.format(Locale.getDefault(),"select * from %s left join %s on %s.%s = %s.%s", "MyJoinedOrgTable", "OrgTable",
                "MyJoinedOrgTable", "ORGAINZE_ID", "OrgTable", "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OrgEntity entity = new OrgEntity();
                    entity.setOrgId(cursor.getString(1));
                    entity.setOrgName(cursor.getString(2));
                    entity.setAuth(cursor.getString(6));
                    entity.setLogoId(cursor.getString(3));
                    entity.setAuthUrl(cursor.getString(7));
                    entity.setType(cursor.getInt(5));
                    entity.setCreater(cursor.getInt(4));
                    entity.setSubject(cursor.getString(8));
                    entity.setPinyin(cursor.getString(12));
                    result.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    private void collectJoinedOrgIds(SQLiteDatabase db,Set<String> result){
        String sql = String.format(Locale.getDefault(),"select * from %s left join %s on %s.%s = %s.%s", "MyJoinedOrgTable", "OrgTable",
                "MyJoinedOrgTable", "ORGAINZE_ID", "OrgTable", "ORGAINZE_ID");
        Cursor cursor = null;
        try {
            // No catch here, so an error propagates out of the getAllOrgIds transaction runner.
            cursor = db.rawQuery(sql,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 组织表中没有记录的组织id
                    if(cursor.getString(2) == null){
                        // Position 2 is OrgTable's ORGAINZE_NAME after the one leading column. It
                        // is NULL when the left join finds no match, and also for a stored row
                        // whose name is NULL, so such ids are collected too. Position 0 comes from
                        // the joined-from table, so the id is present either way.
                        result.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    private void collectSubedOrgIds(SQLiteDatabase db,Set<String> result){
        // Mirror of collectJoinedOrgIds on MySubedOrgTable; both add into the same set passed in
        // by getAllOrgIds.
        String sql = String.format(Locale.getDefault(),"select * from %s left join %s on %s.%s = %s.%s", "MySubedOrgTable", "OrgTable",
                "MySubedOrgTable", "ORGAINZE_ID", "OrgTable", "ORGAINZE_ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 组织表中没有记录的组织id
                    if(cursor.getString(2) == null){
                        result.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

}
