/*
 * Declares an empty view and presenter pair that adds nothing beyond the base interfaces.
 */
package com.dravivan.app.contract;

import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface LiveContract {
    interface View extends BaseView<Presenter>{

    }

    interface Presenter extends BasePresenter{

    }
}
