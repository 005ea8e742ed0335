/*
 * Pairs a presenter that requests the hot event list by sort type and page with a view that
 * receives the result as a single UIData.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;

public interface HotEventContract {
    interface Presenter extends BasePresenter {
        void reqHotEventList(int sortType, int page);
    }
    interface View extends BaseView<Presenter> {
        void handleHotEventList(UIData data);
    }
}
