/*
 * Returns the shared instance of the article service implementation, typed as IArticalService so
 * that callers depend only on the interface.
 */
package com.dravivan.sdklib.module.artical.service;

import com.dravivan.sdklib.yueyunsdk.artical.IArticalService;

/**
 * 文章服务的入口
 */
public class ArticalManager {

    public static IArticalService getInstance() {
        return com.dravivan.sdklib.artical.impl.ArticalServiceImpl.getInstance();
    }
}
