/*
 * Searches users by keyword and lists the matches, and opening a match shows its contact page.
 * Pressing the keyboard's search action passes the trimmed, non-empty text to initData, which
 * calls reqSearchFriend with this activity as callback. notifyCallBack then either replaces
 * mListData and refreshes the adapter or reports the error code via showError. onItemClick reads
 * the tapped user from the same list by position.
 */
package com.ralnelio.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.adapter.SearchFriendAdapter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友
 */
public class SearchFriendResultActivity extends QBaseActivity implements TextView.OnEditorActionListener, INotifyCallBack<UIData>, OnItemClickListener {

    /**
     * Opens this screen from the given activity, with no extras.
     */
    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity.getBaseContext(), SearchFriendResultActivity.class));
    }

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.editView)
    EditText mEditView;
    private SearchFriendAdapter mListAdapter;

    /**
     * Rows shown by the adapter; every successful search replaces its whole content.
     */
    private List<UserEntity> mListData = new ArrayList<>();

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_search_friend_result;
    }

    @Override
    protected void loadView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new SearchFriendAdapter(mListData);
        recycleView.setAdapter(mListAdapter);
        mEditView.setOnEditorActionListener(this);

        mListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Other editor actions return false and are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mEditView.getText().toString().trim();
            // Text of only spaces trims to empty, so "   " shows the toast and starts no search.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.show(getString(R.string.str_please_writer_content));
                return false;
            } else {
                initData(keyword);
                return true;
            }
        }
        return false;
    }

    /**
     * synchronized only serialises the request calls on this activity.
     */
    private synchronized void initData(String keyword) {
        YueyunClient.getFriendService().reqSearchFriend(keyword, this);
    }

    @Override
    public void notifyCallBack(UIData result) {
        // Only a reply with error code 0 for the search function updates the list; any other reply
        // goes to showError with its code.
        if (result.getErrorCode() == 0 && result.getFuncId() == FriendDefine.FUNC_ID_SEARCH_FRIEND) {
            List<UserEntity> localFriends = (List<UserEntity>) result.getData();
            // Clearing first means a search with a null or empty result shows an empty list
            // instead of the old matches.
            mListData.clear();
            if (localFriends != null && !localFriends.isEmpty()) {
                mListData.addAll(localFriends);
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            showError(result.getErrorCode());
        }
    }

    @OnClick(R.id.llFinsh)
    public void onFinsh(View view) {
        finish();
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // position indexes mListData directly because the adapter was built over this list.
        UserEntity userEntity = mListData.get(position);
        // Tapping your own entry shows a toast and opens nothing.
        if (userEntity != null && userEntity.getUserId() == YueyunClient.getSelfId()) {
            ToastUtils.show(getString(R.string.str_not_add_self));
            return;
        }

        ContactInfoActivity.startActivity(this, userEntity.getUserId());
    }
}
