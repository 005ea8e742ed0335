/*
 * Links comment IDs to the article they belong to, with each comment's publish time, and reads an
 * article's comments back by joining that link table with the comment table CommentDao writes. A
 * package-private singleton implements CommentIdStore. saveComments and replaceComments write
 * batches inside DbTxUtils transactions, saveCommentId and deleteComment touch single links, and
 * queryComments pages results newest first. The batch methods detect duplicates by comment ID
 * alone, so through them one comment ID is linked to one article.
 */
package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.callback.curriculum.CommentIdStore;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentIdDao implements CommentIdStore{
    private static final String TAG = CommentIdDao.class.getSimpleName();

    private static CommentIdDao instance;

    private CommentIdDao(){

    }

    static synchronized CommentIdDao getInstance(){
        if(instance == null){
            instance = new CommentIdDao();
        }
        return instance;
    }

    /**
     * 文章的评论ID，评论ID---->文章ID
     */
    private static final String TABLE_ARTICAL_COMMENT_ID = "ArticalCommentIdTable";
    private static final String COL_ARTICAL_ID = "ARTICAL_ID";
    private static final String COL_COMMENT_ID = "COMMENT_ID";
    private static final String COL_PUB_TIME = "PUB_TIME";
    //评论表，查询时关联
    private static final String TABLE_ARTICAL_COMMENT = "ArticalCommentTable";

    @Override
    public void createTable(SQLiteDatabase db){
        // Three columns in the order 0 ARTICAL_ID, 1 COMMENT_ID, 2 PUB_TIME, which queryComments
        // reads by position; LONG gives PUB_TIME NUMERIC affinity.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (" +
                "%s TEXT , %s TEXT  ," +//artical id, comment id
                "%s LONG )",//publish time
                TABLE_ARTICAL_COMMENT_ID, COL_ARTICAL_ID, COL_COMMENT_ID, COL_PUB_TIME);
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db){
        // IF NOT EXISTS in createTable leaves an existing table untouched.
        createTable(db);
    }

    /***************评论ID --------->文章ID***************/
    /**
     * 添加評論對應的文章ID
     * @param articalId 文章ID
     * @param comments 評論列表
     */
    @Override
    public void saveComments(final String articalId, final List<CommentBase> comments){
        // Links each comment to articalId unless its comment ID is already linked to any article,
        // in which case the existing link is kept. The loop dereferences comments, so the list
        // must not be null.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (CommentBase commentBase : comments){
                    if(!exists(commentBase, db)){
                        insertComment(articalId, commentBase, db);
                    }
                }
            }
        });
    }

    /**
     * 删除跟文章ID对应的评论ID
     * @param commentId 评论ID
     */
    @Override
    public void deleteComment(String commentId){
        // Deletes every link for that comment ID. Unlike the other single-row methods it does not
        // catch SQLException, so errors reach the caller. The comment's own row in CommentDao's
        // table is not touched.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", TABLE_ARTICAL_COMMENT_ID,
                COL_COMMENT_ID);
        db.execSQL(sql, new Object[]{commentId});
    }

    /**
     * 保存评论对应的文章ID
     * @param comment 评论
     */
    @Override
    public void saveCommentId(ArticalComment comment){
        // Inserts with no exists check, so an already linked comment ID gains a second link row.
        // The article ID comes from the comment itself rather than from a parameter.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql =  String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                TABLE_ARTICAL_COMMENT_ID, COL_ARTICAL_ID, COL_COMMENT_ID, COL_PUB_TIME);
        try{
            db.execSQL(sql, new Object[]{ comment.getArticalId(), comment.getCommentId(), comment.getTimestamp()});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 清除以前保存的评论，然后重新保存评论数据
     * @param articalId 文章ID
     * @param comments 评论列表
     */
    @Override
    public void replaceComments(final String articalId, final List<CommentBase> comments){
        // Runs the delete and all inserts in one transaction. Deleting first matters: the exists
        // check looks at comment ID only, so without it the article's old links would make every
        // resaved comment be skipped. Comment IDs still linked to a different article are skipped
        // even here.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                deleteByArticalId(articalId, db);//先清除原来的评论ID
                for (CommentBase commentBase : comments){
                    if(!exists(commentBase, db)){
                        insertComment(articalId, commentBase, db);
                    }
                }
            }
        });
    }

    /**
     * 查询跟文章对应的评论
     * @param articalId 文章ID
     * @param pubTime 文章评论时间
     * @return 返回评论列表
     */
    @Override
    public List<ArticalComment> queryComments(String articalId, long pubTime){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // LEFT JOIN keeps link rows whose comment has no row in the comment table; their joined
        // columns come back null. Paging uses the link table's PUB_TIME: at most 20 rows older
        // than pubTime, newest first, so the next page passes the timestamp of the last comment
        // returned.
        String sql = String.format(Locale.US,
                "select * from %s left join %s on %s.%s=%s.%s " +
                        "where %s=? and %s.%s<%d order by %s.%s desc limit 20",
                TABLE_ARTICAL_COMMENT_ID,
                TABLE_ARTICAL_COMMENT,
                TABLE_ARTICAL_COMMENT_ID, COL_COMMENT_ID,
                TABLE_ARTICAL_COMMENT, COL_COMMENT_ID,//链接条件
                COL_ARTICAL_ID,//过滤条件1
                TABLE_ARTICAL_COMMENT_ID, COL_PUB_TIME, pubTime,//过滤条件2
                TABLE_ARTICAL_COMMENT_ID, COL_PUB_TIME);//排序条件
        // A pubTime of 0 or below returns the newest 20 links for the article. This branch formats
        // with the default locale, which leaves the output unchanged because it has no %d.
        if(pubTime <= 0){//如果时间不对,默认查询所有
            sql = String.format(Locale.getDefault(),
                    "select * from %s left join %s on %s.%s=%s.%s " +
                            "where %s=? order by %s.%s desc limit 20",
                    TABLE_ARTICAL_COMMENT_ID,
                    TABLE_ARTICAL_COMMENT,
                    TABLE_ARTICAL_COMMENT_ID, COL_COMMENT_ID,
                    TABLE_ARTICAL_COMMENT, COL_COMMENT_ID,//链接条件
                    COL_ARTICAL_ID,//过滤条件1
                    TABLE_ARTICAL_COMMENT_ID, COL_PUB_TIME);//排序条件
        }
        Cursor cursor = null;
        List<ArticalComment> comments = null;
        try{
            cursor = db.rawQuery(sql, new String[]{articalId});
            // Columns 0 to 2 are the link table and 3 to 10 the comment table in CommentDao's
            // order (3 COMMENT_ID, 4 COMMENT_DATA, 5 PUB_TIME, 6 PUB_USER_ID, 7 PUB_USER_NICK, 8
            // to 10 the reply fields); columns 3 and 5 are not read. With no rows comments stays
            // null.
            if(cursor != null && cursor.moveToFirst()){
                comments = new ArrayList<>();
                do {
                    ArticalComment comment = new ArticalComment();
                    comment.setArticalId(cursor.getString(0));
                    comment.setCommentId(cursor.getString(1));
                    comment.setTimestamp(cursor.getLong(2));

                    comment.setPubUserId(cursor.getInt(6)); //评论人ID
                    comment.setCommentData(cursor.getString(4));//评论内容
                    comment.setPubUserNick(cursor.getString(7));//评论人昵称

                    comment.setTargetCommentId(cursor.getString(8));
                    comment.setTargetCommentData(cursor.getString(9));
                    comment.setReplyUserName(cursor.getString(10));
                    comments.add(comment);
                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            // Any failure, such as the comment table not existing yet, is printed, and the method
            // returns null or the rows read before the failure.
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return comments;
    }

    /**
     * Uses the caller's db so the delete belongs to replaceComments' transaction.
     */
    private void deleteByArticalId(String articalId, SQLiteDatabase db){
        String sql = String.format(Locale.getDefault(), "delete from %s where %s=?",
                TABLE_ARTICAL_COMMENT_ID, COL_ARTICAL_ID);
        db.execSQL(sql, new Object[]{articalId});
    }

    /**
     * Although public, it only uses the db passed in, so each call runs inside whatever
     * transaction the caller holds; it does no exists check of its own.
     */
    public void insertComment(String articalId, CommentBase commentBase, SQLiteDatabase db){
        String sql =  String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                TABLE_ARTICAL_COMMENT_ID, COL_ARTICAL_ID, COL_COMMENT_ID, COL_PUB_TIME);
        db.execSQL(sql, new Object[]{ articalId, commentBase.getCommentId(), commentBase.getTimestamp()});
    }

    /**
     * Checks comment ID only, not article or time, so a comment linked to any article counts as
     * existing; errors return false.
     */
    private boolean exists(CommentBase commentBase, SQLiteDatabase db){
        Cursor cursor = null;
        boolean exists = false;
        String sql = String.format(Locale.getDefault(),
                "select count(*) from %s where %s=?",
                TABLE_ARTICAL_COMMENT_ID, COL_COMMENT_ID);
        try{
            cursor = db.rawQuery(sql, new String[]{commentBase.getCommentId()});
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
