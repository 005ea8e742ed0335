/*
 * Turns circle-screen actions into server calls and hands the results back to the CircleContract
 * view. Four methods go through RequestUtils, each with its own MyObserver. reqDeleteContent
 * instead goes through the Yueyun circle service, and its answer returns through the shared
 * mCallBack field. Every callback checks view for null first, so a result that arrives when no
 * view is held is dropped. Paged content passes its page number back to the view with the list.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.CircleContract;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

import java.util.List;

public class CirclePresenter extends BaseAbsPresenter<CircleContract.View> implements CircleContract.Presenter {
    public CirclePresenter(CircleContract.View view) {
        super(view);
    }

    @Override
    public void getRecommendTopics() {
        // Only a success reaches the view. Failure and empty results leave it untouched, so
        // completeRefresh is not called on those paths.
        RequestUtils.getRecommendTopics(mContext, new MyObserver<List<TopicBeen>>(mContext) {
            @Override
            public void onSuccess(List<TopicBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleRecommendTopics(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {

            }
        });
    }

    @Override
    public void getCircleContentList(int type, int page) {
        // All three outcomes call completeRefresh. An empty result is handed on as a null list
        // with the same page, so the view gets the page number on every path except failure.
        RequestUtils.getCircleContentList(mContext, type, page, new MyObserver<List<CircleBeen>>(mContext) {
            @Override
            public void onSuccess(List<CircleBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleCircleContentList(response, page);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {
                if (view != null) {
                    view.completeRefresh();
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.completeRefresh();
                    view.handleCircleContentList(null, page);
                }
            }
        });

    }


    @Override
    public void circleZan(String id, final int status) {
        RequestUtils.circleZan(mContext, id, status, new MyObserver<CircleBeen>(mContext) {
            @Override
            public void onSuccess(CircleBeen response) {

            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            // The view hears of the like only here, in onDateEmpty. Here status is the method's
            // parameter, the value the caller asked for, because only onFailure's own status
            // parameter shadows it. A non-empty success or a failure leaves the view unchanged.
            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleCircleZan(id, status);
                }
            }
        });
    }

    @Override
    public void circleCollect(String id, final int status) {
        RequestUtils.circleCollect(mContext, id, status, new MyObserver<CircleBeen>(mContext) {
            @Override
            public void onSuccess(CircleBeen response) {

            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            // As in circleZan, the view is told only from onDateEmpty, and the id and requested
            // status are echoed back rather than read from a response.
            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleCircleCollect(id, status);
                }
            }
        });
    }

    /**
     * One callback instance is shared by every reqDeleteContent call, so responses are told apart
     * only by their function id, not by the request that caused them.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData data) {
            if (view == null) {
                return;
            }
            // completeRefresh runs before the switch, so every response ends the refresh, even one
            // whose function id matches no case.
            view.completeRefresh();
            switch (data.getFuncId()) {
                // delete-content response
                case 637534210:
                    view.handleDeleteContent(data);
                    break;
            }
        }
    };

    @Override
    public void reqDeleteContent(String circleId) {
        // The outcome comes back through mCallBack, not as a return value, so this method only
        // starts the request.
        YueyunClient.getPgCircleService().reqDeleteContent(circleId, mCallBack);
    }
}
