/*
 * Reuses the group member list to choose friends to invite into a group. handleResult receives the
 * current members, keeps them in mMembers as exclusions, and swaps the list contents for all
 * friends stored locally. Existing members show no checkbox and ignore taps. doInvite gathers the
 * selected user ids, shows progress and sends a single invite request; mCallback hides the
 * progress, then closes the screen on success or shows an error.
 */
package com.rentevan.imlib.view;

import android.view.View;
import android.widget.CheckBox;

import com.rentevan.imlib.GroupMemberFragment;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.sydaren.impart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteMemberFragment extends GroupMemberFragment
{
    /**
     * Users already in the group; doItemClick and setCheck use it to lock those rows.
     */
    protected List<UserEntity> mMembers = new ArrayList<UserEntity>();

    @Override
    protected void doItemClick(UserEntity entity)
    {
        // Membership is tested with List.contains, so it depends on UserEntity equality.
        if (mMembers.contains(entity))
        {
            return;
        }
        entity.setSelected(!entity.isSelected());
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected <T extends UserEntity> void handleResult(List<T> tList)
    {
        mMembers.clear();
        mMembers.addAll(tList);
        // Clears any selection left on existing members so none of them can be gathered by
        // doInvite.
        for (int i = 0; i < tList.size(); i++)
        {
            tList.get(i).setSelected(false);
        }

        mGroupMembers.clear();
        // From here on, the rows shown are all friends from the local database, not the group
        // members passed in.
        mGroupMembers = YueyunClient.getFriendService().queryAllFriendsFromDb();
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCheck(UserEntity entity, CheckBox cb)
    {
        if (mMembers.contains(entity))
        {
            cb.setVisibility(View.GONE);
        }
        else
        {
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(entity.isSelected());
        }
    }

    protected INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData uiData)
        {
            if (isInvalid())
            {
                return;
            }
            // response to the invite request
            if (uiData.getFuncId() == GroupDefine.FUNC_ID_INVITE_MEMBER)
            {

                if (isInvalid())
                {
                    return;
                }
                dismissProgress();
                if (uiData.isRspSuccess())
                {
                    ToastUtil.showMessage(R.string.invite_group_member_success);
                    getActivity().finish();
                }
                else
                {
                    ToastUtil.showMessage(R.string.invite_group_member_error);
                }
            }
            // Every response, the invite one included, is then passed to the base fragment.
            supperCallback(uiData);
        }
    };

    public void doInvite()
    {
        List<Integer> members = new ArrayList<Integer>();
        // For example, with five friends of whom two are ticked, two ids are sent, in list order.
        for (int i = 0; i < mGroupMembers.size(); i++)
        {
            if (mGroupMembers.get(i).isSelected())
            {
                members.add(mGroupMembers.get(i).getUserId());
            }

        }

        // With nothing ticked, no request is sent and no progress is shown.
        if (members.isEmpty())
        {
            ToastUtil.showMessage(R.string.no_selected_member);
            return;
        }

        showProgress(getString(R.string.invite_group_member_ing));

        // The group id and name come from the host activity's intent.
        YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), getActivity().getIntent().getStringExtra("EXTRA_GROUP_ID"),getActivity().getIntent().getStringExtra("EXTRA_GROUP_NAME"), members, mCallback);

    }
}
