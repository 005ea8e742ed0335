/*
 * Contract for the welcome screen: the presenter adds no methods, and the view only receives a
 * version status as an int.
 */
package com.sydaren.impart.contract;

import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface WelcomeContract {

    interface View extends BaseView<Presenter> {
        void handleVersionUpgrade(int versionStatus);
    }

    interface Presenter extends BasePresenter {

    }

}
