/*
 * Shows the latest lessons in a vertical list with pull-to-refresh, plus four shortcut buttons.
 * loadData fetches through RequestUtils.getLatestLessons and replaces the whole list on success,
 * and onRefresh repeats that fetch. A shortcut click sends a signed-out user to the login screen
 * and otherwise opens subscriptions, collections, notes or the study plan. Tapping a lesson opens
 * LessonDetailActivity with it.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.LessonListAdapter;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程.
 */
public class MineLessonFragment extends QBaseFragment implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private LessonListAdapter mAdapter;

    /**
     * Created once; the adapter is built on this same instance, so each refresh clears and refills
     * it in place.
     */
    private List<LessonBeen> mLessonBeens = new ArrayList<>();

    /**
     * One handler for four views; the login check runs first, so no target opens while signed out.
     */
    @OnClick({R2.id.rl_sub, R2.id.rl_collect, R2.id.rl_note, R2.id.iv_study_plan})
    public void logoClick(View v) {
        if (!isLogin()) {
            ActivityRouter.jump(getContext(), "com.ralnelio.loginlib.view.LoginActivity");
            return;
        }
        if (v.getId() == R.id.rl_sub) {
            // Screens in other modules are reached by class name through ActivityRouter; the study
            // plan screen is in this package and is started directly.
            ActivityRouter.jump(getContext(), "com.ralnelio.xfly.view.SubscibeLessonActivity");
        } else if (v.getId() == R.id.rl_collect) {
            ActivityRouter.jump(getContext(), "com.ralnelio.xfly.view.CollectionActivity");
        } else if (v.getId() == R.id.rl_note) {
            ActivityRouter.jump(getContext(), "com.ralnelio.xfly.view.NoteListActivity");
        } else if (v.getId() == R.id.iv_study_plan) {
            startActivity(new Intent(getContext(), StudyPlanActivitiy.class));
        }
    }

    @Override
    protected View getLayoutView() {
        // Inflated with a null parent.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_lesson, null);
    }

    @Override
    protected void loadView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LessonListAdapter(mLessonBeens);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // No paging here: each call fetches the whole latest list.
        RequestUtils.getLatestLessons(getContext(), new MyObserver<List<LessonBeen>>(getContext()) {
            @Override
            public void onSuccess(List<LessonBeen> lessonBeens) {
                // The spinner stops whether or not data arrived.
                swipeRefresh.setRefreshing(false);
                // A null result keeps the current items; any non-null list, even an empty one,
                // replaces them.
                if (lessonBeens != null) {
                    mLessonBeens.clear();
                    mLessonBeens.addAll(lessonBeens);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                swipeRefresh.setRefreshing(false);
                // Shows the numeric error code rather than errorMsg.
                ToastUtils.show(errorCode);
            }

            @Override
            public void onDateEmpty() {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LessonBeen lessonBeen = mLessonBeens.get(position);
        startActivity(new Intent(getContext(), LessonDetailActivity.class).
                putExtra("LESSONBEEN", lessonBeen));
    }

    @Override
    public void onRefresh() {
        // Needs no extra reset, because onSuccess clears the list before filling it.
        loadData();
    }
}
