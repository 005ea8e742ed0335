/*
 * Client-side service for posts, comments, courses, notes, question banks and organisation pages;
 * most public methods hand work to the shared ArticalServiceShare executor. There, each method
 * builds a JSON payload with ArticalPackage and passes it to commonSend with a numeric command id,
 * sometimes with an extra object that travels with the request. Publishing posts and notes runs in
 * stages: attachments go through FileUploadManager first, then a generated content file may go
 * through the file-transfer manager, and the request is sent only after both succeed. Downward
 * comment paging combines the local comment DAO with server page and detail requests before it
 * calls back on the UI thread. A few methods read or write local DAOs, push settings or JSON
 * synchronously on the caller's thread.
 */
package com.dravivan.sdklib.artical.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.module.upload.FileUploadManager;
import com.dravivan.sdklib.artical.db.DaoFactory;
import com.dravivan.sdklib.json.parser.JsonEntityParser;
import com.dravivan.sdklib.module.artical.remote.ArticalPackage;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.IArticalService;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentListCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentNewNotify;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleSearchCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton. It inherits commonSend, callbackUICustom, runOnUIThreadObj and the
 * notifier registry from BaseService, and implements ArticalDefine, which is where constants such
 * as UPLOAD_FILE_ERROR and NOTIFY_ID_ARTICAL_COMMENT_NEW come from.
 */
public class ArticalServiceImpl extends BaseService implements IArticalService, ArticalDefine {


    @Override
    public BaseServiceShare getServiceShare() {
        // Returns the same ArticalServiceShare singleton as getExecutor. The base class and this
        // class therefore share one executor and one request-id set.
        return getExecutor();
    }

    /**
     * 单例
     */
    private ArticalServiceImpl() {
    }

    /**
     * volatile is needed so that a thread reading a non-null instance outside the lock also sees a
     * fully constructed object.
     */
    private static volatile ArticalServiceImpl instance;

