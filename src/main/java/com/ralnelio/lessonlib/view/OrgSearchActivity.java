/*
 * Searches organisations by text, using the paging list, page counter and result handling of
 * BaseSearchActivity. getAdapter configures the inherited recycler view and returns an
 * organisation adapter over the shared mData. onSearchClickListener requests the current page for
 * the input and hands the results, or an empty response, to handleSearchList. Tapping a result
 * opens OrgDetailActivity with that organisation.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.lessonlib.adapter.OrgListAdapter;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class OrgSearchActivity extends BaseSearchActivity<OrgBeen> implements OnItemClickListener {

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Besides returning the adapter, this sets the layout manager on the inherited
        // recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OrgListAdapter organListAdapter = new OrgListAdapter(mData);
        organListAdapter.setOnItemClickListener(this);
        return organListAdapter;
    }

    @Override
    protected void onSearchClickListener(String input) {
        RequestUtils.searchOrgan(this, input, mPage, new MyObserver<List<OrgBeen>>(this) {
            @Override
            public void onSuccess(List<OrgBeen> organListResp) {
                // The page passed is mPage as read when the response arrives.
                handleSearchList(organListResp, mPage);
            }

            @Override
            public void onDateEmpty() {
                handleSearchList(null, mPage);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Indexes mData, the same list the adapter displays. The organisation goes to
        // OrgDetailActivity under "ORG_BEEN".
        OrgBeen organBeen = mData.get(position);
        startActivity(new Intent(this, OrgDetailActivity.class).putExtra("ORG_BEEN",organBeen));
    }

}
