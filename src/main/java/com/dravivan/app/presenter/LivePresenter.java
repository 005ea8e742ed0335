/*
 * Binds a LiveContract view to the base presenter and adds no requests or notification handling of
 * its own.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.LiveContract;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class LivePresenter extends BaseAbsPresenter<LiveContract.View> implements LiveContract.Presenter {


    public LivePresenter(LiveContract.View view) {
        super(view);
    }
}
