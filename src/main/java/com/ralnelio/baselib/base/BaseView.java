/*
 * View contract a presenter drives; QBaseActivity and QBaseFragment supply tip, error, progress
 * and refresh methods matching it.
 */
package com.ralnelio.baselib.base;

/**
 * 界面的统一接口
 *
 */

public interface BaseView<T extends BasePresenter> {


    void setPresenter(T presenter);

    void showTip(String tip);

    void showError(final int errorCode);

    void showProgress(String title);

    void dismissProgress();

    void completeRefresh();


}
