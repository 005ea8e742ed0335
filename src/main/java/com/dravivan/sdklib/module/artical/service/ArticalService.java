/*
 * Turns article, comment, lesson, note, question and organization requests into JSON payloads
 * through ArticalPackage and hands each one to BaseService.commonSend with a function number. Most
 * methods defer that work with executeInFixedPool from the shared ArticalServiceShare, so they
 * return at once and results arrive through the INotifyCallBack. A few methods read or write local
 * tables through ArticalTableManager, or parse strings, synchronously on the caller's thread.
 * Publishing an article or a note first uploads attachments and, where needed, a generated text
 * file, then sends the request with the id that the upload returned. Paging comments combines the
 * local comment table with a comment-id request (20) and a comment-detail request (21) before it
 * delivers the list through runOnUIThreadObj.
 */
package com.dravivan.sdklib.module.artical.service;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.component.file.PublishFileUploaderTcp;
import com.dravivan.sdklib.module.artical.local.ArticalTableManager;
import com.dravivan.sdklib.module.artical.remote.ArticalPackage;
import com.dravivan.sdklib.module.artical.remote.ArticalParser;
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
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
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
 * Package-private singleton that implements both the constants interface ArticalDefine and the
 * public IArticalService contract; callers obtain it through getInstance.
 */
