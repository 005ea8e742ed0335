/*
 * Pairs an empty presenter with a view that receives answer-question results as a single UIData
 * object.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;

public interface MyAQActivityContract {

    interface Presenter extends BasePresenter {}

    interface View extends BaseView<Presenter> {
        void handleAnswerQuestion(UIData data);
    }
}