    /**
     * Double-checked locking: after creation, callers only read the volatile field and skip the
     * monitor. Racing first callers synchronize on the class object.
     */
    public static ArticalServiceImpl getInstance() {
        if (instance == null) {
            synchronized (ArticalServiceImpl.class) {
                // The second null check stops a thread that waited on the lock from building a
                // second instance after another thread has already created one.
                if (instance == null) {
                    instance = new ArticalServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Every asynchronous request below goes through this call, so the requests share one executor.
     */
    public ArticalServiceShare getExecutor() {
        return ArticalServiceShare.getInstance();
    }

    /******帖子相关*********/
    @Override
    public void reqPubArticle(final int contentType,final String title,final FileParam logo, final List<FileParam> files,
                              final int extraInt,final String extraText1,final String extraText2,final String extraText3, final INotifyCallBack callback) {
        // All the staging work runs off the caller's thread, including the file-id calculation and
        // the building of the upload list.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 先上传logo、附件和视频缩略图
                final List<FileParam> fParams = new ArrayList<FileParam>();
                OrgPublishFileParam publishFile;
                fParams.add(logo);
                // Each element of files must be an OrgPublishFileParam, or the cast throws
                // ClassCastException inside the executor task.
                for (int i = 0; i < files.size(); i++) {
                    publishFile = (OrgPublishFileParam) files.get(i);
                    // Entries of type 7 or 9 are left out of the upload and their file id is not
                    // reset here. They still stay in files, so ArticalPackage.createContents and
                    // createReqArticalPub serialize them with the rest.
                    if (7 != publishFile.getFileType() && 9 != publishFile.getFileType()) {
                        // The file id is derived from the current file name, and the upload status
                        // is set to 10 before the entry is queued.
                        publishFile.setFileId(YFileHelper.getFileIdByName(publishFile.getFileName()));
                        publishFile.setUpStatus(10);
                        fParams.add(publishFile);
                    }
                    // A type 3 entry passes the test above, so both the entry itself and its
                    // thumbnail are queued, in that order.
                    if (3 == publishFile.getFileType()) {// 视频添加缩略图
                        fParams.add(publishFile.getVideoThumbFileParam());
                    }
                }
                //开始上传文件
                FileUploadManager.getInstance().uploadFiles(fParams, new FileUploadManager.UploadCallback() {
                    @Override
                    public void onComplete(String fileId, boolean isSuccess) {
                        // A single success flag decides the whole outcome. Failure goes straight
                        // to callbackUICustom; success moves on to serializing the content list.
                        if (isSuccess) {
                            String json = ArticalPackage.createContents(files);
                            // The length check chooses between the inline path and the file path.
                            // For example, a 999-character content string is embedded in the
                            // request, while a 1000-character one is written to a file that is
                            // uploaded first. An empty string always takes the inline branch.
                            if (!TextUtils.isEmpty(json) && json.length() >= 1000) {
                                // 内容过长时写入初始文件并上传
                                OrgPublishFileParam publishFileParam = new OrgPublishFileParam();
                                // The local file name is the current time string with "init.txt"
                                // appended. The same name is then used to write the bytes, derive
                                // the file id and resolve the absolute path for the upload.
                                String initFile = DateUtil.currentTime() + "init.txt";
                                // The bytes come from String.getBytes() with the platform default
                                // charset.
                                YFileHelper.createWriteFileContent(initFile, json.getBytes());
                                publishFileParam.setFileName(initFile);
                                publishFileParam.setFileId(YFileHelper.getFileIdByName(initFile));
                                publishFileParam.setFileType(7);
                                // The generated file is sent through the file-transfer manager
                                // with file type 7, not through FileUploadManager. The observer
                                // decides whether the post request is ever sent.
                                YueyunClient.getFTransManager().upload(publishFileParam.getFileId(), "2",
                                        publishFileParam.getFileType(), YFileHelper.getFileByName(initFile).getAbsolutePath(), new FTransObserver() {
                                            @Override
                                            public void onSuccess(FileTransferParam fileTransferParam, int errorCode) {
                                                // In this branch the request refers to the
                                                // server-side id of the uploaded content file
                                                // instead of the inline file list. The local
                                                // variable json shadows the outer content string.
                                                String json = ArticalPackage.createReqArticalPub(contentType,title,logo.getFileId(),
                                                        fileTransferParam.getRealUploadfileId(),extraInt,extraText1,extraText2,extraText3);
                                                // Local Artical built from the publishing arguments
                                                // and the current user's id. It is passed to
                                                // commonSend as the extra object for command 16.
                                                Artical uploadContentArtical  = new Artical();
                                                uploadContentArtical.setContentType(contentType);
                                                uploadContentArtical.setLogo(logo.getFileId());
                                                uploadContentArtical.setPublisherId(YueyunClient.getSelfId());
                                                uploadContentArtical.setTitle(title);
                                                commonSend(16, json, uploadContentArtical, callback);
                                            }

                                            @Override
                                            public void onFailure(FileTransferParam fileTransferParam, int errorCode) {
                                                // A failed content-file upload reports the same
                                                // function code and UPLOAD_FILE_ERROR as a failed
                                                // attachment upload, so the caller cannot tell the
                                                // two stages apart.
                                                callbackUICustom(402653200,
                                                        UPLOAD_FILE_ERROR, callback);
                                            }

                                            // Progress is ignored. Cancel and other events below
                                            // also do nothing, so in those cases no result reaches
                                            // callback.
                                            @Override
                                            public void onProgress(FileTransferParam fileTransferParam, long progress, long total) {

                                            }

                                            @Override
                                            public void onCancel(FileTransferParam fileTransferParam, int errorCode) {

                                            }

                                            @Override
                                            public void onOtherEvent(FileTransferParam fileTransferParam, int errorCode) {

                                            }
                                        });
                            } else {
                                // 直接发送
                                String json2 = ArticalPackage.createReqArticalPub(contentType, title, logo.getFileId(), files,
                                        extraInt,extraText1,extraText2,extraText3);
                                // The inline path builds the same local Artical as the file path
                                // but serializes files directly into the request.
                                Artical uploadContentArtical  = new Artical();
                                uploadContentArtical.setContentType(contentType);
                                uploadContentArtical.setLogo(logo.getFileId());
                                uploadContentArtical.setPublisherId(YueyunClient.getSelfId());
                                uploadContentArtical.setTitle(title);
                                commonSend(16, json2, uploadContentArtical, callback);
                            }
                        } else {
                            // Attachment upload failure. No request is sent to the server, and
                            // callback gets UPLOAD_FILE_ERROR.
                            callbackUICustom(402653200,
                                    UPLOAD_FILE_ERROR, callback);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void reqArticleList(final List<Artical> articles, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String articleData = ArticalPackage.createReqArticalList(articles);
                // An empty payload is reported as error -2 and nothing is sent. When callback is
                // null the method returns silently.
                if (TextUtils.isEmpty(articleData)) {
                    if (callback != null) {
                        callbackUICustom(402653201, -2, callback);
                    }
                    return;
                }
                commonSend(17, articleData, callback);
            }
        });
    }

    @Override
    public void reqArticleOne(final String articalId, final long lastId, final INotifyCallBack callback) {
        // Fetches one article by id with command 18, starting from lastId.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Rejects an empty id or a lastId of exactly 0 with error -2. Negative lastId
                // values pass this check and are sent.
                if (TextUtils.isEmpty(articalId) || lastId == 0) {
                    if (callback != null) {
                        callbackUICustom(402653202, -2, callback);
                    }
                    return;
                }
                String json = ArticalPackage.createReqArticalOne(articalId, lastId);
                commonSend(18, json, callback);
            }
        });
    }

    /**
     * 评论相关
     * @param articalId              文章id
     * @param commentData            评论内容
     * @param targetCommentId        被回复评论id
     * @param targetCommentData      被回复评论内容
     * @param replyUserName          被回复用户nickName id
     * @param callback               回调监听
     */
    @Override
    public void reqPubComment(final String articalId, final String commentData, final String targetCommentId, final String targetCommentData, final String replyUserName, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Local ArticalComment filled with the current user's id and display name. It
                // travels as the extra object for command 19. The reply user name is stored on it
                // but is not part of the JSON payload.
                ArticalComment comment = new ArticalComment();
                comment.setArticalId(articalId);
                comment.setCommentData(commentData);
                // The display name is read once and used for both the local comment and the
                // request JSON, so the two match.
                String name = YueyunClient.getAuthService().getSelfName();
                comment.setPubUserId(YueyunClient.getSelfId());
                comment.setPubUserNick(name);
                comment.setTargetCommentId(targetCommentId);
                comment.setTargetCommentData(targetCommentData);
                comment.setReplyUserName(replyUserName);
                String json = ArticalPackage.createPubComment(articalId, commentData, name,targetCommentId,targetCommentData);
                commonSend(19, json, comment, callback);
            }
        });
    }

