/*
 * Fills a chat-settings member grid: one head cell per member, followed by an add cell and a
 * delete cell. For example, three members give a count of 5, with the heads at positions 0–2, the
 * add icon at 3 and the delete icon at 4. The delete cell appears only for a group whose detail is
 * found, whose role is not a plain member, and whose chat type is not 1; otherwise it is hidden.
 * getItem returns null for the two trailing cells.
 */
package com.rentevan.imlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class ShortMembersAdapter extends BaseAdapter {


    private List<UserEntity> mUserEntities;
    private Context mContext;
    /**
     * The chat id is used as the group id when the group detail is looked up for the trailing
     * cells.
     */
    private final String mChatID;
    private int mChatType;
    public void setUserEntities(List<UserEntity> userEntities) {
        this.mUserEntities = userEntities;
    }

    public ShortMembersAdapter(Context context, int chatType, String chatID) {
        this.mContext = context;
        mChatType = chatType;
        mChatID = chatID;
    }

    @Override
    public int getCount() {
        // Until setUserEntities is called the grid is empty, and the two action cells are not
        // counted either.
        if (mUserEntities == null) {
            return 0;
        }
        return mUserEntities.size() + 2;
    }

    @Override
    public UserEntity getItem(int position) {
        if (position < mUserEntities.size()) {
            return mUserEntities.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is inflated for every position instead of reusing the recycled one, so each
        // call starts from a fresh layout.
        view = LayoutInflater.from(mContext).inflate(R.layout.chat_setting_member_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);

        // For member cells the delete mark is invisible but keeps its space; for the action cells
        // it is removed with GONE.
        holder.imgDel.setVisibility(View.INVISIBLE);

        if (position < mUserEntities.size()) {
            holder.headView.setVisibility(View.VISIBLE);
            UserEntity user = mUserEntities.get(position);
            // The service id string resource is parsed as an integer, and a member with that id
            // gets the service icon instead of a thumbnail.
            if(user.getUserId() == Integer.parseInt(mContext.getString(R.string.str_service_id))) {
                holder.headView.displayImageRes(R.drawable.impart_icon_service);
            } else {
                holder.headView.displayThumbHead(user.getUserId());
            }
        } else {
            holder.imgDel.setVisibility(View.GONE);
            // The group detail is queried on every bind of either action cell, although only the
            // delete cell uses it.
            GroupEntity groupEntity  = YueyunClient.getGroupService().queryGroupDetail(mChatID);



            holder.headView.setVisibility(View.VISIBLE);
            if (position == mUserEntities.size()) {
                holder.headView.displayImageRes(R.drawable.impart_icon_add_group_member);
            } else if (position == mUserEntities.size() + 1) {
                if(groupEntity != null) {
                    if(groupEntity.getGroupRole() != GroupEntity.TYPE_GROUP_ROLE_MEMBER && mChatType != 1) {
                        holder.headView.displayImageRes(R.drawable.impart_icon_delete_group_member);
                    } else {
                        holder.headView.setVisibility(View.GONE);
                    }
                } else {
                    holder.headView.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    class ViewHolder {
        ImageView imgDel;
        HeadView headView;

        ViewHolder(View convertView) {
            imgDel = (ImageView) convertView.findViewById(R.id.img_del);
            headView = (HeadView) convertView.findViewById(R.id.head_view);
            convertView.setTag(this);
        }
    }
}
