/*
 * Adds the group chat calls to the base chat contract: payment and reward flows, title updates,
 * the paid and mute-all state in the UI, and closing the screen.
 */
package com.rentevan.imlib.view.chat;

import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;

public interface IGroupChatView extends IBaseChatView {

    void alipayBuy(PayEntity json);

    void closeActivity();

    void groupPayResult(String str);

    void groupReward();

    void hideProgress();

    void updateChatTitle();

    void updateChatTitle(GroupEntity entity);

    void updatePayUi(GroupEntity entity);

    void updatePayedUi();

    void updateShutupUi(GroupEntity entity);

}
