/*
 * View contract typed to its presenter: it receives the presenter, an error string resource id and
 * a refresh-finished signal.
 */
package com.sydaren.impart.base.ui;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);

    void showError(int errorResId);

    void completeRefresh();

}
