/*
 * Holds one message left for an organization member, from its text, attachments and publisher
 * through an optional reply with its own attachments. The status field packs independent bit
 * flags, and isRed, isReplayed and isIgnored each test one bit. Upload helpers walk the attachs
 * list by file id to record and check per-file upload state. equals and hashCode rest on id alone,
 * so entities can be matched in collections once the id is set.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LeaveEntity {

    /** 来源未知 */
    public static final int FROM_OTHER = 0;
    /** 来源于刷新 */
    public static final int FROM_RERESH = 1;

    public static final int SOURCE_WEB = 2;
    public static final int SOURCE_PHONE = 2;

    /** 没有更多 */
    public static final int NO_MORE = 1;

    /** 有更多 */
    public static final int HAVE_MORE = 2;

    private String id;

    /** 组织ID */
    private String orgId;

    /** 留言接收者 */
    private int toUserId;

    /** 留言主题 */

    private String title;

    /** 留言主体 */

    private String content = "";

    /** 留言内容文件ID */

    private String fileId;

    /** 留言附件 */

    private List<FileParam> attachs  = new ArrayList<>();
    /** 留言发布者 */

    private int pubId;

    /** 处理结束时间 */
    private long disposeTime;

    private long updateTime;

    /**
     * Compared against HAVE_MORE by isHaveMore. The default 0 equals neither NO_MORE nor
     * HAVE_MORE, so an entity that was never set reports no more.
     */
    private int haveMore;
    /**
     * 状态有两个维度，一个是是否已读维度，一个是是否已回复维度
     * 维度1：STATUS_UNREAD=16|STATUS_READ=32；
     * 维度2：STATUS_REPLAYED=256|STATUS_IGNORED=512 ；
     * 根据掩码构建一个状态，即可以判断单个状态，偏向于用户的界面状态。
     */
    private int status = LeaveStatus.STATUS_INIT;

    /**
     * Only stored and returned; nothing in this class branches on it.
     */
    private int from = FROM_OTHER;

    private List<FileParam> replayAttachs  = new ArrayList<>();

    private int source   = 0;
    /** 回复标题 */
    private String replayTitle;

    /** 回复内容 */
    private String replayContent;
    /** 回复内容文件id */
    private String replayTxtFileId;

    /** 回复人id */
    private int replayUid;

    /** 回复时间 */
    private long replayTime;

    public static interface LeaveType {
        public static final int TYPE_CREATE = 0;
        public static final int TYPE_REPLAY = 1;
    }

    /**
     * The first three values use the low bits 0 and 1, while the read and reply flags use bits 4,
     * 5, 8 and 9. The mask tests in isRed, isReplayed and isIgnored therefore never react to the
     * creation stages.
     */
    public static interface LeaveStatus {
        public static final int STATUS_INIT = 0;
        public static final int STATUS_CREATE_UPLOADFILES = 1;
        public static final int STATUS_CREATE_SENT = 2;

        public static final int STATUS_UNREAD = 16;  //未读，已发送
        public static final int STATUS_READ = 32;  //已读 接收者已读取

        public static final int STATUS_REPLAYED = 0x100;  //回复过
        public static final int STATUS_IGNORED = 0x200;  //忽略
    }


    public LeaveEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPubId() {
        return pubId;
    }

    public void setPubId(int pubId) {
        this.pubId = pubId;
    }

    public long getDisposeTime() {
        return disposeTime;
    }

    public void setDisposeTime(long disposeTime) {
        this.disposeTime = disposeTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileId() {
        return fileId;
    }

    /**
     * Stores into fileId, which getFileId reads back.
     */
    public void setContentFileId(String fileId) {
        this.fileId = fileId;
    }

    public List<FileParam> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<FileParam> attachs) {
        this.attachs = attachs;
    }

    /**
     * True when the replied bit is set, whatever the other bits are. For status 0x120 (32 | 256),
     * this and isRed return true and isIgnored returns false.
     */
    public boolean isReplayed(){
        return (status & LeaveStatus.STATUS_REPLAYED) == LeaveStatus.STATUS_REPLAYED;
    }

    public boolean isIgnored(){
        return (status & LeaveStatus.STATUS_IGNORED) == LeaveStatus.STATUS_IGNORED;
    }

    public boolean isRed(){
        return (status & LeaveStatus.STATUS_READ) == LeaveStatus.STATUS_READ;
    }

    /**
     * Replaces the whole mask, so to add one flag pass getStatus() | flag; otherwise the other
     * dimension's bit is lost.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getHaveMore() {
        return haveMore;
    }

    public boolean isHaveMore() {
        return haveMore == HAVE_MORE;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object o) {
        // A null id is never equal to anything, not even the same instance. A non-LeaveEntity
        // argument returns false.
        if(!(o instanceof LeaveEntity)||this.getId()==null){
            return false;
        }
        LeaveEntity e = (LeaveEntity) o;
        return this.getId().equals(e.getId());
    }

    @Override
    public int hashCode() {
        // Hashes id only, matching equals, so two entities with the same id land in the same
        // bucket; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Returns the same list object as getAttachs, not a copy, so changes made through either are
     * shared.
     */
    public List<FileParam> getFiles(){
        return attachs;
    }

    /**
     * Sets the upload status on the first attachment whose file id matches and stops there. A null
     * or empty list or an empty id leaves everything unchanged, and an unmatched id has no effect.
     */
    public void updateFileStatusById(String fileId,int upStatus){
        if(attachs == null || attachs.isEmpty() || TextUtils.isEmpty(fileId)){
            return;
        }
        for(FileParam _param:attachs){
            if(fileId.equals(_param.getFileId())){
                _param.setUpStatus(upStatus);
                break;
            }
        }
    }

    /**
     * An entity with no attachments counts as fully uploaded. Otherwise a single attachment whose
     * status is not 17 is enough to return false.
     */
    public boolean isAllFileUpload(){
        if(attachs == null || attachs.isEmpty()){
            return true;
        }
        for(FileParam _param:attachs){
            // 17：上传完成
            if(17 != _param.getUpStatus()){
               return false;
            }
        }
        return true;
    }

    /**
     * Linear search that returns the first attachment with the given id. It returns null for a
     * missing list, an empty id or no match.
     */
    public FileParam findAttachById(String fileId){
        if(attachs == null || attachs.isEmpty() || TextUtils.isEmpty(fileId)){
            return null;
        }
        for(FileParam _param:attachs){
            if(fileId.equals(_param.getFileId())){
                return _param;
            }
        }
        return null;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * A reply is taken to exist when replayTime is non-zero, so the reply fields only count once
     * setReplayTime has stored a non-zero time.
     */
    public boolean isHaveReplayData(){
        return replayTime != 0;
    }

    public List<FileParam> getReplayAttachs() {
        return replayAttachs;
    }

    public void setReplayAttachs(List<FileParam> replayAttachs) {
        this.replayAttachs = replayAttachs;
    }

    public String getReplayTitle() {
        return replayTitle;
    }

    public void setReplayTitle(String replayTitle) {
        this.replayTitle = replayTitle;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public String getReplayTxtFileId() {
        return replayTxtFileId;
    }

    public void setReplayTxtFileId(String replayTxtFileId) {
        this.replayTxtFileId = replayTxtFileId;
    }

    public int getReplayUid() {
        return replayUid;
    }

    public void setReplayUid(int replayUid) {
        this.replayUid = replayUid;
    }

    public long getReplayTime() {
        return replayTime;
    }

    public void setReplayTime(long replayTime) {
        this.replayTime = replayTime;
    }
}
