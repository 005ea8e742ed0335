/*
 * Stores article comments, including the reply fields for the comment being answered, in one WCDB
 * table. A package-private singleton implements CommentStore. createTable and onUpgrade set up the
 * table, insertComment writes one row directly, and saveComments writes a batch in a DbTxUtils
 * transaction, skipping rows whose ID and publish time already exist. CommentIdDao.queryComments
 * reads these rows by joining on COMMENT_ID and relies on the column order declared here.
 */
package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.callback.curriculum.CommentStore;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class CommentDao implements CommentStore{

    private static final String TAG = CommentDao.class.getSimpleName();
    private static CommentDao instance;

    private CommentDao(){

    }

    static synchronized CommentDao getInstance(){
        if(instance == null){
            instance = new CommentDao();
        }
        return instance;
    }

    /**
     * 评论
     */
    private static final String TABLE_ARTICAL_COMMENT = "ArticalCommentTable";
    private static final String COL_COMMENT_ID = "COMMENT_ID";
    private static final String COL_COMMENT_DATA = "COMMENT_DATA";
    private static final String COL_PUB_TIME = "PUB_TIME";
    private static final String COL_PUB_USER_ID = "PUB_USER_ID";
    private static final String COL_PUB_USER_NICK = "PUB_USER_NICK";

    private static final String COL_TARGET_COMMENT_ID = "TARGET_COMMENT_ID";
    private static final String COL_TARGET_COMMENT_DATA = "TARGET_COMMENT_DATA";
    private static final String COL_REPLY_USER_NAME = "REPLY_USER_NAME";

    @Override
    public void createTable(SQLiteDatabase db){
        // PUB_TIME is declared LONG, which SQLite gives NUMERIC affinity, so integer timestamps
        // are stored as integers. These eight columns, in this order, become positions 3 to 10 of
        // CommentIdDao's join.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s ( " +
                        "%s TEXT ,%s TEXT ,%s LONG  , " +//评论ID 评论内容 发布时间
                        "%s INTEGER ,%s TEXT , " +//评论人ID 评论人昵称
                        "%s TEXT ," +
                        "%s TEXT ," +
                        "%s TEXT)",
                TABLE_ARTICAL_COMMENT,
                COL_COMMENT_ID, COL_COMMENT_DATA, COL_PUB_TIME,
                COL_PUB_USER_ID, COL_PUB_USER_NICK,
                COL_TARGET_COMMENT_ID, COL_TARGET_COMMENT_DATA, COL_REPLY_USER_NAME);
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db){
        createTable(db);
    }

    @Override
    public void insertComment(ArticalComment comment){
        // Inserts without an exists check, so calling it twice for the same comment stores two
        // rows; SQL errors are printed and not rethrown.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                TABLE_ARTICAL_COMMENT,
                COL_COMMENT_ID, COL_COMMENT_DATA, COL_PUB_TIME, COL_PUB_USER_ID, COL_PUB_USER_NICK,
                COL_TARGET_COMMENT_ID, COL_TARGET_COMMENT_DATA, COL_REPLY_USER_NAME);
        try{
            db.execSQL(sql, new Object[]{ comment.getCommentId(), comment.getCommentData(),
                    comment.getTimestamp(), comment.getPubUserId(), comment.getPubUserNick(),
                    comment.getTargetCommentId(), comment.getTargetCommentData(), comment.getReplyUserName()});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Transaction-side twin of insertComment: it uses the caller's db and lets exceptions reach
     * DbTxUtils.executeInTx instead of catching them.
     */
    private void insertCommentRow(ArticalComment comment, SQLiteDatabase db){
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                TABLE_ARTICAL_COMMENT,
                COL_COMMENT_ID, COL_COMMENT_DATA, COL_PUB_TIME, COL_PUB_USER_ID, COL_PUB_USER_NICK,
                COL_TARGET_COMMENT_ID, COL_TARGET_COMMENT_DATA, COL_REPLY_USER_NAME);
        db.execSQL(sql, new Object[]{comment.getCommentId(), comment.getCommentData(),
                comment.getTimestamp(), comment.getPubUserId(), comment.getPubUserNick(),
                comment.getTargetCommentId(), comment.getTargetCommentData(), comment.getReplyUserName()});
    }
    /**
     * 保存多条评论内容
     * @param comments 评论内容列表
     */
    @Override
    public void saveComments(final List<ArticalComment> comments){
        // There is no null or empty guard here, unlike ArticalDao.saveArticals; an empty list
        // inserts nothing. A comment repeated in the list is inserted once, since the later exists
        // check sees the earlier insert in the same transaction.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (ArticalComment comment : comments){
                    if(!exists(comment, db)){
                        insertCommentRow(comment, db);
                    }
                }
            }
        });
    }

    private boolean exists(ArticalComment comment, SQLiteDatabase db){
        Cursor cursor = null;
        boolean exists = false;
        // A match needs both COMMENT_ID and PUB_TIME; Locale.ROOT keeps the %d timestamp in ASCII
        // digits. Errors leave exists false, so the comment is then inserted.
        String sql = String.format(Locale.ROOT,
                "select count(*) from %s where %s=? and %s = %d",
                TABLE_ARTICAL_COMMENT, COL_COMMENT_ID,
                COL_PUB_TIME, comment.getTimestamp());
        try{
            cursor = db.rawQuery(sql, new String[]{comment.getCommentId()});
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
}
