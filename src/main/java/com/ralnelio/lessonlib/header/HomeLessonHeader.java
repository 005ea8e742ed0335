/*
 * Builds the lesson home header: a banner, a grid of module entries, horizontal rows of new
 * lessons and teacher micro-lessons, and a headline list, each fed by a list this header owns. The
 * constructor inflates and binds the layout and gives each widget an adapter over one of those
 * lists. The update methods refill a list in place and notify its adapter. Clicks return through
 * the three listener interfaces this class implements and become activity launches, using the item
 * at the clicked position in the matching list.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.widget.CustomLinerLayoutManager;
import com.ralnelio.baselib.widget.ParcelGridView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.HeadLineRollAdapter;
import com.ralnelio.lessonlib.adapter.HomeModelAdapter;
import com.ralnelio.lessonlib.adapter.LessonsBannerImageAdapter;
import com.ralnelio.lessonlib.adapter.LiveLessonAdapter;
import com.ralnelio.lessonlib.adapter.NewsLessonAdapter;
import com.ralnelio.lessonlib.view.HeadLineActivity;
import com.ralnelio.lessonlib.view.LessonDetailActivity;
import com.ralnelio.lessonlib.view.LessonModalActivity;
import com.ralnelio.lessonlib.view.LessonSearchActivity;
import com.ralnelio.lessonlib.view.MasterOnLineActivity;
import com.ralnelio.lessonlib.view.SchoolsElegantActivity;
import com.ralnelio.lessonlib.view.TeacherLiveActivity;
import com.ralnelio.lessonlib.view.TrainingCampActivity;
import com.ralnelio.lessonlib.view.TxVideoPlayActivity;
import com.ralnelio.lessonlib.view.WebViewActivity;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeBannerBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程首页头布局
 */
public class HomeLessonHeader implements AdapterView.OnItemClickListener, OnBannerListener, OnItemClickListener {

    private final Context mContext;
    /*Banner数据源*/
    private List<HomeBannerBeen> mBannerBeans = new ArrayList<>();
    /*首页model数据源*/
    private List<HomeModalBeen> mHomeModalBeens = new ArrayList<>();
    /*新课推荐*/
    private List<LessonBeen> mNewsLessonBeens = new ArrayList<>();
    /*名师课堂*/
    private List<MicroLessonBeen> mMicroLessonBeens = new ArrayList<>();
    /*每日头条*/
    private List<HeadLineBeen> mHeadLineBeens = new ArrayList<>();
    private final View mView;
    @BindView(R2.id.banner)
    Banner mBanner;
    @BindView(R2.id.gridview_model)
    ParcelGridView gridview_model;
    @BindView(R2.id.news_recycleView)
    RecyclerView news_recycleView;
    @BindView(R2.id.recycleView_lesson_live)
    RecyclerView recycleView_lesson_live;
    @BindView(R2.id.headline_recycleView)
    RecyclerView headline_recycleView;
    /*模块适配器*/
    private final HomeModelAdapter mHomeModelAdapter;
    private final NewsLessonAdapter mNewsLessonAdapter;
    private final LiveLessonAdapter mLiveLessonAdapter;
    private final HeadLineRollAdapter mHeadLineRollAdapter;

    public HomeLessonHeader(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_lesson_header, null);
        ButterKnife.bind(this, mView);
        // The banner adapter is built over mBannerBeans, the same list that updateBanner later
        // refills and that OnBannerClick indexes.
        LessonsBannerImageAdapter adapter = new LessonsBannerImageAdapter(mBannerBeans, mContext);
        mBanner.setAdapter(adapter).setIndicator(new CircleIndicator(mContext));
        mBanner.setOnBannerListener(this);

        mHomeModelAdapter = new HomeModelAdapter(mContext);
        mHomeModelAdapter.setData(mHomeModalBeens);
        gridview_model.setAdapter(mHomeModelAdapter);
        // The grid's AdapterView click and the recycler adapters' clicks both land in this object,
        // told apart by the two onItemClick signatures.
        gridview_model.setOnItemClickListener(this);

        LinearLayoutManager managerNewsLesson = new LinearLayoutManager(mContext);
        managerNewsLesson.setOrientation(LinearLayoutManager.HORIZONTAL);
        news_recycleView.setLayoutManager(managerNewsLesson);
        mNewsLessonAdapter = new NewsLessonAdapter(mNewsLessonBeens);
        news_recycleView.setAdapter(mNewsLessonAdapter);
        // All three quick adapters share this listener, and the BaseQuickAdapter overload of
        // onItemClick tells them apart by adapter type.
        mNewsLessonAdapter.setOnItemClickListener(this);

        LinearLayoutManager managerLiveLesson = new LinearLayoutManager(mContext);
        managerLiveLesson.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView_lesson_live.setLayoutManager(managerLiveLesson);
        mLiveLessonAdapter = new LiveLessonAdapter(mMicroLessonBeens);
        recycleView_lesson_live.setAdapter(mLiveLessonAdapter);
        mLiveLessonAdapter.setOnItemClickListener(this);

