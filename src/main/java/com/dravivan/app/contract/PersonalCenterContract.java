/*
 * Pairs a view and presenter for the personal center. The presenter returns a user entity by ID
 * directly rather than through a callback, and requests a head portrait change. The view takes Q&A
 * data, unread updates and user change updates.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface PersonalCenterContract {

    interface View extends BaseView<Presenter> {

        void handleAQ(UIData data);

        void handleUpdateUnRead();

        void handleUserChangeNotify();

        void handleAnswerQuestion();
    }

    interface Presenter extends BasePresenter {

        UserEntity getUserInfo(int iUserId);

        void reqModifyHeadPortrait(String headPortrait);
    }
}
