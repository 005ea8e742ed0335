/*
 * Pairs a friend-list view with its presenter: reqFriendList asks for the friends, and
 * handleFriendList receives them as a list of UserEntity.
 */
package com.ralnelio.imlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

/**
 * 朋友contract
 */

public interface FriendListContract {
    interface View extends BaseView<Presenter> {
        void handleFriendList(List<UserEntity> friendList);
    }

    interface Presenter extends BasePresenter {
        void reqFriendList();
    }
}
