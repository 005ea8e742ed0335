/*
 * Contract for the lesson news screen: the presenter loads the banner list and the news for a
 * given id, and the view receives both as UIData.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface LessonNewsContract {

    interface View extends BaseView<Presenter> {
        void handleLessonBannerList(UIData result);// 课程新闻轮播
        void handleLessonNews(UIData result);// 课程新闻
    }

    interface Presenter extends BasePresenter {
        void reqLessonBannerList();
        void reqLessonNews(long id);
    }

}
