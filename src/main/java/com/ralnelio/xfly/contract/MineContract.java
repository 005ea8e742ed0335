/*
 * Defines an empty presenter and a view with four callbacks that take no arguments, so the view
 * learns only that an event happened and gets no data with it.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;

public interface MineContract {
    interface Presenter extends BasePresenter {

    }
    interface View extends BaseView<Presenter> {
        void handleUserChangeNotify();
        void handleUpdateUnRead();
        void handleKicked();
        void handleAnswerQuestion();
    }
}
