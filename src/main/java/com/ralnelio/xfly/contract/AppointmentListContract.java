package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.httputil.QiNiuBeen;

import java.util.List;

/**
 * Pairs the appointment list presenter with its view. The view's callbacks echo the page or type
 * that was requested.
 */
public interface AppointmentListContract {

    interface Presenter extends BasePresenter {
        void getUserLinkAppointments(int uid, int page);
        /**
         * The user id and appointment are handed back unchanged in handleRtcTolken, together with
         * the token result.
         */
        void getRtcToken(String userID,AppointmentBeen appBeen,String chnlname);
    }
    interface View extends BaseView<Presenter> {
        void handleUserAppointments(List<AppointmentBeen> appBeens,int page);
        void handleRtcTolken(String userID,AppointmentBeen appBeen,QiNiuBeen qiNiuBeen);
    }
}
