/*
 * Presenter with no requests or notifications of its own. Each lifecycle hook only calls the base
 * class, so its behaviour is whatever BaseAbsPresenter provides.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.MyAQActivityContract;

public class MyAQActivityPresenter extends BaseAbsPresenter<MyAQActivityContract.View> implements MyAQActivityContract.Presenter{
    public MyAQActivityPresenter(MyAQActivityContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void registNotify() {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
    }
}
