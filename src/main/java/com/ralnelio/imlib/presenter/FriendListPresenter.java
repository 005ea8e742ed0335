/*
 * Loads the friend list off the main thread. Each reqFriendList starts a new LoadDataTask, which
 * queries all friends from the local database and hands the list to the view if one is attached.
 */
package com.ralnelio.imlib.presenter;

import android.os.AsyncTask;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.imlib.contract.FriendListContract;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

public class FriendListPresenter extends BaseAbsPresenter<FriendListContract.View> implements FriendListContract.Presenter {

    public FriendListPresenter(FriendListContract.View v) {
        super(v);
    }

    @Override
    public void reqFriendList() {
        new LoadDataTask().execute();
    }

    class LoadDataTask extends AsyncTask<List<UserEntity>, Integer, List<UserEntity>> {

        @Override
        protected List<UserEntity> doInBackground(List<UserEntity>... objects) {
            List<UserEntity> friends = YueyunClient.getFriendService().queryAllFriendsFromDb();
            return friends;
        }

        @Override
        protected void onPostExecute(List<UserEntity> s) {
            // Runs on the main thread; the result is dropped when view is null.
            if (null != view) {
                view.handleFriendList(s);
            }
        }
    }
}
