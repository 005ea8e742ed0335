package com.rentevan.imlib.presenter;

import java.lang.ref.WeakReference;

/**
 * Base presenter of the chat screens: holds its view weakly between attachView and detachView.
 */
public abstract class MvpBasePresenter<V> {

    /**
     * Weak, so the presenter does not keep a finished view alive.
     */
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        // Null before attachView, after detachView, or once the view is collected. Callers must
        // check.
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * After this, getView returns null until attachView is called again.
     */
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public abstract void loadData();
}
