/*
 * Builds the home header with three lists: horizontal rows of schools and of lessons, and a
 * headline list. Each list's adapter is created in the constructor over a list owned by this
 * class. The update methods append incoming data to those lists and refresh the adapter. A single
 * item-click handler serves all three adapters and opens the matching detail screen, while
 * onHeadClick opens the full-list screens for the bound headings.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.widget.CustomLinerLayoutManager;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.EliteSchoolAdapter;
import com.ralnelio.lessonlib.adapter.HeadLineRollAdapter;
import com.ralnelio.lessonlib.adapter.PeiGenSchoolAdapter;
import com.ralnelio.lessonlib.view.EliteSchoolTrainActivity;
import com.ralnelio.lessonlib.view.HeadLineActivity;
import com.ralnelio.lessonlib.view.ImpartVeronicaMarsActivity;
import com.ralnelio.lessonlib.view.LessonDetailActivity;
import com.ralnelio.lessonlib.view.SchoolDeatilActivity;
import com.ralnelio.lessonlib.view.TeacherSaidActivity;
import com.ralnelio.lessonlib.view.WebViewActivity;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.ArrayList;
import java.util.List;

public class SchoolsElegantHeader implements OnItemClickListener{
    private final Context mContext;
    private final View mView;
    @BindView(R.id.recycleView_school)
    RecyclerView recycleView_school;
    @BindView(R.id.recycleView_lesson)
    RecyclerView recycleView_lesson;
    @BindView(R.id.headline_recycleView)
    RecyclerView headline_recycleView;

    private EliteSchoolAdapter mEliteSchoolAdapter;
    private PeiGenSchoolAdapter mPeiGenSchoolAdapter;
    private HeadLineRollAdapter mHeadLineRollAdapter;

    /**
     * These three lists are handed to the adapters in the constructor. The update methods add to
     * them, and onItemClick reads them by position.
     */
    private List<EliteSchoolBeen> mEliteSchoolBeens = new ArrayList<>();
    private List<LessonBeen> mLessonBeens = new ArrayList<>();
    private List<HeadLineBeen> mHeadLineBeens = new ArrayList<>();

    public SchoolsElegantHeader(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_schools_elegant_header,null);
        //绑定控件
        ButterKnife.bind(this,mView);
        // Each horizontal row needs its own LinearLayoutManager, because a layout manager serves
        // one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycleView_school.setLayoutManager(manager);
        mEliteSchoolAdapter = new EliteSchoolAdapter(mEliteSchoolBeens);
        recycleView_school.setAdapter(mEliteSchoolAdapter);
        // The same listener is registered on all three adapters, so onItemClick must tell them
        // apart by type.
        mEliteSchoolAdapter.setOnItemClickListener(this);

        LinearLayoutManager lessonManager = new LinearLayoutManager(mContext);
        lessonManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleView_lesson.setLayoutManager(lessonManager);
        mPeiGenSchoolAdapter = new PeiGenSchoolAdapter(mLessonBeens);
        recycleView_lesson.setAdapter(mPeiGenSchoolAdapter);
        mPeiGenSchoolAdapter.setOnItemClickListener(this);



        headline_recycleView.setLayoutManager(new CustomLinerLayoutManager(mContext));
        mHeadLineRollAdapter = new HeadLineRollAdapter(mHeadLineBeens);
        headline_recycleView.setAdapter(mHeadLineRollAdapter);
        mHeadLineRollAdapter.setOnItemClickListener(this);


    }

    public View getView() {
        return mView;
    }

    /**
     * Appends rather than replaces: calling twice with 3 schools each time shows 6. A null
     * argument adds nothing but still refreshes the adapter.
     */
    public void updateRecommendSchools(List<EliteSchoolBeen> mEliteSchoolBeens) {
        if (mEliteSchoolBeens != null) {
            this.mEliteSchoolBeens.addAll(mEliteSchoolBeens);
        }
        mEliteSchoolAdapter.notifyDataSetChanged();
    }

    public void updateRecTeacherLessons(List<LessonBeen> recTeacherLessonBeens) {
        if (recTeacherLessonBeens != null) {
            this.mLessonBeens.addAll(recTeacherLessonBeens);
        }
        mPeiGenSchoolAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter's type picks both the list to index and the destination. position is used as
     * given, so it must index the list that backs that adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


        if (adapter instanceof PeiGenSchoolAdapter) {
            LessonBeen lessonBeen = mLessonBeens.get(position);
            //跳转页面 展示详情
            Intent intent = new Intent(mContext, LessonDetailActivity.class);
            // The whole item is passed as an extra, so the detail screen gets it from the intent
            // and needs no lookup.
            intent.putExtra("LESSONBEEN",lessonBeen);
            mContext.startActivity(intent);
        }else  if (adapter instanceof EliteSchoolAdapter) {
            EliteSchoolBeen eliteSchoolBeen = mEliteSchoolBeens.get(position);
            //跳转页面 展示详情
            Intent intent = new Intent(mContext, SchoolDeatilActivity.class);
            intent.putExtra("ELITESCHOOLBEEN",eliteSchoolBeen);
            mContext.startActivity(intent);
        }else  if (adapter instanceof HeadLineRollAdapter) {
            HeadLineBeen headLineBeen = mHeadLineBeens.get(position);
            // Headlines open in the web screen with the item's logo id and message address.
            WebViewActivity.jump(mContext,headLineBeen.getLogoId(),headLineBeen.getUrlMsg());
        }
    }

    /**
     * Each bound view id opens its own list screen, and the headline area opens the news screen.
     */
    @OnClick({R.id.tv_school_car, R.id.tv_more_impart_veronica_mars,R.id.tv_teacher_said_more,R.id.ll_head_Line})
    public void onHeadClick(View view) {
        if (view.getId() == R.id.tv_school_car) {
            //学校列表页
            Intent intent = new Intent(mContext, EliteSchoolTrainActivity.class);
            mContext.startActivity(intent);
        }else if (view.getId() == R.id.tv_more_impart_veronica_mars) {
            //ImpartVeronicaMars 列表
            Intent intent = new Intent(mContext, ImpartVeronicaMarsActivity.class);
            mContext.startActivity(intent);
        }else if (view.getId() == R.id.tv_teacher_said_more) {
        //老师说，更多
            Intent intent = new Intent(mContext, TeacherSaidActivity.class);
            mContext.startActivity(intent);
        }else if (view.getId() == R.id.ll_head_Line) {
            // 资讯
            HeadLineActivity.jump(mContext, 2);
        }
    }

    /**
     * Works like the other update methods: null adds nothing, and repeated calls add to what is
     * already shown.
     */
    public void updateRecommendSchoolArticles(List<HeadLineBeen> mHeadLineBeens) {
        if (mHeadLineBeens != null) {
            this.mHeadLineBeens.addAll(mHeadLineBeens);
        }
        mHeadLineRollAdapter.notifyDataSetChanged();
    }
}
