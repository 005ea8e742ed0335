/*
 * Declares a view with a single UIData callback and a presenter that adds no methods of its own to
 * BasePresenter.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface MyAQActivityContract {

    interface View extends BaseView<Presenter>{

        void handleAnswerQuestion(UIData uiData);
    }

    interface Presenter extends BasePresenter{


    }
}
