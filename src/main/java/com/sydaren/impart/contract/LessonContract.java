/*
 * Contract for the lesson screen: the presenter asks for the lesson classify list and the banner
 * list, and the view gets each result as UIData through its handle method.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface LessonContract {

    interface View extends BaseView<Presenter> {
        void handleLessonClassify(UIData result);
        void handleLessonBannerList(UIData result);// 课程首页轮播
    }

    interface Presenter extends BasePresenter {
        void reqLessonClassifyList();
        void reqLessonBannerList();
    }

}
