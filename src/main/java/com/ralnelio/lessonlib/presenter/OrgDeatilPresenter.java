/*
 * Requests an organisation's detail, teachers, lessons and comments by organId through
 * RequestUtils. Lessons and comments are also paged. The four methods share one pattern: on
 * success, the view's refresh is ended and the result goes to the matching handler, after a null
 * check on view. Empty and failed results call nothing on the view, so on those paths the refresh
 * is not ended and no handler runs.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.OrgDeatilContract;
import com.ralnelio.sdklib.been.CommentBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class OrgDeatilPresenter extends BaseAbsPresenter<OrgDeatilContract.View> implements OrgDeatilContract.Presenter {

    public OrgDeatilPresenter(OrgDeatilContract.View view) {
        super(view);
    }

    @Override
    public void getOrganDetail(String organId) {
        // Each of the four requests is independent. Calling several of them means several
        // completeRefresh calls, one for each success.
        RequestUtils.getOrganDetail(mContext, organId, new MyObserver<OrgBeen>(mContext) {
            @Override
            public void onSuccess(OrgBeen orgBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleOrganDetail(orgBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getOrganTeachers(String organId) {
        RequestUtils.getOrganTeachers(mContext, organId, new MyObserver<List<TeacherBeen>>(mContext) {
            @Override
            public void onSuccess(List<TeacherBeen> teacherBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleOrganTeachers(teacherBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getOrganLessons(String organId, int page) {
        // handleOrganLessons receives only the list, not page, so the view must track which page
        // it asked for.
        RequestUtils.getOrganLessons(mContext, organId, page, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleOrganLessons(lessonBeen);
                }
            }

            // An empty page of lessons sends nothing to the view, so the view cannot tell it apart
            // from a request that never finished.
            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getOrganComments(String organId, int page) {
        // Comments, like lessons, are delivered without their page number.
        RequestUtils.getOrganComments(mContext, organId, page, new MyObserver<List<CommentBeen>>(mContext) {
            @Override
            public void onSuccess(List<CommentBeen> commentBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleOrganComments(commentBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }
}