class ArticalService extends BaseService implements ArticalDefine,
        IArticalService {

    /**
     * Private so that getInstance is the only way to create the object.
     */
    private ArticalService() {

    }

    /**
     * Volatile is needed for the double-checked locking below, so that another thread never sees a
     * reference to a partly constructed instance.
     */
    private static volatile ArticalService instance;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both passed the outer check from each creating an instance.
     */
    public static ArticalService getInstance() {
        if (null == instance) {
            synchronized (ArticalService.class) {
                if (null == instance) {
                    instance = new ArticalService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared singleton that supplies the fixed thread pool and the set of praised
     * content ids used further down.
     */
    @Override
    public ArticalServiceShare getServiceShare() {
        return ArticalServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Service id for this service. reqContentPraise and reqBuyLession pass it explicitly to
        // the longer commonSend overload.
        return 24;
    }

    /**
     * Publishes an article in stages on the pool: upload the logo and the file contents in one
     * batch; build the contents JSON; either inline it or, if it is long, upload it as a text
     * file; then send function 16. An upload failure reports ErrorCode.UPLOAD_FILE_ERROR under
     * FUN_ID_ARTICAL_PUB.
     */
    @Override
    public void reqPubArticle(final int contentType,final String title,final FileParam logo,final List<FileParam> contents,final int articleType, final String orgId,final String orgName,final String publisherNick,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // The logo goes first in the upload batch, so it is uploaded together with the
                // attachments rather than separately.
                List<FileParam> fileParams  = new ArrayList<>();
                fileParams.add(logo);
                for (int i = 0; i < contents.size(); i++) {

                    // Each content entry is cast to OrgPublishFileParam, so contents must hold
                    // only that subtype or the cast throws inside the pool task.
                    OrgPublishFileParam fp = (OrgPublishFileParam) contents.get(i);
                    // Entries of type 7 or 9 are left out of the upload batch, and their file id
                    // and upload status are not touched. Type 7 is also the type this method gives
                    // to the generated text file below.
                    if (7 != fp.getFileType() && 9 != fp.getFileType()) {
                        // The file id is derived from the file name, and the status is reset to
                        // FileParam.INIT before the entry is queued for PublishFileUploaderTcp.
                        fp.setFileId(YFileHelper.getFileIdByName(fp.getFileName()));
                        fp.setUpStatus(FileParam.INIT);
                        fileParams.add(fp);
                    }
                    // A type 3 entry queues its own file (3 is neither 7 nor 9) and also its video
                    // thumbnail. For example, contents of types [1, 3, 7] give an upload list of
                    // logo, type 1, type 3 and the thumbnail: four items.
                    if (3 == fp.getFileType()) {
                        fileParams.add(fp.getVideoThumbFileParam());
                    }
                }

                // The batch callback receives a result flag; only a true result continues to
                // building and sending the request.
                PublishFileUploaderTcp.getInstance().uploadAttachs(fileParams, new PublishFileUploaderTcp.TaskCallback() {
                    @Override
                    public void callback(String fileUuid, boolean result) {
                        if ( result ) {
                            // The contents JSON is built only after the batch upload has finished,
                            // from the same contents list whose entries were updated above.
                            String contentsJson = ArticalPackage.createContents(contents);
                            // long content is uploaded as a text file and referenced by its file id
                            if (!TextUtils.isEmpty(contentsJson) && contentsJson.length()>=1000) {
                                OrgPublishFileParam param = new OrgPublishFileParam();
                                // The temporary file name is DateUtil.currentTime() followed by a
                                // fixed suffix, and it is written before the upload reads it back
                                // by name.
                                String fn = DateUtil.currentTime() + "init.txt";
                                YFileHelper.createWriteFileContent(fn, contentsJson.getBytes());
                                param.setFileName(fn);
                                param.setFileId(YFileHelper.getFileIdByName(fn));
                                // Type 7 marks the generated text file, matching the type the
                                // content loop skips.
                                param.setFileType(7);
                                // The file manager uploads from the absolute path of the file
                                // written just above. Only onSuccess and onFailure report back to
                                // callBack; progress, cancel and other events are ignored.
                                YueyunClient.getFTransManager().upload(param.getFileId(), "2", param.getFileType(), YFileHelper.getFileByName(fn).getAbsolutePath(), new FTransObserver() {
                                    @Override
                                    public void onProgress(FileTransferParam fileTransferParam, long total, long current) {

                                    }

                                    @Override
                                    public void onSuccess(final FileTransferParam fileParam, int realLen) {
                                        // The request refers to the contents by
                                        // getRealUploadfileId from the transfer result, not by the
                                        // id derived locally from the file name.
                                        String json = ArticalPackage.createReqArticalPub(contentType, title, logo.getFileId(), fileParam.getRealUploadfileId(), articleType, orgId, orgName, publisherNick);
                                        // This Artical records content type, logo id, own user id
                                        // and title, and is handed to commonSend as the request's
                                        // extra object.
                                        Artical artical = new Artical();
                                        artical.setContentType(contentType);
                                        artical.setLogo(logo.getFileId());
                                        artical.setPublisherId(YueyunClient.getSelfId());
                                        artical.setTitle(title);
                                        commonSend(16, json, artical, callBack);
                                    }

                                    @Override
                                    public void onFailure(FileTransferParam fileTransferParam, int i) {
                                        // Failure of the text-file upload is reported with the
                                        // same error code as a failed attachment batch.
                                        callbackUICustom(FUN_ID_ARTICAL_PUB, ErrorCode.UPLOAD_FILE_ERROR,
                                                callBack);
                                    }

                                    @Override
                                    public void onCancel(FileTransferParam fileTransferParam, int i) {

                                    }

                                    @Override
                                    public void onOtherEvent(FileTransferParam fileTransferParam, int i) {

                                    }
                                });
                            } else {
                                // Short contents take the createReqArticalPub overload that embeds
                                // the contents list itself instead of a file id.
                                String json = ArticalPackage.createReqArticalPub(contentType, title, logo.getFileId(), contents, articleType, orgId, orgName, publisherNick);
                                Artical artical = new Artical();
                                artical.setContentType(contentType);
                                artical.setLogo(logo.getFileId());
                                artical.setPublisherId(YueyunClient.getSelfId());
                                artical.setTitle(title);
                                commonSend(16, json, artical, callBack);
                            }
                        } else {
                            // The attachment batch failed, so no request is sent.
                            callbackUICustom(FUN_ID_ARTICAL_PUB, ErrorCode.UPLOAD_FILE_ERROR,
                                    callBack);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the article list for the given articles through function 17. An empty payload is
     * reported as -2 under FUN_ID_ARTICAL_LIST, and only when callBack is not null.
     */
    @Override
    public void reqArticleList(final List<Artical> articles,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String json = ArticalPackage.createReqArticalList(articles);
                if (TextUtils.isEmpty(json)) {
                    if (null != callBack)
                        callbackUICustom(FUN_ID_ARTICAL_LIST,
                                -2, callBack);
                } else {
                    commonSend(17, json, callBack);
                }
            }
        });

    }

    /**
     * Requests a single article by content id and timestamp through function 18, on the pool.
     */
    @Override
    public void reqArticleOne(final String contentId, final long timestamp,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(contentId) || timestamp == 0) {
                    if (null != callBack)
                        callbackUICustom(FUN_ID_ARTICAL_ONE,
                                -2, callBack);
                }
                String json = ArticalPackage.createReqArticalOne(contentId,
                        timestamp);
                commonSend(18, json, callBack);
            }
        });

    }

    /**
     * Publishes a comment through function 19. A local ArticalComment carrying the article id,
     * text, own user id and nickname, the target comment and the reply name goes along as the
     * extra object.
     */
    @Override
    public void reqPubComment(final String contentId,
            final String commentData, final String targetCommentId,
            final String targetCommentData, final String replyUserName,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                final ArticalComment comment = new ArticalComment();
                comment.setArticalId(contentId);
                comment.setCommentData(commentData);
                // The nickname from the auth service is used both in the local comment object and
                // in the JSON payload, so the two match.
                String selfName = YueyunClient.getAuthService().getSelfName();
                comment.setPubUserId(YueyunClient.getSelfId());
                comment.setPubUserNick(selfName);
                comment.setTargetCommentId(targetCommentId);
                comment.setTargetCommentData(targetCommentData);
                comment.setReplyUserName(replyUserName);
                String json = ArticalPackage.createPubComment(contentId,
                        commentData, selfName, targetCommentId,
                        targetCommentData);
                commonSend(19, json, comment, callBack);
            }
        });

    }

    /**
     * Deletes by content id and comment id through function 24, on the pool.
     */
    @Override
    public void reqArticleDelete(final String contentID,
            final String commentID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String json = ArticalPackage
                        .createReqArticalDel(contentID, commentID);
                if (TextUtils.isEmpty(json)) {
                    if (null != callBack)
                        callbackUICustom(FUN_ID_ARTICAL_LIST,
                                -2, callBack);
                } else {
                    commonSend(24, json, callBack);
                }
            }
        });
    }

    /**
     * Loads a page of comments. A timestamp of 0 or less always asks the server for comment ids
     * starting from 0. Otherwise, if the local table already has at least 10 rows for that
     * timestamp, the id request is skipped and only missing details are fetched. For example, 12
     * local rows go straight to reqNoDetailComment, while 9 trigger reqGetComments first.
     */
    @Override
    public void getCommentsDown(final String articalId, final long timestamp,
            final INotifyCallBack<ArticleCommentListCallback> callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                if (timestamp <= 0) {
                    // The server request uses 0, but handleGetCommentIds is given the caller's
                    // original timestamp for its local query.
                    reqGetComments(articalId, 0, new INotifyCallBack<UIData>() {

                        @Override
                        public void notifyCallBack(UIData uiData) {
                            handleGetCommentIds(articalId, timestamp, uiData, callBack);
                        }
                    });
                } else {
                    // 查看本地是否可以返回
                    List<ArticalComment> localComments = ArticalTableManager
                            .getArticalCommentIdTable().queryCommentsDown(articalId,
                                    timestamp);
                    if (localComments != null && localComments.size() >= 10) {
                        reqNoDetailComment(articalId, callBack, timestamp,
                                localComments);
                    } else {
                        // Fewer than 10 local rows, or none at all, means the id list must be
                        // refreshed from the server first.
                        reqGetComments(articalId, timestamp, new INotifyCallBack<UIData>() {

                            @Override
                            public void notifyCallBack(UIData uiData) {
                                handleGetCommentIds(articalId, timestamp, uiData, callBack);
                            }
                        });
                    }
                }
            }

        });

    }

    /**
     * Runs after the comment-id response, on the pool again. On success it re-reads the local
     * table. A non-empty result moves on to the detail step; an empty one delivers a null list
     * with the response's error code. A failed response also delivers a null list with that code.
     */
    private void handleGetCommentIds(final String articalId,
            final long timestamp, final UIData uidata,
            final INotifyCallBack<ArticleCommentListCallback> callback) {
        this.getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                if (uidata.isRspSuccess()) {
                    List<ArticalComment> localComments = ArticalTableManager
                            .getArticalCommentIdTable().queryCommentsDown(articalId,
                                    timestamp);
                    // Unlike getCommentsDown, any non-empty local result is enough here, because
                    // the server id list has just been requested.
                    if (localComments != null && !localComments.isEmpty()) {
                        reqNoDetailComment(articalId, callback, timestamp,
                                localComments);
                    } else {
                        ArticleCommentListCallback result = new ArticleCommentListCallback(
                                articalId, uidata.getErrorCode(), null);
                        runOnUIThreadObj(callback, result);
                    }
                } else {
                    ArticleCommentListCallback result = new ArticleCommentListCallback(
                            articalId, uidata.getErrorCode(), null);
                    runOnUIThreadObj(callback, result);
                }
            }
        });
    }

    /**
     * Splits the local rows into those whose pubUserId is 0 and the rest. If there are no such
     * rows, all local rows are delivered at once with code 0. Otherwise details are requested only
     * for those rows, and handleGetCommentInfo re-queries the whole page afterwards. For example,
     * 10 rows with 3 zero ids produce a detail request for 3.
     */
    private void reqNoDetailComment(
            final String articalId,
            final INotifyCallBack<ArticleCommentListCallback> callback,
            final long timestamp, List<ArticalComment> localComments) {
        List<ArticalComment> noDetailComments = new ArrayList<ArticalComment>();
        for (ArticalComment articalComment : localComments) {
            // A pubUserId of 0 is the test for a row that has no detail yet.
            if (articalComment.getPubUserId() == 0) {
                noDetailComments.add(articalComment);
            }
        }

        if (noDetailComments.isEmpty()) {
            runOnUIThreadObj(
                    callback,
                    new ArticleCommentListCallback(articalId,
                            0, localComments));
            return;
        }
        reqCommentDetails(noDetailComments, new INotifyCallBack<UIData>() {

            @Override
            public void notifyCallBack(UIData uiData) {
                handleGetCommentInfo(uiData, articalId, timestamp, callback);
            }
        });
    }

    /**
     * Function 20. The Pair of article id and timestamp goes along as the extra object with the id
     * request.
     */
    private void reqGetComments(String articalId, long timestamp,
            INotifyCallBack callback) {
        commonSend(20,
                ArticalPackage.createGetCommentIds(articalId, timestamp), new Pair(articalId, timestamp),
                callback);
    }

    /**
     * Unlike most requests, this one calls commonSend directly on the caller's thread rather than
     * through the pool. The article id is the extra object for function 23.
     */
    @Override
    public void reqArticleReport(String articalId, INotifyCallBack callback) {
        commonSend(23,
                ArticalPackage.createArticleReport(articalId), articalId, callback);
    }

    /**
     * Function 21 with the rows that lack details, and no extra object.
     */
    private void reqCommentDetails(List<ArticalComment> noDetailComments,
            INotifyCallBack callback) {

        commonSend(21,
                ArticalPackage.createGetCommentDetails(noDetailComments), callback);
    }

    /**
     * Final step of the comment flow, on the pool. On success the page is re-read from the local
     * table, so the delivered list is whatever the table holds at that point; on failure a null
     * list is delivered with the error code.
     */
    private void handleGetCommentInfo(final UIData uiData,
            final String articalId, final long timestamp,
            final INotifyCallBack<ArticleCommentListCallback> callback) {
        this.getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                if (uiData.isRspSuccess()) {
                    List<ArticalComment> messages = ArticalTableManager
                            .getArticalCommentIdTable().queryCommentsDown(articalId,
                                    timestamp);
                    ArticleCommentListCallback result = new ArticleCommentListCallback(
                            articalId, uiData.getErrorCode(), messages);
                    runOnUIThreadObj(callback, result);
                } else {
                    ArticleCommentListCallback result = new ArticleCommentListCallback(
                            articalId, uiData.getErrorCode(), null);
                    runOnUIThreadObj(callback, result);
                }
            }
        });
    }

    /**
     * Server-side search through function 22 with key, timestamp and reqTimes, run on the pool.
     */
    @Override
    public void reqArticleSearchGlobal(final String key,
            final long timestamp, final int reqTimes,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String json = ArticalPackage.createArticleSearch(key, timestamp,
                        reqTimes);
                commonSend(22, json, callBack);
            }
        });
    }

    /**
     * Local-only search. No request is sent; the matching articles from the article table are
     * wrapped with code 0 and delivered through runOnUIThreadObj.
     */
    @Override
    public void reqArticleSearchLocal(final String key, final long timestamp,
            final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                List<Artical> result = ArticalTableManager.getArticalTable()
                        .queryArticalLocal(key, timestamp);
                ArticleSearchCallback searchResult = new ArticleSearchCallback(
                        result, 0);

                runOnUIThreadObj(callback, searchResult);
            }
        });
    }

    /**
     * Marks the article as read in the local table, on the pool.
     */
    @Override
    public void setArticleReaded(final String articalId) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                ArticalTableManager.getArticalTable().setArticleReaded(articalId);
            }
        });

    }

    /**
     * Listeners are stored under NOTIFY_ID_ARTICAL_COMMENT_NEW; unRegistArticalCommentNewNotify
     * removes them under the same id.
     */
    @Override
    public void registArticalCommentNewNotify(
            INotifyCallBack<ArticleCommentNewNotify> callback) {
        registNotifier(NOTIFY_ID_ARTICAL_COMMENT_NEW, callback);
    }

    @Override
    public void unRegistArticalCommentNewNotify(
            INotifyCallBack<ArticleCommentNewNotify> callback) {
        unRegistNotifier(NOTIFY_ID_ARTICAL_COMMENT_NEW, callback);
    }

    /**
     * Synchronous database read on the caller's thread.
     */
    @Override
    public Artical queryArticleById(final String articalId) {
        return ArticalTableManager.getArticalTable().queryArtical(articalId);
    }

    /**
     * Praise request, function 25, sent through the overload that takes the service id and two
     * zero arguments; the content id is the extra object.
     */
    @Override
    public void reqContentPraise(final String contentID,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String json = ArticalPackage.createReqContentPraise(contentID);
                ArticalService.this.commonSend(getServiceId(), 25, 0, 0, json, contentID, callBack);
            }
        });
    }

    /**
     * Local delete only, on the caller's thread; no request is sent.
     */
    @Override
    public void deleteComment(final String commentId) {
        ArticalTableManager.getArticalCommentIdTable().deleteCommentId(
                commentId);
    }

    /**
     * Function 26, with the boxed time as the extra object.
     */
    @Override
    public void reqCurricilumList(final long time,final int academicType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getCurricilumListString(time, academicType);
                ArticalService.this.commonSend(26, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Pure parsing of a string the caller supplies; no request is sent.
     */
    @Override
    public List<ContentArtical> getLessionBanner(String content) {
        return ArticalParser.parseLessionBanner(content);
    }

    /**
     * Function 31, sent through the overload that takes the service id explicitly. The boxed price
     * is the extra object.
     */
    @Override
    public void reqBuyLession(final String lessionID,final int lessionPrice,final String lessionName,final int buyType, final int academicType,final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getBuyLession(lessionID, lessionPrice, lessionName, buyType, academicType);
                ArticalService.this.commonSend(getServiceId(), 31, 0, 0, param, Integer.valueOf(lessionPrice), callBack);
            }
        });
    }

    /**
     * Parsing only, on the caller's thread.
     */
    @Override
    public List<CommentBase> getHomeLogo(String content) {
        return ArticalParser.parseHomeLogo(content);
    }

    /**
     * Parsing only, on the caller's thread.
     */
    @Override
    public List<LessonMusic> getLessonList(String content) {
        return ArticalParser.parseLessonList(content);
    }

    /**
     * Uses the same payload builder as reqLeaveCurriculumList, but function 33 and no extra
     * object.
     */
    @Override
    public void reqAllLessonLeave(final String contentID,final long time,final int academicType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getLeaveCurriculumList(contentID, time, academicType);
                ArticalService.this.commonSend(33, param, callBack);
            }
        });
    }

    /**
     * Function 32, with the boxed time as the extra object.
     */
    @Override
    public void reqPurchasedLessonList(final long time,final int academicType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getPurchasedLessonList(time, academicType);
                ArticalService.this.commonSend(32, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Reuses the purchased-lesson payload with academicType -1. It is sent as function 34 through
     * an overload that also takes the own user id and 0.
     */
    @Override
    public void reqPublishLessonList(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getPurchasedLessonList(time, -1);
                ArticalService.this.commonSend(34, YueyunClient.getSelfId(), 0, param, callBack);
            }
        });
    }

    /**
     * Function 67, with a payload from the same builder as reqNewsInformation; only the function
     * number differs.
     */
    @Override
    public void reqLessonCollectionList(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getNewsInformationString(time);
                ArticalService.this.commonSend(67, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 29, with the boxed time as the extra object.
     */
    @Override
    public void reqLeaveCurriculumList(final String contentID, final long time,final int academicType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getLeaveCurriculumList(contentID, time, academicType);
                ArticalService.this.commonSend(29, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 35, with no extra object.
     */
    @Override
    public void reqCurriculumHour(final String curriculunID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String params = ArticalPackage.getCurriculumHourString(curriculunID);
                ArticalService.this.commonSend(35, params, callBack);
            }
        });
    }

    /**
     * Function 27. The payload also carries the own user name read from getSelfInfo at the moment
     * the task runs.
     */
    @Override
    public void reqLeaveCurriculum(final String curriculumID,final String id, final String newLeave, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getCurricilumListString(curriculumID, id, newLeave, YueyunClient.getSelfInfo().getUserName());

                ArticalService.this.commonSend(27, param, callBack);
            }
        });
    }

    /**
     * Function 30, with the lesson id as the extra object.
     */
    @Override
    public void reqLeavePraise(final String lessionID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getLeavePraise(lessionID);

                ArticalService.this.commonSend(30, param, lessionID, callBack);
            }
        });
    }

    /**
     * Function 36 with a null payload; the request needs no parameters.
     */
    @Override
    public void reqHomeBanner(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(36, null, callBack);
            }
        });
    }

    /**
     * Function 37, with the boxed time as the extra object.
     */
    @Override
    public void reqHomeRecommend(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getHomeRecommendString(time);
                ArticalService.this.commonSend(37, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 53, with the boxed time as the extra object.
     */
    @Override
    public void reqNewsInformation(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getNewsInformationString(time);
                ArticalService.this.commonSend(53, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 54, with the boxed page number as the extra object.
     */
    @Override
    public void reqSearchNewsInformation(final String key, final int pageNum, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getSearchNewsInformationString(key, pageNum);
                ArticalService.this.commonSend(54, param, Integer.valueOf(pageNum), callBack);
            }
        });
    }

    /**
     * Same payload builder as reqSearchNewsInformation; only function 52 tells the two searches
     * apart.
     */
    @Override
    public void reqSearchTeacher(final String key, final int pageNum, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getSearchNewsInformationString(key, pageNum);
                ArticalService.this.commonSend(52, param, Integer.valueOf(pageNum), callBack);
            }
        });
    }

    /**
     * Function 38, without the page as an extra object.
     */
    @Override
    public void reqSearchCurriculum(final String key, final int pageNum, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.getSearchCurriculumString(key, pageNum);
                ArticalService.this.commonSend(38, param, callBack);
            }
        });
    }

    /**
     * Function 39 with a null payload.
     */
    @Override
    public void reqRecommendLessClassRoom(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(39, null, callBack);
            }
        });
    }

    /**
     * Function 43 with a null payload.
     */
    @Override
    public void reqRecommendYXHandpick(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(43, null, callBack);
            }
        });
    }

    /**
     * Function 41; the payload holds time, lesson type and academic type, and the boxed time is
     * the extra object.
     */
    @Override
    public void reqOtherClassRoom(final long time, final int lessonType, final int academicType,
            final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String params = ArticalPackage.getOtherClassRoomString(time, lessonType, academicType);
                ArticalService.this.commonSend(41, params, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 40, with no extra object.
     */
    @Override
    public void reqCategory(final int academicType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String params = ArticalPackage.getCategoryString(academicType);
                ArticalService.this.commonSend(40, params, callBack);
            }
        });
    }

    /**
     * Function 42 with the lesson id and appear time.
     */
    @Override
    public void reqAppearHour(final String lessionID, final int appearTime, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String params = ArticalPackage.getAppearHour(lessionID, appearTime);
                ArticalService.this.commonSend(42, params, callBack);
            }
        });
    }

    /**
     * Synchronous insert into the local play-music table.
     */
    @Override
    public void insertLastPlayMusicInfo(String musicId, String name, String path, String author,
            String briefIntroduction, int duration) {
        ArticalTableManager.getPlayMusicListTable().insertOne(musicId, name, path, author, briefIntroduction, duration);
    }

    /**
     * Synchronous update of the stored duration for musicId.
     */
    @Override
    public void updateDuration(String musicId, int duration) {
        ArticalTableManager.getPlayMusicListTable().updateDuration(musicId, duration);
    }

    /**
     * Synchronous read of the stored play records.
     */
    @Override
    public List<LastPlayMusic> queryLastPlayMusicInfo() {
        return ArticalTableManager.getPlayMusicListTable().queryLastPlayMusicInfo();
    }

    /**
     * Function 45 with a null payload.
     */
    @Override
    public void reqTopSearchKeyword(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(45, null, callBack);
            }
        });
    }

    /**
     * Sends function 47 directly with a file id the caller already has, with no upload.
     */
    @Override
    public void publishEditNoteNew(final String title, final String file_id, final String cisID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createReqNotePubJsonNew(title, file_id, cisID);
                ArticalService.this.commonSend(47, param, callBack);
            }
        });
    }

    /**
     * Publishes a note. Type 1 entries of contentList are collected and uploaded first. If there
     * are none, the upload is skipped. Either way, updateFileID then writes the note body to a
     * file, uploads it and sends function 47. A failed batch reports UPLOAD_FILE_ERROR under
     * FUN_ID_CMD_LEARNING_NOTE_ADD.
     */
    @Override
    public void publishEditNote(final String title, final List<OrgPublishFileParam> contentList, final String cisID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                List<FileParam> fileParams = new ArrayList<FileParam>();
                // getFileName changes the type 1 entries of contentList in place, so those changes
                // are visible when updateFileID builds the JSON.
                getFileName(fileParams, contentList);
                if (fileParams.isEmpty()) {
                    updateFileID(title, contentList, cisID, callBack);
                } else {
                    PublishFileUploaderTcp.getInstance().uploadAttachs(fileParams, new PublishFileUploaderTcp.TaskCallback() {
                        @Override
                        public void callback(String fileUuid, boolean result) {
                            if ( result ) {
                                updateFileID(title, contentList, cisID, callBack);
                            } else {
                                callbackUICustom(FUN_ID_CMD_LEARNING_NOTE_ADD, ErrorCode.UPLOAD_FILE_ERROR,
                                        callBack);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the note body JSON and uploads it as a type 7 text file. On success it sends function
     * 47 with the uploaded file's real id. Unlike reqPubArticle, there is no length threshold: any
     * non-empty body goes through a file. It runs on the pool thread or on the batch upload's
     * callback.
     */
    private void updateFileID(final String title, List<OrgPublishFileParam> contentList, final String cisID,
                              final INotifyCallBack callBack) {
        String json = ArticalPackage.createReqNoteContentPubJson(contentList);
        if (!TextUtils.isEmpty(json)) {
            OrgPublishFileParam param = new OrgPublishFileParam();
            // Same naming scheme as the article text file: DateUtil.currentTime() followed by a
            // fixed suffix.
            String fn = DateUtil.currentTime() + "init.txt";
            YFileHelper.createWriteFileContent(fn, json.getBytes());
            param.setFileName(fn);
            param.setFileId(YFileHelper.getFileIdByName(fn));
            param.setFileType(7);
            YueyunClient.getFTransManager().upload(param.getFileId(), "2", param.getFileType(),YFileHelper.getFileByName(fn).getAbsolutePath(), new FTransObserver() {
                @Override
                public void onProgress(FileTransferParam fileTransferParam, long total, long current) {

                }

                @Override
                public void onSuccess(final FileTransferParam fileParam, int realLen) {
                    // The local variable param shadows the OrgPublishFileParam outside this
                    // callback; here it holds the request JSON.
                    String param = ArticalPackage.createReqNotePubJsonNew(title, fileParam.getRealUploadfileId(), cisID);
                    ArticalService.this.commonSend(47, param, callBack);
                }

                @Override
                public void onFailure(FileTransferParam fileTransferParam, int i) {
                    // Reported under the note-add function id, the same as a failed attachment
                    // batch.
                    callbackUICustom(FUN_ID_CMD_LEARNING_NOTE_ADD, ErrorCode.UPLOAD_FILE_ERROR,
                            callBack);
                }

                @Override
                public void onCancel(FileTransferParam fileTransferParam, int i) {

                }

                @Override
                public void onOtherEvent(FileTransferParam fileTransferParam, int i) {

                }
            });
        }
    }

    /**
     * Appends the type 1 entries to fileParams, preparing each one for upload; entries of other
     * types are left unchanged.
     */
    private void getFileName(List<FileParam> fileParams, List<OrgPublishFileParam> fileContents) {
        for (int i = 0; i < fileContents.size(); i++) {
            OrgPublishFileParam rp = fileContents.get(i);
            switch (rp.getFileType()) {
                case 1:
                    String fn = rp.getFileName();
                    // Keeps the text after the last slash, so "/a/b/c.jpg" becomes "c.jpg". With
                    // no slash, lastIndexOf gives -1 and the start index 0 keeps the whole name.
                    String fileName = fn.substring(fn.lastIndexOf("/") + 1,fn.length());
                    YLog.d("LMYAA", "fileName" + fileName);
                    // The id is derived from the full path before setFileName replaces it with the
                    // short name, so swapping these two steps would change the id.
                    rp.setFileId(YFileHelper.getFileIdByName(rp.getFileName()));
                    rp.setFileName(fileName);
                    rp.setUpStatus(FileParam.INIT);
                    fileParams.add(rp);
                    break;
            }
        }
    }

    /**
     * Function 48 sent through an overload with two zero arguments; the boxed time is the extra
     * object.
     */
    @Override
    public void reqNoteList(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String params = ArticalPackage.createNoteList(time);
                ArticalService.this.commonSend(48, 0, 0, params, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 49 with the notes to delete serialised into the payload.
     */
    @Override
    public void reqDeleteNote(final ArrayList<NoteEntity> entities, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String params = ArticalPackage.createDeleteNote(entities);
                ArticalService.this.commonSend(49, params, callBack);
            }
        });
    }

    /**
     * Function 50 through the two-zero overload, with the boxed time as the extra object.
     */
    @Override
    public void reqMyAnswerRecordList(final String curriculumID, final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createMyAnswerRecordList(curriculumID, time);
                ArticalService.this.commonSend(50, 0, 0, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 51 through the two-zero overload, with the boxed page as the extra object.
     */
    @Override
    public void reqErrorTopicList(final String curriculumID, final int page, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createErrorTopicList(curriculumID, page);
                ArticalService.this.commonSend(51, 0, 0, param, Integer.valueOf(page), callBack);
            }
        });
    }

    /**
     * Function 55 with a null payload.
     */
    @Override
    public void reqLessonClassifyList(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(55, null, callBack);
            }
        });
    }

    /**
     * Function 86 through the two-zero overload, with the boxed page code as the extra object.
     */
    @Override
    public void reqHandpickTeacher(final int pageCode, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createHandpickTeacher(pageCode);
                ArticalService.this.commonSend(86, 0, 0, param, Integer.valueOf(pageCode), callBack);
            }
        });
    }

    /**
     * Function 69; reqCollectionOrg uses the same payload builder with function 60.
     */
    @Override
    public void reqCollectionMasterList(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createCollectionMasterList(time);
                ArticalService.this.commonSend(69, 0, 0, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 57, with the boxed page code as the extra object.
     */
    @Override
    public void reqSeachOrganization(final String search, final int pageCode, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createSeachOrganzation(search, pageCode);
                ArticalService.this.commonSend(57, param, Integer.valueOf(pageCode), callBack);
            }
        });
    }

    /**
     * Function 85, with the boxed page code as the extra object.
     */
    @Override
    public void reqFamousTeacherList(final int pageCode, final int typeId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createFamousTeatcherList(pageCode, typeId);
                ArticalService.this.commonSend(85, param, Integer.valueOf(pageCode), callBack);
            }
        });
    }

    /**
     * Function 46, with the boxed page code as the extra object.
     */
    @Override
    public void reqSeachLesson(final String search, final int pageCode, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createSeachContent(search, pageCode);
                ArticalService.this.commonSend(46, param, Integer.valueOf(pageCode), callBack);
            }
        });
    }

    /**
     * Function 61 through the two-zero overload, with no extra object.
     */
    @Override
    public void reqAskQuestion(final String title,final String content,final int state,final int askIid,final String teaId , final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createAskQuestion(title, content, state, askIid, teaId);
                ArticalService.this.commonSend(61, 0, 0, param, callBack);
            }
        });
    }

    /**
     * Function 62. The JSON carries only the content and the question id, while the extra object
     * also records the time and the own user id as reporter.
     */
    @Override
    public void reqReplyUserQuestion(final String content, final String id, final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                UserQuestionContentEntity entity = new UserQuestionContentEntity();
                entity.setContrnt(content);
                entity.setTime(time);
                entity.setContentId(id);
                entity.setReportId(YueyunClient.getSelfId());
                String param = ArticalPackage.createReplyUserQuestion(content, id);
                ArticalService.this.commonSend(62, 0, 0, param, entity, callBack);
            }
        });
    }

    /**
     * Function 83 through the two-zero overload, with the boxed page code as the extra object.
     */
    @Override
    public void reqOrganizationList(final int academicType, final int pageCode, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrganizationList(academicType, pageCode);
                ArticalService.this.commonSend(83, 0, 0, param, Integer.valueOf(pageCode), callBack);
            }
        });
    }

    /**
     * Function 63, with no extra object.
     */
    @Override
    public void reqDeleteMyQuestion(final int academic, final String questionID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createDeleteMyquestion(academic, questionID);
                ArticalService.this.commonSend(63, param, callBack);
            }
        });
    }

    /**
     * The builder takes academic before time, an order different from this method's parameters.
     * Function 64 has the boxed time as its extra object.
     */
    @Override
    public void reqMyQuestion(final long time, final int academic, final int flag, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createMyquestion(academic, time, flag);
                ArticalService.this.commonSend(64, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Function 65. The question id and the boxed academic value travel as a Pair extra object.
     */
    @Override
    public void reqQuestionContent(final String questionID, final int academic, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                Pair pa = new Pair(questionID, academic);
                String param = ArticalPackage.createQuestionContent(questionID, academic);
                ArticalService.this.commonSend(65, param, pa, callBack);
            }
        });
    }

    /**
     * Function 56 with a null payload.
     */
    @Override
    public void reqOrgCategory(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(56, null, callBack);
            }
        });
    }

    /**
     * Function 73, with no extra object.
     */
    @Override
    public void reqOrgStewardComment(final String orgID, final String comment, final String userName, final int commentValue, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardComment(orgID, comment, userName, commentValue);
                ArticalService.this.commonSend(73, param, callBack);
            }
        });
    }

    /**
     * Function 60, with a payload built the same way as reqCollectionMasterList.
     */
    @Override
    public void reqCollectionOrg(final long time, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createCollectionMasterList(time);
                ArticalService.this.commonSend(60, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * The praised-id set lives in the shared ArticalServiceShare, so these three methods all see
     * the same state; the boolean from add is passed through unchanged.
     */
    @Override
    public boolean addPariseContentID(String pariseID) {
        return this.getServiceShare().addPariseContentID(pariseID);
    }

    @Override
    public void removePariseID(String pariseID) {
        this.getServiceShare().removePariseID(pariseID);
    }

    @Override
    public boolean containPariseID(String pariseID) {
        return this.getServiceShare().containPariseID(pariseID);
    }

    /**
     * Function 75 with a null payload.
     */
    @Override
    public void reqLessonBannerList(final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(75, null, callBack);
            }
        });
    }

    /**
     * Function 76; reqOrgStewardBanner builds the same payload and sends it as function 77.
     */
    @Override
    public void reqOrgStewardDetail(final String orgID, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardDetail(orgID);
                ArticalService.this.commonSend(76, param, callBack);
            }
        });
    }

    /**
     * Function 77 with the same payload as reqOrgStewardDetail.
     */
    @Override
    public void reqOrgStewardBanner(final String orgID, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardDetail(orgID);
                ArticalService.this.commonSend(77, param, callBack);
            }
        });
    }

    /**
     * Function 78, with the boxed time as the extra object.
     */
    @Override
    public void reqOrgStewardLessonList(final long time, final String orgID, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardLessonList(time, orgID);
                ArticalService.this.commonSend(78, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * Same payload builder as reqOrgStewardLessonList, sent as function 79 with no extra object.
     */
    @Override
    public void reqOrgStewardTeacherList(final long time, final String orgID, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardLessonList(time, orgID);
                ArticalService.this.commonSend(79, param, callBack);
            }
        });
    }

    /**
     * Function 80, with the boxed time as the extra object.
     */
    @Override
    public void reqOrgStewaedCommentList(final long time, final String orgID, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewaedCommentList(time, orgID);
                ArticalService.this.commonSend(80, param, Long.valueOf(time), callBack);
            }
        });
    }

    /**
     * The pot value is not in the payload; it only travels as the extra object of function 81.
     */
    @Override
    public void reqOrgStewardReply(final String commentID, final int pot, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgSrewardReply(commentID);
                ArticalService.this.commonSend(81, param, Integer.valueOf(pot), callBack);
            }
        });
    }

    /**
     * Function 59. An ImpartOrgEntity holding the org id and the collection flag is the extra
     * object.
     */
    @Override
    public void reqOrgStewardCollection(final String orgID, final int collection, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardCollection(orgID, collection);
                ImpartOrgEntity entity = new ImpartOrgEntity();
                entity.setOrgID(orgID);
                entity.setIsCollection(collection);
                ArticalService.this.commonSend(59, param, entity, callBack);
            }
        });
    }

    /**
     * As with reqOrgStewardReply, pot is carried only as the extra object, here for function 82.
     */
    @Override
    public void reqOrgStewardReplyParise(final String orgID, final int pot, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createOrgStewardReplyParise(orgID);
                ArticalService.this.commonSend(82, param, Integer.valueOf(pot), callBack);
            }
        });
    }

    /**
     * Function 84 with a null payload.
     */
    @Override
    public void reqOrgStewardHeadLogo(final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(84, null, callBack);
            }
        });
    }

    /**
     * Reads the answer-push flag from PushSettings with the application context, synchronously.
     */
    @Override
    public Boolean reqGetAnswerPush() {
        return PushSettings.getInstance().isAnswer(YueyunClient.getAppContext());
    }

    /**
     * Writes the flag synchronously through the same PushSettings instance.
     */
    @Override
    public void reqPutAnswerPush(boolean isAnswerPush) {
        PushSettings.getInstance().setAnswer(YueyunClient.getAppContext(),isAnswerPush);
    }

    /**
     * Function 87 with a null payload.
     */
    @Override
    public void reqImpartHeadLine(final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                ArticalService.this.commonSend(87, null, callBack);
            }
        });
    }

    /**
     * Synchronous count of unread rows in the lesson new-period table.
     */
    @Override
    public int getLessonNewPeriodUnRead() {
        return ArticalTableManager.getLessonNewPeriodTable().queryUnReadCount();
    }

    /**
     * Marks those rows as read, synchronously.
     */
    @Override
    public void setLessonNewPeriodReaded() {
        ArticalTableManager.getLessonNewPeriodTable().setNotifyMessageRead();
    }

    /**
     * Fills the caller's list in place from the lesson new-period table.
     */
    @Override
    public void queryLessonAllNotifysAll(List<INotifyEntry> localLessonMessages) {
        ArticalTableManager.getLessonNewPeriodTable().queryLessonNotifysAll(localLessonMessages);
    }

    /**
     * Function 89, with the boxed page code as the extra object.
     */
    @Override
    public void reqHotEventList(final int sort, final int pageCode, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createHotEventList(sort, pageCode);
                ArticalService.this.commonSend(89, param, Integer.valueOf(pageCode), callBack);
            }
        });
    }

    /**
     * Function 97; the payload holds page, search text, sort and org steward id, and the boxed
     * page is the extra object.
     */
    @Override
    public void reqLiveBroadcastList(final int page, final String searchContent, final int sort,final String orgStewardID, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.createLiveBroadcastList(page, searchContent, sort, orgStewardID);
                ArticalService.this.commonSend(97, param, Integer.valueOf(page), callBack);
            }
        });
    }


    /**
     * Function 98 with the channel name and resource, and no extra object.
     */
    @Override
    public void reqRelevFilId(final String mChannelName, final String resourd, final INotifyCallBack callBack) {
        this.getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = ArticalPackage.creatRelevFilId(mChannelName, resourd);
                ArticalService.this.commonSend(98, param, callBack);
            }
        });

    }

}
