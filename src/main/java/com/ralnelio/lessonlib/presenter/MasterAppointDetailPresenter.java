/*
 * Drives a teacher's appointment detail screen: it loads the teacher, lists the teacher's online
 * lessons for a date, and pays for or books one lesson. Teacher and lesson data go from
 * RequestUtils to MasterAppointDetailContract view handlers, and none of these methods calls
 * completeRefresh. The ali-pay path hands the PayBeen to the view. The WeChat path never touches
 * the view; it builds a PayReq from the PayBeen and sends it through the WeChat open SDK.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.MasterAppointDetailContract;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.been.PayBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class MasterAppointDetailPresenter extends BaseAbsPresenter<MasterAppointDetailContract.View> implements MasterAppointDetailContract.Presenter{
    public MasterAppointDetailPresenter(MasterAppointDetailContract.View view) {
        super(view);
    }

    @Override
    public void getAnswerTeacherDetail(String teacherId) {
        // Only a successful result reaches the view; an empty or failed lookup leaves it without a
        // teacher.
        RequestUtils.getAnswerTeacherDetail(mContext, teacherId, new MyObserver<TeacherBeen>(mContext) {
            @Override
            public void onSuccess(TeacherBeen response) {
                if (view != null) {
                    view.handleAnswerTeacherDetail(response);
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
    public void getTeacherOnlineLessons(String teacherId, String date) {
        // date is forwarded as a string, unchanged. An empty result reaches the view as null, and
        // a failure is not passed on.
        RequestUtils.getTeacherOnlineLessons(mContext, teacherId, date, new MyObserver<List<AppointmentBeen>>(mContext) {
            @Override
            public void onSuccess(List<AppointmentBeen> response) {
                if (view != null) {
                    view.handleTeacherOnlineLessons(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleTeacherOnlineLessons(null);
                }
            }
        });
    }

    @Override
    public void aliPayAppointment(String lessonId) {
        // The view receives the whole PayBeen, and failure and empty results are not passed on.
        RequestUtils.aliPayAppointment(mContext, lessonId, new MyObserver<PayBeen>(mContext) {
            @Override
            public void onSuccess(PayBeen response) {
                if (view != null) {
                    view.handleAliPayAppointment(response);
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
    public void wxPayAppointment(String lessonId) {
        RequestUtils.wxPayAppointment(mContext, lessonId, new MyObserver<PayBeen>(mContext) {
            @Override
            public void onSuccess(final PayBeen result) {
                // A new API object is created and registered on every successful response, using
                // the application context from YueyunClient rather than mContext.
                final IWXAPI iwxapi = WXAPIFactory.createWXAPI(YueyunClient.getAppContext(), null); //初始化微信api
                iwxapi.registerApp("YOUR_WX_APP_ID"); //注册appid
                Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
                    @Override
                    public void run() {
                            PayReq request = new PayReq(); //调起微信APP的对象
                            // Every field, the signature included, is copied exactly as the server
                            // returned it; nothing is computed on the device.
                            request.appId = result.getAppId();
                            request.partnerId = result.getPartnerid();
                            request.prepayId = result.getPrepayid();
                            request.packageValue = result.getPackageMsg();
                            request.nonceStr = result.getNoncestr();
                            request.timeStamp = result.getTimestamp();
                            request.sign = result.getSign();
                            iwxapi.sendReq(request);//发送调起微信的请求
                    }
                };
                // The thread is started and not kept, so nothing waits for sendReq or sees its
                // result, and the view is never called on this path.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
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
    public void appointment(final String lessonId) {
        // This reuses the ali-pay request with lessonId as its argument. Success reports only the
        // id, and failure passes on the status code.
        RequestUtils.aliPayAppointment(mContext, lessonId, new MyObserver<PayBeen>(mContext) {
            @Override
            public void onSuccess(PayBeen response) {
                if (view != null) {
                    view.handleAppointmentSuccess(lessonId);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {
                // Here status is onFailure's own parameter, so the view gets the failure code from
                // the observer, not a value chosen by the caller.
                if (view != null) {
                    view.handleAppointment(lessonId,status);
                }
            }

            @Override
            public void onDateEmpty() {

            }
        });
    }
}