    @Override
    public void reqArticleDelete(final String articalId, final String commentId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Deletes an article or one of its comments with command 24. The choice depends on
                // what ArticalPackage builds from the two ids. An empty payload produces error -2
                // with the same function code as reqArticleList.
                String json = ArticalPackage.createReqArticalDel(articalId, commentId);
                if (TextUtils.isEmpty(json)) {
                    if (callback != null) {
                        callbackUICustom(402653201, -2, callback);
                    }
                    return;
                }
                commonSend(24, json, callback);
            }
        });
    }

    @Override
    public void getCommentsDown(final String articalId, final long lastId, final INotifyCallBack<ArticleCommentListCallback> callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A lastId of zero or less means the first page. The server is always asked, with
                // lastId normalized to 0 in the request.
                if (lastId <= 0L) {
                    reqCommentPage(articalId, 0, new INotifyCallBack() {
                        @Override
                        public void notifyCallBack(Object object) {
                            // commonSend answers with a UIData, so the untyped callback object is
                            // cast before it is handled.
                            UIData uiData = (UIData) object;
                            handleData(uiData);
                        }
                        public void handleData(final UIData uiData) {
                            // The original lastId, possibly negative, is what
                            // sendCommentListResult later uses for the local query. The server
                            // request used 0.
                            sendCommentListResult(articalId,lastId,uiData,callback);
                        }
                    });
                } else {
                    // Later pages first check what is already stored locally after lastId.
                    List<ArticalComment> datas = DaoFactory.getCommentIdDao().queryComments(articalId, lastId);
                    // At least 10 cached comments are enough to answer from the local store. For
                    // example, 7 cached comments trigger a server page request from lastId, while
                    // 10 or more skip the network and only check for missing authors.
                    if (datas == null || datas.size() < 10) {
                        reqCommentPage(articalId, lastId, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object object) {
                                UIData uiData = (UIData) object;
                                handleData(uiData);
                            }
                            public void handleData(final UIData uiData) {
                                sendCommentListResult(articalId,lastId,uiData,callback);
                            }
                        });
                    } else {
                        fillCommentUsers(articalId, callback, lastId, datas);
                    }
                }
            }
        });
    }

    private void sendCommentListResult(final String articalId, final long lastId, final UIData uiData,final INotifyCallBack<ArticleCommentListCallback> callback) {
        // Runs again on the executor so the DAO read does not happen on whatever thread delivered
        // the response.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (uiData.isRspSuccess()) {
                    // On success the list is read back from the local DAO, not from uiData. It
                    // contains whatever the store holds for this article after lastId once the
                    // response has been handled.
                    List<ArticalComment> comments = DaoFactory.getCommentIdDao().queryComments(articalId, lastId);
                    if (comments == null || comments.isEmpty()) {
                        // An empty or null result still counts as a completed request. The caller
                        // gets the response's error code with a null list.
                        ArticleCommentListCallback callbackObj = new ArticleCommentListCallback(articalId, uiData.getErrorCode(), null);
                        runOnUIThreadObj(callback, callbackObj);
                    } else {
                        fillCommentUsers(articalId, callback, lastId, comments);
                    }
                } else {
                    ArticleCommentListCallback couponCallback = new ArticleCommentListCallback(articalId, uiData.getErrorCode(), null);
                    runOnUIThreadObj(callback, couponCallback);
                }

            }
        });
    }


    /**
     * Runs on the executor thread of its caller, since both call sites are inside executor tasks.
     * A comment whose publisher id is 0 is treated as lacking details, and only those comments are
     * requested again.
     */
    private void fillCommentUsers(final String articalId, final INotifyCallBack<ArticleCommentListCallback> callback, final long lastId, List<ArticalComment> comments) {
        List<ArticalComment> noUsers = new ArrayList<ArticalComment>();
        for (ArticalComment articalComment : comments) {
            if (articalComment.getPubUserId() == 0) {
                noUsers.add(articalComment);
            }
        }
        // If every comment already has a publisher id, the list is delivered as it is with error
        // code 0 and no network call.
        if (noUsers.isEmpty()) {
            runOnUIThreadObj(callback, new ArticleCommentListCallback(articalId, 0, comments));
        } else {
            // The detail request covers only the incomplete comments. The full list is then
            // rebuilt from the DAO in deliverCommentList rather than taken from this method's
            // argument.
            reqCommentBatch(noUsers, new INotifyCallBack() {
                @Override
                public void notifyCallBack(Object object) {
                    UIData uiData = (UIData) object;
                    handleData(uiData);
                }
                public void handleData(final UIData uiData) {
                    deliverCommentList(uiData,articalId,lastId,callback);
                }
            });
        }
    }

    /**
     * Final step after a detail request. On success it re-queries the local store with the same
     * article and lastId, and the list may be null or empty. On failure it passes a null list with
     * the response's error code.
     */
    private void deliverCommentList(final UIData uiData, final String articalId, final long lastId,final INotifyCallBack<ArticleCommentListCallback> callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (uiData.isRspSuccess()) {
                    List<ArticalComment> infos = DaoFactory.getCommentIdDao().queryComments(articalId, lastId);
                    ArticleCommentListCallback couponCallback = new ArticleCommentListCallback(articalId, uiData.getErrorCode(), infos);
                    runOnUIThreadObj(callback, couponCallback);
                } else {
                    ArticleCommentListCallback couponCallback = new ArticleCommentListCallback(articalId, uiData.getErrorCode(), null);
                    runOnUIThreadObj(callback, couponCallback);
                }
            }
        });
    }

    /**
     * @apiDescription 评论相关
     */
    private void reqCommentPage(String articalId, long lastId, INotifyCallBack callback) {
        // The Pair of article id and lastId is the extra object for command 20, so the request
        // carries the page it asked for.
        String json = ArticalPackage.createGetCommentIds(articalId, lastId);
        Pair pair = new Pair<>(articalId, lastId);
        commonSend(20, json, pair, callback);
    }

    @Override
    public void reqArticleReport(String articalId, INotifyCallBack callback) {
        String json = ArticalPackage.createArticleReport(articalId);
        // The article id is passed as the extra object for command 23.
        commonSend(23,json,articalId,callback);
    }

    /**
     * Requests details for the given comments with command 21, with no extra object. It runs on
     * the caller's thread, which here is the executor.
     */
    private void reqCommentBatch(List<ArticalComment> ids, INotifyCallBack callback) {
        String json = ArticalPackage.createGetCommentDetails(ids);
        commonSend(21, json, callback);
    }

    /**
     * @Description: 根据关键字搜索帖子(全局)
     * @Param: [key, time, pageSize, callback]
     * @Return: void
     */
    @Override
    public void reqArticleSearchGlobal(final String key,final long time, final int pageSize, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Server-side keyword search with command 22. time and pageSize go into the
                // payload, and their meaning is left to ArticalPackage.
                String json = ArticalPackage.createArticleSearch(key,time,pageSize);
                commonSend(22, json, callback);
            }
        });
    }

    /**
     * @Description:  根据关键字搜索帖子(本地)
     * @Param: [key, time, callback]
     * @Return: void
     */
    @Override
    public void reqArticleSearchLocal(final String key,final long time,final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Local search runs entirely on the executor against the article DAO. No server
                // call is made.
                List<Artical> articals = DaoFactory.getArticalDao().searchArticals(key,time);
                // The local search always reports code 0, whatever the DAO returns.
                ArticleSearchCallback callbackObj = new ArticleSearchCallback(articals, 0);
                runOnUIThreadObj(callback, callbackObj);
            }
        });
    }

    /**
     * @Description:  设置帖子已读
     * @Param: [articleId]
     * @Return: void
     */
    @Override
    public void setArticleReaded(final String articleId) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Marks the article as read in the local store only. Nothing is sent to the
                // server.
                DaoFactory.getArticalDao().setArticleReaded(articleId);
            }
        });
    }

    /**
     * @Description:  监听是否有评论未读
     * @Param: [callBack]
     * @Return: void
     */
    @Override
    public void registArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> callBack) {
        // Registers with BaseService's notifier registry under NOTIFY_ID_ARTICAL_COMMENT_NEW.
        // Unregistration below uses the same id and callback instance.
        registNotifier(NOTIFY_ID_ARTICAL_COMMENT_NEW,callBack);
    }

    /**
     * @Description:  取消监听
     * @Param: [callBack]
     * @Return: void
     */
    @Override
    public void unRegistArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> callBack) {
        unRegistNotifier(NOTIFY_ID_ARTICAL_COMMENT_NEW,callBack);
    }

    /**
     * @Description:  本地获取Artical
     * @Param: [articleId]
     * @Return: Artical
     */
    @Override
    public Artical queryArticleById(String articleId) {
        // Synchronous DAO read on the caller's thread.
        return DaoFactory.getArticalDao().queryArticleById(articleId);
    }

    /**
     * @Description: 点赞
     * @Param: [contentID, callback]
     * @Return: void
     */
    @Override
    public void reqContentPraise(final String contentID,final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.createReqContentPraise(contentID);
                // Uses the longer commonSend overload: the service id from getServiceId() (24),
                // command 25, two zero arguments, and the content id as the extra object.
                commonSend(getServiceId(),25,0,0,
                        json, contentID, callback);
            }
        });
    }

    /**
     * @Description: 删除评论
     * @Param: [commentId]
     * @Return: void
     */
    @Override
    public void deleteComment(String commentId) {
        // Local delete on the caller's thread. The server is not involved.
        DaoFactory.getCommentIdDao().deleteComment(commentId);
    }


    /**
     * 课程视频/音频
     */


    @Override
    public void reqCurricilumList(final long leaveTime, final int count , final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getCurricilumListString(leaveTime,count);
                // leaveTime is passed as the extra object for command 26 as well as being part of
                // the payload.
                commonSend(26,json,leaveTime,callback);
            }
        });
    }

    @Override
    public List<ContentArtical> getLessionBanner(String json) {
        // Pure parsing of the given JSON with no I/O. The same holds for getHomeLogo and
        // getLessonList below.
        return JsonEntityParser.parseContentArticalDataList(json);
    }


    @Override
    public void reqBuyLession(final String lessonId, final int money, final String lessonName,
                              final int payType, final int freeOrBuy, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getBuyLession(lessonId, money, lessonName, payType, freeOrBuy);
                // Longer overload with the explicit service id and command 31. The amount (money)
                // travels as the extra object.
                commonSend(getServiceId(), 31, 0, 0,
                        json, money, callback);
            }
        });
    }

    @Override
    public List<CommentBase> getHomeLogo(String json) {
        return JsonEntityParser.parseCommentBaseDataList(json);
    }

    @Override
    public List<LessonMusic> getLessonList(String json) {
        return JsonEntityParser.parseLessonMusicList(json);
    }


    @Override
    public void reqAllLessonLeave(final String courseId, final long contentId, final int count, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Builds the payload with the same builder as reqLeaveCurriculumList, but uses
                // command 33 and sends no extra object.
                String json = ArticalPackage.getLeaveCurriculumList(courseId,contentId,count);
                commonSend(33,json,callback);
            }
        });
    }

    @Override
    public void reqPurchasedLessonList(final long lessonId, final int count, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getPurchasedLessonList(lessonId,count);
                // lessonId is both in the payload and the extra object for command 32.
                commonSend(32,json,lessonId,callback);
            }
        });
    }

    @Override
    public void reqPublishLessonList(final long lessonId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reuses the purchased-list builder with a count of -1. Command 34 goes through an
                // overload that takes the current user's id and 0 before the payload.
                String json = ArticalPackage.getPurchasedLessonList(lessonId, -1);
                commonSend(34, YueyunClient.getSelfId(), 0,
                        json, callback) ;
            }
        });
    }


    @Override
    public void reqLessonCollectionList(final long userId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The payload comes from the same builder as reqNewsInformation. Only the command
                // (67) and the userId extra differ.
                String json = ArticalPackage.getNewsInformationString(userId);
                commonSend(67, json, userId, callback);

            }
        });
    }


    /******************** 课件播放*************************/


    @Override
    public void reqLeaveCurriculumList(final String curriculumId, final long leaveId, final int count, final INotifyCallBack callback) {   //更多课件
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // leaveId is the extra object for command 29.
                String json = ArticalPackage.getLeaveCurriculumList(curriculumId, leaveId, count);
                commonSend(29,json,leaveId,callback);
            }
        });
    }

    @Override
    public void reqCurriculumHour(final String curriculumId, final INotifyCallBack callback) {  //课程按时间顺序排列
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Requests the hours of one course with command 35, with no extra object.
                String json = ArticalPackage.getCurriculumHourString(curriculumId);
                commonSend(35,json,callback);
            }
        });
    }

    @Override
    public void reqLeaveCurriculum(final String parentId, final String keyPonit, final String version, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The payload includes the current user's name, read from YueyunClient at send
                // time.
                String json = ArticalPackage.getCurricilumListString(parentId,keyPonit,version, YueyunClient.getSelfInfo().getUserName());
                commonSend(27, json, callback);
            }
        });
    }

    @Override
    public void reqLeavePraise(final String praiseType, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getLeavePraise(praiseType);
                // The praise type string goes both into the payload and into the extra object for
                // command 30.
                commonSend(30, json, praiseType, callback);
            }
        });
    }

    @Override
    public void reqHomeBanner(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 36 carries no payload. The same null-payload form is used for several
                // list requests below.
                commonSend(36, null, callback);
            }
        });
    }

    @Override
    public void reqHomeRecommend(final long id, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getHomeRecommendString(id);
                // id is the extra object for command 37. reqNewsInformation follows the same
                // pattern with command 53.
                commonSend(37, json, id, callback);
            }
        });
    }

    @Override
    public void reqNewsInformation(final long id, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getNewsInformationString(id);
                commonSend(53, json, id, callback);
            }
        });
    }

    @Override
    public void reqSearchNewsInformation(final String keyword, final int pageSkip, final INotifyCallBack callback) { //资讯
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getSearchNewsInformationString(keyword, pageSkip);
                // pageSkip is the extra object for command 54.
                commonSend(54,json, pageSkip,callback);
            }
        });
    }

    @Override
    public void reqSearchTeacher(final String keyword, final int pageSkip, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Builds the same payload as reqSearchNewsInformation for the same keyword and
                // pageSkip. Only command 52 tells the two apart.
                String json = ArticalPackage.getSearchNewsInformationString(keyword, pageSkip);
                commonSend(52,json, pageSkip,callback);
            }
        });
    }

    @Override
    public void reqSearchCurriculum(final String keyword, final int pageSkip, final INotifyCallBack callback) { //搜索课程
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 38 with no extra. reqSeachLesson also uses command 38, but with a
                // different builder and pageSkip as the extra object.
                String json = ArticalPackage.getSearchCurriculumString(keyword, pageSkip);
                commonSend(38,json,callback);
            }
        });
    }

    @Override
    public void reqRecommendLessClassRoom(final INotifyCallBack callback) {  //课堂精选-课堂推荐 首页课堂精联
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // No payload. reqRecommendYXHandpick below does the same with command 43.
                commonSend(39,null,callback);
            }
        });
    }

    @Override
    public void reqRecommendYXHandpick(final INotifyCallBack callback) { //一线人气
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                commonSend(43,null,callback);
            }
        });
    }

    @Override
    public void reqOtherClassRoom(final long categoryId, final int pageIndex, final int pageSize, final INotifyCallBack callback) { //更多精选课程
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.getOtherClassRoomString(categoryId, pageIndex, pageSize);
                // The extra object is categoryId narrowed to int, which keeps only the low 32
                // bits. For example, 4294967297L becomes 1. The payload itself gets the full long.
                commonSend(101, json, (int) categoryId, callback);
            }
        });
    }

    @Override
    public void reqCategory(final int extendVer, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // extendVer goes into the payload for command 40.
                String json = ArticalPackage.getCategoryString(extendVer);
                commonSend(40, json, callback);
            }
        });
    }

    @Override
    public void reqAppearHour(final String appearId, final int appearHour, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 42 with appearId and appearHour in the payload.
                String json = ArticalPackage.getAppearHour(appearId, appearHour);
                commonSend(42, json, callback);
            }
        });
    }

    /***************************** 最近播放*********************************/

    @Override
    public void insertLastPlayMusicInfo(String dataId, String dataName, String dataUrl, String authorName, String authorImg, int duration) {
        // Recently played items are stored through the play-list DAO on the caller's thread, with
        // no executor hop. The two methods below also run synchronously.
        DaoFactory.getPlayMusicListDao().savePlayedMusic(dataId,dataName,dataUrl,authorName,authorImg,duration);
    }

    @Override
    public void updateDuration(String mId, int duration) {
        // Stores the given value as the play position of item mId.
        DaoFactory.getPlayMusicListDao().savePlayPosition(mId,duration);
    }

    @Override
    public List<LastPlayMusic> queryLastPlayMusicInfo() {
        return DaoFactory.getPlayMusicListDao().getLastPlayMusicList();
    }


    //**************************** 搜索****************************************/

    @Override
    public void reqTopSearchKeyword(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 45 with no payload.
                commonSend(45, null, callback);
            }
        });
    }

    @Override
    public void publishEditNoteNew(final String fileId,final String originFileId,final String noteContent,final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Sends a note directly with command 47, using the caller's file ids and uploading
                // nothing. uploadNoteContent builds the same payload shape after its upload.
                String json = ArticalPackage.createReqNotePubJsonNew(fileId, originFileId, noteContent);
                commonSend(47, json, callback);
            }
        });
    }

    @Override
    public void publishEditNote(final String fileId ,final List<OrgPublishFileParam> files,final String noteContent,final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 先上传文件附件
                final List<FileParam> fParams = new ArrayList<FileParam>();
                // Only entries of type 1 are collected for upload. collectPublishFiles also
                // changes their file name and id in place.
                collectPublishFiles(fParams, files);
                // With nothing to upload, the note content step starts at once on the executor
                // thread.
                if (fParams.isEmpty()) {
                    uploadNoteContent(fileId,files,noteContent,callback);
                } else {
                    FileUploadManager.getInstance().uploadFiles(fParams, new FileUploadManager.UploadCallback() {
                        @Override
                        public void onComplete(String uploadedId, boolean isSuccess) {
                            if (isSuccess) {
                                uploadNoteContent(fileId, files, noteContent, callback);
                            } else {
                                // Attachment failure is reported with
                                // FUN_ID_CMD_LEARNING_NOTE_ADD. The note content is not uploaded
                                // and command 47 is not sent.
                                callbackUICustom(FUN_ID_CMD_LEARNING_NOTE_ADD, UPLOAD_FILE_ERROR, callback);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * The first parameter receives publishEditNote's fileId. It fills the same first slot of
     * createReqNotePubJsonNew as fileId does in publishEditNoteNew.
     */
    private void uploadNoteContent(final String courseType,final List<OrgPublishFileParam> files,final String noteContent,final INotifyCallBack callback) {
        String json = ArticalPackage.createReqNoteContentPubJson(files);
        // Unlike reqPubArticle, there is no length threshold: any non-empty content goes into a
        // file. If the content JSON is empty, the method returns without sending anything or
        // calling back.
        if (!TextUtils.isEmpty(json)) {// 采用大字段模式
            OrgPublishFileParam publishFileParam = new OrgPublishFileParam();
            // Same file naming and upload steps as in reqPubArticle, with file type 7 and "2"
            // passed to the file-transfer manager.
            String initFile = DateUtil.currentTime() + "init.txt";
            YFileHelper.createWriteFileContent(initFile, json.getBytes());
            publishFileParam.setFileName(initFile);
            publishFileParam.setFileId(YFileHelper.getFileIdByName(initFile));
            publishFileParam.setFileType(7);
            YueyunClient.getFTransManager().upload(publishFileParam.getFileId(), "2",
                    publishFileParam.getFileType(), YFileHelper.getFileByName(initFile).getAbsolutePath(), new FTransObserver(){
                        @Override
                        public void onSuccess(FileTransferParam fileTransferParam, int errorCode) {
                            // The real upload id of the content file becomes the second argument
                            // of the note payload, the slot where publishEditNoteNew puts
                            // originFileId.
                            String json = ArticalPackage.createReqNotePubJsonNew(courseType, fileTransferParam.getRealUploadfileId(), noteContent);
                            commonSend(47, json, callback);
                        }
                        @Override
                        public void onFailure(FileTransferParam fileTransferParam, int errorCode) {
                            // A failed content-file upload reports the same function code and
                            // error as a failed attachment upload.
                            callbackUICustom(FUN_ID_CMD_LEARNING_NOTE_ADD,
                                    UPLOAD_FILE_ERROR, callback);
                        }
                        // Cancel, other events and progress are ignored, so in those cases
                        // callback gets no result.
                        @Override
                        public void onCancel(FileTransferParam fileTransferParam, int errorCode) {

                        }
                        @Override
                        public void onOtherEvent(FileTransferParam fileTransferParam, int errorCode) {

                        }
                        @Override
                        public void onProgress(FileTransferParam fileTransferParam, long progress, long total) {

                        }
                    });
        }
    }

    /**
     * Changes the given OrgPublishFileParam objects in place and appends the type 1 ones to
     * fParams. Other types are left untouched and not queued.
     */
    private void collectPublishFiles(List<FileParam> fParams, List<OrgPublishFileParam> files) {
        OrgPublishFileParam publishFile;
        for (int i = 0; i < files.size(); i++) {
            publishFile = files.get(i);
            if (1 == publishFile.getFileType()) {
                String temp = publishFile.getFileName();
                // Keeps the part after the last "/". For example, "/sdcard/pic/a.jpg" becomes
                // "a.jpg". A name with no "/" stays whole, because lastIndexOf returns -1 and the
                // substring starts at 0.
                String filename = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
                YLog.d("QRTAA", "fileName" + filename);
                // The file id is derived from the full original path before the name is shortened.
                // Swapping these two lines would derive it from the bare name.
                publishFile.setFileId(YFileHelper.getFileIdByName(publishFile.getFileName()));
                publishFile.setFileName(filename);
                publishFile.setUpStatus(10);
                fParams.add(publishFile);
            }

        }
    }

    @Override
    public void reqNoteList(final long lastId, final INotifyCallBack callback) { //手记列表
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.createNoteList(lastId);
                // An overload with two zero arguments before the payload. lastId is the extra
                // object for command 48.
                commonSend(48, 0, 0,
                        json, lastId, callback);
            }
        });
    }

    @Override
    public void reqDeleteNote(final ArrayList<NoteEntity> noteLists, final INotifyCallBack callback) {  //手记删除
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The whole note list is serialized into the delete payload for command 49.
                String json = ArticalPackage.createDeleteNote(noteLists);
                commonSend(49, json ,callback);
            }
        });
    }

    @Override
    public void reqMyAnswerRecordList(final String semester, final long lastID, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 50 through the zero-argument overload. lastID is the extra object.
                String json = ArticalPackage.createMyAnswerRecordList(semester, lastID);
                commonSend(50, 0, 0, json, lastID, callback);
            }
        });
    }


    @Override
    public void reqErrorTopicList(final String semester, final int lastIndex, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 51. lastIndex is both in the payload and the extra object.
                String json = ArticalPackage.createErrorTopicList(semester,lastIndex);
                commonSend(51, 0, 0, json, lastIndex, callback);
            }
        });
    }

    @Override
    public void reqLessonClassifyList(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 55 with no payload.
                commonSend(55, null, callback);
            }
        });
    }

    @Override
    public void reqHandpickTeacher(final int cType, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // cType goes into the payload and is also the extra object for command 86.
                String json = ArticalPackage.createHandpickTeacher(cType);
                commonSend(86, 0, 0, json, cType, callback);
            }
        });
    }

    @Override
    public void reqCollectionMasterList(final long lastId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 69. reqCollectionOrg uses the same builder with command 60.
                String json = ArticalPackage.createCollectionMasterList(lastId);
                commonSend(69, 0, 0, json, lastId, callback);
            }
        });
    }

    @Override
    public void reqSeachOrganization(final String keyword, final int pageSkip, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // pageSkip is the extra object for command 57.
                String json = ArticalPackage.createSeachOrganzation(keyword, pageSkip);
                commonSend(57, json, pageSkip, callback);
            }
        });
    }

    @Override
    public void reqFamousTeacherList(final int pageIndex, final int pageSize, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // pageIndex is the extra object for command 85.
                String json = ArticalPackage.createFamousTeatcherList(pageIndex, pageSize);
                commonSend(85, json, pageIndex, callback);
            }
        });
    }

    @Override
    public void reqSeachLesson(final String keyword, final int pageSkip, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Same command 38 as reqSearchCurriculum, but with the createSeachContent builder
                // and pageSkip as the extra object.
                String json = ArticalPackage.createSeachContent(keyword, pageSkip);
                commonSend(38, json, pageSkip, callback);
            }
        });
    }

    @Override
    public void reqAskQuestion(final String cpId, final String content, final int type, final int maxLength, final String remark, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 61 through the zero-argument overload, with no extra object.
                String json = ArticalPackage.createAskQuestion(cpId, content, type, maxLength, remark);
                commonSend(61, 0, 0, json, callback);
            }
        });
    }

    @Override
    public void reqReplyUserQuestion(final String questionId, final String lessonId, final long lastId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Local entity sent as the extra object for command 62. Its content field holds
                // questionId, its time holds lastId, its content id holds lessonId and its report
                // id holds the current user's id. Only questionId and lessonId go into the
                // payload.
                UserQuestionContentEntity questionContentEntity = new UserQuestionContentEntity();
                questionContentEntity.setContrnt(questionId);
                questionContentEntity.setTime(lastId);
                questionContentEntity.setContentId(lessonId);
                questionContentEntity.setReportId(YueyunClient.getSelfId());
                String json = ArticalPackage.createReplyUserQuestion(questionId, lessonId);
                commonSend(62, 0, 0, json, questionContentEntity, callback);
            }
        });
    }

    @Override
    public void reqOrganizationList(final int pageIndex, final int pageSize, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.createOrganizationList(pageIndex, pageSize);
                // pageSize, not pageIndex, is the extra object for command 83.
                commonSend(83, 0, 0, json, pageSize, callback);
            }
        });
    }

    @Override
    public void reqDeleteMyQuestion(final int type, final String semester, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 63 with type and semester in the payload.
                String json = ArticalPackage.createDeleteMyquestion(type, semester);
                commonSend(63, json, callback);
            }
        });
    }


    @Override
    public void reqMyQuestion(final long lastID, final int semesterId, final int lastIndex, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The builder takes semesterId first, then lastID, then lastIndex, which differs
                // from this method's parameter order. lastID is the extra object for command 64.
                String json = ArticalPackage.createMyquestion(semesterId, lastID, lastIndex);
                commonSend(64, json, lastID, callback);
            }
        });
    }

    @Override
    public void reqQuestionContent(final String semester, final int chapterId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The Pair of semester and chapter id is the extra object for command 65, so the
                // request carries its query key.
                Pair<String, Integer> pair = new Pair<String, Integer>(semester, chapterId);
                String json = ArticalPackage.createQuestionContent(semester, chapterId);
                commonSend(65, json, pair, callback);
            }
        });
    }

    @Override
    public void reqOrgCategory(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 56 with no payload.
                commonSend(56, null, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardComment(final String orgId, final String lessonId, final String commendText, final int commendLevel, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 73 carrying the organisation, lesson, comment text and level.
                String json = ArticalPackage.createOrgStewardComment(orgId, lessonId, commendText, commendLevel);
                commonSend(73, json, callback);
            }
        });
    }

    @Override
    public void reqCollectionOrg(final long lastId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The payload builder is shared with reqCollectionMasterList. Only command 60
                // distinguishes the request.
                String json = ArticalPackage.createCollectionMasterList(lastId);
                commonSend(60, json, lastId, callback);
            }
        });
    }

    /**
     * 本地点赞记录
     */
    @Override
    public boolean addPariseContentID(String contentId) {
        // Local praise records are kept in the executor's request-id set. The add returns a
        // boolean from ArticalServiceShare.addRequestId.
        return getExecutor().addRequestId(contentId);
    }

    @Override
    public void removePariseID(String contentId) {
        // Removes the id from the same set that addPariseContentID adds to and containPariseID
        // checks.
        getExecutor().removeRequestId(contentId);
    }

    @Override
    public boolean containPariseID(String contentId) {
        return getExecutor().containsRequestId(contentId);
    }

    @Override
    public void reqLessonBannerList(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 75 with no payload.
                commonSend(75, null, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardDetail(final String orgId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Detail (76) and banner (77) are built from the same payload and differ only by
                // command id.
                String json = ArticalPackage.createOrgStewardDetail(orgId);
                commonSend(76, json, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardBanner(final String orgId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.createOrgStewardDetail(orgId);
                commonSend(77, json, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardLessonList(final long lastId, final String orgId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 78 with lastId as the extra object.
                String json = ArticalPackage.createOrgStewardLessonList(lastId, orgId);
                commonSend(78, json, lastId, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardTeacherList(final long lastId, final String orgId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reuses the lesson-list builder with command 79 and sends no extra object.
                String json = ArticalPackage.createOrgStewardLessonList(lastId, orgId);
                commonSend(79, json, callback);
            }
        });
    }

    @Override
    public void reqOrgStewaedCommentList(final long lastId, final String orgId, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 80 with lastId as the extra object.
                String json = ArticalPackage.createOrgStewaedCommentList(lastId, orgId);
                commonSend(80, json, lastId, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardReply(final String contentId, final int count, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only contentId goes into the payload. count rides along as the extra object for
                // command 81. reqOrgStewardReplyParise does the same with command 82.
                String json = ArticalPackage.createOrgSrewardReply(contentId);
                commonSend(81, json, count, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardCollection(final String orgId, final int isCollection, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The local ImpartOrgEntity records the organisation id and collection flag and is
                // the extra object for command 59.
                String json = ArticalPackage.createOrgStewardCollection(orgId, isCollection);
                ImpartOrgEntity orgEntity = new ImpartOrgEntity();
                orgEntity.setOrgID(orgId);
                orgEntity.setIsCollection(isCollection);
                commonSend(59, json, orgEntity, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardReplyParise(final String contentId, final int count, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.createOrgStewardReplyParise(contentId);
                commonSend(82, json, count, callback);
            }
        });
    }

    @Override
    public void reqOrgStewardHeadLogo(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 84 with no payload.
                commonSend(84, null, callback);
            }
        });
    }

    @Override
    public Boolean reqGetAnswerPush() {
        // Reads the answer-push preference synchronously through PushSettings with the application
        // context. The return type is a boxed Boolean.
        return PushSettings.getInstance().isAnswer(YueyunClient.getAppContext());
    }

    @Override
    public void reqPutAnswerPush(boolean answer) {
        // Writes the same preference that reqGetAnswerPush reads.
        PushSettings.getInstance().setAnswer(YueyunClient.getAppContext(), answer);
    }

    @Override
    public void reqImpartHeadLine(final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 87 with no payload.
                commonSend(87, null, callback);
            }
        });
    }

    @Override
    public int getLessonNewPeriodUnRead() { //课程新章新节
        // Reads the count from the lesson-new-period DAO on the caller's thread.
        // setLessonNewPeriodReaded clears the same store.
        return DaoFactory.getLessonNewPeriodDao().getNotifyCount();
    }

    @Override
    public void setLessonNewPeriodReaded() {
        DaoFactory.getLessonNewPeriodDao().clearNotifies();
    }

    @Override
    public void queryLessonAllNotifysAll(List<INotifyEntry> appIds) {
        // Hands the received notify entries to the lesson-new-period DAO on the caller's thread.
        DaoFactory.getLessonNewPeriodDao().onNotifyListReceived(appIds);
    }

    /**
     * apiDescription 热门精选
     */
    @Override
    public void reqHotEventList(final int pageIndex, final int pageSize, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // pageSize is the extra object for command 89.
                String json = ArticalPackage.createHotEventList(pageIndex, pageSize);
                commonSend(89, json, pageSize, callback);
            }
        });
    }



    /**
     * apiDescription 直播课
     */

    @Override
    public void reqLiveBroadcastList(final int type,final String userID, final int lastTime, final String textValue, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // type is the extra object for command 97. The other three arguments only go into
                // the payload.
                String json = ArticalPackage.createLiveBroadcastList(type,userID,lastTime,textValue);
                commonSend(97, json, type, callback);
            }
        });
    }

    /**
     * apiDescription   直播课学生互动
     */
    @Override
    public void reqRelevFilId(final String fileDesc, final String vCodeLive, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 98 with fileDesc and vCodeLive in the payload.
                String json = ArticalPackage.creatRelevFilId(fileDesc,vCodeLive);
                commonSend(98, json, callback);
            }
        });
    }

    /**
     * apiDescription   直播课老师互动
     */
    @Override
    public void reqSendLiveState(final String fileDesc, final int privateType, final INotifyCallBack callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Command 100 with fileDesc and privateType in the payload.
                String json = ArticalPackage.createSendLiveState(fileDesc,privateType);
                commonSend(100, json, callback);
            }
        });
    }

    /****** 历史记录 ******/
    @Override
    public void insertLessonHistory(final CurriculumEntity history) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Inserting into history runs on the executor. The query and delete below run on
                // the caller's thread.
                DaoFactory.getLessonHistoryDao().insertHistory(history);
            }
        });
    }

    @Override
    public void queryLessonHistoryAll(List<CurriculumEntity> history) {
        // Passes the caller's list to the history DAO.
        DaoFactory.getLessonHistoryDao().queryHistoryAll(history);
    }

    @Override
    public void deleteLessonHistoryAll(String contentId) {
        // Removes the history entry for one content id.
        DaoFactory.getLessonHistoryDao().deleteHistory(contentId);
    }


    @Override
    public int getServiceId() {
        // Service id 24 for this service. It is passed explicitly in the longer commonSend calls
        // used by reqContentPraise and reqBuyLession.
        return 24;
    }
}
