/*
 * Base of the collection tabs. A subclass supplies the adapter and the request; this class owns
 * the list, the recycler setup and one first-page load. createAdapter receives mList itself, so
 * results are written into it in place and then the adapter is notified.
 */
package com.ralnelio.xfly.view.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.xfly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of 我的收藏: the user's collected items of one kind, first page, empty view while
 * there are none.
 */
public abstract class BaseCollectFragment<T> extends QBaseFragment {

    private View mView;
    /**
     * The same list object is handed to the adapter, so it is never reassigned.
     */
    private final List<T> mList = new ArrayList<>();
    private BaseQuickAdapter<T, ?> mAdapter;

    protected abstract BaseQuickAdapter<T, ?> createAdapter(List<T> list);

    protected abstract void request(int page, MyObserver<List<T>> observer);

    @Override
    protected View getLayoutView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collect_list, null);
        return mView;
    }

    @Override
    protected void loadView() {
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before loadData runs, because each result callback notifies it.
        mAdapter = createAdapter(mList);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_content_empty, null));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Only page 1 is requested; no further pages are loaded here.
        request(1, new MyObserver<List<T>>(getContext()) {
            @Override
            public void onSuccess(List<T> list) {
                mList.clear();
                // A null result is shown as an empty list.
                if (list != null) {
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDateEmpty() {
                // An empty response clears the list, which brings up the empty view.
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {

            }
        });
    }
}
