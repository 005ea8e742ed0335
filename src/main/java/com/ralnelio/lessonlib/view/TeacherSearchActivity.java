/*
 * Searches teachers by keyword within BaseSearchActivity, which supplies recyclerView, mData and
 * mPage. getAdapter builds a vertical list adapter over mData. onSearchClickListener requests page
 * mPage for the key and passes success or empty replies to handleSearchList. A tapped row opens
 * the teacher detail screen with that teacher.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.lessonlib.adapter.MasterAdapter;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/**
 * title: 讲师搜索
 */
public class TeacherSearchActivity extends BaseSearchActivity<TeacherBeen> implements OnItemClickListener {

    @Override
    protected BaseQuickAdapter getAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MasterAdapter adapter = new MasterAdapter(mData);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onSearchClickListener(String key) {
        RequestUtils.searchTeacher(this, key, mPage, new MyObserver<List<TeacherBeen>>(this) {
            @Override
            public void onSuccess(List<TeacherBeen> result) {
                // mPage is read when the reply arrives, so it is whatever page the base class
                // holds at that moment.
                handleSearchList(result, mPage);
            }

            @Override
            public void onDateEmpty() {
                // An empty result is passed as null together with the current page, and
                // handleSearchList decides how to show it.
                handleSearchList(null, mPage);
            }

            @Override
            public void onFailure(Throwable r, int code, String msg) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position indexes mData, the same list the adapter was built over.
        TeacherBeen teacherBeen = mData.get(position);
        startActivity(new Intent(this, MasterDetailActivity.class).putExtra("TEACHERBEEN", teacherBeen));
    }
}
