/*
 * Presenter that loads sign-in records, performs clock-in, fetches a paged gift list and the
 * user's asset summary, and exchanges a lesson, each as a RequestUtils call with a MyObserver
 * callback. Results reach the view only while it is attached. The first two methods match
 * ClockSignPresenter call for call. userExchangeLesson is the only method here that acts on
 * failure.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.sdklib.been.AssetBeen;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.contract.IntegralContract;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class IntegralPresenter extends BaseAbsPresenter<IntegralContract.View> implements IntegralContract.Presenter {
    public IntegralPresenter(IntegralContract.View view) {
        super(view);
    }

    @Override
    public void getUserSignRecord(String yearMonth) {
        RequestUtils.getUserSignRecord(mContext, yearMonth, new MyObserver<SignRecordBeen>(mContext) {
            @Override
            public void onSuccess(SignRecordBeen signRecordBeen) {
                if (null != view) {
                    view.handleUserSignRecord(signRecordBeen);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    view.handleUserSignRecord(null);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }

    @Override
    public void userClock() {
        RequestUtils.userClock(mContext, new MyObserver<SignRecordBeen>(mContext) {
            @Override
            public void onSuccess(SignRecordBeen signRecordBeen) {
                if (null != view) {
                    view.handleUserClock(signRecordBeen);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    view.handleUserClock(null);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }

    @Override
    public void getIntegralGift(int pageStart) {
        // pageStart goes back to the view with each result. An empty reply passes null with the
        // same pageStart.
        RequestUtils.getIntegralGift(mContext, pageStart, new MyObserver<List<IntegralGiftBeen>>(mContext) {
            @Override
            public void onSuccess(List<IntegralGiftBeen> integralGiftBeens) {
                if (null != view) {
                    view.handleIntegralGift(integralGiftBeens, pageStart);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    view.handleIntegralGift(null, pageStart);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }

    @Override
    public void getUserAssetMsg() {
        // Only a successful reply reaches the view. Empty and failed replies both leave it as it
        // was.
        RequestUtils.getUserAssetMsg(mContext, new MyObserver<AssetBeen>(mContext) {
            @Override
            public void onSuccess(AssetBeen assetBeen) {
                if (null != view) {
                    view.handleUserAssetMsg(assetBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }

    @Override
    public void userExchangeLesson(final String lessonId) {
        // lessonId is final so the success, empty and failure branches can all refer to the lesson
        // this reply concerns.
        RequestUtils.userExchangeLesson(mContext, lessonId, new MyObserver<IntegralGiftBeen>(mContext) {
            @Override
            public void onSuccess(IntegralGiftBeen integralGiftBeen) {
                if (null != view) {
                    view.handleExchangeLesson(lessonId);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                if (null != view) {
                    // errorType 1 shows the server message as a toast. Any other type calls
                    // handleIntegralLock instead, so a reply with errorType 2 shows no toast and
                    // only notifies the view.
                    if (errorType == 1) {
                        ToastUtils.show(message);
                    } else {
                        view.handleIntegralLock();
                    }
                }
            }

            @Override
            public void onDateEmpty() {
                // An empty reply is treated as a completed exchange, exactly like onSuccess. That
                // works because onSuccess ignores the returned IntegralGiftBeen and only passes
                // lessonId.
                if (null != view) {
                    view.handleExchangeLesson(lessonId);
                }
            }
        });
    }
}
