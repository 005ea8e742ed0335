package com.dravivan.sdklib.yueyunsdk.impartcircle;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;

import java.util.List;

/**
 * Service for circle posts: publishing, listing, praise, comments, collection, topics and the
 * notify list. Each request reports its result through the given callback.
 */
public interface IPGCircleService extends IBaseService {

    /**
     * 发表 职圈
     * @param circleContent
     * @param labels
     * @param files
     * @param recTopic
     * @param callBack
     */
    void reqPublsihUpladFile(String circleContent, String labels, List<FileParam> files,
                             String recTopic, INotifyCallBack callBack);

    /**
     * Takes the same arguments as reqPublsihUpladFile; the two are separate entry points for
     * publishing.
     */
    void reqPublishCirlce(String circleContent, String labels, List<FileParam> files,
                          String recTopic, INotifyCallBack callBack);

    /**
     * 发表职圈: the text, the attachments already uploaded and the label.
     */
    void reqPublishCirlce(String content, List<FileParam> files, String label, INotifyCallBack callBack);

    void reqCirlceFromID(String circleID,INotifyCallBack callBack);
    /**
     * 列表加载
     * @param start
     * @param timestamp
     * @param dir
     * @param callBack
     */
    void reqCircleList(int start, long timestamp, int dir, INotifyCallBack callBack);

    @Deprecated
    void reqCircleParise(PGCircleContentEntity entity, INotifyCallBack callBack);

    void reqFindParise(String circleID,int isPrised,INotifyCallBack callBack);

    /**
     * 发布评论---废弃
     * @param circleID
     * @param byReplyUserIID
     * @param callBack
     */
    @Deprecated
    void reqCircleComment(String circleID,long byReplyUserIID,  INotifyCallBack callBack);

    /**评论接口
     *
     * @param comentText
     * @param circleID
     * @param replyID
     * @param callBack
     */
    void reqCommentCircle(String comentText, String circleID, String replyID,INotifyCallBack callBack);


    /**
     * 收藏职圈内容
     * @param callBack
     * @param circleID
     * @param collectState
     */
    void reqCircleCollection(String circleID,int collectState, INotifyCallBack callBack);

    /**
     * Unlike reqCircleList, the timestamp here is passed as a String, so callers must not assume
     * the two list requests share a paging key type.
     */
    void reqFindContentList(int start, String timestamp, int dir, INotifyCallBack callBack);

    /**
     * 获取yy最新消息列表
     * @param start
     * @param callBack
     */
    void reqTopicList(int start,INotifyCallBack callBack);

    /**
     * 推荐话题
     * @param callBack
     */
    void reqHotTopic(INotifyCallBack callBack);

    /**
     *
     * 是否有权限
     * @param callBack
     */
    void reqIsPublishCircle(INotifyCallBack callBack);
    /**
     * Fills the caller's list in place rather than returning a new one, so the caller owns the
     * list and must pass a non-null one.
     */
    void queryNotifysAll(List<INotifyEntry> list);

    /**
     * 删除职圈
     * @param circleId 职圈ID
     * @param callBack
     */
    void reqDeleteContent(String circleId, INotifyCallBack callBack);
    /**
     * The unread count and setNotifyMessageRead work together: after marking messages read, the
     * count is expected to reflect it.
     */
    int queryNotifyUnReadCount();
    void setNotifyMessageRead();
}
