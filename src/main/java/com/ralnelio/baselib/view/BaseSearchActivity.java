/*
 * Base screen for searching and listing results. Subclasses supply the adapter and run the query,
 * then feed results back. loadView attaches the adapter with an empty-state view and listens for
 * the keyboard search action. A non-blank query resets paging to 1 and calls
 * onSearchClickListener. Results return through handleSearchList, which replaces the list on page
 * 1, appends on later pages and advances mPage.
 */
package com.ralnelio.baselib.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.R;
import com.ralnelio.baselib.base.QBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity<T> extends QBaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.editView)
    EditText editView;
    /**
     * Next page to request. It is reset to 1 on each new search and set to page + 1 after each
     * result.
     */
    public int mPage = 1;
    public List<T> mData=new ArrayList<>();
    public BaseQuickAdapter mBaseQuickAdapter;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_base_search;
    }

    @Override
    protected void loadData() {
    }

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void onSearchClickListener(String searchContnetn);

    @Override
    protected void loadView() {
        mBaseQuickAdapter = getAdapter();
        recyclerView.setAdapter(mBaseQuickAdapter);
        View view = View.inflate(this, R.layout.layout_content_empty, null);
        mBaseQuickAdapter.setEmptyView(view);
        editView.requestFocus();
        editView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            private String mContent;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeInoutDecorView(BaseSearchActivity.this);
                    mContent = editView.getText().toString().trim();
                    // Blank or whitespace-only input still consumes the action by returning true,
                    // but no search runs.
                    if (TextUtils.isEmpty(mContent)) {
                        return true;
                    }
                    mPage = 1;
                    onSearchClickListener(mContent);
                    return true;
                }
                return false;
            }
        });
    }

    public void handleSearchList(List<T> data, int page) {
        if (page == 1) {
            // A fresh list handed to the adapter drops earlier results instead of appending to
            // them.
            mData = new ArrayList<>();
            mBaseQuickAdapter.setNewInstance(mData);
        }
        // For example, results for page 3 set mPage to 4. Null data still advances the page and
        // refreshes the list.
        mPage = page + 1;
        if (data != null) {
            mData.addAll(data);
        }
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.llFinsh)
    public void finsh(View view) {
        finish();
    }
}
