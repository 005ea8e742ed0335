package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.been.PayBeen;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.List;

/**
 * <p>功能:约课 </p>
 */

public interface MasterAppointDetailContract {

    /**
     * Appointment screen for one teacher; the two payment routes report through separate handlers.
     */
    interface View extends BaseView<Presenter> {

        void handleAnswerTeacherDetail(TeacherBeen response);

        void handleTeacherOnlineLessons(List<AppointmentBeen> list);

        /**
         * The lesson id comes back with a status so the view can match the reply to its lesson.
         */
        void handleAppointment(String lessonId, int status);

        void handleAppointmentSuccess(String lessonId);

        void handleAliPayAppointment(PayBeen resp);

        void handleWxPayAppointment(PayBeen resp);

    }

    /**
     * Teacher requests are keyed by teacher id, bookings and payments by lesson id.
     */
    interface Presenter extends BasePresenter {

        void getAnswerTeacherDetail(String teacherId);

        void appointment(String lessonId);

        /**
         * The date is passed as a string, in whatever form the backend expects.
         */
        void getTeacherOnlineLessons(String teacherId, String dateTime);

        /**
         * Alipay and WeChat Pay orders return a PayBeen through their own handle methods.
         */
        void aliPayAppointment(String lessonId);

        void wxPayAppointment(String lessonId);

    }
}
