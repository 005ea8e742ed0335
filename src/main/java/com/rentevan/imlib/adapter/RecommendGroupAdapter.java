/*
 * Shows recommended groups in a ListView, each row with a name, a description, a logo and a join
 * button. The join state is read from and written to each GroupEntity's isAddGroup flag. A join
 * click sends an invite request that lists only the current user as the member, and on success the
 * adapter flips the flag and redraws. Data is supplied through setData, and getCount treats a null
 * list as empty.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendGroupAdapter extends BaseAdapter {

    private List<GroupEntity> mData;

    private Context mContext;

    public RecommendGroupAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row views are inflated once and their holder is stored as the tag. Recycled views reuse
        // the holder instead of looking the children up again.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.adapter_item_recommend_group, null);
            holder.groupHead = (RoundImageView) view.findViewById(R.id.groupHead);
            holder.tvGroupName = (TextView) view.findViewById(R.id.tv_GroupName);
            holder.tvGroupDescribe = (TextView) view.findViewById(R.id.tvGroupDescribe);
            holder.tvAdd = (TextView) view.findViewById(R.id.tvAdd);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final GroupEntity groupEntity = mData.get(i);

        // An isAddGroup of 1 means already joined; any other value shows the apply label with the
        // selected background.
        if (groupEntity.getIsAddGroup() == 1) {
            holder.tvAdd.setText("已加入");
            holder.tvAdd.setBackgroundResource(R.drawable.light_gray_drawable);
        } else {
            holder.tvAdd.setText("申请加群");
            holder.tvAdd.setBackgroundResource(R.drawable.drawable_label_selected_bg);
        }

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A group already marked as joined ignores the click, so no repeat request is sent.
               if(groupEntity.getIsAddGroup() == 1) {
                   return;
               }
               List<Integer> users = new ArrayList();
               users.add(YueyunClient.getSelfId());

               // The request puts the current user's id both as the inviter and as the only entry
               // in the member list.
               YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), groupEntity.getGroupId(), groupEntity.getGroupName(), users, new INotifyCallBack<UIData>() {
                   @Override
                   public void notifyCallBack(UIData uiData) {
                       // Only on success is the entity marked joined; notifyDataSetChanged then
                       // rebinds, so the button shows the joined label. A toast reports the
                       // outcome in both cases.
                       if(uiData.isRspSuccess()) {
                           groupEntity.setIsAddGroup(1);
                           notifyDataSetChanged();
                       }
                       ToastUtil.showMessage(uiData.isRspSuccess() ? R.string.group_sub_ok: R.string.group_sub_error);
                   }
               });
            }
        });

        holder.tvGroupName.setText(groupEntity.getGroupName());
        // An empty or null description is replaced by a fixed placeholder text.
        holder.tvGroupDescribe.setText(TextUtils.isEmpty(groupEntity.getGroupDescribe()) ? "暂无群描述" : groupEntity.getGroupDescribe());
        // An empty logo loads the default group drawable; otherwise the logo value is turned into
        // a photo address by OkHttpUtils and loaded with Glide.
        Glide.with(mContext).load(TextUtils.isEmpty(groupEntity.getGroupLogo()) ? R.drawable.impart_icon_group_head_default : OkHttpUtils.getPhotoForImpart(groupEntity.getGroupLogo())).into(holder.groupHead);
        return view;
    }

    /**
     * Replaces the list reference only; the caller must refresh the view for the new data to
     * appear.
     */
    public void setData(List<GroupEntity> data) {
        mData = data;
    }

    static class ViewHolder {
        private RoundImageView groupHead;
        private TextView tvGroupName;
        private TextView tvGroupDescribe;
        private TextView tvAdd;
    }
}
