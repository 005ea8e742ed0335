/*
 * Searches for friends by a typed key. Pressing the keyboard's search action sends the key to the
 * friend service, with this fragment as the callback. The callback replaces the contents of the
 * shared list and refreshes the adapter. Tapping a result opens contact info, except for your own
 * account.
 */
package com.rentevan.imlib.view.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.SearchFriendAdapter;
import com.rentevan.imlib.view.ContactInfoActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendResultFragment extends BaseFragment implements View.OnClickListener,INotifyCallBack<UIData>,TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SearchFriendResultFragment";

    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<UserEntity> mListData = new ArrayList<>();

    private EditText mEditView;

    private SearchFriendAdapter mListAdapter;


    private static final int CONTEXTMENU_DELETEITEM = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_friend_result, container, false);
        view.findViewById(R.id.llFinsh).setOnClickListener(this);
        ListView mListView = view.findViewById(R.id.msg_list_view);
        EditText rEditText = view.findViewById(R.id.editView);
        mEditView = rEditText;
        mListAdapter = new SearchFriendAdapter();
        mListAdapter.setData(mListData);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        rEditText.setOnEditorActionListener(this);
        rEditText.requestFocus();
        // The keyboard is requested after 300 ms so the view has time to attach and take focus.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        },300);
        return view;
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reports only the delete item id as handled, and takes no action for it.
        return item.getItemId() == CONTEXTMENU_DELETEITEM;
    }

    /**
     * Results arrive asynchronously through notifyCallBack.
     */
    private synchronized void initData(String key) {
        YueyunClient.getFriendService().reqSearchFriend(key,this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llFinsh) {
            hideSoftKeyboard();
            getActivity().finish();
        }
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        // Drops the callback when isInvalid reports true, before any list or view is touched.
        if (isInvalid()) {
            return;
        }
        // A success code for the search function replaces the results. Any other outcome,
        // including a success for a different function id, shows an error toast.
        if (ErrorCode.ERRCODE_SUCCESS == uiData.getErrorCode() && uiData.getFuncId() == FriendDefine.FUNC_ID_SEARCH_FRIEND) {
            List<UserEntity> mlist = (List<UserEntity>) uiData.getData();
            mListData.clear();
            // Null data leaves the list empty instead of keeping the old results.
            if (mlist != null) {
                mListData.addAll(mlist);
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            showErrorToast(uiData.getErrorCode());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = mEditView.getText().toString().trim();
            // The key is trimmed, so whitespace-only input counts as empty; returning false leaves
            // the action unconsumed.
            if (TextUtils.isEmpty(key)) {
                ToastUtil.showMessage(getString(R.string.str_please_writer_content));
                return false;
            }
            initData(key);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserEntity user = mListData.get(position);
        // Tapping your own account shows a toast instead of opening contact info.
        if(user != null && user.getUserId() == YueyunClient.getSelfId()){
            ToastUtil.showMessage(getString(R.string.str_not_add_self));
            return;
        }
        ContactInfoActivity.startActivity(getActivity(),user.getUserId());
    }
}
