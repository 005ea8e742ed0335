/*
 * Binds each candidate user in a group-creation invite list to a row showing the avatar and the
 * nickname from the friend service. Each row also has a checkbox that is ticked only when the
 * user's id is in the invite set.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.HashSet;
import java.util.List;

public class CreateGroupInviteMemberAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    /**
     * Ids shown as ticked; the checkbox only mirrors this set and never writes back to it.
     */
    private HashSet<Integer> minvites= new HashSet<>();

    public CreateGroupInviteMemberAdapter(Context mContext, @Nullable List<UserEntity> data) {
        super(R.layout.adapter_create_group_invite_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        CheckBox  memberCheck = (CheckBox) helper.getView(R.id.memberCheck);
        HeadView mHeadView = (HeadView) helper.getView(R.id.head_view);
        mHeadView.displayThumbHead(item.getUserId());
        helper.setText(R.id.tv_userName, YueyunClient.getFriendService().getUserNick(item.getUserId()));
        memberCheck.setChecked(minvites.contains(item.getUserId()));
    }

    /**
     * Stores the caller's set itself, and rows reflect it only after the adapter is next
     * refreshed.
     */
    public void setInvite(HashSet<Integer> invites) {
        minvites = invites;
    }

}
