/*
 * Lists group members in a RecyclerView. Each row shows the member's avatar and role at once. The
 * displayed name is resolved later: a background pool queries the friend service and posts the
 * text back to the main thread. setData swaps the list without notifying, so the caller refreshes
 * afterwards. A click on a row's content area reports its position to the listener set through
 * setOnItemClickListen.
 */
package com.rentevan.imlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class GroupMemberAdapterNew extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Null until setData; getItemCount reports zero meanwhile.
     */
    private List<GroupUserEntity> mData;

    public GroupMemberAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_group_member_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The position must be within mData; this entity is also the tag that later identifies
        // this particular bind.
        final GroupUserEntity groupUserEntity = mData.get(position);
        viewHolder.mHeadView.displayThumbHead(groupUserEntity.getUserId());

        viewHolder.tvGroupRole.setText(groupUserEntity.getUserRoleName());
        // The listener captures the position at bind time; clicks do nothing while no
        // OnItemClickListen is set.
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListen != null) {
                    mOnItemClickListen.onItem(position);
                }
            }
        });
        // The friend lookup runs off the main thread and the text is set back on the main handler.
        // A holder rebound before the post runs ignores the earlier member's result.
        viewHolder.mtvName.setTag(groupUserEntity);
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                final UserEntity userEntity = YueyunClient.getFriendService().queryFriend(groupUserEntity.getUserId());
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHolder.mtvName.getTag() != groupUserEntity) {
                            return;
                        }
                        // A friend with a remark name shows it followed by the member name in
                        // brackets, for example remark Bob and user name bobby give "Bob(bobby)";
                        // otherwise only the member name appears.
                        if (userEntity != null && !TextUtils.isEmpty(userEntity.getRemarkName())) {
                            viewHolder.mtvName.setText(userEntity.getRemarkName() + "(" + groupUserEntity.getUserName() + ")");
                        } else {
                            viewHolder.mtvName.setText(groupUserEntity.getUserName());
                        }
                    }
                });
            }
        });
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.mOnItemClickListen = onItemClickListen;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the given list itself and does not call notifyDataSetChanged.
     */
    public void setData(List<GroupUserEntity> mData) {
        this.mData = mData;
    }

    /**
     * Looks up the row's four views once per inflated row, so binding reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public HeadView mHeadView;
        public TextView mtvName;
        public TextView tvGroupRole;
        public RelativeLayout content;

        ViewHolder(View view) {
            super(view);
            mHeadView = (HeadView) view.findViewById(R.id.head_view);
            mtvName = (TextView) view.findViewById(R.id.tvName);
            tvGroupRole = (TextView) view.findViewById(R.id.tvGroupRole);
            content = (RelativeLayout) view.findViewById(R.id.content);

        }
    }

    /**
     * Callback that receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListen {
        void onItem(int position);
    }

    private OnItemClickListen mOnItemClickListen;
}
