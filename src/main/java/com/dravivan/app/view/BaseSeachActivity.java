/*
 * Runs a keyword search over one of four content kinds, chosen once from the SEACH_TYPE intent
 * extra, and shows the hits in a single RecyclerView with pull-to-refresh and paging. Pressing the
 * keyboard search action or pulling to refresh builds a fresh adapter over that kind's list field
 * and asks the presenter for page 1. Scrolling to the end asks for the next page. Results come
 * back through handleResultList, which routes by function id to a per-kind handler. That handler
 * clears the list on page 1 or appends on later pages, and drives the adapter's load-more state.
 * The page field is shared by the search, load-more and failure paths.
 */
package com.dravivan.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.LiveBroadcastListAdapter;
import com.dravivan.app.adapter.MasterAdapter;
import com.dravivan.app.adapter.OrgStewardAdapter;
import com.dravivan.app.contract.SeachContract;
import com.dravivan.app.presenter.SeachPresenter;
import com.dravivan.app.view.orgsteward.OrgStewardDetailActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LiveBroadCastEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.adapter.LessonModuleAdapter;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索内容
 * 主要有课程、名师，机构，直播<p>
 * 每次搜索重新建立一个adapter
 */

public class BaseSeachActivity extends BaseActivity implements View.OnClickListener, SeachContract.View, BaseQuickAdapter.OnItemClickListener ,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{


