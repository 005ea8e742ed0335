/*
 * Searches answer teachers by keyword and shows the results in the same two-column grid as the
 * list screen. Tapping a result opens the detail screen. The search flow, paging and result
 * handling come from BaseSearchActivity; this class supplies the adapter, the request for a key
 * and the item click.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.lessonlib.adapter.MasterAnswerAdapter;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

/*
 *问答师搜索
 */
public class MasterAnswerSearchActivity extends BaseSearchActivity<TeacherBeen> implements OnItemClickListener {

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The layout manager is set while the adapter is being built, so both are in place
        // together.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is built on mData, so positions in onItemClick index the same list it shows.
        MasterAnswerAdapter adapter = new MasterAnswerAdapter(mData);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onSearchClickListener(String key) {
        // Sends the typed key with the current mPage; an empty result is passed on as null.
        RequestUtils.getAnswerTeachers(this, key, mPage, new MyObserver<List<TeacherBeen>>(this) {
            @Override
            public void onSuccess(List<TeacherBeen> teacherBeens) {
                handleSearchList(teacherBeens,mPage);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
            }
            @Override
            public void onDateEmpty() {
                handleSearchList(null,mPage);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // The extra key matches the one the detail screen reads.
        TeacherBeen teacherBeen = mData.get(position);
        startActivity(new Intent(this,MasterAppointmentDateilActivity.class).putExtra("TEACHER_ID",teacherBeen.getTeacherId()));
    }
}
