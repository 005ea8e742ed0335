package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.List;

/**
 * <p>功能:名师接口 </p>
 */
public interface FamousTeaTypeContract {

    /**
     * Screen side of the famous-teacher list, filled by getFamousTeacherByType.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The startRecord sent arrives with the list, so the view can replace or append.
         */
        void handleFamousTeacherByType(List<TeacherBeen> list, int startRecord);

    }

    interface Presenter extends BasePresenter {

        void getFamousTeacherByType(int subTypeId, int startRecord);
    }
}