    private RecyclerView seachRv;
    private LessonModuleAdapter lessonModuleAdapter;
    /**
     * Assigned only in setPresenter; nothing else here sets it, so the presenter built in onCreate
     * is expected to hand itself back there before any request is made.
     */
    private SeachContract.Presenter mPresenter;
    /**
     * Each kind keeps its own backing list, and the adapter built for a search wraps that same
     * list object, so the result handlers change it in place and then notify the adapter.
     */
    private List<TopTeacherEntity> topTeacherEntityList = new ArrayList<>();
    private List<CurriculumEntity> curriculumEntityList = new ArrayList<>();
    /**
     * One of lesson, master, organization or liveVideo; any other value leaves search, refresh,
     * load-more and item clicks without effect.
     */
    private String type;
    /**
     * Trimmed text of the last submitted search, reused by refresh and load-more so that later
     * pages belong to the same query.
     */
    private String content;
    private MasterAdapter masterAdapter;
    private OrgStewardAdapter orgStewardAdapter;
    private List<ImpartOrgEntity> impartOrgEntityList = new ArrayList<>();
    private EditText editView;
    private EmptyView emptyView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Last page requested: every new search resets it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int page = 1;
    private LiveBroadcastListAdapter mLiveVideoAdapter;
    private List<LiveBroadCastEntity> LiveBroadCastEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_seach);
        // Constructed only for its side effect; the instance is not kept here, only what arrives
        // in setPresenter.
        new SeachPresenter(this);
        type = getIntent().getStringExtra("SEACH_TYPE");
        initView();
    }
    public void initView(){

        LinearLayout llFinsh = (LinearLayout) findViewById(R.id.llFinsh);
        emptyView = new EmptyView(findViewById(R.id.empty_container));
        emptyView.setTextView(getString(R.string.no_seach_content));
        editView = (EditText) findViewById(R.id.editView);
        seachRv = (RecyclerView) findViewById(R.id.seach_rv);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        seachRv.setLayoutManager(new ContentLinearLayoutManager(this));
        swipeRefresh.setOnRefreshListener(this);
        //打开软键盘
        editView.requestFocus();
        editView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // lets the default behavior run.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    // The keyboard is hidden before the blank check, so even an empty submit
                    // closes it.
                    closeInoutDecorView(BaseSeachActivity.this);
                    content = editView.getText().toString().trim();
                    // Blank or whitespace-only input is consumed without a request, leaving the
                    // current results and adapter in place.
                    if (TextUtils.isEmpty(content))return true;
                    //搜索
                    if (type.equals("lesson")){
                        seachLesson();
                    }else if (type.equals("master")){
                        seachMaster();
                    }else if (type.equals("organization")){
                        seachOrganization();
                    }else if (type.equals("liveVideo")){
                        seachLiveVideo();
                    }
                    return true;
                }
                return false;
            }
        });

        llFinsh.setOnClickListener(this);

}

    /**
     * Every search discards the previous adapter and builds a new one, so paging state from the
     * last query cannot carry over, while the list itself is only cleared when the page-1 reply
     * arrives. This request takes the page before the text, unlike the other three request
     * methods.
     */
    private void seachLiveVideo() {
        page = 1;
        mLiveVideoAdapter = new LiveBroadcastListAdapter(this,LiveBroadCastEntityList);
        seachRv.setAdapter(mLiveVideoAdapter);
        mPresenter.reqLiveBroadcastList(page,content,0);
        mLiveVideoAdapter.setOnItemClickListener(this);
        mLiveVideoAdapter.setOnLoadMoreListener(this, seachRv);
    }

    public void seachLesson(){
        page = 1;
        lessonModuleAdapter = new LessonModuleAdapter(this,curriculumEntityList,0);
        seachRv.setAdapter(lessonModuleAdapter);
        // The literal 1 matches the page reset above; rqLessResult clears the list when the reply
        // reports page 1.
        mPresenter.reqSeachLesson(content,1);
        lessonModuleAdapter.setOnItemClickListener(this);
        lessonModuleAdapter.setOnLoadMoreListener(this,seachRv);
    }
    public void seachMaster(){
        page = 1;

        masterAdapter = new MasterAdapter(this,topTeacherEntityList,false);
        seachRv.setAdapter(masterAdapter);
        mPresenter.reqSeachTeacher(content,1);
        masterAdapter.setOnItemClickListener(this);
        masterAdapter.setOnLoadMoreListener(this,seachRv);
    }
    public void seachOrganization(){
        page = 1;

        orgStewardAdapter = new OrgStewardAdapter(this,impartOrgEntityList);
        seachRv.setAdapter(orgStewardAdapter);
        mPresenter.reqSeachOrganization(content,1);
        orgStewardAdapter.setOnItemClickListener(this);
        orgStewardAdapter.setOnLoadMoreListener(this,seachRv);
    }
    /**
     * Hides the soft keyboard by giving the input method service the window token of the
     * activity's decor view, with no extra hide flags.
     */
    public static void closeInoutDecorView(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The click position indexes the list of the current kind, which is the same list the
        // adapter shows, so positions line up with the rows on screen.
        if (type.equals("lesson")){

            CurriculumEntity curriculumEntity = curriculumEntityList.get(position);
            BaseWebViewActivity.startWebViewActivity(this,curriculumEntity.getCurriculumName(),curriculumEntity.getLessonUrl(),curriculumEntity.getLogoID(), 4);
        }else if (type.equals("master")){
            TopTeacherEntity   teacherEntity = topTeacherEntityList.get(position);
            BaseWebViewActivity.startWebViewActivity(this,teacherEntity.getTeacherTitle(),teacherEntity.getUrl(),teacherEntity.getLogoID(), 6);
        }else if (type.equals("organization")){
            ImpartOrgEntity impartOrgEntity = impartOrgEntityList.get(position);
            OrgStewardDetailActivity.jumpOrgStewardDetail(this,impartOrgEntity);
        }else if (type.equals("liveVideo")){
            LiveBroadCastEntity liveBroadCastEntity = LiveBroadCastEntityList.get(position);
            // Live items open their own web screen, passing the lesson URL and logo as extras
            // instead of going through BaseWebViewActivity.
            startActivity(new Intent(this, LiveBroadcastWebViewActivity.class)
                    .putExtra(BusiConstant.WEB_URL,liveBroadCastEntity.getLessonUrl())
                    .putExtra(BusiConstant.WEB_LOGO,liveBroadCastEntity.getLessonLogo()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llFinsh:
                finish();
                break;
        }
    }


    /**
     * 返回课程列表
     */
    public void rqLessResult(UIData uiData) {
      // The payload pairs the page number the reply belongs to with that page's items; the reply's
      // page, not the page field, decides whether to replace or append.
      Pair<Integer,List<CurriculumEntity>> pair = (Pair<Integer, List<CurriculumEntity>>) uiData.getData();
        int rspPage = pair.first;
        List<CurriculumEntity>  list = pair.second;
      // Example: a page-1 reply empties the list and rebinds it, while a page-3 reply only closes
      // the pending load-more spinner before its items are appended.
      if (rspPage == 1){
          curriculumEntityList.clear();
          lessonModuleAdapter.setNewData(curriculumEntityList);
      }else {
          lessonModuleAdapter.loadMoreComplete();
      }
        // A null item list ends paging; an empty but non-null list adds nothing and leaves
        // load-more enabled.
        if (list !=null){
            curriculumEntityList.addAll(list);
        }else {
            lessonModuleAdapter.loadMoreEnd();
        }
      // The empty view reflects the list after the merge, so a page-1 reply with no items shows
      // the no-results message.
      emptyView.setEmptyView(false,curriculumEntityList.isEmpty(),this);
      lessonModuleAdapter.notifyDataSetChanged();
    }

    /**
     * 返回老师列表
     * @param uiData
     */
    public void rqTeacherResult(UIData uiData) {
        Pair<Integer,List<TopTeacherEntity>> pair =(Pair<Integer,List<TopTeacherEntity>> )uiData.getData();
        int rspPage = pair.first;
        List<TopTeacherEntity>  list = pair.second;
        if (rspPage ==1){
            topTeacherEntityList.clear();
            masterAdapter.setNewData(topTeacherEntityList);
        }else {
            masterAdapter.loadMoreComplete();
        }
        if (list !=null){
            topTeacherEntityList.addAll(list);
        }else {
            masterAdapter.loadMoreEnd();
        }
        emptyView.setEmptyView(false,topTeacherEntityList.isEmpty(),this);
        masterAdapter.notifyDataSetChanged();
}

    /**
     * 返回组织列表
     * @param uiData
     */
    public void rqOrgaizationResult(UIData uiData) {
        Pair<Integer,List<ImpartOrgEntity>> pair =  (Pair<Integer, List<ImpartOrgEntity>>) uiData.getData();
        int rspPage = pair.first;
        List<ImpartOrgEntity>  list = pair.second;
        if (rspPage ==1){
            impartOrgEntityList.clear();
            orgStewardAdapter.setNewData(impartOrgEntityList);
        }else {
            orgStewardAdapter.loadMoreComplete();
        }
        if (list !=null){
            impartOrgEntityList.addAll(list);
        }else {
            orgStewardAdapter.loadMoreEnd();
        }
        emptyView.setEmptyView(false,impartOrgEntityList.isEmpty(),this);
        orgStewardAdapter.notifyDataSetChanged();
    }
    /**
     * 返回视频列表
     ******/
    private void rqLiveContentResult(UIData uiData) {
        Pair<Integer,List<LiveBroadCastEntity>> pair = (Pair<Integer, List<LiveBroadCastEntity>>) uiData.getData();
        // A null payload is ignored, leaving the list and load-more state as they were.
        if (pair!=null){
            int rspPage = pair.first;
            List<LiveBroadCastEntity>  list = pair.second;
            Log.d("TAOTAO","rqLiveContentResult:"+list);
            if (rspPage ==1){
                LiveBroadCastEntityList.clear();
                mLiveVideoAdapter.setNewData(LiveBroadCastEntityList);
            }else {
                mLiveVideoAdapter.loadMoreComplete();
            }
            if (list !=null){
                LiveBroadCastEntityList.addAll(list);
            }else {
                mLiveVideoAdapter.loadMoreEnd();
            }
            emptyView.setEmptyView(false,LiveBroadCastEntityList.isEmpty(),this);
            mLiveVideoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void handleResultList(UIData uiData) {
        if (uiData.isRspSuccess()){
            // Function ids select the handler; a successful reply whose id is not listed here is
            // dropped.
            if (uiData.getFuncId()== 402653230){
                rqLessResult(uiData);
            }else if (uiData.getFuncId()== ArticalDefine.FUN_ID_CMD_REC_TEA_SEARCH){
                rqTeacherResult(uiData);
            }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_SEARCH){
                rqOrgaizationResult(uiData);
            }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_LIVE_LESSONLIST){
                rqLiveContentResult(uiData);
            }
        }else {
            // A failed response shows a toast; a failed load-more also fails its spinner and steps
            // the page back.
            ToastUtil.showMessage(uiData.getErrorCode());
            if (page > 1){
                page--;
                // The instanceof test is false when no adapter has been set yet, and it lets one
                // call serve all four adapter classes.
                if (seachRv.getAdapter() instanceof BaseQuickAdapter){
                    ((BaseQuickAdapter) seachRv.getAdapter()).loadMoreFail();
                }
            }
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void completeRefresh() {
        // Ends the pull-to-refresh spinner started by onRefresh.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(SeachContract.Presenter presenter) {
    mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the screen is torn down.
        mPresenter.recycle();
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the last submitted search from page 1 with a new adapter, the same path
        // as pressing search.
        if (type.equals("lesson")){
            seachLesson();
        }else if (type.equals("master")){
            seachMaster();
        }else if (type.equals("organization")){
            seachOrganization();
        }else if (type.equals("liveVideo")){
            seachLiveVideo();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent, and it is rolled back if the
        // request fails.
        page ++;
        // Example: after page 1 has loaded, the first load-more sends page 2; if that reply fails,
        // handleResultList puts page back to 1, so the next attempt asks for page 2 again.
        if (type.equals("lesson")){
            mPresenter.reqSeachLesson(content,page);
        }else if (type.equals("master")){
            mPresenter.reqSeachTeacher(content,page);
        }else if (type.equals("organization")){
            mPresenter.reqSeachOrganization(content,page);
        }else if (type.equals("liveVideo")){
            mPresenter.reqLiveBroadcastList(page,content,0);
        }
    }
}
