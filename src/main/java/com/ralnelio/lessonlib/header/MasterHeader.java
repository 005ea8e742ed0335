/*
 * Builds the master-teacher header view once in the constructor and hands it out through getView.
 * It holds a banner of hot teachers, a horizontal list of recommended answer teachers and four
 * text links. Both adapters wrap lists owned here, so the update methods refill those lists in
 * place and then tell the banner or adapter to redraw. Banner taps and list-item taps open
 * MasterDetailActivity with the TeacherBeen at the tapped position. The links open the type list,
 * answer or search screens.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.MasterBannerImageAdapter;
import com.ralnelio.lessonlib.adapter.RecTeacherAdapter;
import com.ralnelio.lessonlib.view.FamousTeaTypeListActivity;
import com.ralnelio.lessonlib.view.MasterAnswerActivity;
import com.ralnelio.lessonlib.view.MasterDetailActivity;
import com.ralnelio.lessonlib.view.TeacherSearchActivity;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师页头布局: 热门名师轮播, 推荐答疑名师, 名家分类 / 答疑 / 搜索入口
 */
public class MasterHeader implements View.OnClickListener, OnBannerListener, OnItemClickListener {

    private final Context mContext;
    private final View mView;
    private final Banner mBanner;
    private final RecTeacherAdapter mRecTeacherAdapter;
    /**
     * Shared with the banner adapter and refilled in place rather than reassigned, so the adapter
     * keeps seeing the current teachers.
     */
    private final List<TeacherBeen> mHotTeachers = new ArrayList<>();
    /**
     * The same list object that RecTeacherAdapter was built with.
     */
    private final List<TeacherBeen> mRecAnswerTeachers = new ArrayList<>();

    public MasterHeader(Context context) {
        mContext = context;
        // Inflated without a parent, so whoever calls getView can attach it.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_master_header, null);
        mBanner = mView.findViewById(R.id.banner);
        // Adapter and indicator are set before any data arrives; updateHotRollTeacherList fills
        // the list later.
        mBanner.setAdapter(new MasterBannerImageAdapter(mHotTeachers, mContext)).setIndicator(new CircleIndicator(mContext));
        mBanner.setOnBannerListener(this);

        RecyclerView recyclerView = mView.findViewById(R.id.recycleView_teacher);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        mRecTeacherAdapter = new RecTeacherAdapter(mRecAnswerTeachers);
        recyclerView.setAdapter(mRecTeacherAdapter);
        mRecTeacherAdapter.setOnItemClickListener(this);

        mView.findViewById(R.id.tv_edu_famous_person).setOnClickListener(this);
        mView.findViewById(R.id.tv_famous_teacher).setOnClickListener(this);
        mView.findViewById(R.id.tv_master_answer).setOnClickListener(this);
        mView.findViewById(R.id.tv_teacher_search).setOnClickListener(this);
    }

    public View getView() {
        return mView;
    }

    public void updateHotRollTeacherList(List<TeacherBeen> beens) {
        mHotTeachers.clear();
        // A null argument makes addAll throw, so callers pass an empty list to clear.
        mHotTeachers.addAll(beens);
        // Hands the refilled list back to the banner so it redraws with the new teachers.
        mBanner.setDatas(mHotTeachers);
    }

    public void updateRecAnswerTeachers(List<TeacherBeen> beens) {
        mRecAnswerTeachers.clear();
        mRecAnswerTeachers.addAll(beens);
        mRecTeacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // position indexes mHotTeachers directly, so it must match the list the banner shows.
        openTeacher(mHotTeachers.get(position));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the same list that RecTeacherAdapter wraps.
        openTeacher(mRecAnswerTeachers.get(position));
    }

    private void openTeacher(TeacherBeen teacherBeen) {
        // The teacher goes under the TEACHERBEEN extra key, the same key OrgDetailHeader uses for
        // MasterDetailActivity.
        mContext.startActivity(new Intent(mContext, MasterDetailActivity.class).putExtra("TEACHERBEEN", teacherBeen));
    }

    @Override
    public void onClick(View view) {
        // The famous-person and famous-teacher links open the same screen; only the tapped view's
        // text differs.
        if (view.getId() == R.id.tv_edu_famous_person || view.getId() == R.id.tv_famous_teacher) {
            // FamousTeaTypeListActivity picks the teacher type by this title
            mContext.startActivity(new Intent(mContext, FamousTeaTypeListActivity.class).putExtra("TITLE", ((TextView) view).getText().toString()));
        } else if (view.getId() == R.id.tv_master_answer) {
            mContext.startActivity(new Intent(mContext, MasterAnswerActivity.class));
        } else if (view.getId() == R.id.tv_teacher_search) {
            mContext.startActivity(new Intent(mContext, TeacherSearchActivity.class));
        }
    }
}
