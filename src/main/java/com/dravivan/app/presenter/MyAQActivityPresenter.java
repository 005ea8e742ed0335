/*
 * Binds a MyAQActivityContract view to the base presenter. Its three lifecycle overrides only
 * delegate to super, so it sends no requests and registers no notifications of its own.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.MyAQActivityContract;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class MyAQActivityPresenter extends BaseAbsPresenter<MyAQActivityContract.View> implements MyAQActivityContract.Presenter {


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
