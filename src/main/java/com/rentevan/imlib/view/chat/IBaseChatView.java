/*
 * Contract between a chat screen and its presenter: showing and updating the message list,
 * scrolling and highlighting, reply and recall panels, audio level and too-short feedback, tips
 * and the floating date. It also brings in the progress pair from IPhotoView.
 */
package com.rentevan.imlib.view.chat;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.List;

public interface IBaseChatView extends IPhotoView {

    void hideReplyMsgPanel();              //隐藏回复消息的面板

    void highlightChatItem(int position);

    boolean isForeground();

    void moveToChatBottom();

    void moveToChatPosition(int position);

    int moveToChatPositionAfterLoad(int position, int size);

    void notifyUiRefreshed();

    void setHasLoadAllData(boolean flag);

    void setupAudio(int audioLevel);

    void showAudioTooShort();

    void showChatBottomOnFrist(boolean flag);

    void showList(List<ImMessage> list);

    void showNewMessage();

    void showNoLocation();

    void showReplyMsgPanel(ImMessage messageInfo);       //显示回复消息的面板

    void showSelectChatToShare();

    void showTip(int msgId);
    void showTopFlowDate(boolean isFlowing, String date);  // 顶部分日期显示

    void showcehuiMsgPanel(ImMessage messageInfo);       //显示撤回消息的面板

    void smoothMoveToChatBottom();

    void updateList();

    void updateListItem(int position);

}
