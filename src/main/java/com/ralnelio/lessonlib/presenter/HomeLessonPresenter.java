/*
 * Loads six independent sections of the home screen: banner rolls, modal types, headlines, new
 * lessons of the week, recommended teacher videos and theme lessons. Each method issues one
 * RequestUtils call with its own MyObserver and feeds a matching handle method on the
 * HomeLessonContract view, so sections can be requested in any order and fill in separately. Every
 * observer follows one pattern: success calls completeRefresh and passes the list, an empty result
 * passes null without completeRefresh, and failure does nothing. Callbacks are skipped when no
 * view is held.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.HomeLessonContract;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeBannerBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class HomeLessonPresenter extends BaseAbsPresenter<HomeLessonContract.View> implements HomeLessonContract.Presenter {
    public HomeLessonPresenter(HomeLessonContract.View view) {
        super(view);
    }

    @Override
    public void getHomeRollContent() {
        // Each section calls completeRefresh on its own success, so one full home load with all
        // six methods may call it up to six times.
        RequestUtils.getHomeRollContent(mContext, new MyObserver<List<HomeBannerBeen>>(mContext) {
            @Override
            public void onSuccess(List<HomeBannerBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleHomeRollContent(response);
                }
            }

            // A failed banner request neither completes the refresh nor notifies the view, so
            // completeRefresh then depends on another section succeeding.
            @Override
            public void onFailure(Throwable e, int status, String msg) {
            }

            // An empty banner result reaches the view as null, and the refresh is not completed on
            // this path.
            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleHomeRollContent(null);
                }
            }
        });
        
    }

    @Override
    public void getHomeModalType() {
        RequestUtils.getHomeModalType(mContext, new MyObserver<List<HomeModalBeen>>(mContext) {
            @Override
            public void onSuccess(List<HomeModalBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleHomeModalType(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleHomeModalType(null);
                }
            }
        });
    }

    @Override
    public void getHeadNewsList() {
        // Headlines follow the banner pattern: a list on success, null when empty, nothing on
        // failure.
        RequestUtils.getHeadNewsList(mContext, new MyObserver<List<HeadLineBeen>>(mContext) {
            @Override
            public void onSuccess(List<HeadLineBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleHeadNewsList(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleHeadNewsList(null);
                }
            }
        });
    }

    @Override
    public void getWeekNewLessons() {
        RequestUtils.getWeekNewLessons(mContext, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleWeekNewLessons(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleWeekNewLessons(null);
                }
            }
        });
    }

    @Override
    public void getRecommendTeacherVideos() {
        // MicroLessonBeen items feed handleRecommendTeacherVideos, and only success completes the
        // refresh.
        RequestUtils.getRecommendTeacherVideos(mContext, new MyObserver<List<MicroLessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<MicroLessonBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleRecommendTeacherVideos(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleRecommendTeacherVideos(null);
                }
            }
        });
    }

    @Override
    public void getThemeLessons() {
        // The week's new lessons and the theme lessons share the LessonBeen type but arrive
        // through separate handlers, so the view tells them apart by which method is called.
        RequestUtils.getThemeLessons(mContext, new MyObserver<List<LessonBeen>>(mContext) {
            @Override
            public void onSuccess(List<LessonBeen> response) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleThemeLessons(response);
                }
            }

            @Override
            public void onFailure(Throwable e, int status, String msg) {

            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.handleThemeLessons(null);
                }
            }
        });
    }
}
