/*
 * Pairs a view with a presenter for the master screen, which requests a banner, a handpicked
 * teacher list and a collected teacher list; each of the three requests has one view callback.
 */
package com.dravivan.app.contract;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.artical.entities.HomeRecommendEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface MasterContract {

    interface View extends BaseView<Presenter>{

        void handleTeacherBanner(List<HomeRecommendEntity> list);

        void handleHandpickTeacher(Pair<Integer,List<TopTeacherEntity>> pair);

        /**
         * Keyed by a Long, matching the long flag of reqCollectionMasterList, unlike the Integer
         * pair above.
         */
        void handleCollectionTeacher(Pair<Long,List<TopTeacherEntity>> pair);
    }

    interface Presenter extends BasePresenter{

        void reqTeacherBanner();

        void reqHandpickTeacher(int count);

        void reqCollectionMasterList(long flag);

    }
}
