/*
 * Collects a group name and an optional description and asks the group service to create the
 * group. On success it opens the new group's chat and closes itself. On error it shows a toast.
 * The progress dialog opened at submit is closed only by the callback, so every response ends the
 * wait.
 */
package com.rentevan.imlib.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.InputlenthLimitUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

/**
 * 创建群聊
 */
public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtGroupInfo;
    private EditText mEtGroupName;
    /**
     * Runs once per create response. It always clears the progress first. On success the payload
     * is read as a GroupEntity, and its id is used to jump straight into the new group's chat.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(final UIData uiData) {
            dismissProgress();
            if(uiData.isRspError()) {
                ToastUtil.showMessage(R.string.create_group_error);
            } else {
                GroupEntity groupEntity = (GroupEntity) uiData.getData();
                GroupChatActivity.jump(CreateGroupActivity.this, groupEntity.getGroupId(), "");
                finish();
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initView();
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_create_group));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mEtGroupInfo = (EditText) findViewById(R.id.etGroupInfo);
        mEtGroupName = (EditText) findViewById(R.id.etGroupName);
        // Length-limit watchers get 15 for the name and 50 for the description, so each field is
        // capped as the user types.
        mEtGroupName.addTextChangedListener(new InputlenthLimitUtil(this, mEtGroupName, 15));
        mEtGroupInfo.addTextChangedListener(new InputlenthLimitUtil(this, mEtGroupInfo, 50));

        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Focus goes to the name field first, so the keyboard opened below types into it.
        mEtGroupName.requestFocus();
        // The keyboard is opened through the main handler 300 ms later rather than directly, so it
        // runs only after onCreate has returned.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 300);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.left_event_latout) {
            // The keyboard is hidden before finishing, so it does not stay up over the previous
            // screen.
            hideSoftKeyboard();
            finish();
        } else if(v.getId() == R.id.tv_submit) {
            // The name is trimmed, so an all-space name counts as empty and is rejected. The
            // description is never checked and may be empty.
            String groupName = mEtGroupName.getText().toString().trim();
            if(TextUtils.isEmpty(groupName)) {
                ToastUtil.showMessage(getString(R.string.str_please_writer_group_name));
                return;
            }

            showProgress(getString(R.string.please_wait));
            YueyunClient.getGroupService().reqCreateGroupNew(groupName, mEtGroupInfo.getText().toString().trim(), mNotifyCallBack);
        }
    }

}