        headline_recycleView.setLayoutManager(new CustomLinerLayoutManager(mContext));
        mHeadLineRollAdapter = new HeadLineRollAdapter(mHeadLineBeens);
        headline_recycleView.setAdapter(mHeadLineRollAdapter);
        mHeadLineRollAdapter.setOnItemClickListener(this);
    }

    public View getView() {
        return mView;
    }

    /**
     * Refills the owned list instead of replacing it, so the list object given to the banner
     * adapter is the one holding the new data. setDatas then hands the same list to the banner
     * before the refresh.
     */
    public void updateBanner(List<HomeBannerBeen> beens) {
        mBannerBeans.clear();
        mBannerBeans.addAll(beens);
        mBanner.setDatas(mBannerBeans);
        mBanner.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same in-place refill; mHomeModelAdapter received this list through setData in the
     * constructor, so notifying it is enough.
     */
    public void updateHomeModalType(List<HomeModalBeen> beens) {
        mHomeModalBeens.clear();
        mHomeModalBeens.addAll(beens);
        mHomeModelAdapter.notifyDataSetChanged();
    }

    /**
     * Like the other updates this replaces the headlines; null only refreshes.
     */
    public void updateHeadNewsList(List<HeadLineBeen> beens) {
        if (beens != null) {
            mHeadLineBeens.clear();
            mHeadLineBeens.addAll(beens);
        }
        mHeadLineRollAdapter.notifyDataSetChanged();
    }

    /*更新新课推荐*/
    public void updateWeekNewLessons(List<LessonBeen> beens) {
        mNewsLessonBeens.clear();
        mNewsLessonBeens.addAll(beens);
        mNewsLessonAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the micro-lesson row's items in place, keeping the list instance that
     * LiveLessonAdapter was built with.
     */
    public void updateRecommendTeacherVideos(List<MicroLessonBeen> beens) {
        mMicroLessonBeens.clear();
        mMicroLessonBeens.addAll(beens);
        mLiveLessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mHomeModalBeens directly, which lines up with the grid only because
        // mHomeModelAdapter was given this same list.
        HomeModalBeen modalBeen = mHomeModalBeens.get(position);
        int type = modalBeen.getType();
        // Types 1 to 5 each open their own activity with the module under the key "MODALBEEN". Any
        // other type falls through and does nothing; for example, type 6 opens nothing.
        switch (type) {
            case 1:
                mContext.startActivity(new Intent(mContext, LessonModalActivity.class).putExtra("MODALBEEN", modalBeen));
                break;
            case 2:
                mContext.startActivity(new Intent(mContext, TrainingCampActivity.class).putExtra("MODALBEEN", modalBeen));
                break;
            case 3:
                mContext.startActivity(new Intent(mContext, MasterOnLineActivity.class).putExtra("MODALBEEN", modalBeen));
                break;
            case 4:
                mContext.startActivity(new Intent(mContext, TeacherLiveActivity.class).putExtra("MODALBEEN", modalBeen));
                break;
            case 5:
                mContext.startActivity(new Intent(mContext, SchoolsElegantActivity.class).putExtra("MODALBEEN", modalBeen));
                break;
        }
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The item is taken from mBannerBeans by position, not from the data argument. The web
        // screen receives the banner's url, logo and type as extras.
        HomeBannerBeen bannerBeen = mBannerBeans.get(position);
        mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("URL", bannerBeen.getUrl()).putExtra("LOGOID", bannerBeen.getLogo()).putExtra("TYPE", bannerBeen.getType()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Each branch reads from the list that backs the matched adapter, so a position from one
        // row never indexes another row's list.
        if (adapter instanceof LiveLessonAdapter) {
            MicroLessonBeen microLessonBeen = mMicroLessonBeens.get(position);
            mContext.startActivity(new Intent(mContext, TxVideoPlayActivity.class).putExtra("VIDEO_ID", microLessonBeen.getVideoId()));
        } else if (adapter instanceof NewsLessonAdapter) {
            LessonBeen lessonBeen = mNewsLessonBeens.get(position);
            mContext.startActivity(new Intent(mContext, LessonDetailActivity.class).putExtra("LESSONBEEN", lessonBeen));
        } else if (adapter instanceof HeadLineRollAdapter) {
            HeadLineBeen headLineBeen = mHeadLineBeens.get(position);
            // Headlines open through WebViewActivity.jump with the logo id and the message url
            // instead of a built Intent.
            WebViewActivity.jump(mContext, headLineBeen.getLogoId(), headLineBeen.getUrlMsg());
        }
    }

    @OnClick({R2.id.iv_sub, R2.id.tv_lesson_search, R2.id.ll_head_Line, R2.id.tv_more})
    public void subLesson(View view) {
        if (view.getId() == R.id.iv_sub) {//订阅课程
            // Subscribing needs a signed-in user. When YueyunClient reports a login, the
            // subscription screen opens; otherwise the login screen opens. Both are reached by
            // class-name string through ActivityRouter.
            if (YueyunClient.isLoginStatus()) {
                ActivityRouter.jump(mContext, "com.ralnelio.xfly.view.SubscibeLessonActivity");
            } else {
                ActivityRouter.jump(mContext, "com.ralnelio.loginlib.view.LoginActivity");
            }
        } else if (view.getId() == R.id.tv_lesson_search) {//搜索课程
            mContext.startActivity(new Intent(mContext, LessonSearchActivity.class));
        } else if (view.getId() == R.id.ll_head_Line) {//头条
            mContext.startActivity(new Intent(mContext, HeadLineActivity.class));
        } else if (view.getId() == R.id.tv_more) {//名师微课
            // The more link has no module item behind it, so it builds one with only the category
            // set. It opens the same activity as grid type 4, under the same "MODALBEEN" key.
            HomeModalBeen modalBeen = new HomeModalBeen();
            modalBeen.setCategory("名师微课");
            mContext.startActivity(new Intent(mContext, TeacherLiveActivity.class).putExtra("MODALBEEN", modalBeen));
        }
    }
}
