/*
 * Builds the 我的 tab. loadView creates the presenter, wires the head row and five shortcut views,
 * and fills a list from the mine_list string array; each list row opens its screen by position.
 * The presenter reports back through the handle* methods to reload the user, show red points or
 * send the user to login. onDestroy recycles the presenter.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.view.FriendListActivity;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.MineAdapter;
import com.ralnelio.xfly.contract.MineContract;
import com.ralnelio.xfly.presenter.MinePresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的: the user's head and name (opening the personal info), wallet, points, appointments and
 * history, and the list of notes, events, Q&A, messages, friends, feedback and settings.
 */
public class MineFragment extends QBaseFragment implements MineContract.View, OnItemClickListener, View.OnClickListener {

    private View mView;
    private MineContract.Presenter mPresenter;
    private MineAdapter mAdapter;
    private HeadView mHeadView;
    private TextView mTvName;

    @Override
    protected View getLayoutView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        return mView;
    }

    @Override
    protected void loadView() {
        // The new presenter is not kept here. mPresenter is assigned only in setPresenter, so it
        // stays null unless the presenter calls that.
        new MinePresenter(this);
        mHeadView = mView.findViewById(R.id.headView);
        mTvName = mView.findViewById(R.id.tv_name);
        int[] ids = {R.id.rl_user, R.id.tv_wallet, R.id.tv_integral, R.id.tv_appointment, R.id.tv_history};
        for (int id : ids) {
            mView.findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The array is copied into an ArrayList because Arrays.asList returns a fixed-size list.
        // Row order matters: onItemClick maps positions 0 to 6 to screens, so reordering mine_list
        // also means changing that switch.
        mAdapter = new MineAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mine_list))));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        UserEntity user = YueyunClient.getSelfInfo();
        // With no self info, the head and name keep whatever they last showed.
        if (user != null) {
            mHeadView.displayHead(String.valueOf(user.getUserId()));
            mTvName.setText(user.getUserNameOrIid());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_user) {
            startActivity(new Intent(getContext(), PersonalInfoActivity.class));
        } else if (v.getId() == R.id.tv_wallet) {
            startActivity(new Intent(getContext(), WalletActivity.class));
        } else if (v.getId() == R.id.tv_integral) {
            startActivity(new Intent(getContext(), IntegralActivity.class));
        } else if (v.getId() == R.id.tv_appointment) {
            startActivity(new Intent(getContext(), AppointmentListActivity.class));
        } else if (v.getId() == R.id.tv_history) {
            startActivity(new Intent(getContext(), HistoryListActivity.class));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow mine_list: 0 notes, 1 events, 2 Q&A, 3 messages, 4 friends, 5 feedback,
        // 6 settings. Any other position does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), NoteListActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), HotEventActivity.class));
                break;
            case 2:
                // The Q&A red point is cleared before opening; handleAnswerQuestion sets it again.
                mAdapter.setAnswerQuestion(false);
                mAdapter.notifyDataSetChanged();
                startActivity(new Intent(getContext(), MyAnswerQuestionActivity.class));
                break;
            case 3:
                // The messages red point is cleared here; handleUpdateUnRead turns it back on.
                mAdapter.setShowRed(false);
                mAdapter.notifyDataSetChanged();
                startActivity(new Intent(getContext(), MessageListActivity.class));
                break;
            case 4:
                startActivity(new Intent(getContext(), FriendListActivity.class));
                break;
            case 5:
                // Feedback reuses the edit screen, with an empty starting text and the commit
                // string as its button title.
                UpdatePersonalInfoActivity.jump(getActivity(), getString(R.string.str_feedback), "", getString(R.string.str_commit));
                break;
            case 6:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUserChangeNotify() {
        loadData();
    }

    @Override
    public void handleUpdateUnRead() {
        mAdapter.setShowRed(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleKicked() {
        // The login screen is opened by class name through the router, and the host activity is
        // then finished.
        ActivityRouter.jump(getContext(), "com.ralnelio.loginlib.view.LoginActivity");
        getActivity().finish();
    }

    @Override
    public void handleAnswerQuestion() {
        mAdapter.setAnswerQuestion(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the presenter never called setPresenter.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
