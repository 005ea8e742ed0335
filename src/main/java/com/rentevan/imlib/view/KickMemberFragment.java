/*
 * Lists a group's members so the user can tick the ones to remove. handleResult copies the members
 * into the shared list. The current user's row has no checkbox and cannot be ticked. doKick sends
 * one kick request per ticked id. mCallback handles each reply: on success it removes the member
 * whose id came back, and on failure it shows an error.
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

public class KickMemberFragment extends GroupMemberFragment
{
    protected List<UserEntity> mMembers = new ArrayList<UserEntity>();

    @Override
    protected void doItemClick(UserEntity entity)
    {
        // Taps on the current user, or on anyone in mMembers, leave the selection unchanged.
        if (mMembers.contains(entity) || entity.getUserId() == YueyunClient.getSelfId())
        {
            return;
        }
        entity.setSelected(!entity.isSelected());
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected <T extends UserEntity> void handleResult(List<T> tList)
    {
        // Clearing and refilling keeps the same list object, which is also the one doKick and
        // mCallback walk.
        mGroupMembers.clear();
        mGroupMembers.addAll(tList);
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCheck(UserEntity entity, CheckBox cb)
    {
        // The current user has no checkbox, and doItemClick ignores taps on that row.
        if (entity.getUserId() == YueyunClient.getSelfId())
        {
            cb.setVisibility(View.GONE);

        }
        else
        {
            cb.setVisibility(View.VISIBLE);

        }
        cb.setChecked(entity.isSelected());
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
            // response to a kick request; data holds the removed member's id
            if (uiData.getFuncId() == GroupDefine.FUNC_ID_KICK_MEMBER)
            {
                // When several members are kicked, the first reply hides the progress dialog,
                // whether or not the later replies have arrived.
                dismissProgress();
                if (uiData.isRspSuccess())
                {
                    ToastUtil.showMessage(R.string.kick_group_member_success);
                    // The reply data is the id as a decimal string, for example "1042" becomes
                    // 1042. Data that is not a number throws NumberFormatException.
                    int memId = Integer.parseInt((String) uiData.getData());
                    for (int i = 0; i < mGroupMembers.size(); i++)
                    {
                        if (mGroupMembers.get(i).getUserId() == memId)
                        {
                            // Removes by position and stops at the first match, so each reply
                            // removes at most one row.
                            mGroupMembers.remove(i);
                            break;
                        }
                    }
                    mGroupMemberAdapter.notifyDataSetChanged();
                }
                else
                {
                    ToastUtil.showMessage(R.string.kick_member_error);
                }
            }
            supperCallback(uiData);
        }
    };

    public void doKick()
    {
        List<Integer> members = new ArrayList<Integer>();
        for (int i = 0; i < mGroupMembers.size(); i++)
        {
            if (mGroupMembers.get(i).isSelected())
            {
                members.add(mGroupMembers.get(i).getUserId());
            }

        }

        if (members.isEmpty())
        {
            ToastUtil.showMessage(R.string.no_kicked_member);
            return;
        }

        showProgress(getString(R.string.kick_group_member_ing));

        // Each id gets its own request; three ticked members mean three requests and three calls
        // to mCallback.
        for (int i = 0; i < members.size(); i++)
        {
            YueyunClient.getGroupService().reqKickGroupMember(getActivity().getIntent().getStringExtra("EXTRA_GROUP_ID"), members.get(i), mCallback);
        }
    }
}
