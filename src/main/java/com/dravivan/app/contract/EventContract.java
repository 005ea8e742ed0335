/*
 * Pairs a view and presenter for a hot event list: reqHotEventList takes a count and a complete
 * argument, and handleHotEventList and handleEventApplyPush are the view's callbacks.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface EventContract {

    interface View extends BaseView<Presenter> {

        void handleHotEventList(UIData uiData);

        void handleEventApplyPush(String eventID);
    }

    interface Presenter extends BasePresenter {

        void reqHotEventList(int count, int complete);
    }
}
