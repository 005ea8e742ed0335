/*
 * Presenter contract with one method, recycle, tied to views through BaseView's type parameter.
 */
package com.sydaren.impart.base.ui;

public interface BasePresenter {

    void recycle();
}
