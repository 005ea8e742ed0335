// Stand-in for BRVAH 3.x com.chad.library.adapter.base.module.BaseLoadMoreModule (not served): the paging
// state of an adapter. When the last data row is bound while idle, it asks its listener for the next page
// once; loadMoreComplete() makes it ready again, loadMoreEnd() stops it until new data is set,
// loadMoreFail() lets the next scroll to the end ask again.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {

    static final int IDLE = 0, LOADING = 1, END = 2;

    private OnLoadMoreListener listener;
    private Runnable requester;
    int status = IDLE;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        this.requester = null;
    }

    /** 2.x form: the adapter's RequestLoadMoreListener stands behind the same paging state. */
    public void setRequester(Runnable requester) {
        this.requester = requester;
        this.listener = null;
    }

    public boolean isLoading() {
        return status == LOADING;
    }

    public boolean hasListener() {
        return listener != null || requester != null;
    }

    public void loadMoreComplete() {
        status = IDLE;
    }

    public void loadMoreEnd() {
        status = END;
    }

    /**
     * A failure goes straight back to idle and shows no fail row. In BRVAH 3.x a failed load asks
     * again only after a tap on the load-more view.
     */
    public void loadMoreFail() {
        status = IDLE;
    }

    /** Back to idle, as after new data. */
    public void reset() {
        status = IDLE;
    }

    /** Called when the last row is bound: asks for the next page, posted past the current layout pass. */
    public void autoLoadMore(android.view.View poster) {
        if (status != IDLE || !hasListener()) {
            return;
        }
        status = LOADING;
        final OnLoadMoreListener l = listener;
        final Runnable r = requester;
        poster.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onLoadMore();
                } else if (r != null) {
                    r.run();
                }
            }
        });
    }
}
