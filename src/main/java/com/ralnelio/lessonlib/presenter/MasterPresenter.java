/*
 * Loads three teacher lists through RequestUtils and hands each result to the matching view
 * handler. Each method starts one request with an anonymous MyObserver whose callbacks run later,
 * so every callback checks view for null before using it. view and mContext are inherited from
 * BaseAbsPresenter. The three methods treat empty and failed results differently, so whether
 * completeRefresh runs depends on which list is loading.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.MasterContract;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class MasterPresenter extends BaseAbsPresenter<MasterContract.View> implements MasterContract.Presenter {

    public MasterPresenter(MasterContract.View view) {
        super(view);
    }

    @Override
    public void getRecAnswerTeachers() {
        // When the answer is empty, the view receives null through handleRecAnswerTeachers, and
        // completeRefresh is called only on the success and failure paths.
        RequestUtils.getRecAnswerTeachers(mContext, new MyObserver<List<TeacherBeen>>(mContext) {
            @Override
            public void onSuccess(List<TeacherBeen> teacherBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleRecAnswerTeachers(teacherBeen);
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleRecAnswerTeachers(null);
                }
            }

            // Failures are not passed on to the view, but its refresh state is ended.
            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                if (view != null) {
                    view.completeRefresh();
                }
            }
        });
    }

    @Override
    public void getSelectTeachers(int page) {
        // The callbacks capture page, so the value sent back to the view is the one this call
        // sent. For example, page 3 comes back as 3 even if a later call has already asked for
        // page 4.
        RequestUtils.getSelectTeachers(mContext, page, new MyObserver<List<TeacherBeen>>(mContext) {
            @Override
            public void onSuccess(List<TeacherBeen> teacherBeen) {
                if (view != null) {
                    view.completeRefresh();
                    // The page is passed back so the view can match the result to the request
                    // that produced it.
                    view.handleSelectTeachers(teacherBeen, page);
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleSelectTeachers(null, page);
                }
            }

            // A failure calls nothing on the view, so neither completeRefresh nor
            // handleSelectTeachers runs on this path.
            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getHotRollTeacherList() {
        RequestUtils.getHotRollTeacherList(mContext, new MyObserver<List<TeacherBeen>>(mContext) {
            @Override
            public void onSuccess(List<TeacherBeen> teacherBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleHotRollTeacherList(teacherBeen);
                }
            }

            // Unlike the other two lists, an empty hot list also ends the refresh before null is
            // delivered.
            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.completeRefresh();
                    view.handleHotRollTeacherList(null);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }
}
