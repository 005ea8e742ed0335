/*
 * Shows the user's friends, read from the local friend database and sorted by pinyin, inside a
 * child fragment that groups them alphabetically and owns the swipe-refresh view. Loading runs in
 * LoadDataTask: the query happens off the main thread, then onPostExecute replaces mFriends, sorts
 * it with mCompare and refreshes the adapter. Pull-to-refresh and friend or user change
 * notifications each start a new task. Head and nickname notifications instead patch the matching
 * entry in mFriends in place. Notifiers are registered and removed through the base class hooks
 * with the same callback instance.
 */
package com.rentevan.imlib.view;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.FriendListAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.base.pinyin.PinYingBaseFragment;
import com.sydaren.impart.base.ui.BaseFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 好友列表ui
 */
public class FriendListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**好友集合*/
    private List<UserEntity> mFriends = new LinkedList<>();
    /**adapter*/
    private FriendListAdapter mAdapter;
    /**好友列表上提供好友分组功能*/
    private PinYingBaseFragment mPinyingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_friend_list, container, false);
        // The load is started here, so every call to onCreateView triggers a fresh database read.
        initData();
        return mainView;
    }

    private void initData() {
        // The cast assumes R.id.fragment_pinyin hosts a PinYingBaseFragment; its swipe-refresh
        // view is later stopped in onPostExecute.
        mPinyingFragment = (PinYingBaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pinyin);
        // The adapter is built on the same list object that LoadDataTask clears and refills, and
        // onItemClick indexes that list by adapter position, so both must stay in the same order.
        mAdapter = new FriendListAdapter(getActivity(), mFriends);
        // Passes this fragment too, which implements both the item-click and the swipe-refresh
        // listener interfaces.
        mPinyingFragment.setPinyingAdapter (mAdapter, this);
        mAdapter.setOnItemClickListener(this);
        new LoadDataTask().execute();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexing mFriends by position holds because the list is sorted before the adapter is
        // notified, so rows and list share one order.
        UserEntity friend = mFriends.get(position);
        ContactInfoActivity.startActivity(getActivity(), friend.getUserId());
    }

    @Override
    public void onRefresh() {
        // Each refresh starts a separate task; if two overlap, each onPostExecute clears mFriends
        // first, so the later one simply replaces the list again.
        new LoadDataTask().execute();
    }

    /**
     * The params and progress types go unused: execute() is called with no arguments and only the
     * result list matters.
     */
    class LoadDataTask extends AsyncTask<List<UserEntity>, Integer, List<UserEntity>> {
        @Override
        protected List<UserEntity> doInBackground(List<UserEntity>... params) {
            // Runs on a worker thread, so the database query does not block the UI; only the
            // returned list crosses back to the main thread.
            List<UserEntity> entities = YueyunClient.getFriendService().queryAllFriendsFromDb();
            return entities;        }

        @Override
        protected void onPostExecute(List<UserEntity> listEntities) {
            // Runs on the main thread; clearing before adding makes a reload replace entries
            // instead of duplicating them.
            mFriends.clear();
            mFriends.addAll(listEntities);
            // Sorts by pinyin, ignoring case, so the pinyin fragment can group friends
            // alphabetically. Entries with null or empty pinyin are placed before all others.
            Collections.sort(mFriends, mCompare);
            mAdapter.updateData(mFriends);
            // Stops the pull-to-refresh spinner; when the load was not started by a pull, the
            // spinner is already off.
            mPinyingFragment.getSwipeRefresh().setRefreshing(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void registNotifiers() {
        // One callback serves all four ids, and notifyCallBack branches on getFuncId.
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY, mNotifyCallBack);
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotifyCallBack);
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_UPDATE_HEAD, mNotifyCallBack);
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_UPDATE_NICK, mNotifyCallBack);
    }

    @Override
    protected void unRegistNotifiers() {
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY, mNotifyCallBack);
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotifyCallBack);
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_UPDATE_NICK, mNotifyCallBack);
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_UPDATE_HEAD, mNotifyCallBack);
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Friend or user list changes reload everything from the database, while head and nick
            // updates only touch the matching friend in memory, without re-sorting.
            switch (uiData.getFuncId()) {
                case FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY:
                case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                    new LoadDataTask().execute();
                    break;
                case FriendDefine.NOTIFY_ID_UPDATE_HEAD: {
                    UserEntity userEntity = (UserEntity) uiData.getData();
                    for (UserEntity friend : mFriends) {
                        // Stops at the first friend with the same user id; if none matches, the
                        // list stays unchanged but the adapter is still refreshed.
                        if (friend.getUserId() == userEntity.getUserId()) {
                            friend.setHeadSignature(userEntity.getHeadSignature());
                            friend.setHeadFlag(userEntity.getHeadFlag());
                            YLog.d(friend.toString());
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                case FriendDefine.NOTIFY_ID_UPDATE_NICK: {
                    UserEntity userEntity = (UserEntity) uiData.getData();
                    for (int i = 0; i < mFriends.size(); i++) {
                        if (mFriends.get(i).getUserId() == userEntity.getUserId()) {
                            // The new name comes from getUserNameOrIid of the notified entity, not
                            // from its plain user name.
                            mFriends.get(i).setUserName(userEntity.getUserNameOrIid());
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    /**
     * Typed on HavePinEntry; it can sort the UserEntity list because UserEntity is a HavePinEntry.
     */
    private Comparator<HavePinEntry> mCompare = new Comparator<HavePinEntry>() {
        @Override
        public int compare(HavePinEntry lhs, HavePinEntry rhs) {
            // Null entries sort first, then entries with empty pinyin, so the ordering stays
            // consistent and sorting never throws.
            if (lhs == null || rhs == null) {
                return lhs == rhs ? 0 : (lhs == null ? -1 : 1);
            }

            boolean lhsEmpty = TextUtils.isEmpty(lhs.getPinyin());
            boolean rhsEmpty = TextUtils.isEmpty(rhs.getPinyin());
            if (lhsEmpty || rhsEmpty) {
                return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? -1 : 1);
            }
            // Example: pinyin "b" and "A" compare as if both were lower case, so the "A" entry
            // sorts first.
            return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
        }
    };
}
