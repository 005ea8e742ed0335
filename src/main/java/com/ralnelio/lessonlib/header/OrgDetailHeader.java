/*
 * Builds the organisation detail header view in the constructor. It holds two horizontal lists,
 * lessons and teachers, each backed by a list owned here, and a more link that opens the lesson
 * list for the organisation id given at construction. updateOrgDeatilUI fills the logo, name,
 * address, phone and hot icons from an OrgBeen. updateOrgLesson and updateOrganTeachers refill the
 * lists in place. One onItemClick serves both adapters and picks the target screen by which
 * adapter fired.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.adapter.OrgDetailLessonAdapter;
import com.ralnelio.lessonlib.adapter.OrgDetailTeacherAdapter;
import com.ralnelio.lessonlib.view.LessonDetailActivity;
import com.ralnelio.lessonlib.view.MasterDetailActivity;
import com.ralnelio.lessonlib.view.OrgLessonListActivity;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情页头布局: 机构信息, 精选课程 (更多进入机构课程列表), 机构讲师
 */
public class OrgDetailHeader implements OnItemClickListener {

    private final Context mContext;
    private final View mView;
    /**
     * Captured at construction and read only by the more link.
     */
    private final String mOrgID;
    private final OrgDetailLessonAdapter mLessonAdapter;
    private final OrgDetailTeacherAdapter mTeacherAdapter;
    /**
     * The adapters hold these same list objects, so the update methods clear and refill them
     * instead of reassigning.
     */
    private final List<LessonBeen> mLessonBeens = new ArrayList<>();
    private final List<TeacherBeen> mTeacherBeens = new ArrayList<>();

    public OrgDetailHeader(Context context, String orgID) {
        mContext = context;
        mOrgID = orgID;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_org_detail_header, null);

        RecyclerView lessonView = mView.findViewById(R.id.recycleView_lesson);
        LinearLayoutManager lessonManager = new LinearLayoutManager(mContext);
        lessonManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lessonView.setLayoutManager(lessonManager);
        mLessonAdapter = new OrgDetailLessonAdapter(mLessonBeens);
        lessonView.setAdapter(mLessonAdapter);
        mLessonAdapter.setOnItemClickListener(this);

        RecyclerView teacherView = mView.findViewById(R.id.recycleView_teacher);
        LinearLayoutManager teacherManager = new LinearLayoutManager(mContext);
        teacherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherView.setLayoutManager(teacherManager);
        mTeacherAdapter = new OrgDetailTeacherAdapter(mTeacherBeens);
        teacherView.setAdapter(mTeacherAdapter);
        mTeacherAdapter.setOnItemClickListener(this);

        mView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrgLessonListActivity.jump(mContext, mOrgID);
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void updateOrgDeatilUI(OrgBeen orgBeen) {
        // The logo address is the image host prefix plus the organisation's logo id; a failed load
        // shows the app logo instead.
        Glide.with(mContext).load("http://img.lessons.example/" + orgBeen.getLogoId()).error(R.drawable.impart_icon_app_logo).into((ImageView) mView.findViewById(R.id.ivLogo));
        ((TextView) mView.findViewById(R.id.tvContentTitle)).setText(orgBeen.getOrganName());
        ((TextView) mView.findViewById(R.id.tvLocation)).setText("地址:" + orgBeen.getAddress());
        ((TextView) mView.findViewById(R.id.tvPhone)).setText("电话:" + orgBeen.getTel());
        // one hot icon per unit of hot
        LinearLayout llHot = mView.findViewById(R.id.ll_hot);
        // Cleared first so that repeated updates do not pile up icons.
        llHot.removeAllViews();
        // Example: hot 3 gives three icons, and zero or a negative value gives none.
        for (int i = 0; i < orgBeen.getHot(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.mipmap.impart_icon_hot);
            llHot.addView(imageView);
        }
    }

    public void updateOrgLesson(List<LessonBeen> lessonBeens) {
        mLessonBeens.clear();
        // Null is treated as empty and leaves the list cleared.
        if (lessonBeens != null) mLessonBeens.addAll(lessonBeens);
        // Full refresh, since the whole list may have changed.
        mLessonAdapter.notifyDataSetChanged();
    }

    public void updateOrganTeachers(List<TeacherBeen> teacherBeens) {
        mTeacherBeens.clear();
        if (teacherBeens != null) mTeacherBeens.addAll(teacherBeens);
        mTeacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap from any adapter other than the lesson adapter is treated as a teacher tap, so
        // only these two adapters may share this listener.
        if (adapter instanceof OrgDetailLessonAdapter) {
            // position indexes the list the tapped adapter wraps; the lesson goes under the
            // LESSONBEEN extra key.
            mContext.startActivity(new Intent(mContext, LessonDetailActivity.class).putExtra("LESSONBEEN", mLessonBeens.get(position)));
        } else {
            mContext.startActivity(new Intent(mContext, MasterDetailActivity.class).putExtra("TEACHERBEEN", mTeacherBeens.get(position)));
        }
    }
}
