/*
 * Serves recommended content. Requests take a timestamp and a count and answer through callbacks.
 * Recommend notifiers can be added and removed, and two push switches can be set and read back,
 * alongside an auto-refresh flag.
 */
package com.dravivan.sdklib.yueyunsdk.content;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArticalListCallback;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 推荐内容服务
 */
public interface IContentService extends IBaseService {

    void reqHandContent(int direction, long timestamp, int count, INotifyCallBack callBack);

    void getContentArticals(int type, long timestamp, int count, boolean isAnyTime, INotifyCallBack<ContentArticalListCallback> back);

    /**
     * Takes its timestamp as an int, while the other requests here take a long.
     */
    void getContentNext(int timestamp, INotifyCallBack<ContentArticalListCallback> back);

    void registRecommend(INotifyCallBack notifyCallBack);

    void unRegistRecommend(INotifyCallBack notifyCallBack);

    void configSubPush(boolean enable);

    void configHotPush(boolean enable);

    boolean getSubPush();

    boolean getHotPush();

    boolean isAutoRefresh();
}
