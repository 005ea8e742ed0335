/*
 * Ties a category View to its Presenter: the Presenter takes a top-level type, and the View
 * receives that type's second-level categories as SecondCategoryBeen items.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.SecondCategoryBeen;

import java.util.List;

/**
 * <p>功能:课程大分类 </p>
 */
public interface LessonModalContract {

    interface View extends BaseView<Presenter> {

        void handleLessonSecondCategory(List<SecondCategoryBeen> response);

    }

    interface Presenter extends BasePresenter {

        void getLessonSecondCategory(int type);
    }
}
