/*
 * Shows a grid of images built from FileParam items, giving the parent layout each image URL by
 * passing the file id to OkHttpUtils.getPhotoZoomForQiNiu.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.sydaren.impart.util.OkHttpUtils;

/**
 * 多图九宫格 (A 版): 列表项为 {@link FileParam}, 按七牛缩略图地址显示
 */
public class MultiImageViewLayout extends com.ralnelio.baselib.widget.MultiImageViewLayout {

    public MultiImageViewLayout(Context context) {
        super(context);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String urlOf(Object file) {
        // Every item must be a FileParam; any other type fails the cast.
        return OkHttpUtils.getPhotoZoomForQiNiu(((FileParam) file).getFileId());
    }
}
