/*
 * Contract for the lesson home screen, which loads four separate feeds: the banner list,
 * handpicked lessons, handpicked lesson modules and headlines. Each req method on the presenter
 * pairs with a view handle method that takes UIData.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface LessonHomeContract {

    interface View extends BaseView<Presenter> {
        void handleLessonBannerList(UIData result);// 精选课首页轮播
        void handleHandpickLesson(UIData result);// 精选课程列表
        void handleHandpickLessonModule(UIData result);
        void handleImpartHeadLine(UIData result);
    }

    interface Presenter extends BasePresenter {
        void reqLessonBannerList();
        void reqHandpickLesson();
        void reqHandpickLessonModule();
        void reqImpartHeadLine();
    }

}
