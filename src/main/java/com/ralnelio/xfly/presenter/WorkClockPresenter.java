/*
 * Publishes a homework clock-in post and loads the available tags over HTTP through RequestUtils.
 * Each request has its own MyObserver, which forwards results to the view only when view is
 * non-null.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.sdklib.been.BaseResponse;
import com.ralnelio.sdklib.been.ClockTagBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.contract.WorkClockContract;

import java.util.List;

public class WorkClockPresenter extends BaseAbsPresenter<WorkClockContract.View> implements WorkClockContract.Presenter {

    public WorkClockPresenter(WorkClockContract.View view) {
        super(view);
    }

    @Override
    public void publishHomeWorkClock(String content, String tagId, String imgId, String tag, String posterImg) {

        // A successful response and an empty response both count as published, so the view gets
        // handlePublishHomeWorkClock in either case.
        RequestUtils.publishHomeWorkClock(mContext, content, tagId, imgId, tag, posterImg, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (view != null) view.handlePublishHomeWorkClock();
            }

            @Override
            public void onDateEmpty() {
                if (view != null) view.handlePublishHomeWorkClock();
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {

            }
        });
    }

    @Override
    public void getTags() {
        RequestUtils.getTags(mContext, new MyObserver<List<ClockTagBeen>>(mContext) {
            @Override
            public void onSuccess(List<ClockTagBeen> tagBeenList) {
                // The tag list goes to the view as received; an empty response does not call the
                // view.
                if (view != null) view.handleClockTags(tagBeenList);
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {

            }
        });
    }
}
