/*
 * Declares the organization service the SDK exposes. Its calls send requests about organizations,
 * members, content, leave messages, sign-ins and shared files, read or change locally kept
 * records, and register or unregister listeners for change notices. Most request methods return
 * void and take an INotifyCallBack, so their outcome reaches the caller through that callback
 * rather than a return value. Query methods either return a value directly or take a list the
 * caller creates and return nothing. It extends IBaseService, so an implementation must also meet
 * that contract.
 */
package com.dravivan.sdklib.yueyunsdk.org;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFileDir;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.BrowHistory;
import com.dravivan.sdklib.yueyunsdk.org.entities.DraftEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.NotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArticalListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgContentPubEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgUserChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.org.entities.SearchOrgEntry;
import java.util.List;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 组织机构服务
 */
public interface IOrgService extends IBaseService {

    /**
     * Each register call has an unregister partner that takes the same callback type, and the
     * pairs for leave-message and org-user notices below follow the same shape.
     */
    void registOrgChangeNotify(INotifyCallBack<OrgChangeNotify> notify);

    void unRegistOrgChangeNotify(INotifyCallBack<OrgChangeNotify> notify);

    void registLeaveMsgChangeNotify(INotifyCallBack<LeaveMsgChangeNotify> changeNotifyINotifyCallBack);

    void unRegistLeaveMsgChangeNotify(INotifyCallBack<LeaveMsgChangeNotify> changeNotifyINotifyCallBack);

    void registOrgUserChangeNotify(INotifyCallBack<OrgUserChangeNotify> notify);

    void unRegistOrgUserChangeNotify(INotifyCallBack<OrgUserChangeNotify> notify);

    /**
     * The Down variant takes a timestamp and the Up variant does not, and both deliver an
     * OrgArticalListCallback through the typed callback. The same pattern, Down with a timestamp
     * and Up without one, recurs for leave messages further down.
     */
    void getOrgArticalsDown(String orgId, long timestamp, INotifyCallBack<OrgArticalListCallback> callback);

    void getOrgArticalsUp(String orgId, INotifyCallBack<OrgArticalListCallback> callback);

    /**
     * The callback is a raw INotifyCallBack, so the compiler does not check the payload type it
     * receives, and the receiver has to know that type.
     */
    void reqCreateOrganize(String name, String subject, String photoId, INotifyCallBack notifyCallBack);

    boolean getIsSyncOrganizeList();

    void syncOrganizeList(INotifyCallBack callBack);

    void reqSubOrganize(String id, INotifyCallBack notifyCallBack);

    void reqReleaseRelationship(String id, int type, INotifyCallBack notifyCallBack);

    void reqDeleteOrganizeUser(String orgId, int uid, int type, INotifyCallBack notifyCallBack);

    void reqApplyJoinOrganize(String id, String msg, int userId, INotifyCallBack notifyCallBack);

    /**
     * sid, theOtherSideUser, ans and applyUserId are all ints, so passing them in the wrong order
     * still compiles; check the order at each call site.
     */
    void reqReplyUserApplication(int sid, String targetOrgID, int theOtherSideUser, int ans, int applyUserId , INotifyCallBack notifyCallBack);

    void reqInviteUser(String orgId, String msg, String invitedId, int invitedType, INotifyCallBack notifyCallBack);

    void reqAnsInviteOrganize(int opt, String orgId, int ansId, int type, int inviterId, INotifyCallBack notifyCallBack);

    void reqDelOrg(String orgId,String dataId,String name, INotifyCallBack notifyCallBack);

    void reqUpdateOrgSubject(String orgId, String subject, INotifyCallBack notifyCallBack);

    /**
     * Four publish calls follow, each reporting through its callback: one with loose fields plus
     * attachIds and attachs, reqTempletePubOrgnizationContent with a title, attachs and txtBodyId,
     * one taking an OrganizeContent, and one taking an OrgContentPubEntity.
     */
    void reqPubOrgContent(String orgId, String title, String content, String txtBodyId, String attachIds, List<FileParam> attachs, INotifyCallBack notifyCallBack);

