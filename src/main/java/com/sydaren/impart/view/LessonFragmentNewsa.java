/*
 * Shows a lesson screen whose single RecyclerView switches among three adapters: a home list, a
 * per-category module list and a news list. The label tapped in a shared header decides which one
 * is attached. Labels and banners arrive from the presenter through the LessonContract.View
 * methods, while direct service requests answer through mCallBack, which dispatches on the UIData
 * function id. The home and module adapters share mData and the news adapter owns
 * lessonNewsEntityList, so handlers clear or append those lists in place. Paging sends the
 * timestamp of the last loaded item, and 0 asks for a first page.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonHomeAdapter;
import com.sydaren.impart.adapter.LessonModuleAdapter;
import com.sydaren.impart.adapter.LessonNewsAdapter;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonContract;
import com.sydaren.impart.header.LessonHeader;
import com.sydaren.impart.presenter.LessonPresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LessonFragmentNewsa extends BaseFragment
        implements View.OnClickListener,
        LessonContract.View,
        LessonHeader.OnLessonLabelClick,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Inflated once and kept across view re-creation: onCreateView returns this same view, and
     * onDestroyView detaches it from its old parent so it can be added again.
     */
    private View mView;
    private LessonHeader mHeader;
    private LessonContract.Presenter mPresenter;

    /**
     * Labels shown in the header: a home entry first, then the server categories, with a news
     * entry inserted right after category 3.
     */
    private ArrayList<LessonClassifyEntity> mLessonTitles = new ArrayList<LessonClassifyEntity>();
    private List<Fragment> mLessonFragments = new ArrayList<>();

    /**
     * Set once the view exists. loadReqData does nothing before that, because mPresenter and the
     * adapters are only created in onCreateView.
     */
    private boolean isFragmentCreate = false;
    /**
     * Limits the initial requests to a single run, however many times loadReqData is called.
     */
    private boolean isHasLoaded = false;

    private LessonHomeAdapter mLessonHomeAdapter;
    private LessonModuleAdapter mLessonModuleAdapter;
    private LessonNewsAdapter mLessonNewsAdapter;

    /**
     * Backing list shared by mLessonHomeAdapter and mLessonModuleAdapter, so whichever of them is
     * attached shows it. Handlers mutate it in place and then notify.
     */
    private List<CurriculumEntity> mData = new ArrayList<>();
    /**
     * Passed to the module adapter when it is built; nothing in this class changes it from 0.
     */
    private int mCategoryID = 0;

    /**
     * Backing list of mLessonNewsAdapter, filled page by page from news responses.
     */
    private List<ContentArtical> lessonNewsEntityList = new ArrayList<ContentArtical>();


    /**
     * Currently selected label. It starts as a fresh entity, so until a label is tapped,
     * onLoadMoreRequested reads that entity's type and category id.
     */
    private LessonClassifyEntity mLessonClassifyEntity = new LessonClassifyEntity();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires everything; later calls reuse mView, so the
        // presenter and adapters are built once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson_newsa, container, false);
            isFragmentCreate = true;
            // the presenter registers itself through setPresenter
            new LessonPresenter(this);
            // initView must run before loadReqData, because the responses it triggers write to
            // mHeader and the adapters.
            initView(mView);
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        // isUIVisible comes from BaseFragment. If either flag is false, nothing is requested and
        // isHasLoaded stays false, so a later call can still load.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }
        if (!isHasLoaded) {
            // Label and banner results come back through handleLessonClassify and
            // handleLessonBannerList; handpick and headline results come through mCallBack.
            mPresenter.reqLessonClassifyList();
            mPresenter.reqLessonBannerList();

            YueyunClient.getArticalService().reqRecommendYXHandpick(mCallBack);
            YueyunClient.getArticalService().reqImpartHeadLine(mCallBack);
            isHasLoaded = true;
        }
    }

    /**
     * Routes each direct service response by function id. The handpick branch chains the classroom
     * request, whose answer takes the second branch. The numeric-id branch handles module pages,
     * and the last two handle news pages and headlines. Failed page responses call loadMoreFail,
     * so the adapter's load-more footer shows a failed state.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_CHOICE_COURSE) {
                handleHandpickLesson(uiData);
            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_REC_COURSE_LIST) {
                handleHandpickLessonModule(uiData);
            } else if (uiData.getFuncId() == 402653225) {
                if (uiData.isRspSuccess()) {
                    // handleModuleLesson treats first as the paging timestamp the page was asked
                    // for (0 for a first page) and second as the items.
                    Pair<Long, List<CurriculumEntity>> pair = (Pair<Long, List<CurriculumEntity>>) uiData.getData();
                    handleModuleLesson(pair);
                } else {
                    showError(uiData.getErrorCode());
                    mLessonModuleAdapter.loadMoreFail();
                }
            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_NEWS_LIST) {
                if (uiData.isRspSuccess()) {
                    handleLessonNews(uiData);
                } else {
                    showError(uiData.getErrorCode());
                    mLessonNewsAdapter.loadMoreFail();
                }
            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_SELECT_NEWS) {
                if (uiData.isRspSuccess()) {
                    handleImpartHeadLine(uiData);
                } else {
                    showError(uiData.getErrorCode());
                }
            }
        }
    };

    private void handleImpartHeadLine(UIData uiData) {
        // Only the header shows headlines; no list adapter is touched.
        List<LessonNewsEntity> headlineCurriculum = (List<LessonNewsEntity>) uiData.getData();
        mHeader.updateImpartHeadLine(headlineCurriculum);
    }

    /**
     * Applies one page of news. A first page (time 0) empties the list and rebinds it with
     * setNewData, while a later page just ends the load-more state. A null item list marks the end
     * of paging. Example: after pages of 10 and 10, a third response with null items leaves 20
     * entries and the footer reporting no more data.
     */
    public void handleLessonNews(UIData uiData) {
        if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_NEWS_LIST) {
            if (uiData.isRspSuccess()) {
                Pair<Long, List<ContentArtical>> pair = (Pair<Long, List<ContentArtical>>) uiData.getData();
                Long time = pair.first;
                List<ContentArtical> lessonNewsEntities = pair.second;
                if (time == 0) {
                    // Clearing and then passing the same list object keeps the adapter bound to
                    // lessonNewsEntityList, which the append below and getNewLastTimestamp rely
                    // on.
                    lessonNewsEntityList.clear();
                    mLessonNewsAdapter.setNewData(lessonNewsEntityList);
                } else {
                    mLessonNewsAdapter.loadMoreComplete();
                }
                if (lessonNewsEntities != null) {
                    // Items are appended before the final notify, so they appear together with the
                    // reset or completed load-more state.
                    lessonNewsEntityList.addAll(lessonNewsEntities);
                } else {
                    mLessonNewsAdapter.loadMoreEnd();
                }
            } else {
                ToastUtil.showMessage(uiData.getErrorCode());
            }
            mLessonNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same paging scheme as handleLessonNews, but on mData. setNewData binds the adapter to mData
     * before it is cleared. Since it is the same object, the adapter shows the cleared and then
     * appended contents.
     */
    public void handleModuleLesson(Pair<Long, List<CurriculumEntity>> pair) {
        Long time = pair.first;
        List<CurriculumEntity> curriculumEntities = pair.second;
        if (time == 0) {
            mLessonModuleAdapter.setNewData(mData);
            mData.clear();
        } else {
            mLessonModuleAdapter.loadMoreComplete();
        }
        // Only a null page stops further load-more requests; an empty non-null list appends
        // nothing and leaves paging open.
        if (curriculumEntities != null) {
            mData.addAll(curriculumEntities);
        } else {
            mLessonModuleAdapter.loadMoreEnd();
        }
        mLessonModuleAdapter.notifyDataSetChanged();
    }

    /**
     * A successful handpick response restarts the home list and then chains the classroom request.
     * Its response (id ArticalDefine.FUN_ID_CMD_CU_REC_COURSE_LIST) appends to mData, so the
     * handpick items always come first.
     */
    public void handleHandpickLesson(UIData uiData) {
        // On failure nothing is chained, so mData keeps whatever the previous load left in it.
        if (uiData.isRspSuccess()) {
            mData.clear();
            List<CurriculumEntity> curriculumEntities = (List<CurriculumEntity>) uiData.getData();
            if (curriculumEntities != null) {
                mData.addAll(curriculumEntities);
            }
            mLessonHomeAdapter.notifyDataSetChanged();
            YueyunClient.getArticalService().reqRecommendLessClassRoom(mCallBack);
        } else {
            showError(uiData.getErrorCode());
        }
    }

    public void handleHandpickLessonModule(UIData uiData) {
        // Appends the recommended classroom items after the handpick items and hands the current
        // labels to the home adapter. A failed response is ignored here, with no toast and no
        // change.
        if (uiData.isRspSuccess()) {
            List<CurriculumEntity> curriculumEntities = (List<CurriculumEntity>) uiData.getData();
            if (curriculumEntities != null) {
                mData.addAll(curriculumEntities);
            }
            mLessonHomeAdapter.setModuleTitle(mLessonTitles);
            mLessonHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * All three adapters are built up front, but only the home one is attached; labelClick swaps
     * them later. The header view moves between adapters by removeAllHeaderView and addHeaderView,
     * because an Android view can have only one parent at a time.
     */
    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mLessonHomeAdapter = new LessonHomeAdapter(getActivity(), mData);
        mHeader = new LessonHeader(getActivity());
        mHeader.setOnLessonLabelClick(this);
        mLessonHomeAdapter.addHeaderView(mHeader.getView());
        mRecyclerview.setAdapter(mLessonHomeAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        // The spinner stays on until handleLessonBannerList, the only method in this class that
        // turns it off.
        mSwipeRefresh.setRefreshing(true);
        mLessonModuleAdapter = new LessonModuleAdapter(getActivity(), mData, mCategoryID);
        mLessonNewsAdapter = new LessonNewsAdapter(getActivity(), lessonNewsEntityList);
        // Both paged adapters report to onLoadMoreRequested, which picks the request from the
        // selected label rather than from the adapter that asked.
        mLessonNewsAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mLessonModuleAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mLessonHomeAdapter.setOnItemClickListener(this);
        mLessonNewsAdapter.setOnItemClickListener(this);
        mLessonModuleAdapter.setOnItemClickListener(this);
    }


    @Override
    public void handleLessonClassify(UIData uiData) {
        // The label list is rebuilt only when a non-empty category list arrives, so an empty or
        // failed response keeps the old labels. Example: categories with ids 2, 3 and 5 give the
        // labels Home, 2, 3, News, 5.
        if (uiData.isRspSuccess()) {
            List<LessonClassifyEntity> mCurriculumCategory = (List<LessonClassifyEntity>) uiData.getData();
            if (mCurriculumCategory != null && mCurriculumCategory.size() > 0) {
                mLessonTitles.clear();
                LessonClassifyEntity mLessonHomeClassifyEntity = new LessonClassifyEntity();
                mLessonHomeClassifyEntity.setLessonType(1);// 1代表首页
                mLessonHomeClassifyEntity.setLessonCategoryTitle(getString(R.string.str_home));
                mLessonTitles.add(mLessonHomeClassifyEntity);
                for (int i = 0; i < mCurriculumCategory.size(); i++) {
                    LessonClassifyEntity entity = mCurriculumCategory.get(i);
                    // The news entry is placed right after the category whose id is 3. If no such
                    // category arrives, no news label appears.
                    if (entity.getLessonCategoryID() == 3) {
                        mLessonTitles.add(entity);
                        LessonClassifyEntity mLessonNewsClassifyEntity = new LessonClassifyEntity();
                        mLessonNewsClassifyEntity.setLessonType(3);// 3代表资讯
                        mLessonNewsClassifyEntity.setLessonCategoryTitle(getString(R.string.str_news));
                        mLessonTitles.add(mLessonNewsClassifyEntity);
                    } else {
                        mLessonTitles.add(entity);
                    }
                }
                mHeader.updateLessonLabel(mLessonTitles);
            }
        }
    }

    @Override
    public void handleLessonBannerList(UIData uiData) {
        // The spinner stops on any banner response, success or failure, and pull-to-refresh only
        // re-requests banners.
        mSwipeRefresh.setRefreshing(false);
        if (uiData.isRspSuccess()) {
            List lessonHeaderEntities = (List) uiData.getData();
            if (lessonHeaderEntities != null) {
                mHeader.updateLessonBanner(lessonHeaderEntities);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both targets are opened by fully qualified class-name strings through ActivityRouter, so
        // renaming those activities needs the strings here updated too.
        if (view.getId() == R.id.search_icon_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", getString(R.string.my_dinyue));
            bundle.putInt("TYPE", LessonModuleFragment.SUBSCIBE);
            ActivityRouter.jump(this.getActivity(), "com.dravivan.app.view.personalcenter.SubscibeLessonActivity", bundle);
        } else if (view.getId() == R.id.search_content_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("SEACH_TYPE", "lesson");
            ActivityRouter.jump(this.getActivity(), "com.dravivan.app.view.BaseSeachActivity", bundle);
        }
    }


    @Override
    public void showError(int error) {
        showErrorToast(error);
    }

    /**
     * Dismisses BaseFragment's progress indicator; the swipe spinner is stopped separately in
     * handleLessonBannerList.
     */
    @Override
    public void completeRefresh() {
        dismissProgress();
    }

    @Override
    public void setPresenter(LessonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The presenter is released only when the fragment itself is destroyed, not when just its view
     * is, since mView is kept for reuse.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept view lets the next onCreateView return it into a new container
        // without Android rejecting a child that already has a parent.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void labelClick(LessonClassifyEntity currentLessonClassifyEntity) {
        // Tapping the selected label again does nothing. Labels are compared by title, so two
        // labels with the same title count as the same one.
        if (currentLessonClassifyEntity.getLessonCategoryTitle().equals(mLessonClassifyEntity.getLessonCategoryTitle())) {
            return;
        }
        mLessonClassifyEntity = currentLessonClassifyEntity;
        // Home type: mData is emptied, the header moves back to the home adapter, and handpick and
        // headlines are requested again. The classroom request follows from the handpick response.
        if (currentLessonClassifyEntity.getLessonType()==1) {
            mData.clear();
            mLessonModuleAdapter.removeAllHeaderView();
            mLessonNewsAdapter.removeAllHeaderView();
            mLessonHomeAdapter.removeAllHeaderView();
            mLessonHomeAdapter.addHeaderView(mHeader.getView());
            mRecyclerview.setAdapter(mLessonHomeAdapter);
            YueyunClient.getArticalService().reqRecommendYXHandpick(mCallBack);
            YueyunClient.getArticalService().reqImpartHeadLine(mCallBack);
        } else if (currentLessonClassifyEntity.getLessonType()==3) {
            mLessonModuleAdapter.removeAllHeaderView();
            mLessonHomeAdapter.removeAllHeaderView();
            mLessonNewsAdapter.removeAllHeaderView();
            mLessonNewsAdapter.addHeaderView(mHeader.getView());
            mRecyclerview.setAdapter(mLessonNewsAdapter);
            YueyunClient.getArticalService().reqNewsInformation(0L, mCallBack);
        } else {
            // Any other type is a server category: mData is emptied, the module adapter takes the
            // header, and the first page for that category id is requested.
            mData.clear();
            mLessonHomeAdapter.removeAllHeaderView();
            mLessonNewsAdapter.removeAllHeaderView();
            mLessonModuleAdapter.removeAllHeaderView();
            mLessonModuleAdapter.addHeaderView(mHeader.getView());
            mRecyclerview.setAdapter(mLessonModuleAdapter);
            YueyunClient.getArticalService().reqOtherClassRoom(0L, currentLessonClassifyEntity.getLessonCategoryID(), 0, mCallBack);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The next page is chosen by the selected label, not by the adapter that asked. News uses
        // the last pubTime; everything else uses the last mData timestamp with the same trailing 0
        // that labelClick passes.
        if (mLessonClassifyEntity != null) {
            if (mLessonClassifyEntity.getLessonType()==3) {
                YueyunClient.getArticalService().reqNewsInformation(getNewLastTimestamp(), mCallBack);
            } else {
                YueyunClient.getArticalService().reqOtherClassRoom(getLastTimestamp(), mLessonClassifyEntity.getLessonCategoryID(), 0, mCallBack);
            }
        }
    }

    private long getLastTimestamp() {
        // An empty list gives 0, which the handlers treat as a first page. Example: if mData ends
        // with an item stamped 5000, the next request is sent with 5000.
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        return mData.get(mData.size() - 1).getTimeStamp();
    }

    private long getNewLastTimestamp() {
        // Same rule as getLastTimestamp, but over the news list and using pubTime.
        if (lessonNewsEntityList == null || lessonNewsEntityList.isEmpty()) {
            return 0;
        }
        return lessonNewsEntityList.get(lessonNewsEntityList.size() - 1).getPubTime();
    }

    @Override
    public void onRefresh() {
        // Only banners are reloaded; the list under the current label is not re-requested.
        if (mPresenter != null) {
            mPresenter.reqLessonBannerList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter reports positions with the header already subtracted, so position
        // indexes straight into the backing lists. Home and module taps both read mData, the list
        // those two adapters share.
        if (adapter instanceof LessonNewsAdapter) {
            ContentArtical entity = lessonNewsEntityList.get(position);
            BaseWebViewActivity.startWebViewActivity(getActivity(), entity.getTitle(), entity.getUrl(), entity.getLogo(), WebConstant.WEB_NEWS, entity.getContentId());
        } else if (adapter instanceof LessonModuleAdapter) {
            CurriculumEntity entity = mData.get(position);
            BaseWebViewActivity.startWebViewActivity(getActivity(), entity.getCurriculumName(), entity.getLessonUrl(), entity.getLogoID(), WebConstant.WEB_LESSON);
        } else if (adapter instanceof LessonHomeAdapter) {
            CurriculumEntity entity = mData.get(position);
            BaseWebViewActivity.startWebViewActivity(getActivity(), entity.getCurriculumName(), entity.getLessonUrl(), entity.getLogoID(), WebConstant.WEB_LESSON);
        }
    }
}
