/*
 * Presenter contract: recycle releases the presenter's hold on its view and callbacks.
 */
package com.ralnelio.baselib.base;

/**
 * Presenter的统一接口
 *
 */

public interface BasePresenter {

    public void recycle();

}
