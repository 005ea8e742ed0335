/*
 * Persists articles in one SQLite table through WCDB and reads them back as Artical objects. A
 * lazily created singleton, reached from outside this package through DaoFactory, implements
 * ArticalStore. createTable and onUpgrade set up the table. saveArtical and saveArticals insert
 * rows inside DbTxUtils transactions after an exists check on ID plus publish time. The query
 * methods page through rows newest first via fromCursor, which reads columns by position and so
 * depends on the column order fixed in createTable. Update, delete and query methods fetch the
 * database from DatabaseManager themselves and print SQL errors rather than rethrow them.
 */
package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.callback.curriculum.ArticalStore;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticalDao implements ArticalStore {

    private static final String TAG = ArticalDao.class.getSimpleName();
    private static ArticalDao instance;

    private ArticalDao(){

    }

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot build
     * two objects. Package-private, so code outside this package goes through DaoFactory.
     */
    static synchronized ArticalDao getInstance(){
        if(instance == null){
            instance = new ArticalDao();
        }
        return instance;
    }

    /**
     * 文章
     */
    private final static String TABLE_ARTICAL = "ArticalTable";
    /**
     * Column names in the order createTable declares them; that order gives the positions
     * fromCursor reads, from ID at 0 through IS_PRAISE at 12.
     */
    private final static String COL_ARTICAL_ID = "ARTICAL_ID";
    private final static String COL_PUB_ID = "PUBLISHER_ID";
    private final static String COL_PUB_TIME = "PUB_TIME";
    private final static String COL_ARTICAL_TITLE = "ARTICAL_TITLE";
    private final static String COL_ARTICAL_LOGO = "ARTICAL_LOGO";
    private final static String COL_ARTICAL_URL = "ARTICAL_URL";

    private final static String COL_ARTICAL_CONTENT_TYPE = "ARTICAL_CONTENT_TYPE";
    private final static String COL_ARTICAL_READ_STATUS = "ARTICAL_READ_STATUS";
    private final static String COL_ARTICAL_COMMENT_COUNT = "ARTICAL_COMMENT_COUNT";
    private final static String COL_ARTICAL_PHTOT_COUNT = "ARTICAL_PHTOT_COUNT";
    private final static String COL_ORG_ID = "ORG_IDS";
    private final static String COL_ARTICAL_HAS_DETAIL = "ARTICAL_HAS_DETAIL";
    private static final String COL_ARTICAL_IS_PRAISE = "ARTICAL_IS_PRAISE";

    /**
     * 创建文章表
     * @param db
     */
    @Override
    public void createTable(SQLiteDatabase db){
        // READ_STATUS is the only column with a default, 0, which insertArtical relies on because
        // it never writes that column. IF NOT EXISTS makes the call harmless on an existing table.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT , %s INTEGER ," +//文章id 发布人ID
                        "%s INTEGER," +//文章发布时间
                        "%s TEXT , %s TEXT ," +//文章标题 文章Logo
                        "%s TEXT , %s INTEGER ," +//文章链接 文章类型
                        "%s INTEGER DEFAULT 0," +
                        "%s INTEGER ," +
                        "%s TEXT ," +
                        "%s TEXT," +
                        "%s INTEGER," +
                        "%s INTEGER)",
                TABLE_ARTICAL,
                COL_ARTICAL_ID, COL_PUB_ID,
                COL_PUB_TIME,
                COL_ARTICAL_TITLE, COL_ARTICAL_LOGO,
                COL_ARTICAL_URL, COL_ARTICAL_CONTENT_TYPE,
                COL_ARTICAL_READ_STATUS,
                COL_ARTICAL_COMMENT_COUNT,
                COL_ARTICAL_PHTOT_COUNT,
                COL_ORG_ID,
                COL_ARTICAL_HAS_DETAIL,
                COL_ARTICAL_IS_PRAISE
                );
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db){
        // Reruns createTable; because of IF NOT EXISTS an existing table is left exactly as it
        // was, so no columns are added or changed here.
        createTable(db);
    }

    /**
     * 保存多篇文章，已存在的跳过
     * @param articals 文章列表
     */
    @Override
    public void saveArticals(final List<Artical> articals){
        // A null or empty list returns without opening a transaction. Each article is checked and
        // inserted through the db handle the runner receives, so a duplicate later in the list is
        // skipped once its first copy has been inserted.
        if(articals != null && !articals.isEmpty()){
            DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
                @Override
                public void run(SQLiteDatabase db) throws Exception {
                    for (Artical artical : articals){
                        if(!exists(artical, db)){
                            insertArtical(artical, db);
                        }
                    }
                }
            });
        }
    }

    /**
     * 执行插入操作
     * @param artical
     * @param db
     */
    public void insertArtical(Artical artical, SQLiteDatabase db){
        // Writes 12 of the 13 columns; READ_STATUS is left out so a new row starts unread (0). The
        // bind array below must stay in the same order as this column list.
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                TABLE_ARTICAL,
                COL_ARTICAL_ID, COL_PUB_ID, COL_PUB_TIME, COL_ARTICAL_TITLE,
                COL_ARTICAL_LOGO, COL_ARTICAL_URL,
                COL_ARTICAL_CONTENT_TYPE,
                COL_ARTICAL_COMMENT_COUNT, COL_ARTICAL_PHTOT_COUNT, COL_ORG_ID, COL_ARTICAL_HAS_DETAIL, COL_ARTICAL_IS_PRAISE);
        db.execSQL(sql, new Object[]{ artical.getContentId(), artical.getPublisherId(), artical.getPubTime(), artical.getTitle(),
                artical.getLogo(),artical.getUrl(), artical.getContentType(), artical.getCommentCount(), artical.getPhotoCount(), artical.getOrgID(), artical.getIsHasDetail(), artical.isPraise()});
    }

    /**
     * 保存文章
     * @param artical 文章
     */
    @Override
    public void saveArtical(final Artical artical){
        // Same exists-then-insert step as saveArticals for a single article, in its own
        // transaction; the argument is not checked for null.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                if(!exists(artical, db)){
                    insertArtical(artical, db);
                }
            }
        });
    }

    /**
     * 是否已经存在该文章
     * @param artical 文章
     * @param db
     * @return
     */
    public boolean exists(Artical artical, SQLiteDatabase db){
        boolean exists = false;
        // A row counts as existing only when both ID and PUB_TIME match, so the same ID with a new
        // publish time is inserted as a second row. The time is formatted into the SQL with
        // Locale.US so %d yields ASCII digits.
        String sql = String.format(Locale.US,
                "select count(*) from %s where %s = ? and %s = %d",
                TABLE_ARTICAL, COL_ARTICAL_ID, COL_PUB_TIME, artical.getPubTime());
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sql, new String[]{artical.getContentId()});
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(0);
                exists = count > 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * 分页查询文章
     * @param title 查询条件 文章标题
     * @param time 最下文章时间
     * @return
     */
    @Override
    public List<Artical> queryArticals(String title, long time){
        List<Artical> articals = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // A page of at most 20 rows, newest first, strictly older than time; for the next page
        // pass the PUB_TIME of the last row returned. Example: time 1000 returns up to 20 rows
        // with PUB_TIME 999 or less.
        String sql = String.format(Locale.US,
                "select * from %s where %s like ? and %s < %d order by %s desc limit %d",
                TABLE_ARTICAL, COL_ARTICAL_TITLE,  COL_PUB_TIME, time, COL_PUB_TIME, 20);

        // A time of 0 or below drops the time filter and returns the newest 20 title matches.
        if(time <= 0){//如果时间为0，则默认查询所有
            sql = String.format(Locale.US,
                    "select * from %s where %s like ?  order by %s desc limit %d",
                    TABLE_ARTICAL, COL_ARTICAL_TITLE,  COL_PUB_TIME, 20);
        }
        Cursor cursor = null;

        try{
            // Wrapping the title in % turns the LIKE into a substring match.
            cursor = db.rawQuery(sql, new String[]{"%"+title+"%"});
            // With no rows articals stays null, so callers get null rather than an empty list.
            if(cursor != null && cursor.moveToFirst()){
                articals = new ArrayList<>();
                do {
                    Artical artical = fromCursor(cursor);
                    articals.add(artical);
                }while(cursor.moveToNext());
            }
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return articals;
    }

    /**
     * 标记文章已读
     * @param articalId
     */
    @Override
    public void markAsRead(String articalId){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Sets READ_STATUS to 1, the value fromCursor maps to readed = true. Matches on ID alone,
        // so every row with that ID is updated whatever its publish time.
        String sql = String.format(Locale.getDefault(),
                "update %s set %s = ? where %s = ? ",
                TABLE_ARTICAL, COL_ARTICAL_READ_STATUS, COL_ARTICAL_ID);
        try{
            db.execSQL(sql, new Object[]{1, articalId});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 标记文章已赞
     * @param articalId
     */
    @Override
    public void markAsPraised(String articalId){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Sets IS_PRAISE to 1 on every row with that ID; fromCursor hands this integer to
        // setPraise.
        String sql = String.format(Locale.getDefault(),
                "update %s set %s = ? where %s = ? ",
                TABLE_ARTICAL, COL_ARTICAL_IS_PRAISE, COL_ARTICAL_ID);
        try{
            db.execSQL(sql, new Object[]{1, articalId});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 删除文章
     * @param articalId
     */
    @Override
    public void deleteArtical(String articalId){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Removes every row with that ID, including copies saved under different publish times.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? ",
                TABLE_ARTICAL, COL_ARTICAL_ID);
        try{
            db.execSQL(sql, new Object[]{articalId});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 查询文章
     * @param articalId
     * @return
     */
    @Override
    public Artical queryArtical(String articalId){
        Artical artical = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql =  String.format(Locale.getDefault(), "select * from %s where %s = ? ",
                TABLE_ARTICAL, COL_ARTICAL_ID);
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sql, new String[]{articalId});
            // Only the first matching row is read; with no match, or after an SQL error, null is
            // returned.
            if(cursor != null && cursor.moveToFirst()){
                artical = fromCursor(cursor);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return artical;
    }

    /**
     * Reads by column position from a select * on this table, so the indices follow createTable's
     * column order; reordering or inserting a column there shifts every index here.
     */
    private Artical fromCursor(Cursor cursor){
        Artical artical = new Artical();
        artical.setReaded(cursor.getInt(7) == 1);
        artical.setPubTime(cursor.getLong(2));
        artical.setLogo(cursor.getString(4));
        artical.setContentId(cursor.getString(0));
        artical.setContentType(cursor.getInt(6));
        artical.setPublisherId(cursor.getInt(1));
        artical.setTitle(cursor.getString(3));
        artical.setUrl(cursor.getString(5));
        artical.setCommentCount(cursor.getInt(8));
        artical.setPhotoCount(cursor.getString(9));
        artical.setOrgID(cursor.getString(10));
        artical.setIsHasDetail(cursor.getInt(11));
        artical.setPraise(cursor.getInt(12));
        return artical;
    }

}