    void reqTempletePubOrgnizationContent(String orgId, String title, List<FileParam> attachs, String txtBodyId, INotifyCallBack notifyCallBack);

    void reqNewPubOrgnizationContent(OrganizeContent organizeContent, INotifyCallBack notifyCallBack);

    void reqPubOrgnizationContentNew(OrgContentPubEntity orgContentPubEntity, INotifyCallBack notifyCallBack);

    /**
     * Takes no arguments and no callback and returns nothing, so the caller gets no result from
     * it.
     */
    void reqReport();

    void reqGetContentDetail(String id, INotifyCallBack notifyCallBack);

    void reqOrgService(String orgId, INotifyCallBack notifyCallBack);

    /**
     * Answers synchronously with an OrgMemberEntry for one org id and user id.
     * reqGetOrgMemberDetail takes the same pair but answers through a callback.
     */
    OrgMemberEntry queryOrgainzeMember(String orgId, int userId);

    void queryLastPushContent(OrganizeContent organizeContent);

    void queryWebPushContents(List<OrganizeContent> mlist,String orgId,int type);

    OrganizeContent queryContentsByContentId(String contentId);

    /**
     * Overloaded: this form takes an orgId before the list and type, and the next form takes only
     * the list and type.
     */
    void queryPushWebContentPerOrg(List<OrganizeContent> mList, String orgId, int type);

    void queryPushWebContentPerOrg(List<OrganizeContent> mList, int type);

    void queryPushContents(List<OrganizeContent> list);

    void updatePariseStatus(boolean isUnReg, String contentId);

    boolean isPariseByMe(String contentId);

    List<SearchOrgEntry> searchOrgContentByKeyword(String key);

    void reqOrgArticalPub(int articalType, String subject, FileParam thumb, List<FileParam> attachs, int hasMore, String orgId, INotifyCallBack callback);

    boolean hasUnReadContent();

    void queryOrgainzeMembersByPage(String orgId,int page, INotifyCallBack callback);

    void queryOrgainzeUserIds(String orgId,List<Integer> userIds);

    String queryOrgUserDetail(String orgId, Integer userId);

    OrgEntity getOrgDetailAutoReq(String orgId);

    String getFid(String url);

    void reqOrgContentComment(String orgId, String contentId, String comment, INotifyCallBack notifyCallBack);

    void updateStatusByInitId(String id, int status);

    void updateStatusByRealId(String id, int status);

    void reqShareFileUploadSucc(ShareFile shareFile, INotifyCallBack callback);

    String queryOrgName(String orgId);

    /**
     * queryOrgType and queryOrgainzeMoneyId return a primitive int, so unlike the String and
     * object queries around them they can never hand back null.
     */
    int queryOrgType(String orgId);

    int queryOrgainzeMoneyId(String orgId);

    String queryOrgLogo(String orgId);

    List<OrgEntity> getALLValidateOrgs();

    /**
     * orgIds is the input, and orgEntities is a second list the caller creates and passes in. The
     * method returns nothing.
     */
    void queryOrgsByIds(List<String> orgIds, List<OrgEntity> orgEntities);

    List<OrganizeContent> loadPushContentList(String orgId, int page);

    /**
     * Overloaded with the callback form further down, which takes a long maxContent. A call with
     * three arguments picks this form and returns the list. A call with an int such as 20 plus a
     * callback widens 20 to 20L and picks the void form.
     */
    List<OrganizeContent> onPullDownPushContentToRefresh(String orgId, int page, int maxContent);

    List<OrganizeContent> onPullUpPushContentToRefresh(String orgId, int page, int maxContent);

    void loadContentUp(String orgId, int type, INotifyCallBack callback);

    void loadContentDown(String orgId, int type, int offset, INotifyCallBack callback);

    void reqSearchOrgByName(String subject,int page , INotifyCallBack notifyCallBack);

    void reqGetOrgMemberDetail(String orgId, int userId, INotifyCallBack callback);

