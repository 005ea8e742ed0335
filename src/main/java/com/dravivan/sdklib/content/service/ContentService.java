/*
 * Serves the home content list for service 32 by combining a network request, a local article
 * cache and detail fetches for articles that lack a URL. getContentArticals moves onto the share's
 * task runner and either reads the cache or, for a first page with isAnyTime set, sends request
 * 18. ContentProcess routes the reply to request 18 to handleHomeRsp, which stores the list that
 * this class then reloads. Both paths fetch details for URL-less articles before notifying the
 * caller, then prefetch details for the following page. Results reach the caller through
 * runOnUIThreadObj as a ContentArticalListCallback, and the push switches and the refresh check
 * are delegated to PushSettings.
 */
package com.dravivan.sdklib.content.service;

import android.text.TextUtils;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.content.json.ReqBodyBuilder;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.UINotify;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.content.IContentService;
import com.dravivan.sdklib.yueyunsdk.content.constant.ContentDefine;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArticalListCallback;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentService extends BaseService implements IContentService, ContentDefine {
    private static volatile ContentService instance = null;

    @Override
    public BaseServiceShare getServiceShare() {
        return getContentShare();
    }

    @Override
    public int getServiceId() {
        return 32;
    }

    private ContentService() {

    }

    /**
     * Double-checked locking on the volatile field creates the single instance only once.
     */
    public static ContentService getInstance() {
        if (instance == null) {
            synchronized (ContentService.class) {
                if (instance == null) {
                    instance = new ContentService();
                }
            }
        }

        return instance;
    }

    public ContentServiceShare getContentShare() {
        return ContentServiceShare.getInstance();
    }

    @Override
    public void reqHandContent(int direction, long timestamp, int count, INotifyCallBack callBack) {

        // Request id 18 is the cid that ContentProcess sends to handleHomeRsp.
        commonSend(18, ReqBodyBuilder.buildReqBody(direction, timestamp, count), callBack);
    }

    @Override
    public void getContentArticals(final int type, final long timestamp, final int count, final boolean isAnyTime, final INotifyCallBack<ContentArticalListCallback> back) {
        // Without a callback, nothing is requested or loaded.
        if (null == back) {
            return;
        }
        this.getContentShare().runTask(new Runnable() {
            @Override
            public void run() {
                // Any positive timestamp is a load-more request and is served from the cache only,
                // never from the network.
                if (timestamp > 0L) { //加载更多
                    //先加载本地数据
                    loadCachedArticals(timestamp, back);

                    return;
                }
                // For the first page, isAnyTime chooses a network refresh; otherwise the cached
                // list is shown.
                if (isAnyTime) {
                    requestArticals(type, timestamp, count, back);
                } else {
                    loadCachedArticals(timestamp, back);
                }
            }
        });
    }

    /**
     * 请求HOME列表
     */
    private void requestArticals(final int type, final long timestamp, int count, final INotifyCallBack<ContentArticalListCallback> back) {
        this.reqHandContent(type, timestamp, count, new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                handleResult((UIData) o);
            }

            public void handleResult(UIData data) {
                // On success, the refresh time is recorded before the list is read back from the
                // account DAO.
                if (data.isRspSuccess()) {
                    PushSettings.getInstance().setRefreshTime(YueyunClient.getAppContext(), DateUtil.currentTime());
                    List<ContentArtical> contentArticals = DaoProvider.getAccountDao().loadArticals(timestamp);
                    // Articles with an empty URL still need their details. If there are any, the
                    // callback waits for requestArticleList; otherwise it fires right away with
                    // error 0.
                    List<Artical> idList = filterNoUrl(contentArticals);
                    // 加载文章
                    if (idList.size() > 0) {
                        //加载文章
                        ContentService.this.requestArticleList(idList, back, timestamp);
                    } else {
                        notifyArticalList(0, timestamp, contentArticals, back);
                    }

                    //预加载下一页
                    prefetchArticals(contentArticals);
                } else {
                    //取出缓存的列表
                    List<ContentArtical> contentArticals = DaoProvider.getAccountDao().loadArticals(timestamp);
                    // On failure the caller still gets the cached list, paired with the response's
                    // error code.
                    notifyArticalList(data.getErrorCode(), timestamp, contentArticals, back);
                }
            }
        });
    }

    /**
     * 加载缓存的数据
     */
    private void loadCachedArticals(final long timestamp, final INotifyCallBack<ContentArticalListCallback> back) {
        List<ContentArtical> contentArticals = DaoProvider.getAccountDao().loadArticals(timestamp);
        List<Artical> idList = filterNoUrl(contentArticals);
        // 加载文章
        if (idList.size() > 0) {
            //加载文章
            requestArticleList(idList, back, timestamp);
        } else {
            notifyArticalList(0, timestamp, contentArticals, back);
        }
        //预加载下一页
        prefetchArticals(contentArticals);
    }

    /**
     * 预加载下一页的文章列表
     */
    private void prefetchArticals(List<ContentArtical> contentArticals) {
        // A null or empty page has no last item to page from, so nothing is prefetched.
        if (null == contentArticals || contentArticals.size() <= 0) {
            return;
        }
        //预加载下一页文章，若有
        List<ContentArtical> nextContentArticals = DaoProvider.getAccountDao().loadArticals(contentArticals.get(contentArticals.size() - 1).getNativeTime());
        List<Artical> idList = filterNoUrl(nextContentArticals);
        if (idList.size() > 0) {
            //加载文章
            YueyunClient.getArticalService().reqArticleList(idList, null);
        }

    }

    /**
     * 批量要求文章
     */
    private void requestArticleList(List<Artical> idList, final INotifyCallBack<ContentArticalListCallback> back, final long timestamp) {
        YueyunClient.getArticalService().reqArticleList(idList, new UINotify() {
            @Override
            public void notify(Object data) {
                handleResult((UIData) data);
            }

            public void handleResult(UIData uiData) {
                //取出缓存的列表
                List<ContentArtical> contentArticals = DaoProvider.getAccountDao().loadArticals(timestamp);
                // The list is reloaded from the DAO whether or not the fetch succeeded, and the
                // fetch's error code is passed along, so a failed fetch still delivers whatever is
                // cached.
                notifyArticalList(uiData.getErrorCode(), timestamp, contentArticals, back);
            }
        });
    }

    /**
     * 通知列表刷新
     */
    private void notifyArticalList(int error, long timestamp, List<ContentArtical> contentArticals, INotifyCallBack<ContentArticalListCallback> back) {
        // The refresh type follows the timestamp: 0 or less, as on a first-page load, gives
        // REFRESH_UP, and any positive value gives REFRESH_DOWN.
        runOnUIThreadObj(back, new ContentArticalListCallback(error,
                timestamp <= 0L ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
                contentArticals
        ));
    }

    /**
     * 过滤没有URL的文章
     */
    private List<Artical> filterNoUrl(List<ContentArtical> contentArticals) {
        List<Artical> idList = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and empty URLs, so both count as missing. The
        // ContentArtical objects themselves go into the result, which compiles because a
        // ContentArtical is an Artical.
        for (ContentArtical artical : contentArticals) {
            if (TextUtils.isEmpty(artical.getUrl())) {
                idList.add(artical);
            }
        }
        return idList;
    }

    /**
     * Unlike getContentArticals, this runs on the caller's thread, does not check for a null
     * callback and always reports REFRESH_DOWN.
     */
    @Override
    public void getContentNext(final int timestamp, final INotifyCallBack<ContentArticalListCallback> back) {
        // 从本地数据库加载缓存内容
        List<ContentArtical> contentArticals = DaoProvider.getAccountDao().loadArticals(timestamp);
        List<Artical> idList = filterNoUrl(contentArticals);

        // 加载文章
        if (idList.size() > 0) {
            requestArticleList(idList, back, timestamp);
        } else {
            runOnUIThreadObj(back, new ContentArticalListCallback(0,
                    ContentArticalListCallback.RefreshType.REFRESH_DOWN,
                    contentArticals
            ));
        }
        //预加载下一页，若存在
        if (contentArticals.size() == 10) {
            List<ContentArtical> nextContentArticals = DaoProvider.getAccountDao().loadArticals(timestamp + 10);
            idList = filterNoUrl(nextContentArticals);
            if (idList.size() > 0) {
                //加载文章
                YueyunClient.getArticalService().reqArticleList(idList, null);
            }
        }

    }

    @Override
    public void registRecommend(INotifyCallBack notifyCallBack) {
        // 54 is the notifier id that ContentServiceProcess.handleArticalPush uses when it
        // publishes a pushed article.
        registNotifier(54, notifyCallBack);
    }

    @Override
    public void unRegistRecommend(INotifyCallBack notifyCallBack) {
        unRegistNotifier(54, notifyCallBack);
    }

    @Override
    public void configSubPush(boolean enable) {
        // The switch is stored through PushSettings; every article push also turns the hot switch
        // on.
        PushSettings.getInstance().setMySubRed(SdkInitializer.getAppContext(), enable);
    }

    @Override
    public void configHotPush(boolean enable) {
        PushSettings.getInstance().setMyHotRed(SdkInitializer.getAppContext(), enable);
    }

    @Override
    public boolean getSubPush() {
        return PushSettings.getInstance().isMySubRed(SdkInitializer.getAppContext());
    }

    @Override
    public boolean getHotPush() {
        return PushSettings.getInstance().isMyHotRed(SdkInitializer.getAppContext());
    }

    @Override
    public boolean isAutoRefresh() {
        // requestArticals updates the refresh time on each successful home request.
        return PushSettings.getInstance().isRefreshDue(SdkInitializer.getAppContext());
    }
}
