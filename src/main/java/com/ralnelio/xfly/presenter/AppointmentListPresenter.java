/*
 * Presenter that fetches appointment data over HTTP through RequestUtils and passes the results to
 * the attached view. Each request gives RequestUtils a MyObserver bound to the inherited mContext.
 * Its onSuccess or onDateEmpty callback checks that the inherited view is still set before calling
 * it.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.QiNiuBeen;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.contract.AppointmentListContract;

import java.util.List;

public class AppointmentListPresenter extends BaseAbsPresenter<AppointmentListContract.View> implements AppointmentListContract.Presenter {
    public AppointmentListPresenter(AppointmentListContract.View iView) {
        super(iView);
    }

    @Override
    public void getRtcToken(final String userID, final AppointmentBeen bookBeen, final String channelName) {
        // The appointment id is read from bookBeen before the request is sent, so a null bookBeen
        // throws at once. userID and bookBeen are final so the callback can hand them back
        // unchanged with the token.
        RequestUtils.getRtcToken(mContext, userID, bookBeen.getAppointmentId(),channelName,new MyObserver<QiNiuBeen>(mContext) {
            @Override
            public void onSuccess(QiNiuBeen qiNiuBeen) {
                if (null != view) {
                    view.handleRtcTolken(userID,bookBeen, qiNiuBeen);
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
    public void getUserLinkAppointments(int userId, final int page) {
        RequestUtils.getUserLinkAppointments(mContext, userId, page, new MyObserver<List<AppointmentBeen>>(mContext) {
            @Override
            public void onSuccess(List<AppointmentBeen> appointmentBeens) {
                if (null != view) {
                    // page goes back to the view so each list arrives tagged with the page it was
                    // asked for.
                    view.handleUserAppointments(appointmentBeens, page);
                }
            }

            @Override
            public void onDateEmpty() {
                if (null != view) {
                    // For an empty reply, null is sent with the same page, so the view sees which
                    // page came back with nothing.
                    view.handleUserAppointments(null, page);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {

            }
        });
    }
}
