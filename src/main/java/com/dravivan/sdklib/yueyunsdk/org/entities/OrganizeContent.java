/*
 * Models one piece of organization content (name, body text, attachments, a link list, counters
 * and integer flags) and exposes it through the cacheable, commodity and chat-box interfaces it
 * implements. Ordering goes by timeStamp in compareTo, while equality and hashing go by contentId.
 * So two items with the same timeStamp but different contentIds compare as 0 yet are not equal,
 * and a sorted collection and a hash set can treat them differently. findUrlEntry and getUrlFid
 * both look at the item's own link fields first and then fall back to urlList.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.core.data.cache.ICacheable;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ICommodity;
import com.dravivan.sdklib.yueyunsdk.im.entities.IChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrganizeContent implements ICacheable, ICommodity,IChatBox{
	private int theme; // 主题模板

	private String orgnizeId;
	private String contentId;
	private int publishUserId;
	private String name;
	private String content;
	private String fContent; // utf-16转成utf8的content
	private long timeStamp; // 发布时间
	private int pariseCount; // 点赞数量
	private int readCount; // 阅读数量
	private String orgnizeName;
	private int unReadCount;// 未读微讯数量
	private boolean isPariseByMe = false;
	private String logoId;
	private int partcateCount;
	/**
	 * attachs and urlList start as empty lists, so their getters return a non-null list unless a
	 * setter stores null. findUrlEntry and getUrlFid use urlList without a null check.
	 */
	private List<FileParam> attachs = new ArrayList<FileParam>();
	private String linkUrl;
	private int index;//索引序号
	private int haveMore;//是否有文档体
	private int pushFlag = FLAG_NORMAL;//标识是否入库

	private String addtion;
	private List<UrlEntry> urlList = new ArrayList<UrlEntry>();
	public String getCoverId() {
		return coverId;
	}
	public void setCoverId(String coverId) {
		this.coverId = coverId;
	}
	public String getTxtBodyId() {
		return txtBodyId;
	}
	public void setTxtBodyId(String txtBodyId) {
		this.txtBodyId = txtBodyId;
	}

	private String coverId;
	private String txtBodyId;
	private int status = 1;
	private int price;
	private static final int DELETE = 1;
	private int delete;

	public void setDelete(int delete) {
		this.delete = delete;
	}

	public int getDelete() {
		return delete;
	}

	public int getTheme() {
		return theme;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public final static int FLAG_NORMAL = 0;//普通信息
	public final static int FLAG_PUSH = 1;//需要入库的信息，不弹出
	public final static int FLAG_POP_PUSH = 16;//需要入库的信息,弹出
	private int scope = 0;  //0:内容  1：分享内容
	//添加类型
	private int style;

	// 点赞
	public final static int PRASIE_ME = 1; // 赞了
	public final static int PRASIE_ME_UN = 2; // 没赞
	public void setPrice(int price) {
		this.price = price;
	}
	@Override
	public int getPrice() {
		return price;
	}

	@Override
	public int getCommodityType() {
		return 0;
	}
	//是否已读 状态
	public static class StatusRead {
		/**
		 * Repeats the outer STATUS_READ value of 1 under a nested class name.
		 */
		public static final int STATUS_READ = 1;
	}
	public final static int STATUS_READ = 1;
	public final static int STATUS_UNREAD = 0;

	@Override
	public String getId() {
		return contentId;
	}

	public int getHaveMore() {
		return haveMore;
	}

	public void setHaveMore(int haveMore) {
		this.haveMore = haveMore;
	}

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getOrgnizeId() {
		return orgnizeId;
	}

	public void setOrgnizeId(String orgnizeId) {
		this.orgnizeId = orgnizeId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public int getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(int publishUserId) {
		this.publishUserId = publishUserId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getPariseCount() {
		return pariseCount;
	}

	public void setPariseCount(int pariseCount) {
		this.pariseCount = pariseCount;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getfContent() {
		return fContent;
	}

	public void setfContent(String fContent) {
		this.fContent = fContent;
	}

	public String getOrgnizeName() {
		return orgnizeName;
	}

	public void setOrgnizeName(String orgnizeName) {
		this.orgnizeName = orgnizeName;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public boolean isPariseByMe() {
		return isPariseByMe;
	}

	public void setPariseByMe(boolean isPariseByMe) {
		this.isPariseByMe = isPariseByMe;
	}

	public String getLogoId() {
		return logoId;
	}

	public void setLogoId(String logoId) {
		this.logoId = logoId;
	}

	public int getPartcateCount() {
		return partcateCount;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setPartcateCount(int partcateCount) {
		this.partcateCount = partcateCount;
	}

	private int orgType;

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public List<FileParam> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<FileParam> attachs) {
		this.attachs = attachs;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<UrlEntry> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<UrlEntry> urlList) {
		this.urlList = urlList;
	}

	public String getAddtion() {
		return addtion;
	}

	public void setAddtion(String addtion) {
		this.addtion = addtion;
	}

	public int getPushFlag()
	{
		return pushFlag;
	}

	public void setPushFlag(int pushFlag)
	{
		this.pushFlag = pushFlag;
	}

	/**
	 * Only the value 1 counts as deleted; 0, the default, and any other value read as not deleted.
	 */
	public boolean isDeleted() {
		return delete == DELETE;
	}

	@Override
	public String getOrgId() {
		return this.orgnizeId;
	}

	public long getReadCountTime() {
		return readCountTime;
	}

	public void setReadCountTime(long readCountTime) {
		this.readCountTime = readCountTime;
	}

	private long readCountTime; // 阅读数量更新时间

	/**
	 * The style field defaults to 0, which matches none of these constants until setStyle is
	 * called.
	 */
	public static class STYLE
	{
		public final static int NORMAl = 1; // 图文
		public final static int WEB = 2;
		public final static  int MEDIA_AND_WORD = 3;// 带附件的图文
	}

	@Override
	public int compareTo(Object o) {
		long otherTimeStamp = ((OrganizeContent) o).timeStamp;
		return this.timeStamp < otherTimeStamp ? -1 : (this.timeStamp == otherTimeStamp ? 0 : 1);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}

		if (!(o instanceof OrganizeContent)) {
			return false;
		}

		OrganizeContent s = (OrganizeContent) o;

		if (null == this.contentId || null == s.contentId) {
			return false;
		}

		return this.contentId.equals(s.contentId);
	}

	@Override
	public int hashCode() {
		return contentId == null ? 0 : contentId.hashCode();
	}

	@Override
	public String toString() {
		return "OrganizeContent [orgnizeId=" + orgnizeId + ", contentId="
				+ contentId + ", publishUserId=" + publishUserId + ", name="
				+ name + ", content=" + content + ", fContent=" + fContent
				+ ", timeStamp=" + timeStamp + ", pariseCount=" + pariseCount
				+ ", readCount=" + readCount + ", orgnizeName=" + orgnizeName
				+ ", unReadCount=" + unReadCount + ", logoId=" + logoId
				+ ", orgType=" + orgType + ", partcateCount=" + partcateCount
				+ ", isPariseByMe=" + isPariseByMe + ", attachs=" + attachs
				+ ", linkUrl=" + linkUrl + ", index=" + index + ", haveMore="
				+ haveMore + ", pushFlag=" + pushFlag + ", addtion=" + addtion
				+ ", urlList=" + urlList + ", style="+style+", type="+scope+" readCountTime=" + readCountTime + "]";
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns null for a null or empty id. If id equals contentId, it builds a fresh UrlEntry from
	 * this item's name, logoId and linkUrl, so later edits to that entry do not reach this item.
	 * Otherwise it returns the first urlList entry whose contentId matches, which is the stored
	 * object itself, or null when none match. For example, "a" with contentId "a" yields a new
	 * entry titled with getName().
	 */
	public UrlEntry findUrlEntry( String id ) {
		if ( TextUtils.isEmpty( id ) ) {
			return null;
		}

		if ( id.equals( this.getContentId() ) ) {
			UrlEntry entry = new UrlEntry();
			entry.setTitle( this.getName() );
			entry.setLogo( this.getLogoId() );
			entry.setUrl( this.getLinkUrl() );
			return entry;
		}

		for ( UrlEntry e : this.urlList ) {
			if ( id.equals( e.getContentId() ) ) {
				return e;
			}
		}

		return null;
	}

	/**
	 * Uses linkUrl when it is non-empty. Only when linkUrl is empty and urlList has items does it
	 * take the url of the first entry. When neither source has a url, the value passed to
	 * getFidFormUrl may be null or empty.
	 */
	public CharSequence getUrlFid() {
		String url = this.getLinkUrl();
		if ( TextUtils.isEmpty( url ) && !this.getUrlList().isEmpty() ) {
			UrlEntry ue = this.urlList.get( 0 );
			url = ue.getUrl();
		}
		return StringCommonUtil.getFidFormUrl( url );
	}

	@Override
	public String getChatId() {
		return "ORGMSG_ID_POP";
	}

	@Override
	public int getChatType() {
		return 11;
	}
}
