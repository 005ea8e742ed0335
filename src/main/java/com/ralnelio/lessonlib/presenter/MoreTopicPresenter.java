/*
 * Passes a keyword and page to RequestUtils.getTopicList and gives a successful list to
 * handleTopicList. No other outcome reaches the view.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.MoreTopicContract;
import com.ralnelio.sdklib.been.TopicBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * Presenter for paged topic lists matching a search keyword.
 */
public class MoreTopicPresenter extends BaseAbsPresenter<MoreTopicContract.View> implements MoreTopicContract.Presenter {
    public MoreTopicPresenter(MoreTopicContract.View view) {
        super(view);
    }

    @Override
    public void getTopicList(String keyWord, int page) {
        RequestUtils.getTopicList(mContext, keyWord, page, new MyObserver<List<TopicBeen>>(mContext) {
            @Override
            public void onSuccess(List<TopicBeen> topicBeen) {
                if (view != null) {
                    view.handleTopicList(topicBeen);
                }
            }

            // An empty result and a failure both leave the view untouched, so handleTopicList is
            // never called with null. Success does not call completeRefresh either, so the refresh
            // is left for the view to end.
            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }
}
