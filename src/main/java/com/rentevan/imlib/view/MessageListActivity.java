/*
 * Shows the signed-in user's conversation list and routes taps to a single chat, a group chat or
 * the help page. The rows come from mList, which the adapter also holds. updateListData empties
 * mList, has the IM service fill it, sorts it with MessageListComparator and redraws. It runs on
 * create, on every resume, and whenever the presenter calls back through the contract methods. The
 * add icon in the title opens a pop menu for creating or joining a group, adding a friend or
 * scanning a QR code behind a camera permission check, and a long press on a row offers deleting
 * that chat box.
 */
package com.rentevan.imlib.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.MessageListComparator;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.MessageListAdapter;
import com.rentevan.imlib.contract.MessageListContract;
import com.rentevan.imlib.holder.MessageListHeadView;
import com.rentevan.imlib.presenter.MessageListPresenter;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionNo;
import com.sydaren.impart.permission.PermissionYes;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.SPUtils;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.MessagePopWindow;
import com.sydaren.impart.widget.SearchModule;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the view of the message list contract: the presenter pushes name changes, unread counts,
 * recalled messages and reload requests through the handle methods below.
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        MessageListContract.View, MessagePopWindow.PopClickListener, BaseQuickAdapter.OnItemLongClickListener{

    /**
     * Suffix of a preference key that is prefixed with the own user id; a non-empty value stored
     * under it stops checkHelp from inserting the help chat box again.
     */
    private final static String HELP_PAGE_VERSION = "HELP_PAGE_VERSION";


    private MessageListContract.Presenter mPresenter;
    private RecyclerView mRecyclerview;
    private MessageListAdapter mMessageListAdapter;
    private MessageListHeadView mMessageListHeadView;
    /**
     * Handed to MessageListAdapter at construction; this class only clears and refills it in place
     * and notifies the adapter afterwards.
     */
    public List<ChatBox> mList = new ArrayList<ChatBox>();
    private ImageView mRightIconView;
    private MessagePopWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_lsit);
        // the presenter registers itself through setPresenter
        new MessageListPresenter(this);
        // initView must run before updateListData, which notifies mMessageListAdapter, created in
        // initView; checkHelp runs before the first load so that a newly inserted help box is
        // already in the query result.
        initView();
        checkHelp();
        updateListData();
    }

    /**
     * Once per user, inserts a help chat box with id "s_16" and type 16, the type onItemClick
     * sends to HelpActivity. If nothing is stored under selfId + HELP_PAGE_VERSION, it writes the
     * box through the IM service and stores the current time, so every later call finds a
     * non-empty value and skips.
     */
    private void checkHelp(){
        String selfids = String.valueOf(YueyunClient.getAuthService().getSelfId());
        String aboutversion = (String) SPUtils.get(selfids+HELP_PAGE_VERSION, "");
        if(TextUtils.isEmpty(aboutversion)){
            ChatBox chatBox = new ChatBox();
                chatBox.setChatId("s_16");
                chatBox.setChatTitle(getString(R.string.str_user_help));
                chatBox.setChatType(16);
                chatBox.setChatContent(String.format(getString(R.string.str_wel_user),getString(R.string.app_name)));
                chatBox.setTimestamp(System.currentTimeMillis());
                YueyunClient.getImService().insertOrUpdateOne(chatBox);
            SPUtils.put(selfids+HELP_PAGE_VERSION, ""+System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in screens opened from here show on return; on
        // first launch this follows the load in onCreate.
        updateListData();
    }

    /**
     * Order matters: mList is emptied, then given to the IM service to fill, then sorted so the
     * comparator sees every box, and only then is the adapter told to redraw the final order.
     */
    protected void updateListData(){
        mList.clear();
        loadData();
        Collections.sort(mList, new MessageListComparator());
        mMessageListAdapter.notifyDataSetChanged();
    }

    /**
     * Protected so a subclass can change what fills mList; the second argument 1 is passed to the
     * IM query unchanged.
     */
    protected void loadData() {
        YueyunClient.getImService().queryChatBoxWithoutStatus(mList, 1);
    }

    /**
     * Builds the title, the search bar, the list and the pop window. The title's right icon view
     * is kept as the anchor for the pop window. The head view is added as an adapter header, which
     * shifts adapter positions by getHeaderLayoutCount.
     */
    protected void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_message));
        titleModule.initActionMode(true, false, true, false, true);
        titleModule.setActionRightIcon(R.drawable.impart_icon_add);
        titleModule.setEvent(this);

        LinearLayout search_container = (LinearLayout) findViewById(R.id.search_container);
        SearchModule searchModule = new SearchModule(search_container);
        searchModule.setEvent(this);
        searchModule.setMessageSearch(getString(R.string.please_writer_search_message), this);

        mRightIconView = titleModule.getRightIconView();

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(this));
        mMessageListAdapter = new MessageListAdapter(this, mList);
        mMessageListHeadView = new MessageListHeadView(this);
        mRecyclerview.setAdapter(mMessageListAdapter);
        mMessageListAdapter.addHeaderView(mMessageListHeadView.getView());
        mMessageListAdapter.setOnItemClickListener(this);
        mMessageListAdapter.setOnItemLongClickListener(this);

        mPopWindow = new MessagePopWindow(this);
        mPopWindow.setPopClickListener(this);

    }

    /**
     * Shared click handler for the title and search modules, which both got this as their event
     * listener in initView. The left area closes the screen, the right area drops the pop menu
     * below the add icon, and the search area opens SearchChatRecordActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if(v.getId() == R.id.right_event_latout) {
            mPopWindow.showAsDropDown(mRightIconView);
        } else if(v.getId() == R.id.search_content_layout) {
            startActivity(new Intent(this, SearchChatRecordActivity.class));
        }
    }

    /**
     * Dispatches by chat type. Type 1 opens a single chat. Type 2 first marks the chat's messages
     * read through the IM service, then opens the group chat with an empty second argument. Type
     * 16 opens HelpActivity. Any other type does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatBox chatBox = mList.get(position);
        if (chatBox.getChatType() == 1){//单聊
            SingleChatActivity.jump(this, chatBox.getChatId());
        } else if(chatBox.getChatType()==2) {//群聊
            YueyunClient.getImService().setMessageReadByChatId(chatBox.getChatId(),chatBox.getChatType());
            GroupChatActivity.jump(this, chatBox.getChatId(), "");
        } else if(chatBox.getChatType() == 16) {//帮助
            startActivity(new Intent(this, HelpActivity.class));
        }
    }




    /**
     * Retitles only the first chat box whose chat id equals the user id as a string; for example,
     * user id 42 matches chat id "42". The header count is added because the head view sits above
     * the rows, so list index 3 becomes adapter position 4 with one header.
     */
    @Override
    public void handleUserNameChange(UserEntity entity) {
        // If no chat box matches, position stays -1 and no row is refreshed.
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            ChatBox chatbox = mList.get(i);
            if (chatbox.getChatId().equals(String.valueOf(entity.getUserId()))) {
                mList.get(i).setChatTitle(entity.getUserNameOrIid());
                position = i;
                break;
            }
        }
        if (position >= 0) {
            mMessageListAdapter.notifyItemChanged(position + mMessageListAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void handleUpdate() {
        mMessageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleHeadUpdate() {
        if (mMessageListHeadView != null) {
            mMessageListHeadView.updateUnRead();
        }
    }

    @Override
    public void handleUpdateListData() {
        updateListData();
    }

    @Override
    public void handleChatRevokeMsg(UIData uiData) {
        RspParam rspParam = (RspParam)uiData.getData();
        byte[] bytes = rspParam.getMsgIdFullBytes();
        String  msgId = new String(bytes);
        ImMessage imMessage = YueyunClient.getImService().queryRevokeMessageById(msgId);
        if(null  != imMessage
                && !TextUtils.isEmpty(imMessage.getMessageId())
                && !TextUtils.isEmpty(imMessage.getChatId())){
            for (int i = 0; i < mList.size(); i++) {
                ChatBox chatBox = mList.get(i);
                // A chat box's preview is rewritten to the recall text with type 12302 only when
                // its timestamp equals the recalled message's, so recalling an older message
                // leaves the preview as it was.
                if(chatBox.getChatId().equals(imMessage.getChatId())
                        && chatBox.getTimestamp() ==imMessage.getTimestamp()){
                    YueyunClient.getImService().updateChatboxContent(ResourceUtil.getString(R.string.reacll_tui_song_message),
                            imMessage.getChatId(),imMessage.getChatType(),12302);
                    updateListData();
                }
            }
            // The stored message itself always gets the same recall text and type 12302, whether
            // or not a chat box preview matched.
            YueyunClient.getImService().updateMessageContentbyMsgId(imMessage.getMessageId(),
                    ResourceUtil.getString(R.string.reacll_tui_song_message));
            YueyunClient.getImService().updateMsgType(imMessage.getMessageId(),
                    12302);
        }
        // Runs even when no message is found, so the list is reloaded in every case.
        updateListData();
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after super.onDestroy; the null check covers a presenter that
        // never reached setPresenter.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void popClick(View v) {

        if (v.getId() == R.id.relayout1) {//发起群聊
            startActivity(new Intent(this, CreateGroupActivity.class));

        } else if (v.getId() == R.id.relayout2) {//添加朋友
            startActivity(new Intent(this, AddFriendActivity.class));

        } else if (v.getId() == R.id.relayout3) {//加入群聊
            startActivity(new Intent(this, AddGroupActivity.class));
        } else if(v.getId() == R.id.relayout4) {//扫一扫
            clickScan();
        }

    }

    /**
     * Opens the QR scanner with request code 201 when camera permission is already held; otherwise
     * it requests the permission, and getLocationYes opens the scanner once it is granted.
     */
    private void clickScan() {
        if(AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(this, CaptureActivity.class),201);
        }
        else {
            reqCameraPermission();
        }
    }

    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    /**
     * Requests the camera permission under REQ_CODE_PERMISSION_CAMERA; when the rationale listener
     * is called, it shows AndPermission's rationale dialog on this activity.
     */
    private void reqCameraPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(MessageListActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to AndPermission with this activity as the target, where
        // the annotated handlers are declared.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(List<String> grantedPermissions) {
        startActivityForResult(new Intent(this, CaptureActivity.class),201);
    }

    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's code 201 is handled; data is passed on unchecked, so it may be null
        // if the scanner returns no intent.
        if (requestCode == 201) {
            QRCodeResultHelper.onQRCodeResult(data);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        showPopMenu(view,position);
        // Returning true marks the long press as handled.
        return true;
    }
    /**
     * Shows a one-item delete menu near the pressed row. The chat box is captured when the menu
     * opens. On tap, its index is found again by chat id and type, so a reload in between still
     * deletes that box, and nothing is deleted if it is gone.
     */
    private void showPopMenu(View v, final int position) {

        int []location = new int[2];
        v.getLocationOnScreen(location);
        final ChatBox target = mList.get(position);

        DialogUtil.DialogParams params = new DialogUtil.DialogParams(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.item1) {
                    int current = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        ChatBox item = mList.get(i);
                        if (target.getChatId().equals(item.getChatId()) && target.getChatType() == item.getChatType()) {
                            current = i;
                            break;
                        }
                    }
                    if (current >= 0) {
                        onMenuClick(current);
                    }
                }
            }
        },new String[]{"删除"});

        // x is the row's left edge on screen; y is the row's top minus 50 + 55 + 5 = 110 dp
        // converted to pixels.
        DialogUtil.showPopMenu(this, params, true, location[0], location[1]-UIUtils.dp2px(50)-UIUtils.dp2px(55)-UIUtils.dp2px(5));

    }

    private void onMenuClick(int position) {
        // position is looked up again when the button is tapped. The delete targets whatever mList
        // holds at that index.
        ChatBox chatBox = mList.get(position);
        YueyunClient.getImService().delChatBoxById(chatBox.getChatId(), chatBox.getChatType());
        // Reloading after the delete removes the box from mList and the screen; the broadcast goes
        // out only after that reload.
        updateListData();
        sendBroadcast(new Intent("com.dravivan.app.view.MainActivity"));
    }
}
