/*
 * Abstract presenter that links itself to its view on construction and unlinks on recycle, with
 * empty notification hooks subclasses override.
 */
package com.sydaren.impart.base.ui;

public abstract class BaseAbsPresenter<T extends BaseView> implements BasePresenter {
    protected T view;

    protected boolean checkView() {
        return view != null;
    }

    /**
     * Hooks run inside this constructor, before any subclass field initializers.
     */
    public BaseAbsPresenter(T view) {
        this.view = view;
        this.view.setPresenter(this);
        initNotify();
        registNotify();
    }

    @Override
    public void recycle() {
        unRegistNotify();

        if (view != null) {
            view.setPresenter(null);
            view = null;
        }

    }

    protected void initNotify() {

    }

    protected void registNotify() {

    }

    protected void unRegistNotify() {

    }
}
