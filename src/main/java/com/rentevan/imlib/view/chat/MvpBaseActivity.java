/*
 * Base class for activities driven by a presenter. onCreate builds the presenter through
 * createPresenter and attaches it before any view exists, then sets the layout and runs
 * beforeInitView, initView and loadData in that fixed order. onDestroy detaches the presenter, so
 * a subclass must not hand it work after that.
 */
package com.rentevan.imlib.view.chat;

import android.os.Bundle;

import com.rentevan.imlib.presenter.MvpBasePresenter;
import com.sydaren.impart.base.ui.BaseActivity;

public abstract class MvpBaseActivity<P extends MvpBasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // Fails at once here so that attachView below, and every later mPresenter call, can rely
        // on a non-null presenter.
        if (mPresenter == null) {
            throw new IllegalStateException("presenter is null!");
        }
        mPresenter.attachView(this);

        setContentView(getLayoutResource());
        // An optional hook that runs after the layout is set and before initView; by default it
        // does nothing.
        beforeInitView();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView(false);
    }

    protected abstract int getLayoutResource();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected void beforeInitView(){}
    /**
     * 加载数据
     */
    protected void loadData(){
        // By default, loading is left to the presenter; a subclass can override this to load in
        // some other way.
        mPresenter.loadData();
    }
}
