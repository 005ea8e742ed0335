/*
 * Extends FileParam with a title id and detail object, a video thumbnail FileParam, text with
 * styling strings, and two boolean flags. The copy constructor carries over only part of these
 * fields.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities;

public class OrgPublishFileParam extends FileParam {

    /** 章节总id */
    private int titleId;

    /** 标题详情 */
    private TitleDetailBean titleDetail;

    /**
     * 视屏缩略图
     */
    private FileParam videoThumbFileParam;

    /** 内容*/
    private String word;

    /** 字体颜色 */
    private String fontColor;

    /** 是否是加粗 Y,N*/
    private String bold;

    /** 字体大小*/
    private String fontSize;

    /** 对齐方式*/
    private String align;

    /** 判断加号是否被点击 */
    private boolean isFabOpened;

    /** 是否是声明的书签 */
    private boolean isCover;//是否是大标题

    public TitleDetailBean getTitleDetail() {
        return titleDetail;
    }

    public void setTitleDetail(TitleDetailBean titleDetail) {
        this.titleDetail = titleDetail;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public OrgPublishFileParam() {
    }

    /**
     * Copies every base field through FileParam's copy constructor, but of the fields declared
     * here it copies only word and isCover. titleId, titleDetail, videoThumbFileParam, the style
     * strings and isFabOpened stay at their defaults of 0, null or false.
     */
    public OrgPublishFileParam(OrgPublishFileParam orgPublishFileParam){
        super(orgPublishFileParam);
        this.word = orgPublishFileParam.getWord();
        this.isCover = orgPublishFileParam.isCover();
    }

    public FileParam getVideoThumbFileParam() {
        return videoThumbFileParam;
    }

    /**
     * Stores the given reference. The thumbnail is a separate FileParam with its own id and type.
     */
    public void setVideoThumbFileParam(FileParam videoThumbFileParam) {
        this.videoThumbFileParam = videoThumbFileParam;
    }

    public boolean isFabOpened() {
        return isFabOpened;
    }

    public void setFabOpened(boolean fabOpened) {
        isFabOpened = fabOpened;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBold() {
        return bold;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
