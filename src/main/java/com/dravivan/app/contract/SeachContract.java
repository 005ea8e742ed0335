/*
 * Pairs a view and presenter for search: the view has the single handleResultList callback for all
 * six search requests, covering teachers, lessons, organisations, news, live lectures and famous
 * teachers.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface SeachContract {

    interface View extends BaseView<Presenter> {

        void handleResultList(UIData uiData);
    }

    interface Presenter extends BasePresenter {

        void reqSeachTeacher(String searchMsg,int count);

        void reqSeachLesson(String searchMsg,int count);

        void reqSeachOrganization(String searchMsg,int count);

        void reqSeachNews(String searchMsg,int count);

        //请求直播讲堂列表
        void reqLiveBroadcastList(int count,String searchMsg,int complete);

        /**
         * Takes a category ID rather than search text, unlike the other requests here.
         */
        void reqFamousTeacherList(int categoryId,int count);
    }
}
