/*
 * Shows a paged list of live lessons of the type given in the fragment arguments, loaded through
 * the SDK's article service. onCreateView inflates the view only once and keeps it. At that point
 * it registers for live-start pushes, builds the list and makes the first request through
 * loadReqData. Each response arrives as a page number and list pair: page 1 replaces the rows,
 * later pages are appended, and mPage advances on every response. Pull-to-refresh starts again
 * from page 1 and load-more asks for mPage. Live-start pushes update the live id of the matching
 * lesson, and the registration is undone in onDestroy.
 */
package com.dravivan.app.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.LiveBroadcastListAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LiveBroadCastEntity;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 *直播课堂列表
 */

public class LiveBroadcastListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSwimpeRefreshLayout;
    private View view;
    private LinearLayout mSeachContetLayout;
    /**
     * Shared with the adapter; responses change this list and then notify the adapter.
     */
    private List<LiveBroadCastEntity> mData = new ArrayList<>();
    private LiveBroadcastListAdapter adapter;
    /**
     * Next page to request: reset to 1 on refresh and incremented after each response.
     */
    private int mPage = 1;
    private int liveType;//直播课堂的类型：0 全部 1 订阅 3 机构
    private String mOrgStateId;

    /**
     * Cached root view; a later onCreateView returns it without rebuilding, registering or loading
     * again.
     */
    private View mView;
    private boolean isFragmentCreate;
    /**
     * Ensures loadReqData sends its request only once per fragment instance.
     */
    private boolean isHasLoaded;


    /**
     * funId is stored as TYPE and becomes liveType, which picks the title, the visible buttons and
     * the request filter.
     */
    public static LiveBroadcastListFragment newInstance(int funId, String stewardId) {
        LiveBroadcastListFragment fragment = new LiveBroadcastListFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("TYPE", funId);
        bundle.putString("ORG_STEWARD", stewardId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_live_broadcast_list, container,
                    false);
            isFragmentCreate = true;
            liveType = getArguments().getInt("TYPE");
            mOrgStateId = getArguments().getString("ORG_STEWARD");
            // Registered once per instance because this block runs only on the first inflate; it
            // is unregistered in onDestroy.
            YueyunClient.getArticalService().registNotifier(ArticalDefine.FUN_ID_CMD_LIVE_START_PUSH, mNoitfy);
            initView();
            loadReqData();
        }
        return mView;
    }

    private void initView() {

        // Shown by the adapter whenever the list has no rows.
        view = View.inflate(getActivity(), R.layout.layout_content_empty, null);
        mSeachContetLayout = (LinearLayout) mView.findViewById(R.id.search_content_layout);

        mSeachContetLayout.setOnClickListener(this);
        mSeachContetLayout.setVisibility(liveType == 0 ? View.VISIBLE : View.GONE);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        // Types 1 and 3 get their own titles; any other value, 0 included, gets the default title.
        tvTitle.setText(liveType == 1 ? "订阅课堂" : (liveType == 3 ? "机构课堂" : "培根课堂"));
        ImageView mIvFinsh = (ImageView) mView.findViewById(R.id.iv_finsh);
        mIvFinsh.setVisibility(liveType == 0 ? View.GONE : View.VISIBLE);
        ImageView mIvSubLive = (ImageView) mView.findViewById(R.id.iv_sub_live);
        mIvSubLive.setVisibility(liveType == 0 ? View.VISIBLE : View.GONE);

        mSwimpeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        adapter = new LiveBroadcastListAdapter(getActivity(), mData);
        mRecyclerview.setAdapter(adapter);

        mSwimpeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerview);
        adapter.setOnItemClickListener(this);

        mIvSubLive.setOnClickListener(this);
        mIvFinsh.setOnClickListener(this);

    }


    @Override
    protected void loadReqData() {
        // Both flags must hold, so a call before the view is built does nothing.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }

        if (!isHasLoaded) {
            YueyunClient.getArticalService().reqLiveBroadcastList(mPage, "", liveType, mOrgStateId, notifyCallBack);

            isHasLoaded = true;
        }

    }

    private INotifyCallBack notifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            int funId = uiData.getFuncId();
            if (funId == ArticalDefine.FUN_ID_CMD_LIVE_LESSONLIST) {
                // The data is a Pair of page number and lesson list; a null pair is ignored.
                Pair pair = (Pair) uiData.getData();
                if (pair == null)return;
                final int pageNum = (int) pair.first;
                final List<LiveBroadCastEntity> liveBroadcastEntityList = (List<LiveBroadCastEntity>) pair.second;
                handleLiveBroadcastList(pageNum, liveBroadcastEntityList);

            }
        }
    };

    private void handleLiveBroadcastList(int pageNum, List<LiveBroadCastEntity> liveBroadcastEntityList) {

        // A page 1 response, from the first load or a refresh, clears old rows and stops the
        // refresh spinner; other pages end the load-more state.
        if (pageNum == 1) {
            mData.clear();
            adapter.setNewData(mData);
            mSwimpeRefreshLayout.setRefreshing(false);
        }else
            adapter.loadMoreComplete();

        // E.g. after page 1 arrives, mPage becomes 2, so the next load-more asks for page 2.
        mPage++;
        if (liveBroadcastEntityList != null) {
            mData.addAll(liveBroadcastEntityList);
        } else {
            // Only a null list ends paging; an empty list appends nothing and leaves load-more
            // open.
            adapter.loadMoreEnd();
        }
        adapter.setEmptyView(view);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        mPage = 1;
        YueyunClient.getArticalService().reqLiveBroadcastList(mPage, "", liveType, mOrgStateId, notifyCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        YueyunClient.getArticalService().reqLiveBroadcastList(mPage, "", liveType, mOrgStateId, notifyCallBack);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mData directly, since the adapter shows that same list.
        LiveBroadCastEntity broadCastEntity = mData.get(position);
        startActivity(new Intent(getActivity(), LiveBroadcastWebViewActivity.class)
                .putExtra(BusiConstant.WEB_URL, broadCastEntity.getLessonUrl())
                .putExtra(BusiConstant.WEB_LOGO, broadCastEntity.getLessonLogo()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_sub_live) {
            // Opens the subscribed-lesson list with TYPE set to 1.
            startActivity(new Intent(getActivity(), SubLiveBroadcastListActivity.class).putExtra("TYPE", 1));

        } else if (view.getId() == R.id.search_content_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("SEACH_TYPE", "liveVideo");
            // The search screen is reached by class name, with the search type set to liveVideo.
            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.BaseSeachActivity", bundle);
        } else if (view.getId()== R.id.iv_finsh){
            getActivity().finish();
        }
    }

    private INotifyCallBack<UIData> mNoitfy = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData baseEntity) {
            // Each row whose lesson ID matches the pushed lesson gets the new live ID, and the
            // adapter is refreshed for each match.
            if(baseEntity.getFuncId() == ArticalDefine.FUN_ID_CMD_LIVE_START_PUSH){
                LiveBroadCastEntity articalDigestEntity = (LiveBroadCastEntity) baseEntity.getData();
                for(int i=0;i<mData.size();i++){
                    LiveBroadCastEntity data = mData.get(i);
                   if(articalDigestEntity!=null){
                       if(data.getLessonID().equals(articalDigestEntity.getLessonID())){
                           data.setLessonLiveID(articalDigestEntity.getLessonLiveID());
                           adapter.notifyDataSetChanged();
                       }
                   }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        YueyunClient.getArticalService().unRegistNotifier(ArticalDefine.FUN_ID_CMD_LIVE_START_PUSH,mNoitfy);
    }

}