    void reqGetOrgMemberTitle(String orgId, List<Integer> userIds, INotifyCallBack callback);

    void reqCreateFolder(ShareFileDir shareFileDir, INotifyCallBack callback);

    void reqUpdateFolderRight(ShareFileDir shareFileDir, INotifyCallBack callback);

    void reqListDir(String orgId, INotifyCallBack callback);

    void reqDelDir(ShareFileDir shareFileDir, INotifyCallBack callback);

    void reqListFile(String orgId, String dirId, int page, INotifyCallBack callback);

    void reqDelFile(ShareFile shareFile, INotifyCallBack callback);

    void reqGetShareFileUpId(ShareFile shareFile, INotifyCallBack callback);

    void reqGetShareFileDownId(ShareFile shareFile, INotifyCallBack callback);

    void reqGetRecommendOrg2B(INotifyCallBack callback);

    void reqGetRecommendOrg(INotifyCallBack callback);

    /**
     * Sends a sign-in for an org, a label and a content id. reqGetSignList reads back the list for
     * an org and label, with an extra int show argument.
     */
    void reqSign(String orgId, String label, String contentId, INotifyCallBack callback);

    void reqGetSignList(String orgId, String label, int show, INotifyCallBack callback);

    void delOrgPopContent();

    void deletePushContent(OrgArtical orgArtical);

    void updateContentStatus(String contentId, int status);

    void updateOneContentStatus(String contentId, int readStatus);

    void delteOrgContent(String id);

    void searchWithCate(int page, int cateA, int cateB, int cateC, INotifyCallBack callback);

    String getDefaultOrgId();

    /**
     * Returns a List of Integer and also takes a callback, so the caller gets a list at once and
     * may also receive data through the callback.
     */
    List<Integer> getPriceList(String key, INotifyCallBack callback);

    void queryNotifys(List<NotifyEntry> list);

    void queryNotifysAll(List<INotifyEntry> list);

    NotifyEntry queryApplyNotify(String orgId);

    void updateAck(int id, int ack);

    /**
     * Returns an int, the same type as DraftEntity's draftId and as the id that deleteDraft takes.
     */
    int insertDraft(DraftEntity draftEntity);

    void deleteDraft(int id);

    int queryDraftsCount();

    /**
     * Takes a list the caller creates and returns nothing, like queryNotifys, queryNotifysAll and
     * the share-file list queries.
     */
    void queryDraftsDB(List<DraftEntity> drafts);

    void updateDraft(DraftEntity draftEntity);

    boolean exist(String orgId);

    void updateStatus(int status);

    void queryNotifyTimestampMAX(NotifyEntry notifyEntry);

    int queryUnReadNotifys(int type);

    /**
     * These calls act on local ShareFile records, apart from the req* calls that answer through a
     * callback. updateShareFileRealId takes the whole ShareFile, while deleteShareFile and
     * delShareFileByLocalPath each take a single String.
     */
    void insertShareFile(ShareFile shareFile);

    void updateShareFileRealId(ShareFile shareFile);

    void deleteShareFile(String id);

    void delShareFileByLocalPath(String localPath);

    void queryUpFailureFileListByDir(String dirId, List<ShareFile> shareFiles);

    void queryLocalFilesByDir(String dirId, List<ShareFile> shareFiles);

    void reqSendLeaveMsg(String orgId, int targetUserId, String msg, List<String> photos, INotifyCallBack callback);

    void reqLeaveMsgContent(String msgId);

    void reqLeaveMsgReplayDetail(String msgId);

    void reqReplayLeaveMsg(String msgId, String msg, List<String> photos, INotifyCallBack callback);

    /**
     * Takes a type and a list of LeaveEntity and returns a long time stamp, the same type the Down
     * calls for leave messages take.
     */
    long obtainTimeStamp(int type, List<LeaveEntity> entities);

    void reqContentReadData(List<OrganizeContent> entitys, INotifyCallBack callback);

    String getOrgUserTitle(String orgId, int userId);

    boolean isMember(String orgId);

