/*
 * Shows a category's school showcase: a SchoolsElegantHeader above the list holds recommended
 * schools, school lessons and articles, and the list holds recommended teacher lessons. mPresenter
 * is set only through setPresenter, so the presenter built in loadView must call it before
 * loadData sends the four requests. Each handle method routes one result into either the header or
 * mLessonBeens, and tapping a row opens LessonDetailActivity.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.lessonlib.contract.SchoolsElegantContract;
import com.ralnelio.lessonlib.header.SchoolsElegantHeader;
import com.ralnelio.lessonlib.presenter.SchoolsElegantPresenter;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.ArrayList;
import java.util.List;

public class SchoolsElegantActivity extends QBaseActivity implements SchoolsElegantContract.View,
        TitleView.OnBaseTitleClick,OnItemClickListener {

    @BindView(R2.id.recycleView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.titleView)
    TitleView titleView;

    private SchoolsElegantContract.Presenter mPresenter;
    private LessonListAdapter mAdapter;
    private List<LessonBeen> mLessonBeens = new ArrayList<>();
    private SchoolsElegantHeader mSchoolsElegantHeader;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_schools_elegant;
    }

    @Override
    protected void loadView() {
        // The instance is not kept here; mPresenter is filled only when the presenter calls
        // setPresenter.
        new SchoolsElegantPresenter(this);
        // The "MODALBEEN" extra must be present, since its category is read at once for the title.
        HomeModalBeen homeModalBeen = (HomeModalBeen) getIntent().getSerializableExtra("MODALBEEN");
        titleView.setTitle(homeModalBeen.getCategory());
        titleView.setOnBaseTitleClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are looked up again in mLessonBeens by position in onItemClick, so the adapter data
        // and this list must keep the same order.
        mAdapter = new LessonListAdapter(mLessonBeens);
        mSchoolsElegantHeader = new SchoolsElegantHeader(this);
        mAdapter.addHeaderView(mSchoolsElegantHeader.getView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // Each result goes to its own handler and updates a separate part of the screen, so the
        // handlers do not depend on one another's order.
        mPresenter.getRecommendSchools();
        mPresenter.getRecPeiGengSchoolLessons();
        mPresenter.getRecTeacherLessons();
        mPresenter.getRecommendSchoolArticles();
    }

    @Override
    public void handleRecTeacherLessons(List<LessonBeen> lessonBeens){
        // Appends rather than replaces, so each call adds its lessons after those already listed.
        mLessonBeens.addAll(lessonBeens);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void handleRecommendSchoolArticles(List<HeadLineBeen> lessonBeens){
        mSchoolsElegantHeader.updateRecommendSchoolArticles(lessonBeens);

    }
    @Override
    public void handleRecPeiGengSchoolLessons(List<LessonBeen> lessonBeens) {
        // This school-lesson result fills the header section that updateRecTeacherLessons updates,
        // while teacher lessons go to the list below.
        mSchoolsElegantHeader.updateRecTeacherLessons(lessonBeens);
    }
    @Override
    public void handleRecommendSchools(List<EliteSchoolBeen> eliteSchoolBeens) {
        mSchoolsElegantHeader.updateRecommendSchools(eliteSchoolBeens);
    }

    @Override
    public void setPresenter(SchoolsElegantContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_left){
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position is taken as an index into mLessonBeens, and the chosen lesson travels in the
        // "LESSONBEEN" extra.
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(SchoolsElegantActivity.this,LessonDetailActivity.class).
                putExtra("LESSONBEEN",lessonBeen));
    }
}
