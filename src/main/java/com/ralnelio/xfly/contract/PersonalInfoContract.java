/*
 * Pairs a presenter that requests a new head portrait from a string with a view that is told of
 * user changes but given no data.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;

public interface PersonalInfoContract {
    public interface Presenter extends BasePresenter {
        void reqModifyHeadPortrait(String headPortrait);
    }

    public interface View extends BaseView<Presenter> {
        void handleUserChangeNotify();
    }
}
