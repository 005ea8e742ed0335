/*
 * Static accessor that returns ContentService.getInstance() typed as IContentService; the class
 * keeps no state.
 */
package com.dravivan.sdklib.module.content.service;

import com.dravivan.sdklib.content.service.ContentService;
import com.dravivan.sdklib.yueyunsdk.content.IContentService;

/**
 * 推荐内容服务的入口
 */
public class ContentManager {

    public static IContentService getInstance() {
        return ContentService.getInstance();
    }
}
