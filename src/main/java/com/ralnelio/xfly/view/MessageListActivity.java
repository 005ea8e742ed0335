/*
 * Shows the user's chat boxes in a list with a header row and opens a single chat when a row is
 * tapped. updateListData is the one refresh path: it clears mList, has the IM service fill the
 * same list through loadData, sorts it with MessageListComparator and tells the adapter to redraw.
 * It runs on start, on every resume and when the presenter asks for it. Presenter callbacks either
 * patch single rows (a renamed user), redraw or rebuild the list, or rewrite stored content for a
 * revoked message before reloading.
 */
package com.ralnelio.xfly.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.ResourceUtil;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.dialog.MessagePopWindow;
import com.ralnelio.imlib.view.SingleChatActivity;
import com.rentevan.imlib.MessageListComparator;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.MessageListAdapter;
import com.ralnelio.xfly.contract.MessageListContract;
import com.ralnelio.xfly.header.MessageListHeadView;
import com.ralnelio.xfly.presenter.MessageListPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListActivity extends QBaseActivity implements View.OnClickListener, MessageListContract.View, MessagePopWindow.PopClickListener, OnItemClickListener, OnItemLongClickListener, TitleView.OnBaseTitleClick {
  private static final String HELP_PAGE_VERSION = "HELP_PAGE_VERSION";
  private MessageListContract.Presenter mPresenter;
  /**
   * The same list object is passed to the adapter and to queryChatBox, and it is cleared and
   * refilled in place rather than reassigned.
   */
  public List<ChatBox> mList = new ArrayList<>();
  private MessageListAdapter mMessageListAdapter;
  private MessagePopWindow mPopWindow;
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerview;
  private MessageListHeadView mMessageListHeadView;
  @BindView(R.id.titleView)
  TitleView titleView;


  @Override
  protected int getLayoutViewID() {
    return R.layout.activity_message_lsit;
  }

  @Override
  protected void loadView() {
    // The presenter object is not kept here; mPresenter is only ever assigned in setPresenter.
    new MessageListPresenter(this);
    // initView must run before updateListData, because updateListData calls notifyDataSetChanged
    // on the adapter that initView creates.
    initView();
    checkHelp();
    updateListData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading on every resume lets changes made on other screens, such as a chat just read, show
    // up when the user comes back.
    updateListData();
  }

  @Override
  protected void loadData() {
    // queryChatBox writes its results into mList, the list the adapter draws.
    YueyunClient.getImService().queryChatBox(mList, 1);

  }

  protected void initView() {
    titleView.setOnBaseTitleClick(this);
    mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    mMessageListAdapter = new MessageListAdapter(mList);
    mMessageListHeadView = new MessageListHeadView(this);
    mRecyclerview.setAdapter(mMessageListAdapter);
    // The header takes the first adapter positions ahead of the chat rows, so row positions must
    // be offset by getHeaderLayoutCount.
    mMessageListAdapter.addHeaderView(mMessageListHeadView.getView());
    mMessageListAdapter.setOnItemClickListener(this);
    mMessageListAdapter.setOnItemLongClickListener(this);
    mPopWindow = new MessagePopWindow(this);
    mPopWindow.setPopClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_left://返回
        finish();
        break;
    }
  }

  @Override
  public void completeRefresh() {

  }

  @Override
  public void handleUserNameChange(UserEntity userInfo) {
    // index stays at -1 when no chat matches the user, and then no row is refreshed.
    int index = -1;
    for (int i = 0; i < mList.size(); i++) {
      // Chat ids are strings, so the numeric user id is turned into its decimal text first; user
      // id 42 matches chat id "42". Only the first match is renamed.
      if (mList.get(i).getChatId().equals(String.valueOf(userInfo.getUserId()))) {
        mList.get(i).setChatTitle(userInfo.getUserNameOrIid());
        index = i;
        break;
      }
    }
    if (index >= 0) {
      // Example: with one header and a match at list index 3, adapter position 4 is refreshed.
      mMessageListAdapter.notifyItemChanged(mMessageListAdapter.getHeaderLayoutCount() + index);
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
  public void handleChatRevokeMsg(UIData data) {
    byte[] msgIdFullBytes = ((RspParam) data.getData()).getMsgIdFullBytes();
    // The id bytes are turned into text with the platform's default charset.
    String msgId = new String(msgIdFullBytes);

    ImMessage msg = YueyunClient.getImService().queryRevokeMessageById(msgId);
    if (msg != null && !TextUtils.isEmpty(msg.getMessageId()) && !TextUtils.isEmpty(msg.getChatId())) {
      for (int i = 0; i < mList.size(); i++) {
        ChatBox chatBox = mList.get(i);
        // A box counts only if its chat id and its timestamp both equal the revoked message's, so
        // revoking an older message in a chat leaves that box's summary as it is.
        if (chatBox.getChatId().equals(msg.getChatId()) && chatBox.getTimestamp() == msg.getTimestamp()) {
          YueyunClient.getImService().updateChatboxContent(ResourceUtil.getString(R.string.reacll_tui_song_message), msg.getChatId(), msg.getChatType(), 12302);
          updateListData();
        }
      }
      // The stored message gets the same replacement text and the same type code 12302 as the chat
      // box summary above.
      YueyunClient.getImService().updateMessageContentbyMsgId(msg.getMessageId(), ResourceUtil.getString(R.string.reacll_tui_song_message));
      YueyunClient.getImService().updateMsgType(msg.getMessageId(), 12302);
    }
    // The list is reloaded even when the revoked message was not found.
    updateListData();
  }

  @Override
  public void popClick(View view) {

  }


  @Override
  public void setPresenter(MessageListContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public void showError(int errcode) {

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the case where setPresenter was never called.
    if (mPresenter != null) {
      mPresenter.recycle();
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // The click position is used directly as the index into mList.
    ChatBox chatBox = mList.get(position);
    //单聊
    if (chatBox.getChatType() == 1) {
      SingleChatActivity.jump(Integer.parseInt(chatBox.getChatId()), chatBox.getChatTitle(), this);
    }

  }

  private void checkHelp() {

  }

  protected void updateListData() {
    // The order clear, load, sort, notify means the adapter never draws a list that is half filled
    // or unsorted.
    mList.clear();
    loadData();
    Collections.sort(mList, new MessageListComparator());
    mMessageListAdapter.notifyDataSetChanged();
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    showPopMenu(view, position);
    // Returning true consumes the long press, so it is not also handled as a normal click.
    return true;
  }

  private void showPopMenu(View v, final int position) {
    int[] location = new int[2];
    v.getLocationOnScreen(location);
    String[] items = new String[1];
    items[0] = "删除";
  }

  private void onMenuClick(int index) {

  }

  private static final int REQ_CODE_PERMISSION_SETTING = 300;
  private static final int REQ_CODE_PERMISSION_CAMERA = 100;


  private void clickScan() {
  }

  private void reqCameraPermission() {

  }
}
