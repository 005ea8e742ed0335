/*
 * Lesson search screen built on BaseSearchActivity. getAdapter shows mData as a vertical list.
 * onSearchClickListener requests the keyword's results for page mPage and hands them to
 * handleSearchList. A tapped row opens LessonDetailActivity for that lesson.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * FileName: LessonSearchActivity
 * Profile:课程查询
 */
public class LessonSearchActivity extends BaseSearchActivity<LessonBeen> implements OnItemClickListener {
    @Override
    protected BaseQuickAdapter getAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LessonListAdapter mAdapter = new LessonListAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    protected void onSearchClickListener(String content) {
        RequestUtils.searchLessonByKeyWord(this, content, mPage, new MyObserver<List<LessonBeen>>(this) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeens) {
                handleSearchList(lessonBeens, mPage);
            }

            @Override
            public void onDateEmpty() {
                // An empty result is passed on as null with the same page, so the base class is
                // told this page has no items.
                handleSearchList(null, mPage);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes mData, the same list the adapter was built on, so the tapped row and
        // the lesson match.
        LessonBeen lessonBeen = mData.get(position);
        // The detail screen receives the lesson under the "LESSONBEEN" extra.
        startActivity(new Intent(this, LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
    }
}
