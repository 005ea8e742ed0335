/*
 * Searches groups by keyword when the keyboard's search action fires, and shows the results in a
 * ListView. Tapping a result either opens the chat of a group already joined or shows a dialog
 * offering to join. mData is the one list shared with the adapter: the search callback replaces
 * its contents in place, and a successful join sets one entry's joined flag, each followed by
 * notifyDataSetChanged. Joining sends an invite request with the current user as the only invitee.
 */
package com.rentevan.imlib.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.RecommendGroupAdapter;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Given to the adapter through setData, so it is refilled in place rather than reassigned.
     */
    private List<GroupEntity> mData = new ArrayList<>();
    private EditText mEditView;
    private RecommendGroupAdapter mAdapter;
    /**
     * The empty view is attached only once a response arrives, so the empty view cannot appear
     * before the first search. On failure mData is left unchanged and an error toast is shown.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            mListView.setEmptyView(SearchGroupActivity.this.findViewById(R.id.empty));

            if (data.isRspSuccess()) {
                List<GroupEntity> groupEntities = (List<GroupEntity>) data.getData();
                mData.clear();
                // A successful response with null data leaves the list empty.
                if (groupEntities != null) {
                    mData.addAll(groupEntities);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorToast(data.getErrorCode());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        initView();
    }

    private void initView() {
        this.findViewById(R.id.llFinsh).setOnClickListener(this);
        mEditView = (EditText) this.findViewById(R.id.editView);

        mListView = (ListView) this.findViewById(R.id.msg_list_view);
        mAdapter = new RecommendGroupAdapter(this);
        mAdapter.setData(mData);
        mListView.setAdapter(mAdapter);

        mEditView.setOnEditorActionListener(this);
        mListView.setOnItemClickListener(this);
        mEditView.requestFocus();
        // The keyboard is shown from a post 300 ms later on the main handler, which runs after
        // onCreate has returned.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchGroupActivity.this.showSoftKeyboard();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llFinsh) {
            hideSoftKeyboard();
            this.finish();
        }
    }

    /**
     * Returns true only when a search was started. Blank or whitespace-only text shows a toast and
     * returns false, and so does any other editor action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = mEditView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage(getString(R.string.str_please_writer_content));
                return false;
            } else {
                searchGroup(content);
            }
            return true;
        } else {
            return false;
        }
    }

    private void searchGroup(String content) {
        YueyunClient.getGroupService().reqSearchGroup(content, mCallBack);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mData, the list the adapter displays.
        final GroupEntity groupEntity = mData.get(position);

        // A flag of 1 means the user has already joined, the same value addGroup sets on success.
        // Such a group opens its chat directly with an empty search condition.
        if (groupEntity.getIsAddGroup() == 1) {
            GroupChatActivity.jump(this, groupEntity.getGroupId(), "");
        } else {
            final Dialog dialog = initializeContentDialog();
            dialog.show();

            RoundImageView groupHead = (RoundImageView) dialog.findViewById(R.id.groupHead);
            TextView groupName = (TextView) dialog.findViewById(R.id.tvGroupName);
            TextView groupID = (TextView) dialog.findViewById(R.id.tvGroupID);
            TextView submitCreate = (TextView) dialog.findViewById(R.id.tvAddGroup);
            TextView groupDescribe = (TextView) dialog.findViewById(R.id.tvGroupDescribe);
            groupName.setText(groupEntity.getGroupName());
            groupID.setText(String.format(getString(R.string.group_id), groupEntity.getGroupId()));
            groupDescribe.setText(groupEntity.getGroupDescribe());

            // The logo is loaded only when a logo path exists; otherwise the head view keeps its
            // layout image.
            if (!TextUtils.isEmpty(groupEntity.getGroupLogo())) {
                Glide.with(this).load(OkHttpUtils.getPhotoForImpart(groupEntity.getGroupLogo()))
                        .into(groupHead);
            }

            // The dialog is dismissed straight after the request is sent, without waiting for the
            // response; the result appears later as a toast.
            submitCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGroup(groupEntity);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The current user is both the inviter and the only member in subIds. On success the entry's
     * flag becomes 1, so a later tap on it opens the chat instead of the dialog.
     */
    private void addGroup(final GroupEntity groupEntity) {
        List<Integer> subIds = new ArrayList<>();
        subIds.add(YueyunClient.getSelfId());
        YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), groupEntity.getGroupId(),
                groupEntity.getGroupName(), subIds, new INotifyCallBack<UIData>() {
                    @Override
                    public void notifyCallBack(UIData data) {
                        if (data.isRspSuccess()) {
                            groupEntity.setIsAddGroup(1);
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showMessage(data.isRspSuccess() ? R.string.group_sub_ok : R.string.group_sub_error);
                    }
                });
    }

    /**
     * Builds a wrap-content, centered dialog that is cancelled by a touch outside it. The caller
     * shows it and fills its views.
     */
    private Dialog initializeContentDialog() {
        Dialog dialog = new Dialog(this, R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_show_invite_layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
