/*
 * Shows a group's notice or description and lets users whose role is not member edit and publish
 * it. actionLuanch passes the group id, content type and current text as extras, and onCreate
 * reads them back and looks up the group's details. initView chooses the title, editability and
 * initial text from the type and the role. Publishing sends the trimmed text with the type and
 * group id, and the callback closes the screen only on success.
 */
package com.rentevan.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

public class ShowContentActivity extends BaseActivity implements View.OnClickListener {

    private TitleModule mTitleModule;
    private EditText mEtContent;
    private String mGroupID;
    private int mContentType;
    /**
     * Any type other than 1, including the -1 used when the extra is missing, gets the description
     * title. The raw value is still sent when publishing.
     */
    public static final int TYPE_CONTENT_AFFICE = 1;
    public static final int TYPE_CONTENT_DESCRIBE = 2;
    private String mContent;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void actionLuanch(Activity activity, String mGroupID, int mContentType, String groupNotify) {
        activity.startActivity(new Intent(activity.getBaseContext(), ShowContentActivity.class)
                .putExtra("GROUP_ID", mGroupID)
                .putExtra("TYPE_GROUP_CONTENT_TYPE", mContentType)
                .putExtra("TYPE_GROUP_CONTENT", groupNotify));
    }

    private GroupEntity mGroupEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_content);
        mGroupID = getIntent().getStringExtra("GROUP_ID");
        mContentType = getIntent().getIntExtra("TYPE_GROUP_CONTENT_TYPE", -1);
        mContent = getIntent().getStringExtra("TYPE_GROUP_CONTENT");

        // The result may be null. A null group is treated like a member: the content is read-only
        // and publishing is skipped.
        mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(mGroupID);


        initView();
    }

    private void initView() {
        mTitleModule = new TitleModule(this.findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(mContentType == TYPE_CONTENT_AFFICE ? R.string.str_group_notify : R.string.group_describe));
        mTitleModule.setActionRightText(getString(R.string.str_publish));
        mTitleModule.setEvent(this);

        mEtContent = (EditText) this.findViewById(R.id.et_content);

        // Editing is allowed only when the group is found and the role is not member. The two
        // initActionMode calls differ only in their fourth flag.
        if (mGroupEntity != null && mGroupEntity.getGroupRole() != GroupEntity.TYPE_GROUP_ROLE_MEMBER) {
            mTitleModule.initActionMode(true, false, true, true, false);

            mEtContent.setClickable(true);
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            // The keyboard is shown from a post 300 ms later on the main handler, which runs after
            // onCreate has returned.
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 300);
        } else {
            // For read-only viewers, focus, click, long-click and text selection are all disabled,
            // so the text can only be read.
            mTitleModule.initActionMode(true, false, true, false, false);

            mEtContent.setClickable(false);
            mEtContent.setFocusable(false);
            mEtContent.setFocusableInTouchMode(false);
            mEtContent.setLongClickable(false);
            mEtContent.setTextIsSelectable(false);

        }
        // Existing text is shown with the cursor placed at its end.
        if (!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            mEtContent.setSelection(mEtContent.getText().length());
        } else {
            // The fixed hint appears only for a member with no content; a null group gets no hint.
            if (mGroupEntity != null && mGroupEntity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_MEMBER) {
                mEtContent.setHint("暂无内容");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            hideSoftKeyboard();
            this.finish();
        } else if (v.getId() == R.id.right_event_latout) {
            if (mGroupEntity != null && mGroupEntity.getGroupRole() != GroupEntity.TYPE_GROUP_ROLE_MEMBER) {
                // Blank or whitespace-only text shows a toast and sends nothing.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    ToastUtil.showMessage("内容不能为空哦");
                    return;
                }
                YueyunClient.getGroupService().reqPubGroupAffice(mContentType,
                        mGroupID, mEtContent.getText().toString().trim(), mNotifyCallBack);
            }
        }
    }

    /**
     * On failure the screen stays open with the text kept, so it can be sent again.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData data) {
            if (data.isRspSuccess()) {
                ToastUtil.showMessage(getString(R.string.str_pub_success));
                hideSoftKeyboard();
                ShowContentActivity.this.finish();
            } else {
                ToastUtil.showMessage(getString(R.string.str_pub_error));
            }
        }
    };

}
