/*
 * Contract for a lesson module page. The view receives banners and categories as UIData, but
 * module lessons arrive as a Pair of a Long and a list of CurriculumEntity. The presenter also has
 * subscribe, org lesson and collection requests with no handle method of their own on the view.
 */
package com.sydaren.impart.contract;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface LessonModuleContract{
    interface View extends BaseView<Presenter> {
        void handleLessonBannerList(UIData result);// 课程模块首页轮播
        void handleModuleLesson(Pair<Long, List<CurriculumEntity>> curriculumEntity);// 模块课程列表
        void handleCategory(UIData result);// 模块分类
    }

    interface Presenter extends BasePresenter {
        void reqLessonBannerList();
        void reqCategory(int moduleId);
        void reqModuleLesson(long moduleId, int categoryId, int curriculumType);
        void reqSubscibeLesson(long curriculumId, int operate);
        void reqOrgStewardLessonList(long orgId, String carousel); //机构管家课
        void reqLessonCollectionList(long classifyId);
    }

}