    boolean isSubed(String orgId);

    void reqLeaveMsgInfos(List<OrgLeaveMsgEntity> mList, INotifyCallBack callback);

    void getMyPubLeaveMsgsDown(long timestamp, INotifyCallBack<LeaveMsgListCallback> callback);

    void getMyPubLeaveMsgsUp(INotifyCallBack<LeaveMsgListCallback> callback);

    void getMyReceivedLeaveMsgsDown(long timestamp, INotifyCallBack<LeaveMsgListCallback> callback);

    void getMyReceivedLeaveMsgsUp(INotifyCallBack<LeaveMsgListCallback> callback);

    void getOrgLeaveMsgsDown(long timestamp, String orgId, INotifyCallBack callback);

    /**
     * clearLeaveMsgRedPoint changes the red-point state and hasLeaveMsgRedPoint reads it; neither
     * uses a callback.
     */
    void clearLeaveMsgRedPoint();

    boolean hasLeaveMsgRedPoint();

    void getOrgLeaveMsgsUp(String orgId, INotifyCallBack callback);

    void ignoreLeave(String id);

    LeaveEntity queryOrgLeaveMsg(String msgId);

    void getAllSubedOrgs(List<OrgEntity> entities);

    void getAllJoinedOrgs(List<OrgEntity> entities);

    String queryContentIdByUrl(String url);

    void reqContentPraise(String contentId, boolean praise, INotifyCallBack callback);

    boolean isCreator(String orgId);

    void setArticleReaded(String contentId);

    void queryOrgPushArticalsDown(List<OrgArtical> list, String orgId, long timestamp);

    void deleteSubActical();

    OrgLeaveMsgEntity queryLeaveMsg(String msgId);

    void downloadLeaveMsgTxt(String registKey);

    void getPushLeaveMsgUp(INotifyCallBack<LeaveMsgListCallback> callback);

    void getPushLeaveMsgDown(long timestamp, INotifyCallBack<LeaveMsgListCallback> callback);

    void setLeaveMsgReaded(String msgId);

    /**
     * Register and unregister take a raw INotifyCallBack, unlike the typed notify pairs at the
     * top.
     */
    void registOrgPushArticals(INotifyCallBack orgPushObserver);

    void unRegistOrgPushArticals(INotifyCallBack orgPushObserver);

    void addBrowHistory(String entity, long timestamp);

    List<BrowHistory> queryNextArticals(int count);

    void deleteAll();

    List<ContentArtical> loadContentArticalListDown(long timeStamp);

    /**
     * Getter and setter pairs for two boolean settings: getLeaveMsgRedTitle goes with
     * configLeaveMsgRedTitle, and getLeaveMsgPush goes with configLeaveMsgPush.
     */
    boolean getLeaveMsgRedTitle();

    void configLeaveMsgRedTitle(boolean isOn);

    boolean getLeaveMsgPush();

    void configLeaveMsgPush(boolean isPush);

    List<OrganizeContent> queryContentsByUserId(int userId);

    void onPullContentToRefreshDown(String orgId, int type, int page, INotifyCallBack callback);

    void onPullContentToRefreshUp(String orgId, int type, int page, INotifyCallBack callback);

    void loadContentList(String orgId, int page, INotifyCallBack callback);

    void loadPopPushContentList(String orgId, INotifyCallBack callback);

    /**
     * Callback form of onPullDownPushContentToRefresh. maxContent is a long here but an int in the
     * list-returning overload.
     */
    void onPullDownPushContentToRefresh(String orgId, int page, long maxContent, INotifyCallBack callback);

    void onPullUpPushContentToRefresh(String orgId, int page, long maxContent, INotifyCallBack callback);

    void reqContentUrl(String id, String orgId, int index, INotifyCallBack callback);

    void reqOrgContnetJubao(String orgId, INotifyCallBack notifyCallBack);

    void queryLastPopPushContent(OrganizeContent organizeContent);

    int queryPopPushContentUnReadCount();

    void queryPopPushContents(List<OrganizeContent> mlist);
}
