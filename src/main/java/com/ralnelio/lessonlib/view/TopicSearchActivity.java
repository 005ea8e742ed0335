/*
 * Searches topics by keyword within BaseSearchActivity. getAdapter shows mData through a vertical
 * list adapter, and onSearchClickListener asks for page mPage of topics matching the key and
 * passes success or empty replies to handleSearchList.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.lessonlib.adapter.MoreTopicAdapter;
import com.ralnelio.sdklib.been.TopicBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * title: 搜索话题
 */
public class TopicSearchActivity extends BaseSearchActivity implements OnItemClickListener {


    @Override
    protected BaseQuickAdapter getAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MoreTopicAdapter adapter = new MoreTopicAdapter(mData);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onSearchClickListener(String key) {
        RequestUtils.getTopicList(this, key, mPage, new MyObserver<List<TopicBeen>>(this) {
            @Override
            public void onSuccess(List<TopicBeen> result) {
                // mPage is read when the reply arrives, so it is whatever page the base class
                // holds at that moment.
                handleSearchList(result, mPage);
            }

            @Override
            public void onDateEmpty() {
                // An empty reply is passed as null together with the current page.
                handleSearchList(null, mPage);
            }

            @Override
            public void onFailure(Throwable r, int code, String msg) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }
}
