/*
 * Mutable holder for how one image is loaded and shown: target size, circle or square, automatic
 * download, memory-cache skipping, placeholder, cache signature and whether to bypass Glide.
 * Fields start as false, zero or null, except automatic download, which starts true.
 */
package com.ralnelio.baselib.image.loader;

import com.bumptech.glide.signature.StringSignature;

public class DisplayImageOptions {
    /**
     * 尺寸
     */
    private ImageSize imageSize;
    /**
     * 是圆形还是方形
     */
    private boolean isShowRound;
    /**
     * 图片是否可以自动下载
     */
    private boolean isAutoDownload = true;
    /**
     * 图片尺寸类型，见 ImageDimenType
     */
    private int imageDimenType;

    /**
     * 是否跳过内存缓存
     */
    private boolean isSkipMemoryCache;

    /**
     * 默认的icon
     */
    private int placeHolderResId;

    /**
     * 用于缓存签名
     */
    private StringSignature stringSignature;
    /**
     * 不使用Glide(默认 : false)
     */
    private boolean notUseGlide;

    public ImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public boolean isShowRound() {
        return isShowRound;
    }

    public void setShowRound(boolean showRound) {
        isShowRound = showRound;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }


    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public void setSkipMemoryCache(boolean skipMemoryCache) {
        isSkipMemoryCache = skipMemoryCache;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        this.placeHolderResId = placeHolderResId;
    }

    /**
     * A Glide signature is mixed into the cache key, so changing its string makes Glide treat the
     * same source as a new entry.
     */
    public StringSignature getStringSignature() {
        return stringSignature;
    }

    public void setStringSignature(StringSignature stringSignature) {
        this.stringSignature = stringSignature;
    }


    public boolean isNotUseGlide() {
        return notUseGlide;
    }

    /**
     * Stores the argument as given: passing true means Glide is not used.
     */
    public void setNotUseGlide(boolean isUseImageLoader) {
        this.notUseGlide = isUseImageLoader;
    }



    @Override
    public String toString() {
        // Lists every field for logging, with imageDimenType printed as its raw number.
        return "DisplayImageOptions{" +
                "imageSize=" + imageSize +
                ", isShowRound=" + isShowRound +
                ", isAutoDownload=" + isAutoDownload +
                ", isSkipMemoryCache=" + isSkipMemoryCache +
                ", placeHolderResId=" + placeHolderResId +
                ", stringSignature=" + stringSignature +
                ", imageDimenType=" + imageDimenType +
                ", notUseGlide=" + notUseGlide +
                '}';
    }

    /**
     * Size kinds for imageDimenType, numbered 1 to 4: the picture size, the thumbnail size, the
     * original, and the original as shown on the preview page.
     */
    public interface ImageDimenType {
        /**
         * 原图图片尺寸
         */
        int PIC = 1;

        /**
         * 缩略图尺寸
         */
        int THUMB = 2;

        /**
         * 原图
         */
        int ORIGINAL = 3;

        /**
         * 图片预览页面展现的原图
         */
        int ORIGINAL_PREVIEW = 4;
    }
}
