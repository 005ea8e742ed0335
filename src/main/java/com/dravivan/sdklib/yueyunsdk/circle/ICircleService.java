/*
 * Declares the circle operations: paging posts, comments and collections, posting, praising,
 * reporting and deleting, plus local queries and file downloads. Most calls hand their result to
 * an INotifyCallBack instead of returning it, while the query, has and get methods return values
 * directly. Every notify kind has a regist method and an unRegist method taking the same callback
 * type. List loads come in pairs where the Down form takes a long time bound and the Up form takes
 * none.
 */
package com.dravivan.sdklib.yueyunsdk.circle;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleListCallback;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleNewNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionListCallback;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CommentChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CommentListCallback;
import com.dravivan.sdklib.yueyunsdk.circle.entities.MyCircleUpdateNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.circle.entities.UserCircleUpdateNotify;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import java.util.List;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 圈子服务
 */
public interface ICircleService extends IBaseService {

    /**
     * Takes an untyped INotifyCallBack, as do the single-item requests here; only the list loads
     * and notifies name a payload type.
     */
    void reqDelCollection(String circleID, INotifyCallBack notifyCallBack);

    void loadShareListDownTime(long downTime, INotifyCallBack<CircleListCallback> circleLoadListCallBack);

    void loadShareListUpTime(INotifyCallBack<CircleListCallback> back);

    /**
     * Paired with unRegistCircleChangeNotify, which takes the same INotifyCallBack type.
     */
    void registCircleChangeNotify(INotifyCallBack<CircleChangeNotify> circleChangeNotify);

    void registCommentChangeNotify(INotifyCallBack<CommentChangeNotify> commentChangeNotify);

    void registMyCircleUpdateNotify( INotifyCallBack<MyCircleUpdateNotify> myCircleUpdateNotify);

    void unRegistMyCircleUpdateNotify( INotifyCallBack<MyCircleUpdateNotify> myCircleUpdateNotify);

    void registUserCircleUpdateNotify( INotifyCallBack<UserCircleUpdateNotify> userCircleUpdateNotify);

    void unRegistUserCircleUpdateNotify( INotifyCallBack<UserCircleUpdateNotify> OnListCircleUpdate);

    void registNewCircleNotify(INotifyCallBack<CircleNewNotify> ncn);

    void unRegistNewCircleNotify(INotifyCallBack<CircleNewNotify> ncn);

    /**
     * Returns the id synchronously from a url rather than through a callback.
     */
    String queryCollectIdByUrl(String url);

    void unRegistCommentChangeNotify(INotifyCallBack<CommentChangeNotify> circleChangeNotify);

    void unRegistCircleChangeNotify(INotifyCallBack<CircleChangeNotify> circleChangeNotify);

    void unRegistCollectionChangeNotify(INotifyCallBack<CollectionChangeNotify> collectionChangeNotify);

    void registCollectionChangeNotify(INotifyCallBack<CollectionChangeNotify> collectionChangeNotify);

    /**
     * Returns CircleEntity items directly; autoSendFailedShare below takes no arguments and no
     * callback, so it reports nothing to its caller.
     */
    List<CircleEntity> queryLocalFailedTasks();

    void autoSendFailedShare();

    void loadUserShareListTimeUp(int iid, INotifyCallBack<CircleListCallback> back);

    void loadUserShareListTimeDown(int iid, long downTime, INotifyCallBack<CircleListCallback> iNotifyCallBack);

    void loadCircleCommentListUp(String circleId, INotifyCallBack<CommentListCallback> back);

    void loadCircleCommentListDown(String circleId, long downTime, INotifyCallBack<CommentListCallback> back);

    void reqCircleCommentDetail(String circleId, List<ShareComment> mShareComments, INotifyCallBack back);

    /**
     * The only req method in this interface without a callback, so its caller learns nothing of
     * the outcome from this call.
     */
    void reqSendShare(String shareContent, List<FileParam> attachments);

    void reqDelShare(String circleId, INotifyCallBack back);

    /**
     * Takes the same circle id, iid and callback as reqCancelPraise below.
     */
    void reqPraise(String circleId, int iid, INotifyCallBack back);

    void reqCancelPraise(String circleId, int iid, INotifyCallBack back);

    void reqForwardShare(String shareTitle, String shareContent, String sharePic, String shareLink, String shareSrcId, INotifyCallBack back);

    void reqReportShare(String circleId, INotifyCallBack back);

    void reqCollectShare(String title, String logo, String url, String sourceKey, String collectionID, INotifyCallBack back);

    void loadMyCollectionDown(long downTime, INotifyCallBack<CollectionListCallback> back);

    void loadMyCollectionUp(INotifyCallBack<CollectionListCallback> back);

    void reqSendComment(String sourceId, String content, String addition, int type, INotifyCallBack back);

    void reqGetCommentAddtion(String commentId, INotifyCallBack back);

    void reqCircleContent(String circleId, INotifyCallBack back);

    void reqDelComment(String circleId, String commentId, INotifyCallBack back);

    void reqReport(INotifyCallBack back);

    CircleEntity queryShareByIdDB(String shareId);

    /**
     * The red point is read as a flag here and as an iid in getCircleRedPointIid, both
     * synchronously.
     */
    boolean hasCircleRedPoint();

    int getCircleRedPointIid();

    void queryAllAttachs(List<FileParam> cacheFids);

    /**
     * Returns nothing and takes no callback, like reqSendShare.
     */
    void downloadFileTcp(String fileId, int fileType, boolean isSmall);

    List<FileParam> queryUserShareAtts(int userId);
}
